/*
 * Callback for upload progress: bytes written so far, total length, and whether writing has
 * finished.
 */
package com.valrira.mtsseem.net.progress;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
