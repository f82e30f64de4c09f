package com.valrira.mtsseem.net.progress;

import java.io.IOException;

import q7.e0_2;
import q7.w_2;

import s7.c_2;
import s7.e_2;
import s7.i_2;
import s7.p_2;
import s7.y_2;

public class ProgressResponseBody extends e0_2 {
    public final ProgressResponseListener progressListener;
    public final e0_2 responseBody;
    public e_2 bufferedSource;

    public ProgressResponseBody(e0_2 responseBody,
                                ProgressResponseListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public w_2 contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public e_2 source() {
        // The wrapped source is built once and reused so the running total is not reset between
        // calls.
        if (null == bufferedSource) {
            bufferedSource = p_2.a(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private y_2 source(y_2 source) {
        return new i_2(source) {
            public long totalBytesRead = 0L;

            @Override
            public long read(c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the stream and adds nothing to the total
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (null != progressListener) {
                    // done is true only on the read that returns -1; contentLength may be -1 when
                    // unknown.
                    progressListener.onResponseProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
