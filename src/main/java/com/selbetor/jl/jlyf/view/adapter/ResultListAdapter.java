/*
 * Lists the options of one question; setDatas replaces the list and redraws, and a tap returns the
 * tapped Option to the hosting activity through setCheckResult.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Option;
import com.selbetor.jl.jlyf.view.activity.HighRiskAssessmentQuestionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 高危评测当前题目的选项，点击一项即作答
 */
public class ResultListAdapter extends BaseAdapter {
    private final Context ct;
    /**
     * Never null: it starts empty and setDatas swaps a null argument for an empty list, so
     * getCount works before any data arrives.
     */
    private List<Option> datas = new ArrayList<>();

    public ResultListAdapter(Context ct) {
        this.ct = ct;
    }

    public void setDatas(List<Option> datas) {
        // A non-null list is kept by reference, so later changes to it show only after another
        // notifyDataSetChanged.
        this.datas = datas == null ? new ArrayList<Option>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Option getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_result_option, parent, false);
        }
        final Option opt = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_option)).setText(opt.optionName);
        // The constructor's Context must be a HighRiskAssessmentQuestionActivity or the cast
        // inside throws ClassCastException on tap; the listener is rebuilt per bind so a recycled
        // row answers with its current option.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HighRiskAssessmentQuestionActivity) ct).setCheckResult(opt);
            }
        });
        return convertView;
    }
}
