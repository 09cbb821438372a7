/*
 * Fills a grid with one text cell per string, each cell showing its string in R.id.tv_risk.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;

import java.util.List;

/**
 * 高危因素名称网格
 */
public class PersonRiskAdapter extends BaseAdapter {
    private final Context ct;
    /**
     * May be null: getCount then reports zero, so the grid never asks getItem for a position.
     */
    private final List<String> names;

    public PersonRiskAdapter(Context ct, List<String> names) {
        this.ct = ct;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is only re-labelled, so scrolling reuses cells instead of inflating new
        // ones.
        if (convertView == null) {
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_person_risk, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_risk)).setText(getItem(position));
        return convertView;
    }
}
