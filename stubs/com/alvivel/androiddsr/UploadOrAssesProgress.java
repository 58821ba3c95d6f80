package com.alvivel.androiddsr;

/**
 * Reports upload or assessment progress in bytes.
 */
public interface UploadOrAssesProgress {
    void onProgress(long total, long current);
}
