/*
 * Binds each report message to an item_report_msg row showing its id, consultation time and detail
 * text. resultOption picks the status label, and it also picks red or normal coloring for the
 * status, the detail text and the icon.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.ReportMsg;

/**
 * 报告消息列表adapter
 *
 */

public class ReportMsgListAdapter extends BaseQuickAdapter<ReportMsg, BaseViewHolder> {

    public ReportMsgListAdapter() {
        super(R.layout.item_report_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportMsg item) {
        helper.setText(R.id.fmonIdTv, item.fmonId);
        helper.setText(R.id.consultationTimeTv, item.consultationTime);
        helper.setText(R.id.resultDetailTv, item.resultDetail);
        // resultOption is mapped as follows: 1 is 正常, 0 is 待解读, 5 is 建议门诊解读, 2 is 异常 and 3 is 可疑性.
        // Any other value, such as 4 or -1, shows 无法判断.
        if (item.resultOption == 1) {
            helper.setText(R.id.resultStatusTv, "正常");
        } else if (item.resultOption == 0) {
            helper.setText(R.id.resultStatusTv, "待解读");
        } else if (item.resultOption == 5) {
            helper.setText(R.id.resultStatusTv, "建议门诊解读");
        } else if (item.resultOption == 2) {
            helper.setText(R.id.resultStatusTv, "异常");
        } else if (item.resultOption == 3) {
            helper.setText(R.id.resultStatusTv, "可疑性");
        } else {
            helper.setText(R.id.resultStatusTv, "无法判断");
        }
        // Only resultOption 1 is drawn in black6. Every other value, including 0 (待解读), uses red9
        // for the label and the detail, and the red notice icon.
        helper.setTextColor(R.id.resultStatusTv, item.resultOption != 1 ? ContextCompat.getColor(mContext, R.color.red9) : ContextCompat.getColor(mContext, R.color.new_text_black6));
        helper.setTextColor(R.id.resultDetailTv, item.resultOption != 1 ? ContextCompat.getColor(mContext, R.color.red9) : ContextCompat.getColor(mContext, R.color.new_text_black6));
        helper.setImageResource(R.id.statusIv, item.resultOption != 1 ? R.drawable.notice_icon_red : R.drawable.notice_icon_blue);
    }
}
