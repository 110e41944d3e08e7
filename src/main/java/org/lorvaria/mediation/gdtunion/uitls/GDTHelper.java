package org.lorvaria.mediation.gdtunion.uitls;

import com.qq.e.comm.util.AdError;

import app.ads.core.ErrorCode;
import app.ads.core.TextPair;

public class GDTHelper {

    /** GDT's no-ad answer (5004) is a no fill; any other SDK error is CODE_OTHER. The raw code and text are kept. */
    public static TextPair getErrorCode(AdError adError) {
        if (adError == null) {
            return new TextPair(ErrorCode.CODE_OTHER.code, ErrorCode.CODE_OTHER.message);
        }
        ErrorCode text = adError.getErrorCode() == 5004 ? ErrorCode.NO_FILL : ErrorCode.CODE_OTHER;
        return new TextPair(text.code, text.message, String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
    }
}
