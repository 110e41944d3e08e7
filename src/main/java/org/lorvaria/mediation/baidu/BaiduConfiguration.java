package org.lorvaria.mediation.baidu;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.display.hdr.device.StringDecryptor;

@Keep
public abstract class BaiduConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVey8AA10gLg4EXzwKFBhYIQQOBHA4HQ0=");
    public static final String PARENT_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXew8AA10gQyMLUDEYIgVXMwQGH0s0GQgFVw==");

    @Nullable
    public static volatile BaiduConfiguration sBaiduConfiguration;
    @NonNull
    public static final Object mLock = new Object();

    @Keep
    @NonNull
    @CheckResult
    public abstract String getAppKey();

    @Keep
    @NonNull
    public static BaiduConfiguration getInstance() {
        if (sBaiduConfiguration == null) {
            synchronized (mLock) {
                if (sBaiduConfiguration == null) {
                    try {
                        final Class<?> clazz = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        final Object obj = clazz.newInstance();
                        Preconditions.checkArgument(obj instanceof BaiduConfiguration,
                                StringDecryptor.decrypt("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVey8AA10gLg4EXzwKFBhYIQQOBHA4HQ0DSnUjLj4ZPAMSHlg7DgRKVjNNDhheewUUBlJ7AAQOUDQZCAVXew8AA10gQyMLUDEYIgVXMwQGH0s0GQgFVw=="));
                        sBaiduConfiguration = (BaiduConfiguration) obj;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sBaiduConfiguration;
    }
}
