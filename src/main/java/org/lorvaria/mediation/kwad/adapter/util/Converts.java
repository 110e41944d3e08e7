/*
 * Maps a numeric ad network error code onto the shared ErrorCode enum and packs the enum's code
 * and message, the raw code and the caller's message into one TextPair.
 */
package org.lorvaria.mediation.kwad.adapter.util;

import app.ads.core.ErrorCode;
import app.ads.core.TextPair;

import app.display.hdr.device.StringDecryptor;

public class Converts {

    public static TextPair convertErrorCode(final int errorCode, final String message) {
        app.ads.core.ErrorCode text;
        // Only 40001 to 40004 and 50001 have their own entries; any other value, including zero or
        // negatives, falls to CODE_OTHER, so 40005 yields CODE_OTHER.
        switch (errorCode) {
            case 40001:
                text = app.ads.core.ErrorCode.CODE_40001;
                break;
            case 40002:
                text = app.ads.core.ErrorCode.CODE_40002;
                break;
            case 40003:
                text = app.ads.core.ErrorCode.CODE_40003;
                break;
            case 40004:
                text = app.ads.core.ErrorCode.CODE_40004;
                break;
            case 50001:
                text = ErrorCode.CODE_50001;
                break;
            default:
                text = app.ads.core.ErrorCode.CODE_OTHER;
                break;
        }

        // The raw integer is also formatted into the pair through the pattern from
        // StringDecryptor.decrypt, so the original value survives even when it was mapped to
        // CODE_OTHER.
        return new TextPair(
                text.code,
                text.message,
                String.format(
                        StringDecryptor.decrypt("Ch1YMVdBT0o="),
                        errorCode
                ),
                message
        );
    }
}
