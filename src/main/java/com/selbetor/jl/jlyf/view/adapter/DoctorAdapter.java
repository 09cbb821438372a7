/*
 * Fills each item_doctor row with a doctor's head image, name, job title, hospital name and
 * description; it keeps no state and registers no clicks.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.widget.ImageView;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.DoctorItem;

public class DoctorAdapter extends BaseQuickAdapter<DoctorItem, BaseViewHolder> {
    public DoctorAdapter() {
        super(R.layout.item_doctor);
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
        // The description is shown as is, whereas DoctorExpertsAdapter puts a "医疗专长:" label in
        // front of it.
        helper.setText(R.id.docDescTv,item.docDesc);
    }
}
