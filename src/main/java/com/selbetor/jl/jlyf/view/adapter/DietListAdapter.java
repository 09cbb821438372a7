/*
 * Binds food items to rows with the name, a tick when the name is a key in selectDiets, and the
 * first picture. The map is held by reference, so the caller's changes to it show on the next
 * rebind.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.widget.ImageView;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InstItem;

import java.util.Map;

public class DietListAdapter extends BaseQuickAdapter<InstItem, BaseViewHolder> {
    private Map<String, InstItem> selectDiets;
    public DietListAdapter(Map<String, InstItem> selectDiets) {
        super(R.layout.item_diet_list);
        this.selectDiets = selectDiets;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstItem item) {
        helper.setText(R.id.dietnameTv, item.bloodName);
        // Selection is keyed by bloodName, not by the item instance.
        helper.setVisible(R.id.selectIv, selectDiets.containsKey(item.bloodName));
        String path = "";
        if (TextUtil.isNotEmpty(item.foodPicture)) {
            // foodPicture holds comma-separated paths and only the first is used; for example
            // "a.jpg,b.jpg" gives "a.jpg". An empty value leaves path as "", which is passed on
            // with food_icon_food as both fallback drawables.
            path = item.foodPicture.split(",")[0];
        }
        GlideUtil.loadImageViewLoding(mContext, path, (ImageView) helper.getView(R.id.imgIv), R.drawable.food_icon_food, R.drawable.food_icon_food);
    }
}
