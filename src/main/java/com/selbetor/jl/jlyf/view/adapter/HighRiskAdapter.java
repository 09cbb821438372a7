/*
 * Shows each risk factor's name with a checkbox ticked only when state is 1; no listener is set
 * here, so ticking the box does not update the item.
 */
package com.selbetor.jl.jlyf.view.adapter;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.RiskFactorsLL;

public class HighRiskAdapter extends BaseQuickAdapter<RiskFactorsLL, BaseViewHolder> {
    public HighRiskAdapter() {
        super(R.layout.item_new_risk);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskFactorsLL item) {
        helper.setText(R.id.tv_name,item.valzhName);
        helper.setChecked(R.id.cb, item.state == 1);
    }
}
