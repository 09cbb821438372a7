/*
 * Section-list entry over InstAddBody: one constructor builds a header row with its title text,
 * the other wraps a data record.
 */
package com.selbetor.jl.jlyf.model;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.SectionEntity;

public class BloodPressureSection extends SectionEntity<InstAddBody> {

    public BloodPressureSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BloodPressureSection(InstAddBody instAddBody) {
        super(instAddBody);
    }
}
