/*
 * Binds consultation list rows with the doctor's profile, the opening message and an optional
 * reply line.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.widget.ImageView;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.NewConsultation;

public class MyConsultingListAdapter extends BaseQuickAdapter<NewConsultation,BaseViewHolder> {

    public MyConsultingListAdapter() {
        super(R.layout.item_my_consulting_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewConsultation item) {
        helper.setText(R.id.doctorNameTv, item.doctorName);
        helper.setText(R.id.doctorHospitalTv, item.doctorHospital);
        helper.setText(R.id.doctorDescTv, item.doctorDesc);
        helper.setText(R.id.doctorJobNameTv, item.doctorJobName);
        helper.setText(R.id.msg0Tv,item.fromMsg);
        // The doctor's name set here never stays visible: with an empty toMsg the view is hidden,
        // otherwise the name is overwritten with toMsg.
        helper.setText(R.id.msg1Tv,item.doctorName);
        GlideUtil.loadYsImageView(mContext, item.docHead, (ImageView) helper.getView(R.id.fromHeaderIv));

        if(TextUtil.isEmpty(item.toMsg)){
            helper.setVisible(R.id.msg1Tv,false);
        }else{
            helper.setVisible(R.id.msg1Tv,true);
            helper.setText(R.id.msg1Tv,item.toMsg);
        }
    }
}
