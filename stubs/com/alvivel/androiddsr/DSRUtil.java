/*
 * Set-up calls answer OK and the URI and user-agent setters keep their values; each recording,
 * playback, upload, cancel and assessment call, and audioCurrentInputs, answers ERROR_NO_ENGINE
 * and never calls a callback it is given.
 */
package com.alvivel.androiddsr;

import android.content.Context;

/**
 * Stand-in for the DSR native audio engine (device recording, playback, upload and speech
 * assessment), which is not available here. Set-up calls keep their values and answer 0 (done);
 * recording, playback, upload and assessment answer ERROR_NO_ENGINE and call no callback, as a
 * device without the engine would.
 */
public class DSRUtil {
    public static final int OK = 0;
    public static final int ERROR_NO_ENGINE = -1;

    private String uploadUri;
    private String assessUri;
    private String userAgent;

    public int initialize() {
        return OK;
    }

    public int andoridInitialize(Context context) {
        return OK;
    }

    public int newInstance() {
        return OK;
    }

    public int free() {
        return OK;
    }

    public int prepare(int trackNumber) {
        return OK;
    }

    public int setUploadURI(String uri) {
        uploadUri = uri;
        return OK;
    }

    public int setAssessURI(String uri) {
        assessUri = uri;
        return OK;
    }

    public int setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return OK;
    }

    public int setRecordFixDurationModeWithDuration(int duration) {
        return OK;
    }

    public int setRecordVASMode(int vadMax, int vadGap, int vadWait) {
        return OK;
    }

    public DSRResult audioCurrentInputs() {
        DSRResult result = new DSRResult();
        result.errorCode = ERROR_NO_ENGINE;
        return result;
    }

    public int startRecord(int trackId, PlayOrRecordFinish finish, PlayOrRecordVolume volume) {
        return ERROR_NO_ENGINE;
    }

    public int stopRecorde(int trackId) {
        return ERROR_NO_ENGINE;
    }

    public int startPlayBack(int trackId, PlayOrRecordFinish finish, PlayOrRecordVolume volume) {
        return ERROR_NO_ENGINE;
    }

    public int stopPlayBack(int trackId) {
        return ERROR_NO_ENGINE;
    }

    public int upload(int trackId, UploadOrAssesFinish finish, UploadOrAssesProgress progress) {
        return ERROR_NO_ENGINE;
    }

    public int uploadWithParams(String params, int trackId, UploadOrAssesFinish finish, UploadOrAssesProgress progress) {
        return ERROR_NO_ENGINE;
    }

    public int cancelUpload() {
        return ERROR_NO_ENGINE;
    }

    public int asses(int trackId, String sentence, UploadOrAssesFinish finish, UploadOrAssesProgress progress) {
        return ERROR_NO_ENGINE;
    }

    public int assesWithParams(String params, int trackId, String sentence, UploadOrAssesFinish finish,
                               UploadOrAssesProgress progress) {
        return ERROR_NO_ENGINE;
    }

    public int cancelAsses() {
        return ERROR_NO_ENGINE;
    }
}
