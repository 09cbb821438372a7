/*
 * Binds drug rows where a drug counts as selected when its bloodName is a key in select1Drugs.
 * Selected rows get a blue name, a visible delete button and the map entry's bloodValue as the
 * count; other rows show black6 text and 0.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InstItem;

import java.util.Map;

public class DrugListAdapter extends BaseQuickAdapter<InstItem, BaseViewHolder> {
    private Map<String, InstItem> select1Drugs;
    public DrugListAdapter(Map<String, InstItem> select1Drugs) {
        super(R.layout.item_insulin_list);
        this.select1Drugs = select1Drugs;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstItem item) {
        boolean visible = select1Drugs.containsKey(item.bloodName);
        helper.setTextColor(R.id.drugnameTv, visible ? ContextCompat.getColor(mContext,R.color.new_text_blue):ContextCompat.getColor(mContext,R.color.new_text_black6));
        helper.setVisible(R.id.deleteTv, visible);

        helper.setText(R.id.drugnameTv, item.bloodName);
        helper.setText(R.id.drugnumberTv, visible ? select1Drugs.get(item.bloodName).bloodValue+"" : 0+"");
        // The click is registered on every row, but the button is visible only on selected rows.
        helper.addOnClickListener(R.id.deleteTv);
    }
}
