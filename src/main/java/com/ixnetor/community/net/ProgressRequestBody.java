/*
 * Counts the bytes of a wrapped request body as they are written and reports the running total,
 * the full length and whether the two match to a listener, on whichever thread writes the body.
 */
package com.ixnetor.community.net;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written to a ProgressListener.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing, so every report compares against the same length.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Totals are cumulative: a 10000-byte body written as 8192 then 1808 bytes reports
                // (8192, 10000, false) and then (10000, 10000, true).
                listener.onProgress(written, total, written == total);
            }
        });
        body.writeTo(counting);
        // The counting buffer holds its tail bytes until flushed; without this they would never
        // reach the real sink.
        counting.flush();
    }
}
