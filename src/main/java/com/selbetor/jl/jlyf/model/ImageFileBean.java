/*
 * Groups four String lists of file URLs in their plain, small and full forms.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class ImageFileBean {

    public List<String> fileUrl;
    public List<String> fileSmallUrl;
    public List<String> fullFileSmallUrl;
    public List<String> fileFullUrl;
}
