// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the failure handed to RequestCallBack.onFailure.
package com.lidroid.sn.exception;

public class HttpException extends Exception {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
