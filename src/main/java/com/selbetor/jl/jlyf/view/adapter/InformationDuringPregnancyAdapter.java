/*
 * Binds pregnancy information articles to rows: title, cover image loaded through GlideUtil,
 * source and visit count, with no state or click handling.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.widget.ImageView;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InformationDuringPregnancy;

public class InformationDuringPregnancyAdapter extends BaseQuickAdapter<InformationDuringPregnancy, BaseViewHolder> {
    public InformationDuringPregnancyAdapter() {
        super(R.layout.item_information_during_pregnancy);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationDuringPregnancy item) {
        helper.setText(R.id.titleTv,item.infoTitle);
        GlideUtil.loadImageView(mContext,item.infoImage, (ImageView) helper.getView(R.id.imageIv));
        helper.setText(R.id.infoSourceTv,item.infoSource);
        // visitCount is turned into a string so it is shown as text.
        helper.setText(R.id.visitCountTv,item.visitCount+"");

    }
}
