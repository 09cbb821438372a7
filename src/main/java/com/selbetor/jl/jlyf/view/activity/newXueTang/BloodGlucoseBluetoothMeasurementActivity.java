package com.selbetor.jl.jlyf.view.activity.newXueTang;

import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

/**
 * 蓝牙测血糖 (first version: only the class the sugar screens open; issue 10 writes the screen)
 */
public class BloodGlucoseBluetoothMeasurementActivity extends YMActivity {

    @Override
    public Result doFetchData(Object obj) throws Exception {
        return null;
    }
}
