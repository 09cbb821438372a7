/*
 * Section-list entry for IllInfoItem rows; only the header constructor takes a value for
 * isShowLine.
 */
package com.selbetor.jl.jlyf.model;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.SectionEntity;

public class IllInfoSection extends SectionEntity<IllInfoItem> {

    private boolean isShowLine;

    public IllInfoSection(boolean isHeader, String header,boolean isShowLine) {
        super(isHeader, header);
        this.isShowLine = isShowLine;
    }

    /**
     * Item rows never set the line flag, so isShowLine reports false unless setShowLine is called.
     */
    public IllInfoSection(IllInfoItem illInfoItem) {
        super(illInfoItem);
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }
}
