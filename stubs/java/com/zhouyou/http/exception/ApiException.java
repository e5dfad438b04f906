/* Stand-in for RxEasyHttp's ApiException (com.zhouyou.http): a failed request. */
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
