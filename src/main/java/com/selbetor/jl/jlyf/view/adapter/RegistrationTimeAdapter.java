/*
 * Lists registration time slots in a ListView, caching each row's child views in a Holder. Each
 * RegistrationTimeItem gives a time, a type, a fee and a remaining count. Slots with a count above
 * zero get a blue label and the active face icon, and the rest get black and the disabled icon.
 * The list is kept as passed, so changes appear after the adapter refreshes.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;

import java.util.List;

public class RegistrationTimeAdapter extends BaseAdapter {
    private Context ct;
    private List<RegistrationTimeItem> datas;

    public RegistrationTimeAdapter(Context ct, List<RegistrationTimeItem> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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
        // A view is reused only when it already carries a Holder tag; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (Holder) convertView.getTag();
        } else {
            holder = new Holder();
            convertView = View.inflate(ct, R.layout.item_list_registration_time, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvRegistration = (TextView) convertView.findViewById(R.id.tv_registration);
            holder.ivFace = (ImageView) convertView.findViewById(R.id.iv_face);

            convertView.setTag(holder);
        }

        RegistrationTimeItem item = datas.get(position);
        holder.tvTime.setText(item.time);
        holder.tvType.setText(item.type);
        // Concatenating with "" makes text; for number this avoids setText(int), which Android
        // reads as a string resource id.
        holder.tvMoney.setText(item.money + "");
        holder.tvNumber.setText(item.number + "");

        // A count of zero or below uses the disabled style; both branches set color and icon so a
        // recycled row does not keep the look of the previous slot.
        if (item.number > 0) {
            holder.tvRegistration.setTextColor(Color.parseColor("#1cb8ef"));
            holder.ivFace.setImageResource(R.drawable.ic_registration_face);
        } else {
            holder.tvRegistration.setTextColor(Color.parseColor("#000000"));
            holder.ivFace.setImageResource(R.drawable.ic_registration_face_disable);
        }

        return convertView;
    }

    /**
     * Holds one slot; id is stored but not shown by this adapter.
     */
    static public class RegistrationTimeItem {
        public String id;
        public String time;
        public String type;
        public String money;
        public int number;

        public RegistrationTimeItem(String id, String time, String type, String money, int number) {
            this.id = id;
            this.time = time;
            this.type = type;
            this.money = money;
            this.number = number;
        }
    }

    /**
     * Caches a row's child views so getView skips repeated findViewById calls on reuse.
     */
    class Holder {
        TextView tvTime;
        TextView tvType;
        TextView tvMoney;
        TextView tvNumber;
        TextView tvRegistration;
        ImageView ivFace;
    }
}
