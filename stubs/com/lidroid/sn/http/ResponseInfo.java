// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the answer handed to RequestCallBack.onSuccess.
package com.lidroid.sn.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
