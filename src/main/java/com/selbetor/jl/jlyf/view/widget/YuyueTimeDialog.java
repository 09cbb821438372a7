/*
 * Shows a modal dialog with a two-column grid of time slots, taken from the list passed to the
 * constructor. Tapping a slot makes it the only checked one. Save builds a start-to-end string
 * from the first checked slot in mDatas and passes it to the listener, or shows a toast when none
 * is checked. Cancel forwards to the listener. The listener must be set before the buttons are
 * used, or both clicks do nothing. Nothing in this class dismisses the dialog, so closing is up to
 * the listener's code.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.OrderTimeList;
import com.selbetor.jl.jlyf.view.adapter.YuyueDialogAdapter;

import java.util.List;

/**
 * 预约时间弹框
 *
 */

public class YuyueTimeDialog extends Dialog {


    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.cancelBt)
    Button cancelBt;
    @BindView(R.id.saveBt)
    Button saveBt;
    private List<OrderTimeList> mDatas;
    private boolean isToday;
    private Context context;

    public YuyueTimeDialog(@NonNull Context context, List<OrderTimeList> data, boolean isToday) {
        super(context, R.style.dialogBaseTheme);
        this.context = context;
        this.mDatas = data;
        this.isToday = isToday;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yuyue_time);
        // Binding must follow setContentView so the annotated views exist before initView uses
        // mList.
        ButterKnife.bind(this);
        // Only a touch outside is blocked; the listener's callbacks are the intended way out.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new GridLayoutManager(context, 2));
        mList.setNestedScrollingEnabled(false);
        YuyueDialogAdapter mAdapter = new YuyueDialogAdapter();
        // Clears every checked flag and sets only the tapped position, so at most one slot is
        // selected; notifyDataSetChanged then redraws all cells.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<OrderTimeList> data = ((YuyueDialogAdapter) adapter).getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).checked = false;
                if (position == i) {
                    data.get(i).checked = true;
                }
            }
            adapter.notifyDataSetChanged();
        });
        mList.setAdapter(mAdapter);
        mAdapter.setNewData(mDatas);
    }

    private boolean isCannotChoose(int position) {
        OrderTimeList orderTimeList = mDatas.get(position);
        String[] starts = orderTimeList.getStart().split(":");
        long currentTimestamp = System.currentTimeMillis();
        String[] currentTimes = TimeUtils.transForDate3(currentTimestamp).split(":");
        if (Integer.parseInt(currentTimes[0]) > Integer.parseInt(starts[0])
                || (Integer.parseInt(currentTimes[0]) == Integer.parseInt(starts[0]) && Integer.parseInt(currentTimes[1]) > Integer.parseInt(starts[1]))) {
            return true;
        } else {
            return false;
        }

    }

    @OnClick({R.id.saveBt, R.id.cancelBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.saveBt:
                // With no listener set, save does nothing at all, not even the toast.
                if (yuyueTimeDialogClickListener != null) {
                    String data = getChooseData();
                    // getChooseData returns null when no slot is checked, which triggers the
                    // prompt instead of onSave.
                    if (TextUtil.isEmpty(data)) {
                        Toast.makeText(context, "请选择", Toast.LENGTH_SHORT).show();
                    } else {
                        yuyueTimeDialogClickListener.onSave(data);
                    }
                }
                break;
            case R.id.cancelBt:
                if (yuyueTimeDialogClickListener != null) {
                    yuyueTimeDialogClickListener.onCancel();
                }
                break;
        }
    }

    private YuyueTimeDialogClickListener yuyueTimeDialogClickListener;

    public void setYuyueTimeDialogClickListener(YuyueTimeDialogClickListener yuyueTimeDialogClickListener) {
        this.yuyueTimeDialogClickListener = yuyueTimeDialogClickListener;
    }

    /**
     * Returns the first checked slot's start and end joined by the separator, e.g. start "09:00"
     * and end "09:30" give "09:00至09:30". It returns null when nothing is checked or the list is
     * empty.
     */
    private String getChooseData() {
        String data = null;
        for (OrderTimeList orderTimeList : mDatas) {
            if (orderTimeList.checked) {
                data = orderTimeList.getStart() + "至" + orderTimeList.getEnd();
                break;
            }
        }
        return data;
    }

    /**
     * onSave receives the joined slot text; onCancel takes no argument.
     */
    public interface YuyueTimeDialogClickListener {
        void onSave(String choose);

        void onCancel();
    }
}
