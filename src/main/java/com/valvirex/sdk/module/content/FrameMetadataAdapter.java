package com.valvirex.sdk.module.content;

import java.util.Map;

/**
 * The geometry of a content frame: full size, slice size, slice file names by slice index
 * (row * columns + column), and the sequence number of the frame it came from.
 */
public class FrameMetadataAdapter {

    private final int width;
    private final int height;
    private final int sliceWidth;
    private final int sliceHeight;
    private final Map<Integer, String> sliceNames;
    private final long originSeq;

    public FrameMetadataAdapter(int width, int height, int sliceWidth, int sliceHeight,
                                Map<Integer, String> sliceNames, long originSeq) {
        this.width = width;
        this.height = height;
        this.sliceWidth = sliceWidth;
        this.sliceHeight = sliceHeight;
        this.sliceNames = sliceNames;
        this.originSeq = originSeq;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSliceWidth() {
        return sliceWidth;
    }

    public int getSliceHeight() {
        return sliceHeight;
    }

    public Map<Integer, String> getSliceNames() {
        return sliceNames;
    }

    public long getOriginSeq() {
        return originSeq;
    }
}
