/*
 * Copies the date chosen in a DatePickerDialog into EditUserActivity's year, month and day fields,
 * then has the activity refresh its birthday text.
 */
package com.renledex.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
	
	final EditUserActivity activity;
	
	BirthdayPickerListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		this.activity.year = year;
		// monthOfYear is zero-based as DatePicker reports it, so January is stored as 0.
		this.activity.month = monthOfYear;
		this.activity.dayOfMonth = dayOfMonth;
		this.activity.updateBirthdayText();
	}

}
