/*
 * Plain holder for one chunk's upload fields, with one-line getters and setters and no checks.
 */
package com.selbetor.jl.jlyf.upload;

/**
 * 分片上传时一个分片的描述：文件名、目录、整个文件的MD5、分片序号(从1开始)和总数、分片在文件中的起止位置及Base64内容
 */
public class FileUploadRequestVO {
    private String fileName;
    private String forder;
    private String md5;
    private int size;
    private int total;
    private int index;
    /**
     * startPos and endPos are longs so offsets in files over 2 GB fit, while size, total and index
     * are ints; nothing here checks that startPos <= endPos.
     */
    private long startPos;
    private long endPos;
    /**
     * Base64 text is about a third larger than the raw bytes of the chunk.
     */
    private String content;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getForder() { return forder; }
    public void setForder(String forder) { this.forder = forder; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public long getStartPos() { return startPos; }
    public void setStartPos(long startPos) { this.startPos = startPos; }
    public long getEndPos() { return endPos; }
    public void setEndPos(long endPos) { this.endPos = endPos; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
