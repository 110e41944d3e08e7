package org.lorvaria.mediation.ssp.init;

import android.content.Context;

import org.lorvaria.ssplib.SspAdConstants;
import org.lorvaria.ssplib.SspSdk;

import app.ads.core.ErrorCode;
import app.ads.core.TextPair;

/**
 * Starts the app's own SSP once, and turns the SSP's load errors into the app's errors.
 */
public final class MeiShuInit {

    private static volatile MeiShuInit instance;

    private final Context context;
    private volatile boolean initialized;

    private MeiShuInit(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MeiShuInit getInstance(Context context) {
        if (instance == null) {
            synchronized (MeiShuInit.class) {
                if (instance == null) {
                    instance = new MeiShuInit(context);
                }
            }
        }
        return instance;
    }

    /** Hands the application context to the SSP; later calls do nothing. */
    public synchronized void initSsp() {
        if (!initialized) {
            SspSdk.init(context);
            initialized = true;
        }
    }

    /** The app's error for an SSP load error, keeping the SSP's own code and message. */
    public static TextPair getErrorCode(int code, String message) {
        ErrorCode errorCode;
        if (code == SspAdConstants.ERROR_NO_FILL) {
            errorCode = ErrorCode.NO_FILL;
        } else if (code == SspAdConstants.ERROR_NO_SERVER) {
            errorCode = ErrorCode.CONFIG_NOT_LOADED;
        } else {
            errorCode = ErrorCode.LOAD_FAILED;
        }
        return new TextPair(errorCode.code, errorCode.message, String.valueOf(code), message);
    }
}
