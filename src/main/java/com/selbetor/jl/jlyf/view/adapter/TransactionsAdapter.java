/*
 * Fills a ListView with bill records, each showing a type, a review status, a formatted time and
 * an amount. The type code picks the type label and the color of the amount, and the status code
 * picks the status label and its color. Rows reuse a Holder stored in the view's tag.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 账单信息adapter
 *
 */
public class TransactionsAdapter extends BaseAdapter {
    private List<Transaction> datas;
    private Context ct;

    public TransactionsAdapter(Context ct, List<Transaction> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A tagless convertView is not reused, and a fresh item_list_transactions row is inflated
        // in its place.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = View.inflate(ct, R.layout.item_list_transactions,
                    null);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvStatus = (TextView) convertView
                    .findViewById(R.id.tv_status);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Transaction item = datas.get(position);

        // Type 1 (充值) colors the amount green, while types 2 and 3 color it black. Any other type
        // sets neither the label nor the color, so the view keeps what it last showed.
        switch (item.getType()) {
            case 1:
                // 充值
                holder.tvType.setText("充值");
                holder.tvMoney.setTextColor(Color.parseColor("#00b900"));
                break;
            case 2:
                // 消费
                holder.tvType.setText("消费");
                holder.tvMoney.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                // 提现
                holder.tvType.setText("提现");
                holder.tvMoney.setTextColor(Color.parseColor("#000000"));
                break;

            default:
                break;
        }

        // Status 0, 1 and 3 are grey and status 2 (未通过) is red. An unlisted status leaves the
        // status text and color untouched.
        switch (item.getStatus()) {
            case 0:
                // 待审核
                holder.tvStatus.setText("待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#969696"));
                break;
            case 1:
                // 已审核
                holder.tvStatus.setText("已审核");
                holder.tvStatus.setTextColor(Color.parseColor("#969696"));
                break;
            case 2:
                // 未通过
                holder.tvStatus.setText("未通过");
                holder.tvStatus.setTextColor(Color.parseColor("#c03030"));
                break;
            case 3:
                // 已完成
                holder.tvStatus.setText("已完成");
                holder.tvStatus.setTextColor(Color.parseColor("#969696"));
                break;

            default:
                break;
        }

        // getTime is read as epoch milliseconds and formatted in the device's default time zone.
        // For example, a time on 5 March at 14:07 shows as "03月05日 14:07". A new formatter is
        // built on every bind.
        holder.tvTime
                .setText(new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(item
                        .getTime())));
        // The amount is shown as given after a yuan sign and a space, with no rounding or
        // formatting, for example "￥ 12.5".
        holder.tvMoney.setText("￥ " + item.getMoney());

        return convertView;
    }

    class Holder {
        // 类型
        TextView tvType;
        // 状态
        TextView tvStatus;
        // 时间
        TextView tvTime;
        // 金额
        TextView tvMoney;

    }

}
