// Replacement for the JZXiang TimePickerDialog library (com.jzxiang.pickerview), which no registry
// serves: the members this app calls, written for it. With Type.HOURS_MINS it picks a length of time
// in hours and minutes and hands it on in milliseconds.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
