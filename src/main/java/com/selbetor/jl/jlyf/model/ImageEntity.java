/*
 * Response wrapper extending BaseEntity, whose nested Data holds the URLs and name of one image.
 */
package com.selbetor.jl.jlyf.model;

import com.selbetor.jl.jlyf.Base.BaseEntity;

public class ImageEntity extends BaseEntity {

    public Data data;

    /**
     * Data is an inner non-static class, so each Data instance needs an enclosing ImageEntity.
     */
    public class Data {
        public String fileUrl;
        public String fileSmallUrl;
        public String fileName;
        public String fullFileSmallUrl;
        public String fileFullUrl;
    }

}
