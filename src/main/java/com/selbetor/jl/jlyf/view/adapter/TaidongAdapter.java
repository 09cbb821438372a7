/*
 * Builds one row per Taidong record, titled with its gestational week and holding a nested
 * MyGridView fed by a new TdItemAdapter over that record's getTdData list.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Taidong;
import com.selbetor.jl.jlyf.view.scroll.MyGridView;

import java.util.List;

/**
 * 胎动记录：每孕周一行，行内按天列出早中晚及全天胎动次数
 */
public class TaidongAdapter extends BaseAdapter {
    private final Context ct;
    /**
     * Kept by reference and must be non-null; getCount reads its size directly.
     */
    private final List<Taidong> datas;

    public TaidongAdapter(Context ct, List<Taidong> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Taidong getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_taidong, parent, false);
        }
        // For a record whose getGestationalWeek returns 24 the title reads 孕24周; the nested
        // adapter is replaced on every bind because a recycled row may still show another week's
        // data.
        Taidong td = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_week)).setText("孕" + td.getGestationalWeek() + "周");
        ((MyGridView) convertView.findViewById(R.id.lv_td_item)).setAdapter(new TdItemAdapter(ct, td.getTdData()));
        return convertView;
    }
}
