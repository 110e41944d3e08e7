/*
 * Holds a banner entry as an integer type plus a payload that must not be null. The AdData
 * constructor always uses type 0 and checks its argument before delegating to the main
 * constructor.
 */
package app.model3;

import kotlin.jvm.internal.Intrinsics;

import app.promotion.model2.AdData;

public final class BannerInfoBean {
    public int type;
    public Object data;

    public BannerInfoBean(int type, Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.type = type;
        this.data = data;
    }

    public BannerInfoBean(AdData infoBean) {
        // The null check sits inside the this(...) argument because no statement may come before a
        // delegating constructor call. A null AdData therefore fails with the parameter name
        // "infoBean".
        this(0, checkInfoBean(infoBean));
    }

    // Checks the argument before delegating to the main constructor.
    private static AdData checkInfoBean(AdData infoBean) {
        Intrinsics.checkNotNullParameter(infoBean, "infoBean");
        return infoBean;
    }


    public final int getType() {
        return this.type;
    }

    public final Object getData() {
        return this.data;
    }

    @Override
    public String toString() {
        return "BannerInfoBean(type=" + this.type + ", data=" + this.data + ")";
    }
}
