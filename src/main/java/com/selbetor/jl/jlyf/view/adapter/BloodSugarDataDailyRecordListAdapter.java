/*
 * Binds one blood sugar log entry per row. The row shows the reading's date, weekday, measuring
 * period and time, the value on a background chosen by status, and five tiles for insulin, oral
 * medicine, diet, exercise and weight. Each tile sums its sub-list (weight reads testWeight
 * directly). The result is shown as text and also switches the tile between a grey empty-state
 * icon and text colour and a coloured one when the total is non-zero.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.bridarix.util.TimeUtils;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;

import java.util.List;

/**
 * 血糖数据日志-数据项适配器
 */

public class BloodSugarDataDailyRecordListAdapter extends BaseQuickAdapter<InstAddBody, BaseViewHolder> {
    public BloodSugarDataDailyRecordListAdapter() {
        super(R.layout.item_blood_sugar_data_daily_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstAddBody item) {
        String allDate = TimeUtils.transForDate(item.date);
        // The formatted date must contain a space. The part before it becomes the date text, and
        // the part after it becomes the time, which is shown after the measuring period label.
        String[] allDates = allDate.split(" ");
        String date = allDates[0];
        String time = allDates[1];
        String week = TimeUtils.getWeek(item.date);
        String jcsjd = XueTangDataUtils.transForJcsjd(item.jcsjd);

        helper.setText(R.id.dateTv, date);
        helper.setText(R.id.timeTv, jcsjd + " " + time);
        helper.setText(R.id.weekTv, week);

        helper.setText(R.id.numberTv, item.data + "");
        // status 1 and status 2 each pick their own background. Every other value, including 0,
        // gets the normal background.
        if (item.status == 1) {
            helper.setBackgroundRes(R.id.numberRl, R.drawable.blooddata_icon_low);
        } else if (item.status == 2) {
            helper.setBackgroundRes(R.id.numberRl, R.drawable.blood_con_h);
        } else {
            helper.setBackgroundRes(R.id.numberRl, R.drawable.blooddata_icon_normal);
        }

        //胰岛素&口服药
        List<InstItem> drugs = item.drugs;
        int yds = 0, kfy = 0;
        assert drugs != null;
        // Doses are summed by drugType: type 1 into the insulin total and type 2 into the oral
        // total. Any other type is skipped. For example, insulin entries of 4 and 6 are shown as
        // 10 through U_format.
        for (InstItem drug : drugs) {
            if (drug.drugType == 1) {
                yds += drug.bloodValue;
            } else if (drug.drugType == 2) {
                kfy += drug.bloodValue;
            }
        }
        helper.setText(R.id.insulinNumTv, String.format(mContext.getString(R.string.U_format), yds));
        helper.setImageResource(R.id.insulinIv, yds == 0 ? R.drawable.blooddata_icon_insulin : R.drawable.data_icon_insulin);
        helper.setTextColor(R.id.insulinTv, yds == 0 ? ContextCompat.getColor(mContext, R.color.new_text_black9) : ContextCompat.getColor(mContext, R.color.blue1));
        helper.setText(R.id.oralNumTv, String.format(mContext.getString(R.string.U_format), kfy));
        helper.setImageResource(R.id.oralIv, kfy == 0 ? R.drawable.blooddata_icon_medicine : R.drawable.data_icon_medicine);
        helper.setTextColor(R.id.oralTv, kfy == 0 ? ContextCompat.getColor(mContext, R.color.new_text_black9) : Color.parseColor("#e26c89"));

        //饮食克数
        double weight = 0;
        // Food weights from all diet entries are added up as a double. An empty list leaves 0,
        // which keeps the grey food icon.
        for (InstItem diet : item.diet) {
            weight += diet.foodWeight;
        }
        helper.setText(R.id.dietNumTv, String.format(mContext.getString(R.string.g_format1), weight));
        helper.setImageResource(R.id.dietIv, weight == 0 ? R.drawable.blooddata_icon_food : R.drawable.data_icon_food);
        helper.setTextColor(R.id.dietTv, weight == 0 ? ContextCompat.getColor(mContext, R.color.new_text_black9) : Color.parseColor("#fcdbbb"));

        //运动分钟
        int minute = 0;
        // Minutes from all motion entries are summed the same way. The total is shown in the
        // monthNumTv and monthIv views.
        for (InstItem diet : item.motion) {
            minute += diet.minute;
        }
        helper.setText(R.id.monthNumTv, String.format(mContext.getString(R.string.minute_format1), minute));
        helper.setImageResource(R.id.monthIv, minute == 0 ? R.drawable.blooddata_icon_sport : R.drawable.data_icon_sport);
        helper.setTextColor(R.id.monthTv, minute == 0 ? ContextCompat.getColor(mContext, R.color.new_text_black9) : Color.parseColor("#0cce3b"));

        //体重
        helper.setText(R.id.weightNumTv, String.format(mContext.getString(R.string.kg_format1), item.testWeight));
        // Weight is not summed. testWeight is shown as it is, and exactly 0 selects the grey
        // weight icon.
        helper.setImageResource(R.id.weightIv, item.testWeight == 0 ? R.drawable.blooddata_icon_weight : R.drawable.data_icon_weight);
        helper.setTextColor(R.id.weightTv, item.testWeight == 0 ? ContextCompat.getColor(mContext, R.color.new_text_black9) : Color.parseColor("#a792fc"));
    }
}
