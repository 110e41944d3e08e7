package org.lorvaria.ssplib;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspHttpRequestError extends RuntimeException {
    public final int errorCode;
    public final String errorMessage;

    // bit 4 of the mask marks the cause as left out
    public SspHttpRequestError(int errorCode, String errorMessage, Throwable throwable, int mask, DefaultConstructorMarker constructorMarker) {
        this(errorCode, errorMessage, (mask & 4) != 0 ? null : throwable);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public SspHttpRequestError(int errorCode, String errorMessage, Throwable throwable) {
        super(throwable);
        Intrinsics.checkParameterIsNotNull(errorMessage, StringDecryptor.decrypt("BBhLOh8sD0omDAYP"));
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
