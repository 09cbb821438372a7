/*
 * Binds each Hospital to an adapter_change_hospital row, showing its hosName and a selection mark.
 */
package com.selbetor.jl.jlyf.view.adapter;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Hospital;

/**
 * Description 换绑医院adapter
 */

public class ChangeHospitalAdapter extends BaseQuickAdapter<Hospital, BaseViewHolder> {
    public ChangeHospitalAdapter() {
        super(R.layout.adapter_change_hospital);
    }

    @Override
    protected void convert(BaseViewHolder helper, Hospital item) {
        // A selected value of exactly 1 shows selete_button_select. Any other value, such as 0 or
        // 2, shows select_button_null.
        helper.setImageResource(R.id.selectIv, item.selected == 1 ? R.drawable.selete_button_select : R.drawable.select_button_null);
        helper.setText(R.id.nameTv, item.hosName);
    }
}
