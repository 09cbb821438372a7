/*
 * Binds a user's consultation history: start time, a status badge, the first message, the doctor's
 * name and avatar, and an optional reply line.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.NewConsultation;

public class MyConsultingHistoryAdapter extends BaseQuickAdapter<NewConsultation,BaseViewHolder> {

    public MyConsultingHistoryAdapter() {
        super(R.layout.item_my_consulting_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewConsultation item) {
        helper.setText(R.id.sessionStartTv, TimeUtils.transForDate(item.sessionStart));

        // Status 1 and 2 have their own labels; every other value, 0 included, gets the third
        // label with the same red badge as status 1.
        if(item.sessionStatus==1){
            helper.setText(R.id.sessionStatusTv,"咨询中");
            helper.setBackgroundRes(R.id.sessionStatusTv,R.drawable.shape_stroke_red8_white_radius20);
            helper.setTextColor(R.id.sessionStatusTv,ContextCompat.getColor(mContext,R.color.red8));
        }else if(item.sessionStatus==2){
            helper.setText(R.id.sessionStatusTv,"已结束");
            helper.setBackgroundRes(R.id.sessionStatusTv,R.drawable.shape_stroke_gray_white_radius20);
            helper.setTextColor(R.id.sessionStatusTv,ContextCompat.getColor(mContext,R.color.new_line));
        }else{
            helper.setText(R.id.sessionStatusTv,"待回复");
            helper.setBackgroundRes(R.id.sessionStatusTv,R.drawable.shape_stroke_red8_white_radius20);
            helper.setTextColor(R.id.sessionStatusTv,ContextCompat.getColor(mContext,R.color.red8));
        }

        helper.setText(R.id.msg0Tv,item.fromMsg);
        helper.setText(R.id.fromTv,item.doctorName);
        GlideUtil.loadYsImageView(mContext, item.docHead, (ImageView) helper.getView(R.id.fromHeaderIv));

        // Visibility is set in both branches so a recycled row never keeps the state of the item
        // it showed before.
        if(TextUtil.isEmpty(item.toMsg)){
            helper.setVisible(R.id.msg1Tv,false);
        }else{
            helper.setVisible(R.id.msg1Tv,true);
            helper.setText(R.id.msg1Tv,item.toMsg);
        }
    }
}
