// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the result callback of HttpUtils.send, run on the main thread.
package com.lidroid.sn.http.callback;

import com.lidroid.sn.exception.HttpException;
import com.lidroid.sn.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
