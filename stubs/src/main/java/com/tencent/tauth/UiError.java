/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect): plain, never signs in or shares. */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
