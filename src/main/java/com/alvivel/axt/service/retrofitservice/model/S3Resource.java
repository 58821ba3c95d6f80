package com.alvivel.axt.service.retrofitservice.model;

import org.apache.commons.lang3.StringUtils;

import java.io.File;

/**
 * A file of an IM message kept on S3, stored in the message attributes. type: 1 image, 2 audio,
 * 3 video, 5 long audio. localPath is the file on this device (for a video, the compressed one;
 * localPathOrigin the recorded one), remoteUrlString where it was uploaded.
 */
public class S3Resource {
    private int type;
    private String fileName;
    private String fileExtension;
    private String localPath;
    private String localPathOrigin;
    private String remoteUrlString;
    private String duration;
    private double fileSize;

    public boolean image() {
        return type == 1;
    }

    public boolean video() {
        return type == 3;
    }

    public boolean isLocalPathExist() {
        return StringUtils.isNotEmpty(localPath) && new File(localPath).exists();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A resource made from a local file only (a video's cover) is named by that file. */
    public String getFileName() {
        return fileName == null && localPath != null ? new File(localPath).getName() : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPathOrigin() {
        return localPathOrigin;
    }

    public void setLocalPathOrigin(String localPathOrigin) {
        this.localPathOrigin = localPathOrigin;
    }

    public String getRemoteUrlString() {
        return remoteUrlString;
    }

    public void setRemoteUrlString(String remoteUrlString) {
        this.remoteUrlString = remoteUrlString;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }
}
