/*
 * Feeds a sectioned list of daily blood pressure records. Header rows show only the section's date
 * text. Each data row shows one reading's time, high pressure, low pressure and pulse, plus two
 * derived values: mean arterial pressure and pulse pressure. Every figure takes its text colour
 * from XueYaDataUtils.getValueColor, which is passed the value and a fixed index from 0 to 4 per
 * field.
 */
package com.selbetor.jl.jlyf.view.adapter;

import com.bridarix.util.DecimalFormatUtils;
import com.bridarix.util.TimeUtils;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseSectionQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.BloodPressureSection;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.util.XueYaDataUtils;

import java.util.List;

/**
 * 血压数据日志-数据明细项适配器
 */

public class BloodPressureDataDailyRecordSectionAdapter extends BaseSectionQuickAdapter<BloodPressureSection, BaseViewHolder> {

    public BloodPressureDataDailyRecordSectionAdapter(int layoutResId, int sectionHeadResId, List<BloodPressureSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BloodPressureSection item) {
        // Header rows use only the header string. The reading itself is read from t, and only on
        // data rows.
        helper.setText(R.id.dateTv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodPressureSection item) {
        //日期时间
        InstAddBody xueya = item.t;
        // pressDate goes through Long.valueOf before TimeUtils.transForDate3 formats it as the
        // displayed time.
        helper.setText(R.id.timeTv, TimeUtils.transForDate3(Long.valueOf(xueya.pressDate)));

        //高压
        int gy = xueya.gy;
        helper.setText(R.id.gyTv, String.valueOf(gy));
        helper.setTextColor(R.id.gyTv, XueYaDataUtils.getValueColor(mContext, gy, 0));

        //低压
        int dy = xueya.dy;
        helper.setText(R.id.dyTv, String.valueOf(dy));
        helper.setTextColor(R.id.dyTv, XueYaDataUtils.getValueColor(mContext, dy, 1));

        //脉搏
        int mb = xueya.mb;
        helper.setText(R.id.mbTv, String.valueOf(mb));
        helper.setTextColor(R.id.mbTv, XueYaDataUtils.getValueColor(mContext, mb, 2));

        //平均动脉压
        float mypj = XueYaDataUtils.getMeanArterialPressure(xueya.gy, xueya.dy);
        // The mean arterial pressure comes back from XueYaDataUtils as a float, so it is shown
        // through DecimalFormatUtils rather than String.valueOf.
        helper.setText(R.id.meanArterialPressureTv, DecimalFormatUtils.format(mypj));
        helper.setTextColor(R.id.meanArterialPressureTv, XueYaDataUtils.getValueColor(mContext, mypj, 3));

        //脉压
        int my = xueya.gy - xueya.dy;
        // Pulse pressure is high minus low pressure. For example, 120 and 80 give 40, which is
        // shown and coloured with index 4.
        helper.setText(R.id.pulseTv, String.valueOf(my));
        helper.setTextColor(R.id.pulseTv, XueYaDataUtils.getValueColor(mContext, my, 4));
    }
}
