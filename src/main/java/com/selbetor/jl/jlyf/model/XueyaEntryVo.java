/*
 * Holds three public lists of chart Entry points, one each for the gy, dy and mb series.
 */
package com.selbetor.jl.jlyf.model;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class XueyaEntryVo {
    public List<Entry> entriesGy;
    public List<Entry> entriesDy;
    public List<Entry> entriesMb;
}
