/*
 * Callback contract for a tagged data job: a fetch step returns a Result, while the process and
 * error steps return nothing and may throw.
 */
package com.selbetor.jl.jlyf.listener;

import com.selbetor.jl.jlyf.model.Result;

public interface OnDataListener {

    Result doFetchData(Object tag) throws Exception;

    void doProcessData(Object tag) throws Exception;

    void doErrorData(Object tag) throws Exception;

}
