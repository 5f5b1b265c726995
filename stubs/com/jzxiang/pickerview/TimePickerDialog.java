// Replacement for the JZXiang TimePickerDialog library (com.jzxiang.pickerview), which no registry
// serves: the members this app calls, written for it. With Type.HOURS_MINS it picks a length of time
// in hours and minutes and hands it on in milliseconds.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

public class TimePickerDialog extends DialogFragment {
    private static final long HOUR = 3600_000L;
    private static final long MINUTE = 60_000L;
    private Builder options = new Builder();
    private NumberPicker hours;
    private NumberPicker minutes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only hour and minute wheels are built, as plain NumberPickers. This stub ignores
        // setType, the year, month and day texts, the toolbar text colour and the unselected item
        // colour, all of which the library's wheel dialog uses.
        hours = picker(23, (int) (options.currentMillseconds / HOUR));
        minutes = picker(59, (int) (options.currentMillseconds % HOUR / MINUTE));
        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(options.themeColor);
        wheels.addView(hours);
        wheels.addView(label(options.hourText));
        wheels.addView(minutes);
        wheels.addView(label(options.minuteText));
        return new AlertDialog.Builder(requireContext())
                .setTitle(options.titleString)
                .setView(wheels)
                .setNegativeButton(options.cancelString, (dialog, which) -> dismiss())
                .setPositiveButton(options.sureString, (dialog, which) -> sure())
                .create();
    }

    /** Hands on the picked length of time in milliseconds. */
    private void sure() {
        long millseconds = hours.getValue() * HOUR + minutes.getValue() * MINUTE;
        if (options.callBack != null) {
            options.callBack.onDateSet(this, millseconds);
        }
        dismiss();
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(Math.min(max, Math.max(0, value)));
        return picker;
    }

    private TextView label(String text) {
        TextView label = new TextView(requireContext());
        label.setText(text);
        // The selected item colour and the text size go to the unit labels here, not to the wheel
        // items as in the library.
        label.setTextColor(options.wheelItemTextSelectorColor);
        label.setTextSize(options.wheelItemTextSize);
        return label;
    }

    public static class Builder {
        String titleString = "";
        String cancelString = "Cancel";
        String sureString = "Sure";
        String yearText = "";
        String monthText = "";
        String dayText = "";
        String hourText = "";
        String minuteText = "";
        int toolBarTextColor;
        int themeColor;
        int wheelItemTextNormalColor;
        int wheelItemTextSelectorColor;
        int wheelItemTextSize = 12;
        long currentMillseconds;
        Type type = Type.HOURS_MINS;
        OnDateSetListener callBack;

        public Builder setTitleStringId(String title) {
            titleString = title;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            cancelString = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            sureString = sure;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            toolBarTextColor = color;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            wheelItemTextSize = size;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            minuteText = text;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.options = this;
            return dialog;
        }
    }
}
