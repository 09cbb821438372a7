/*
 * Binds exercise items in a RecyclerView and highlights those present in a selection map keyed by
 * bloodName. The map is kept as passed, not copied, so changes to it appear when rows are bound
 * again. Selected rows show the delete icon and the minutes stored in the map entry. Each name
 * picks a fixed icon, with a generic sport icon for any other name.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InstItem;

import java.util.Map;

public class MotionListAdapter extends BaseQuickAdapter<InstItem,BaseViewHolder> {

    private Map<String, InstItem> selectMotions;

    public MotionListAdapter(Map<String, InstItem> selectMotions) {
        super(R.layout.item_motion_list);
        this.selectMotions = selectMotions;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstItem item) {
         // Selection is matched by name, so two items with the same bloodName share one selected
         // state and one minute value.
         boolean selected = selectMotions.containsKey(item.bloodName);
        if(selected){
            helper.setTextColor(R.id.motionnameTv, ContextCompat.getColor(mContext,R.color.new_text_blue));
        }else{
            helper.setTextColor(R.id.motionnameTv, ContextCompat.getColor(mContext,R.color.new_text_black6));
        }
        helper.setVisible(R.id.deleteIv,selected);
        helper.setVisible(R.id.minuteTv,selected);

        String detailName = item.bloodName;
        helper.setText(R.id.motionnameTv,detailName);
        // Unselected rows format 0 into minute_format1, so the map lookup runs only when the key
        // exists and cannot return null.
        helper.setText(R.id.minuteTv,String.format(mContext.getResources().getString(R.string.minute_format1), selected ? selectMotions.get(item.bloodName).minute : 0));

        // Names are compared by exact string equality; any name not listed below keeps this
        // generic icon.
        int iconRes = R.drawable.sporti_icon_sport;
        if ("跳舞".equals(detailName)) {
            iconRes = R.drawable.sporti_icon_dance;
        } else if ("快走".equals(detailName)) {
            iconRes = R.drawable.sporti_icon_qiuckwalk;
        } else if ("跑步".equals(detailName)) {
            iconRes = R.drawable.sporti_icon_run;
        } else if("太极拳".equals(detailName)){
            iconRes = R.drawable.sporti_icon_taiji;
        } else if("游泳".equals(detailName)){
            iconRes = R.drawable.sporti_icon_swimming;
        } else if("散步".equals(detailName)){
            iconRes = R.drawable.sporti_icon_walk;
        } else if("瑜伽".equals(detailName)){
            iconRes = R.drawable.sporti_icon_yujia;
        } else if("爬山".equals(detailName)){
            iconRes = R.drawable.sporti_icon_hill;
        } else if("骑自行车".equals(detailName)){
            iconRes = R.drawable.sporti_icon_bike;
        } else if("做家务".equals(detailName)){
            iconRes = R.drawable.sporti_icon_homework;
        } else if("爬楼梯".equals(detailName)){
            iconRes = R.drawable.sporti_icon_step;
        } else if("逛街".equals(detailName)){
            iconRes = R.drawable.sporti_icon_shopping;
        }
        GlideUtil.loadImageView(mContext, iconRes, (ImageView) helper.getView(R.id.motionIv) );

        // Taps on deleteTv are reported through the adapter's child-click listener rather than
        // handled here.
        helper.addOnClickListener(R.id.deleteTv);
    }
}
