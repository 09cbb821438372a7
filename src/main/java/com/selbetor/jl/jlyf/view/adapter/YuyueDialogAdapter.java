/*
 * Binds each bookable time slot to an item_yuyue_dialog row showing its start and end times. The
 * row's checkbox reflects the item's checked flag.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.widget.CheckBox;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.OrderTimeList;

/**
 * 预约dialog adapter
 *
 */
public class YuyueDialogAdapter extends BaseQuickAdapter<OrderTimeList, BaseViewHolder> {

    public YuyueDialogAdapter() {
        super(R.layout.item_yuyue_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTimeList item) {
        helper.setText(R.id.startTv, item.getStart());
        helper.setText(R.id.endTv, item.getEnd());
        CheckBox checkCb = (CheckBox) helper.getView(R.id.checkCb);
        // The checkbox only mirrors item.checked. Nothing here writes a tap back to the item, so
        // the flag must be changed elsewhere and the row redrawn to update it.
        checkCb.setChecked(item.checked);
    }
}
