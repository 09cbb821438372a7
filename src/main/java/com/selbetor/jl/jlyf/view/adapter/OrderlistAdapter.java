/*
 * Binds orders into the item_doctor layout and shows only each order's orderId in the doctor name
 * field.
 */
package com.selbetor.jl.jlyf.view.adapter;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Order;

public class OrderlistAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public OrderlistAdapter() {
        // Passes null as the starting data.
        super(R.layout.item_doctor,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        helper.setText(R.id.doctorNameTv,item.orderId);
    }
}
