/*
 * Fills expert-doctor rows with the same fields as the plain doctor list, plus total replies,
 * reply rate and a follow toggle. Clicks on guanzhuLl are registered as child clicks for the
 * list's listener; the adapter only shows isAttention and never changes it.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.DoctorItem;

public class DoctorExpertsAdapter extends BaseQuickAdapter<DoctorItem, BaseViewHolder> {
    public DoctorExpertsAdapter() {
        super(R.layout.item_doctor_experts);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorItem item) {
        //头像
        GlideUtil.loadYsImageView(mContext,item.docHead,(ImageView) helper.getView(R.id.doctorImageIv));
        //姓名
        helper.setText(R.id.doctorNameTv,item.docName);
        //职称
        helper.setText(R.id.doctorZhiChengTv,item.docJob);
        //医院名称
        helper.setText(R.id.hospitalNameTv,item.hosName);
        // totalReply is turned into a string so the text overload of setText is used.
        helper.setText(R.id.numberTv,item.totalReply+"");
        //回复率
        helper.setText(R.id.recoveryRateTv,item.recoveryRate);
        //是否关注
        helper.setText(R.id.guanzhuTv,item.isAttention == 1?"取消关注":"关注");
        // An isAttention of 1 means followed: the label reads 取消关注 and the icon is hidden; any
        // other value shows 关注 with the icon.
        helper.getView(R.id.guanzhuIv).setVisibility(item.isAttention == 1? View.GONE:View.VISIBLE);
        helper.addOnClickListener(R.id.guanzhuLl);
        //医疗专长
        String docDesc = "医疗专长:"+item.docDesc;
        helper.setText(R.id.docDescTv,docDesc);
    }
}
