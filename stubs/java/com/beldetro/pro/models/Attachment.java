// Stand-in for the chat SDK's com.beldetro.pro.models.Attachment (no registry serves the SDK): the
// file a media message carries.
package com.beldetro.pro.models;

public class Attachment {
    private String fileUrl;
    private String fileName;
    private String fileMimeType;
    private long fileSize;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileMimeType() {
        return fileMimeType;
    }

    public void setFileMimeType(String fileMimeType) {
        this.fileMimeType = fileMimeType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
