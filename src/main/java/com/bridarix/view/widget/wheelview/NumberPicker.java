/*
 * Builds a dialog of one or two numeric wheels whose ranges, starting positions and output format
 * all depend on the type passed to the constructor. The constructor inflates the layout,
 * initNumberPicker must then be called to bind adapters and positions, and show opens the dialog
 * and wires its two buttons. On confirm, getNumber turns the wheel indexes back into values and
 * hands the resulting string to the listener. Types 6, 8, 9 and 10 use a single wheel, and every
 * other type also has a decimal wheel.
 */
package com.bridarix.view.widget.wheelview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bridarix.R;

public class NumberPicker {
	/** 是否区分处理 的类型 */
	private int type;
	private View view;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/** init数据 */
	private WheelView mWv_round;
	private WheelView mWv_decimal;
	private Context ct;

	/**
	 * Types 6, 8, 9 and 10 get the single-wheel layout, so any code that touches mWv_decimal must
	 * skip those same four types.
	 */
	public NumberPicker(Context ct, int type) {
		this.ct = ct;
		this.type = type;
		if (this.type == 6 || this.type == 8 || this.type == 9 || this.type == 10 ) {
			view = LayoutInflater.from(ct).inflate(
					R.layout.dlg_number_one_picker, null);
		} else
			view = LayoutInflater.from(ct).inflate(R.layout.dlg_number_picker,
					null);
	}

	/**
	 * getNumber adds each type's first adapter argument back to the wheel index, so the ranges
	 * here and the offsets there must change together; type 1 starts at 20, so index 50 reads as
	 * 70.
	 */
	public void initNumberPicker(int round, int decimal) {
		mWv_round = (WheelView) view.findViewById(R.id.round_number);
		if (type == 1) {
			mWv_round.setAdapter(new NumericWheelAdapter(20, 200));
		} else if (type == 2) {
			mWv_round.setAdapter(new NumericWheelAdapter(60, 200));
		} else if (type == 5) {
			mWv_round.setAdapter(new NumericWheelAdapter(30, 200));
		} else if (type == 6) {
			mWv_round.setAdapter(new NumericWheelAdapter(40, 150));
		} else if (type == 7) {
			mWv_round.setAdapter(new NumericWheelAdapter(1, 42));
		} else if (type == 8) {
			mWv_round.setAdapter(new NumericWheelAdapter(1, 9));
		} else if (type == 9) {
			mWv_round.setAdapter(new NumericWheelAdapter(0, 999));
		} else if (type == 10) {
			mWv_round.setAdapter(new NumericWheelAdapter(1, 15));
		} else {
			mWv_round.setAdapter(new NumericWheelAdapter(0, 45));
		}

		mWv_round.setCyclic(true);
		if (type == 1) {
			// Subtracting the adapter start turns the value into an index: round 70 on type 1
			// selects index 50, which getNumber returns as 70.
			mWv_round.setCurrentItem(round - 20);
		} else if (type == 2) {
			mWv_round.setCurrentItem(round + 80 + 1);
		} else if (type == 5) {
			mWv_round.setCurrentItem(round + 80 + 1 + 60);
		} else if (type == 6) {
			mWv_round.setCurrentItem(round + 80 + 1 - 10);
		} else if (type == 7) {
			mWv_round.setCurrentItem(round - 1);
		} else if (type == 8 || type == 10) {
			// 这两种从1开始；0（尚未选择）停在第一项
			mWv_round.setCurrentItem(Math.max(round - 1, 0));
		} else {
			// Type 9 and the default case start at 0, so the index equals the value.
			mWv_round.setCurrentItem(round);
		}

		// mWv_decimal stays null for these types and is never looked up.
		if (type == 6 || type == 8 || type == 9 || type == 10) {

		} else {

			mWv_decimal = (WheelView) view.findViewById(R.id.decimal_number);
			if (type == 5) {

				mWv_decimal.setAdapter(new NumericWheelAdapter(30, 120));
			} else if (type == 7) {
				mWv_decimal.setAdapter(new NumericWheelAdapter(0, 6));
			} else {
				mWv_decimal.setAdapter(new NumericWheelAdapter(0, 9));
			}

			mWv_decimal.setCyclic(true);
			if (type == 5) {
				// Type 5's decimal wheel starts at 30, so decimal 80 selects index 50.
				mWv_decimal.setCurrentItem(decimal - 30);
			} else {
				mWv_decimal.setCurrentItem(decimal);
			}
		}

		// 监听滑块变化
		OnWheelChangedListener wheelListener_round = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		};

		mWv_round.addChangingListener(wheelListener_round);
		if (type == 6 || type == 8 || type == 9 || type == 10) {

		} else {
			OnWheelChangedListener wheelListener_decimal = new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
				}
			};
			mWv_decimal.addChangingListener(wheelListener_decimal);
		}



	}

	/**
	 * Requires initNumberPicker to have run, since the confirm handler reads the wheels; a null
	 * wheel throws inside the try and is only printed before the dialog closes.
	 */
	public void show(final NumberPickerListener l) {
		final Dialog dialog = new android.app.AlertDialog.Builder(ct).create();
		// Shown before setContentView so the custom view replaces the content the AlertDialog
		// installs when it is first shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);

		window.setGravity(-33);

		Button sumbit = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button cancle = (Button) view.findViewById(R.id.btn_datetime_cancle);
		sumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener the confirm button only dismisses the dialog.
				if (l != null) {
				    try{
                        if(type==1){
                            double round = Double.valueOf(getNumber());
                            // For types 1 and 2 a value above 200 resets the wheels and returns
                            // before the listener is called, which keeps the dialog open.
                            if(round>200){
                                initNumberPicker(50,0);
                                return;
                            }
                        }else if(type==2){
                            double round = Double.valueOf(getNumber());
                            if(round>200){
                                initNumberPicker(160,0);
                                return;
                            }
                        }
                        l.dataPick(getNumber());

                    }catch (Exception e){
                        // Parse or listener failures are printed, and the dialog is still
                        // dismissed afterwards.
                        e.printStackTrace();
                    }

				}
				dialog.dismiss();
			}
		});
		// Cancel closes the dialog without notifying the listener.
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 
	 * @Title: getNumber
	 * @Description: 返回 滑轮上数据 对应的整数部分和小数部分组成的数字
	 * @return String 返回类型
	 */
	private String getNumber() {
		int round;
		// Each branch adds back the same start value the adapter for that type uses in
		// initNumberPicker.
		if (type == 1){
			round = mWv_round.getCurrentItem() + 20;
		}
		else if (type == 2){
			round =mWv_round.getCurrentItem() + 60;
		}
		else if (type == 5){
			round = mWv_round.getCurrentItem() + 30;

		}
		else if (type == 6){
			round = mWv_round.getCurrentItem() + 40;

		}
		else if (type == 7){
			round = mWv_round.getCurrentItem() + 1;

		}
		else if( type==8||type==10){
			round = mWv_round.getCurrentItem()+1;
		}	else
			round =  mWv_round.getCurrentItem();
		String answer = "";
		// Single-wheel types give a plain integer such as "120"; types 5 and 7 join the two wheels
		// with a slash, so round 120 and decimal 80 on type 5 give "120/80"; other types give a
		// decimal such as "36.5".
		if (type == 6 || type == 8 || type == 9 || type == 10) {

			answer = round + "";
		} else {
			if (type == 5) {
				int decimal = mWv_decimal.getCurrentItem() + 30;

				// The dot is built first and then replaced, so the result holds exactly one slash
				// and no dot.
				answer = (round + "." + decimal).replace(".", "/");
			} else if (type == 7) {

				int decimal =  mWv_decimal.getCurrentItem();

				answer = (round + "." + decimal).replace(".", "/");
			} else {
				int decimal =  mWv_decimal.getCurrentItem();

				answer = round + "." + decimal;
			}
		}
		
		System.out.println("" + answer);
		return answer;
	}

	public interface NumberPickerListener {
		void dataPick(String number);
	}


	/** 以 details 接收选中值的监听(血压记录页用)。 */
	public interface AddValueListener extends NumberPickerListener {
		/**
		 * Implementers supply only details, because the default dataPick forwards every picked
		 * value to it.
		 */
		void details(String number);

		@Override
		default void dataPick(String number) {
			details(number);
		}
	}
}
