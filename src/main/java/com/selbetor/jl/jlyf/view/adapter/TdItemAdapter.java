/*
 * Fills the child list of fetal-movement records. Each row shows the test date and the morning,
 * noon, evening and whole-day counts. getView inflates item_td_chlid once per recycled view, keeps
 * the five TextViews in a Holder tag, and then writes every field on each bind, so no value is
 * carried over from a previous row. A count of zero is shown as "/" and not as a number.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.TdData;

import java.util.List;

/**
 * 胎动 子listview adapter
 *
 */
public class TdItemAdapter extends BaseAdapter {
    private Context context;
    private List<TdData> datas;

    public TdItemAdapter(Context context, List<TdData> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, and getItem returns null in that case.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The Holder is created only with a fresh view. A recycled convertView is assumed to carry
        // the Holder that was set here.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context,
                    R.layout.item_td_chlid, null);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvMorning = (TextView) convertView
                    .findViewById(R.id.tv_morning);
            holder.tvNooning = (TextView) convertView
                    .findViewById(R.id.tv_nooning);
            holder.tvEvening = (TextView) convertView
                    .findViewById(R.id.tv_evenig);
            holder.tvAll = (TextView) convertView.findViewById(R.id.tv_all);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TdData tdData = datas.get(position);
        int morningTimes = tdData.getMorningTimes();
        int nooningTimes = tdData.getNooningTimes();
        int eveningTimes = tdData.getEveningTimes();
        int allDayTimes = tdData.getAllDayTimes();
        holder.tvDate.setText(tdData.getTestDate());

        // A zero count is shown as "/". For example, morningTimes 0 shows "/" and morningTimes 5
        // shows "5".
        if (morningTimes == 0) {
            holder.tvMorning.setText("/");
        } else {
            // Concatenating with "" turns the int into text. Passing the int straight to setText
            // would be taken as a string resource id.
            holder.tvMorning.setText("" + morningTimes);
        }
        if (nooningTimes == 0) {
            holder.tvNooning.setText("/");
        } else {
            holder.tvNooning.setText("" + nooningTimes);
        }
        if (eveningTimes == 0) {
            holder.tvEvening.setText("/");
        } else {
            holder.tvEvening.setText("" + eveningTimes);
        }
        // The whole-day total is read from the record as given and is not summed from the three
        // period counts.
        if (allDayTimes == 0) {
            holder.tvAll.setText("/");
        } else {
            holder.tvAll.setText("" + allDayTimes);
        }

        return convertView;
    }

    class Holder {
        TextView tvDate;
        TextView tvMorning;
        TextView tvNooning;
        TextView tvEvening;
        TextView tvAll;
    }

}
