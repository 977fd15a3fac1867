/*
 * Shows a date picker inside a CustomLayoutDialog as soon as it is constructed, starting at the
 * given year, month and day. The confirm area reports the picker's current date to the callback
 * and then dismisses the dialog. The cancel area only dismisses it. The class listens to its own
 * picker for date changes.
 */
package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.common.R;

public class DatePickerDialog implements DatePicker.OnDateChangedListener {

	private  OnDateSetListener mCallBack;
	private DatePicker mDatePicker;
	private TextView mTitleTv;
	
	public interface OnDateSetListener {


       void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
   }
	
	
	public DatePickerDialog(Context context, OnDateSetListener callBack,
            int year, int monthOfYear, int dayOfMonth, String title) {
		this.mCallBack = callBack;
		LayoutInflater factory = LayoutInflater.from(context);
		View dlgView = factory.inflate(R.layout.datepick_dialog, null);
		final CustomLayoutDialog dialog = new CustomLayoutDialog(context);
		dialog.setView(dlgView);
		RelativeLayout confirmRl = (RelativeLayout) dlgView.findViewById(R.id.confirm_rl);
		RelativeLayout cancelRl = (RelativeLayout) dlgView.findViewById(R.id.cancle_rl);
		mTitleTv = (TextView) dlgView.findViewById(R.id.title_tv);
		mTitleTv.setText(title);
		mDatePicker = (DatePicker) dlgView.findViewById(R.id.datePicker);
		// Registering this class as the listener sends each change to onDateChanged.
		mDatePicker.init(year, monthOfYear, dayOfMonth,this);
		confirmRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tryNotifyDateSet();
				dialog.dismiss();
			}
		});
		cancelRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// Re-initializes the picker with the chosen date and this same listener on every change.
		mDatePicker.init(year, month, day, this);
	}
	
	private void tryNotifyDateSet() {
       if (mCallBack != null) {
           // Clearing focus first makes a value still being typed into a picker field count before
           // the date is read.
           mDatePicker.clearFocus();
           mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(),
                   mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
       }
   }

}
