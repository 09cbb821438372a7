/*
 * Shows a checkable list of risk factors and records the user's choices in the cbMap and listName
 * objects the caller passes in. Both are changed in place, so the caller reads the selection
 * straight from them. cbMap is keyed by a factor's value and holds that row's CheckBox. The value
 * "99" is treated as the exclusive "no risk factor" choice: picking it clears all other choices,
 * and picking any other factor removes it. getView both renders the rows and, when nothing is
 * selected, seeds a default selection.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.RiskFactors;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RiskAdapter extends BaseAdapter {
    private Context mContext;
    private List<RiskFactors> listdata;
    /**
     * Keys are factor values and values are the CheckBox views that were checked for them. The map
     * is shared with the caller.
     */
    private Map<String, CheckBox> cbMap;// 存放选中的CheckBox
    /**
     * Display names of the selected factors. It may be null, and every use of it is guarded.
     */
    private List<String> listName;// 存放选中的name

    public RiskAdapter(Context context, List<RiskFactors> datas,
                       Map<String, CheckBox> cbMap, List<String> listName) {
        mContext = context;
        this.listdata = datas;
        this.cbMap = cbMap;
        this.listName = listName;
    }

    @Override
    public int getCount() {
        return listdata == null ? 0 : listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata == null ? null : listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder cbHolder;
        if (convertView == null) {
            cbHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_risk, null);
            cbHolder.llItem = (LinearLayout) convertView
                    .findViewById(R.id.ll_item);
            cbHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            cbHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(cbHolder);
        } else {
            cbHolder = (ViewHolder) convertView.getTag();
        }

        final RiskFactors riskFactors = this.listdata.get(position);
        cbHolder.tvName.setText(riskFactors.getValZhName());

        // When nothing is selected, rendering row 0 puts it in cbMap under the key "99" and adds
        // its name to listName. This is how an empty selection falls back to the first row.
        if (position == 0 && cbMap.size() == 0) {// 无选中项时，默认第一个选中
            cbHolder.cb.setChecked(true);
            cbMap.put("99", cbHolder.cb);
            if (listName != null) {
                listName.add(riskFactors.getValZhName());
            }
        }

        // The checkbox state always follows cbMap membership of this row's value. This overrides
        // the recycled view's old state and the default set just above, so row 0 stays checked
        // only when its own value is "99".
        if (cbMap.keySet().contains(riskFactors.getValValue())) {
            cbHolder.cb.setChecked(true);
        } else {
            cbHolder.cb.setChecked(false);
        }

        final ViewHolder clickHolder = cbHolder;
        cbHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a checked row unchecks it and removes it from both collections, except
                // for "99". A checked "99" row cannot be unchecked by tapping it.
                if (clickHolder.cb.isChecked()) {// 选中
                    if (!riskFactors.getValValue().equals("99")) {// 点击不是无高危因素
                        cbMap.remove(riskFactors.getValValue());
                        clickHolder.cb.setChecked(false);
                        if (listName != null) {
                            listName.remove(riskFactors.getValZhName());
                        }
                    }
                } else {
                    // Selecting "99" unchecks every stored CheckBox and empties cbMap through the
                    // iterator. It then resets listName to hold only this name.
                    if (riskFactors.getValValue().equals("99")) {// 点击的是无高危因素
                        Iterator<Map.Entry<String, CheckBox>> itMap = cbMap
                                .entrySet().iterator();
                        while (itMap.hasNext()) {
                            String key = itMap.next().getKey();
                            cbMap.get(key).setChecked(false);
                            itMap.remove();
                        }
                        if (listName != null) {
                            listName.clear();
                            listName.add(riskFactors.getValZhName());
                        }
                    } else {// 点击的不是无高危因素
                        // Selecting any other factor drops a "99" selection first. Because the
                        // names list then held only that entry, it is cleared before the new name
                        // is added.
                        if (cbMap.containsKey("99")) {// 已经有选中【无高危因素】
                            cbMap.get("99").setChecked(false);
                            cbMap.remove("99");
                            if (listName != null) {
                                listName.clear();
                            }
                        }
                        if (listName != null) {
                            listName.add(riskFactors.getValZhName());
                        }
                    }
                    // Every new selection is recorded and the list is redrawn so that the other
                    // rows reflect the exclusivity rules.
                    cbMap.put(riskFactors.getValValue(), clickHolder.cb);
                    RiskAdapter.this.notifyDataSetChanged();
                }

                // After the last selection is removed, a redraw lets getView re-seed row 0 as the
                // default.
                if (cbMap.size() == 0) {// 当全部取消选择时。选中无高危因素
                    RiskAdapter.this.notifyDataSetChanged();
                }
            }
        });

        cbHolder.tvName.setText(this.listdata.get(position).getValZhName());
        return convertView;
    }

    class ViewHolder {
        LinearLayout llItem;
        TextView tvName;
        CheckBox cb; // 复选框
    }
}
