package com.valvirex.sdk.module.content;

import java.util.Map;

/**
 * One frame of shared content: its metadata and its JPEG slices by file name.
 */
public class ContentFrame {

    private FrameMetadataAdapter metadata;

    private Map<String, byte[]> slices;

    public FrameMetadataAdapter getMetadata() {
        return metadata;
    }

    public void setMetadata(FrameMetadataAdapter metadata) {
        this.metadata = metadata;
    }

    public Map<String, byte[]> getSlices() {
        return slices;
    }

    public void setSlices(Map<String, byte[]> slices) {
        this.slices = slices;
    }

    public boolean isValid() {
        return metadata != null && slices != null && !slices.isEmpty();
    }
}
