/*
 * Binds each selectable tag of the blood glucose save grid. Every visual attribute comes from the
 * item's select flag, so changing that flag and refreshing the item redraws it in the chosen or
 * unchosen style.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.BloodGlucoseGridItem;

import java.util.List;

/**
 * 保存血糖数据页-保存标签项适配器
 */

public class BloodGlucoseSaveGridAdapter extends BaseQuickAdapter<BloodGlucoseGridItem, BaseViewHolder> {

    public BloodGlucoseSaveGridAdapter(List<BloodGlucoseGridItem> gridDatas) {
        super(R.layout.item_blood_glucose_save_grid, gridDatas);
    }

    /**
     * A selected item shows drawableSelect at full opacity, red text and the pink rounded
     * background. An unselected item shows drawable at 0.8 alpha, new_text_black6 text and a white
     * background.
     */
    @Override
    protected void convert(BaseViewHolder helper, BloodGlucoseGridItem item) {
        helper.setImageResource(R.id.imgIv, item.select ? item.drawableSelect : item.drawable);
        helper.setAlpha(R.id.imgIv,item.select? 1f:0.8f);
        helper.setText(R.id.tvTv, item.msg);
        helper.setTextColor(R.id.tvTv, item.select ? ContextCompat.getColor(mContext, R.color.red) :
                ContextCompat.getColor(mContext, R.color.new_text_black6));
        helper.setBackgroundRes(R.id.bgLl, item.select ? R.drawable.shape_pink11_radius5 : R.color.white);
    }
}
