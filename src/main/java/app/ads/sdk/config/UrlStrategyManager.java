package app.ads.sdk.config;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.display.hdr.device.StringDecryptor;

/**
 * Supplies the strategy URL. The concrete implementation is loaded by reflection.
 */
public abstract class UrlStrategyManager {
    /**
     * Fully qualified name of the implementation class that is instantiated by reflection.
     */
    public final static String IMPL_CLASS_QUALIFIED_NAME = StringDecryptor.decrypt("");

    public final static String PARENT_CLASS_QUALIFIED_NAME = StringDecryptor.decrypt("");

    @Nullable
    public volatile static UrlStrategyManager sDefaultConfiguration;

    @NonNull
    public final static Object   mLock       = new Object();

    /**
     * Creates the implementation on first use, using double-checked locking.
     *
     * @return the shared instance
     */
    @NonNull
    public static UrlStrategyManager getInstance(){
        if (sDefaultConfiguration == null) {
            synchronized (mLock) {
                if (sDefaultConfiguration == null) {
                    try {
                        Object obj = Class.forName(IMPL_CLASS_QUALIFIED_NAME).newInstance();
                        Preconditions.checkArgument(obj instanceof UrlStrategyManager,
                                StringDecryptor.decrypt(""));
                        sDefaultConfiguration = (UrlStrategyManager) obj;
                    } catch (ClassNotFoundException | IllegalAccessException
                            | InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sDefaultConfiguration;
    }

    /**
     * @return the strategy URL
     */
    @CheckResult
    @NonNull
    public abstract String getStrategyUrl();

}
