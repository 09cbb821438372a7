/*
 * Fills a ListView with weight records. Each row shows the gestational week, test date, weight and
 * gain value, plus an indicator driven by heigherStatus. getView inflates item_weight once per
 * recycled view, keeps its child views in a Holder tag, and sets every field and visibility on
 * each bind.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Weight;

import java.util.List;

/**
 * 孕周，日期，体重，增长
 */
public class WeightAdapter extends BaseAdapter {
    private Context context;
    private List<Weight> datas;

    public WeightAdapter(Context context, List<Weight> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_weight, null);
            holder.tvYunzhou = (TextView) convertView
                    .findViewById(R.id.tv_yunzhou);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvWeight = (TextView) convertView
                    .findViewById(R.id.tv_weight);
            holder.tvInsert = (TextView) convertView
                    .findViewById(R.id.tv_insert);
            holder.ivArrow = (ImageView) convertView
                    .findViewById(R.id.iv_arrow);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Weight weight = datas.get(position);
        // The week number gets the 周 suffix, so 28 shows as "28周".
        holder.tvYunzhou.setText(weight.getGestationalWeek() + "周");
        holder.tvDate.setText(weight.getTestDate());
        // Prepending "" turns the numeric weight and gain into text rather than letting setText
        // read them as resource ids.
        holder.tvWeight.setText("" + weight.getTestWeight());
        holder.tvInsert.setText("" + weight.getHeigherVal());
        int heigherStatus = weight.getHeigherStatus();
        // Status 0 hides both the arrow and the note, 1 shows the up arrow and 2 shows the down
        // arrow. Any other value hides the arrow and shows 无参考标准. Every branch sets both
        // visibilities because a recycled row may still show another row's state.
        if (heigherStatus == 0) {
            // 合适范围，不显示箭头和提示
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvInfo.setVisibility(View.GONE);
        } else if (heigherStatus == 1) {
            // 偏高
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.icon_arrow_up);
            holder.tvInfo.setVisibility(View.GONE);
        } else if (heigherStatus == 2) {
            // 偏低
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.icon_arrow_down_new);
            holder.tvInfo.setVisibility(View.GONE);
        } else {
            // 无参考标准
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText("无参考标准");
        }
        return convertView;
    }

    class Holder {
        TextView tvYunzhou;
        TextView tvDate;
        TextView tvWeight;
        TextView tvInsert;
        ImageView ivArrow;
        TextView tvInfo;
    }

}
