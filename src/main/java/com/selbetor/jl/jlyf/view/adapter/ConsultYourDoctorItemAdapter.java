/*
 * Binds each DoctorItem to an item_my_doctor_lv1 row. The row shows the doctor's avatar, name, job
 * title, hospital and description, plus three counts: consultations, replied and waiting for a
 * reply.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.widget.ImageView;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.DoctorItem;

public class ConsultYourDoctorItemAdapter extends BaseQuickAdapter<DoctorItem, BaseViewHolder> {
    public ConsultYourDoctorItemAdapter() {
        super(R.layout.item_my_doctor_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorItem item) {
        // The avatar view is cast to ImageView so GlideUtil.loadYsImageView can load docHead into
        // it.
        GlideUtil.loadYsImageView(mContext, item.docHead, (ImageView) helper.getView(R.id.doctorImageIv));
        helper.setText(R.id.doctorNameTv, item.docName);
        helper.setText(R.id.doctorZhiChengTv, item.docJob);
        helper.setText(R.id.hospitalNameTv, item.hosName);
        helper.setText(R.id.docDescTv, item.docDesc);

        // Each count is joined to the 个 unit character as a string, so a count of 3 shows as 3个.
        helper.setText(R.id.consultationNumberTv, item.consultationNumber + "个");//咨询数量
        helper.setText(R.id.replyNumberTv, item.replyNumber + "个");//已经回复
        helper.setText(R.id.replyToWaitTv, item.replyToWait + "个");//待回复
    }
}
