package com.selbetor.jl.jlyf.model;

/**
 * State of a chunked file upload: the server-side file name and the progress reached.
 */
public class FileBean {
    private String fileName;
    private int progress;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
