package com.ixnetor.community.net;

/**
 * Upload progress of a request body.
 */
public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
