/*
 * Shows high-risk assessment results, each with score, time, a level icon, a coloured level label
 * and evaluation text. The adapter starts with its own empty list and takes the caller's list
 * through setDatas, which also refreshes the view. getView reuses a tagged ViewHolder and picks
 * the icon and colours from the result text.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.HighRiskAssessmentResult;

import java.util.ArrayList;
import java.util.List;

public class HighRiskAssessmentResultListAdapter extends BaseAdapter {
    Context ct;
    List<HighRiskAssessmentResult> datas;

    public HighRiskAssessmentResultListAdapter(Context ct) {
        this.ct = ct;
        this.datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(ct, R.layout.item_high_risk_assessment_result_list, null);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.tvToast = (TextView) convertView.findViewById(R.id.tvToast);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            convertView.setTag(holder);
        }
        HighRiskAssessmentResult item = datas.get(position);
        // The score is turned into a string before it is shown.
        holder.tvScore.setText(item.score + "");
        holder.tvTime.setText(item.addTime);
        // "轻" selects the type3 icon with red1, "中" the type1 icon with yellow1, and any other
        // text the type2 icon with red2. Each branch sets both colours, so a recycled row never
        // keeps an earlier row's colour.
        String type = item.result;
        if (type.equals("轻")) {
            GlideUtil.loadImageView(ct, R.drawable.high_risk_assessment_type3, holder.ivType);
            holder.tvType.setTextColor(ct.getResources().getColor(R.color.red1));
            holder.tvScore.setTextColor(ct.getResources().getColor(R.color.red1));
        } else if (type.equals("中")){
            GlideUtil.loadImageView(ct, R.drawable.high_risk_assessment_type1, holder.ivType);
            holder.tvType.setTextColor(ct.getResources().getColor(R.color.yellow1));
            holder.tvScore.setTextColor(ct.getResources().getColor(R.color.yellow1));
        }else {
            GlideUtil.loadImageView(ct, R.drawable.high_risk_assessment_type2, holder.ivType);
            holder.tvType.setTextColor(ct.getResources().getColor(R.color.red2));
            holder.tvScore.setTextColor(ct.getResources().getColor(R.color.red2));
        }
        // A full-width colon is appended, so "中" is shown as "中：".
        holder.tvType.setText(item.result + "：");
        holder.tvToast.setText(item.evaluate);
        return convertView;
    }

    public void setDatas(List<HighRiskAssessmentResult> datas) {
        // Clears the old list before switching the reference, so a different list the caller
        // passed in earlier is emptied too; passing the same list again keeps its items.
        if (this.datas != datas) {
            this.datas.clear();
        }
        this.datas = datas;
        // Refreshes after every swap, including when the same list is passed in again.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView ivType;
        TextView tvType;
        TextView tvTime;
        TextView tvScore;
        TextView tvToast;
    }
}
