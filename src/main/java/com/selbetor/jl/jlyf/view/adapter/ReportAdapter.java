/*
 * Fills a ListView with report rows, each showing the reader time and an NST result label. Each
 * row opens the report detail screen when tapped. getView inflates item_report once per recycled
 * view and keeps the three child views in a Holder stored as the view's tag. The adapter reads
 * from the list it was given and never changes it.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Report;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.view.activity.taxin.TaijianReportDetailActivity;

import java.util.List;

/**
 * 报告adapter
 *
 */
public class ReportAdapter extends BaseAdapter {
    private List<Report> datas;
    private Context ct;

    public ReportAdapter(Context ct, List<Report> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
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
        final Holder holder;
        // A view is reused only when it carries a Holder tag. A convertView without a tag is
        // thrown away and a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = View.inflate(ct, R.layout.item_report, null);
            holder.llayoutMain = (LinearLayout) convertView.findViewById(R.id.ll_main);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Report item = datas.get(position);
        int resultOption = item.getResultOption();
        int status = item.getStatus();
        String readerTime = item.getReaderTime();
        holder.tvDate.setText(readerTime);

        // The result text is cleared first because the view may be recycled from a row that showed
        // a result.
        holder.tvResult.setText("");
        // Status 1 maps resultOption 1 to 4 onto a result label. Status 2, an unknown status, or a
        // resultOption outside 1 to 4 leaves the text empty.
        if (status == 1) {
            // 已解读
            if (resultOption == 1) {
                holder.tvResult.setText("结果：NST正常");
            } else if (resultOption == 2) {
                holder.tvResult.setText("结果：NST异常");
            } else if (resultOption == 3) {
                holder.tvResult.setText("结果：NST可疑性");
            } else if (resultOption == 4) {
                holder.tvResult.setText("结果：NST无法判断");
            }
        } else if (status == 2) {
            // 未解读
            holder.tvResult.setText("");
        }


        // A new listener is set on every bind so that it captures this position's item and not the
        // item of the row the view was recycled from.
        holder.llayoutMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the report id, together with -1L as the second id argument, to the shared
                // switcher, which starts TaijianReportDetailActivity.
                ActivitySwitcher.getINSTANCE().gotoTaijianReportDetailActivity(ct, item.getReportId(), -1L,
                        TaijianReportDetailActivity.class);
            }
        });

        return convertView;

    }

    class Holder {
        LinearLayout llayoutMain;
        TextView tvDate;
        TextView tvResult;
    }

}
