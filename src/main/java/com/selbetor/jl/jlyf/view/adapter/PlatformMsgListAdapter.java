/*
 * Binds platform messages, with each row showing the send time and content exactly as received,
 * unformatted.
 */
package com.selbetor.jl.jlyf.view.adapter;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.SmsMsg;

public class PlatformMsgListAdapter extends BaseQuickAdapter<SmsMsg,BaseViewHolder> {

    public PlatformMsgListAdapter() {
        super(R.layout.item_sms_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsMsg item) {
        helper.setText(R.id.sendTimeTv,item.sendTime);
        helper.setText(R.id.contentTv,item.content);
    }
}
