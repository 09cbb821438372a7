/*
 * Receives transfer progress as total and remaining byte counts, plus a flag that marks
 * completion.
 */
package com.selbetor.jl.jlyf.listener;

public interface ProgressListener {

    void onProgress(long totalBytes, long remainingBytes, boolean done);

}
