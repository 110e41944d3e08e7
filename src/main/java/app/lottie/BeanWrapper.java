/*
 * Wraps one MusicRecord, rejected if null at construction, as a DownloadTaskListener; getBean
 * returns that same final reference.
 */
package app.lottie;

import kotlin.jvm.internal.Intrinsics;

import app.download.task.DownloadTaskListener;

public class BeanWrapper implements DownloadTaskListener {

    public final MusicRecord bean;

    public BeanWrapper(MusicRecord bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        this.bean = bean;
    }

    public final MusicRecord getBean() {
        return bean;
    }

}
