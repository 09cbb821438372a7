/*
 * Upload response with public fields: a success flag, a String code, a message and a DataBean of
 * file URL strings.
 */
package com.selbetor.jl.jlyf.model;

public class TaixinSoundEntity {
    /**
     * data : {"fileSmallUrl":"http://files.example/62325ce20270618f124b2e480e48dfbc1c319e48.png_s",
     * "fileUrl":"62325ce20270618f124b2e480e48dfbc1c319e48.png",
     * "fullFileSmallUrl":"http://files.example/62325ce20270618f124b2e480e48dfbc1c319e48.png_s",
     * "fileFullUrl":"http://files.example/62325ce20270618f124b2e480e48dfbc1c319e48.png_b"}
     * success : true
     * code : 10001
     * message : 上传成功
     */

    public DataBean data;
    public boolean success;
    /**
     * A String, so compare it with equals, e.g. "10001".equals(code).
     */
    public String code;
    public String message;



    /**
     * Static nested, so it can be created without an enclosing instance, as new
     * TaixinSoundEntity.DataBean().
     */
    public static class DataBean {
        public String fileSmallUrl;
        public String fileUrl;
        public String fullFileSmallUrl;
        public String fileFullUrl;
    }
}
