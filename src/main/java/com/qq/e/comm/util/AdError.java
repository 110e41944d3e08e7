/*
 * Plain holder for an error code and message, both public and readable directly or through
 * getters.
 */
package com.qq.e.comm.util;

/**
 * error
 */
public class AdError {

  public int errorCode;
  public String errorMsg;

  public AdError() {

  }

  public AdError(int errorCode, String errorMsg) {
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

}
