/*
 * Lists illness options in sections. Header rows show the section name followed by a colon and,
 * when isShowLine is true, a vertical line; item rows show the option name and use nameTv's
 * selected state to mark state == 1. Layouts and data come from the caller.
 */
package com.selbetor.jl.jlyf.view.adapter;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseSectionQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.IllInfoItem;
import com.selbetor.jl.jlyf.model.IllInfoSection;

import java.util.List;

public class IllInfoAdapter extends BaseSectionQuickAdapter<IllInfoSection, BaseViewHolder> {
    public IllInfoAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, IllInfoSection item) {
        helper.setText(R.id.mNameTv, item.header + ":");
        helper.setVisible(R.id.lineV, item.isShowLine());//显示竖线
    }

    @Override
    protected void convert(BaseViewHolder helper, IllInfoSection item) {
        IllInfoItem illInfoItem = item.t;
        helper.setText(R.id.nameTv, illInfoItem.valName);
        // Any state other than 1 clears the selection, so recycled rows are reset.
        helper.getView(R.id.nameTv).setSelected(illInfoItem.state == 1);
    }
}
