/*
 * Serializable record of one file transfer: id, url and name, plus progress, length, count, an
 * Integer list and an upload status.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileInfo implements Serializable {

    public int id;

    public String url;

    public String fileName;

    public int progress;

    public int length;

    public int count;

    /**
     * Initialized empty so callers can add to it right after either constructor, neither of which
     * touches it.
     */
    public List<Integer> list = new ArrayList<>();

    public int upload_status;

    public FileInfo() {
    }

    /**
     * Sets six fields; list stays empty and upload_status stays 0.
     */
    public FileInfo(int id, String url, String fileName, int progress, int length, int count) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.progress = progress;
        this.length = length;
        this.count = count;
    }
}
