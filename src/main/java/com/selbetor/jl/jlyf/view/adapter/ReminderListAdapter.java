/*
 * Binds each reminder to an item_reminder row: gestational week, matter plus basic inspection
 * text, and a status label. The row's colors depend on remindinState: a state of 3 is drawn in
 * grey and every other state in red.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Reminder;

/**
 * 提醒列表adapter
 *
 */
public class ReminderListAdapter extends BaseQuickAdapter<Reminder, BaseViewHolder> {

    public ReminderListAdapter() {
        super(R.layout.item_reminder);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reminder item) {
        helper.setText(R.id.gestationAlweekTv, item.gestationAlweek);
        // Only remindinState 3 gets the grey color. Every other value, including 0, 1 and 2, gets
        // red8.
        helper.setTextColor(R.id.gestationAlweekTv, item.remindinState != 3 ? ContextCompat.getColor(mContext, R.color.red8) : ContextCompat.getColor(mContext, R.color.new_text_black9));
        helper.setText(R.id.msgTv, item.matter + item.basicInspection);
        helper.setBackgroundRes(R.id.lineV, item.remindinState != 3 ? R.drawable.shape_dash_line_red8 : R.drawable.shape_dash_line_black9);
        // 0 shows 未完成 and 1 shows 已完成. Any other value falls through to 已过期, so both 2 and 3 read
        // 已过期, with 2 in red and 3 in grey.
        helper.setText(R.id.remindinStateTv, item.remindinState == 0 ? "未完成" : item.remindinState == 1 ? "已完成" : "已过期");
        helper.setTextColor(R.id.remindinStateTv, item.remindinState != 3 ? ContextCompat.getColor(mContext, R.color.red8) : ContextCompat.getColor(mContext, R.color.new_text_black9));
    }
}
