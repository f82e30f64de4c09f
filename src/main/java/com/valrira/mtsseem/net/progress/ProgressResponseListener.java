/*
 * Callback for download progress: cumulative bytes read, expected length, and whether the stream
 * ended.
 */
package com.valrira.mtsseem.net.progress;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength,
                            boolean done);
}
