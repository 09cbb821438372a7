/*
 * Shows doctors in a two-level expandable list. Type 0 rows are group headers that expand or
 * collapse their children when tapped. Type 1 rows are doctors that open DoctorDetailActivity.
 * convert casts each item by view type to Level0DoctorItem or DoctorItem, so every entity must
 * report the matching constant.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseMultiItemQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.MultiItemEntity;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.DoctorItem;
import com.selbetor.jl.jlyf.model.Level0DoctorItem;
import com.selbetor.jl.jlyf.view.activity.doctor.DoctorDetailActivity;

import java.util.List;

public class MyDoctorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each constant is tied to a layout in the constructor and must equal the item type reported
     * by the matching entity class.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public MyDoctorAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_my_doctor_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_my_doctor_lv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0DoctorItem lv0Item = (Level0DoctorItem) item;
                holder.setText(R.id.nameTv,lv0Item.title);
                // Both header images follow the expansion state and are set on every bind, so
                // recycled headers show the correct state.
                holder.setBackgroundRes(R.id.img1Iv,lv0Item.isExpanded()? R.drawable.mydoctor_icon_addr: R.drawable.mydoctor_icon_add);
                holder.setBackgroundRes(R.id.imgIv,lv0Item.isExpanded()? R.drawable.mydoctor_button_more: R.drawable.submit_button_selecttime);

                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time, not at bind time, because expand and
                    // collapse insert or remove rows and shift later positions.
                    int pos = holder.getAdapterPosition();
                    if (lv0Item.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final DoctorItem docItem = (DoctorItem) item;
                GlideUtil.loadYsImageView(mContext, docItem.docHead, (ImageView) holder.getView(R.id.doctorImageIv));
                holder.setText(R.id.doctorNameTv, docItem.docName);
                holder.setText(R.id.doctorZhiChengTv, docItem.docJob);
                holder.setText(R.id.hospitalNameTv, docItem.hosName);
                holder.setText(R.id.docDescTv, docItem.docDesc);
                // Counts are shown with a suffix appended, so a replyNumber of 3 shows as "3个".
                holder.setText(R.id.consultationNumberTv, docItem.consultationNumber + "个");
                holder.setText(R.id.replyNumberTv, docItem.replyNumber + "个");
                holder.setText(R.id.replyToWaitTv, docItem.replyToWait + "个");
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                    intent.putExtra("doctorId", docItem.docId);
                    mContext.startActivity(intent);
                });
                break;
        }
    }
}
