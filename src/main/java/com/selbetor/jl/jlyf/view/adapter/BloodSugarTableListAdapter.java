/*
 * Fills one row of a blood-sugar table for each day: the row shows the formatted date and up to
 * eight reading cells. Each cell is first cleared and painted white, then filled from the day's
 * readings. A reading's getJcsjd value picks which of the cells time0Tv to time7Tv it goes into.
 * Its status picks the cell's background colour through setBgColor.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;

import com.bridarix.util.TimeUtils;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XtListVo;

import java.util.List;

/**
 * Each XtListVo item is one table row, and each of its xtLists entries is one reading placed into
 * a column.
 */
public class BloodSugarTableListAdapter extends BaseQuickAdapter<XtListVo, BaseViewHolder> {

    public BloodSugarTableListAdapter() {
        // Every row is inflated from item_blood_sugar_table, so all eight cell ids must exist in
        // that layout.
        super(R.layout.item_blood_sugar_table);
    }

    @Override
    protected void convert(BaseViewHolder helper, XtListVo item) {

        // item.date goes through TimeUtils.transForDate1 before display, so the cell shows the
        // converted string rather than the raw field.
        String date = TimeUtils.transForDate1(item.date);
        helper.setText(R.id.dateTv, date);
        // Rows are recycled, so every cell is blanked before filling; a day with no reading for a
        // slot would otherwise keep the previous row's value.
        helper.setText(R.id.time0Tv, "");
        helper.setText(R.id.time1Tv, "");
        helper.setText(R.id.time2Tv, "");
        helper.setText(R.id.time3Tv, "");
        helper.setText(R.id.time4Tv, "");
        helper.setText(R.id.time5Tv, "");
        helper.setText(R.id.time6Tv, "");
        helper.setText(R.id.time7Tv, "");

        // Backgrounds are reset for the same reason, so a recycled red or yellow cell does not
        // carry its colour over to an empty slot.
        helper.setBackgroundColor(R.id.time0Tv, ContextCompat.getColor(mContext, R.color.white));
        helper.setBackgroundColor(R.id.time1Tv, ContextCompat.getColor(mContext, R.color.white));
        helper.setBackgroundColor(R.id.time2Tv, ContextCompat.getColor(mContext, R.color.white));
        helper.setBackgroundColor(R.id.time3Tv, ContextCompat.getColor(mContext, R.color.white));
        helper.setBackgroundColor(R.id.time4Tv, ContextCompat.getColor(mContext, R.color.white));
        helper.setBackgroundColor(R.id.time5Tv, ContextCompat.getColor(mContext, R.color.white));
        helper.setBackgroundColor(R.id.time6Tv, ContextCompat.getColor(mContext, R.color.white));
        helper.setBackgroundColor(R.id.time7Tv, ContextCompat.getColor(mContext, R.color.white));

        // A null xtLists throws a NullPointerException in the for-each loop; an empty list leaves
        // all eight cells blank and white.
        List<XtList> xtListList = item.xtLists;
        for (XtList xtList : xtListList) {
            // Slot values 0 to 7 map to columns; any other value matches no case and the reading
            // is dropped. If two readings share a slot, the later one in the list overwrites the
            // earlier.
            switch (xtList.getJcsjd()) {
                case 0:
                    helper.setText(R.id.time0Tv, xtList.getData() + "");
                    setBgColor(xtList.getStatus(), helper, R.id.time0Tv);
                    break;
                case 1:
                    setBgColor(xtList.getStatus(), helper, R.id.time1Tv);
                    helper.setText(R.id.time1Tv, xtList.getData() + "");
                    break;
                case 2:
                    setBgColor(xtList.getStatus(), helper, R.id.time2Tv);
                    helper.setText(R.id.time2Tv, xtList.getData() + "");
                    break;
                case 3:
                    setBgColor(xtList.getStatus(), helper, R.id.time3Tv);
                    helper.setText(R.id.time3Tv, xtList.getData() + "");
                    break;
                case 4:
                    setBgColor(xtList.getStatus(), helper, R.id.time4Tv);
                    helper.setText(R.id.time4Tv, xtList.getData() + "");
                    break;
                case 5:
                    setBgColor(xtList.getStatus(), helper, R.id.time5Tv);
                    helper.setText(R.id.time5Tv, xtList.getData() + "");
                    break;
                case 6:
                    setBgColor(xtList.getStatus(), helper, R.id.time6Tv);
                    helper.setText(R.id.time6Tv, xtList.getData() + "");
                    break;
                case 7:
                    setBgColor(xtList.getStatus(), helper, R.id.time7Tv);
                    helper.setText(R.id.time7Tv, xtList.getData() + "");
                    break;
            }
        }
    }

    /**
     * A status of 1 gives yellow2 and 2 gives red9; any other status falls back to white. The last
     * parameter is the target view id.
     */
    private void setBgColor(int status, BaseViewHolder helper, int viewId) {
        if (status == 1) {
            helper.setBackgroundColor(viewId, ContextCompat.getColor(mContext, R.color.yellow2));
        } else if (status == 2) {
            helper.setBackgroundColor(viewId, ContextCompat.getColor(mContext, R.color.red9));
        }else{
            helper.setBackgroundColor(viewId, ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
