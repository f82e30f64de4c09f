/*
 * Wraps a response body so that every read through its source reports cumulative bytes to a
 * listener, while content type and length come straight from the wrapped body.
 */
package com.valrira.mtsseem.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    public final ProgressResponseListener progressListener;
    public final ResponseBody responseBody;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody,
                                ProgressResponseListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and reused, so every caller reads the same stream and the running total in
        // the forwarding source is never reset.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the stream and adds nothing to the total
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (null != progressListener) {
                    // contentLength is taken from the wrapped body and is -1 when unknown; done is
                    // true only on the read that hits end of stream, which repeats the last total.
                    // A 100-byte body read as 60 then 40 reports (60,100,false), (100,100,false),
                    // then (100,100,true).
                    progressListener.onResponseProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
