// Stand-in for the monthpicker library (com.whiteelephant.monthpicker.MonthPickerDialog), written from the app's callers.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/** A dialog with a month and a year wheel; OK hands the chosen month (0-11) and year to the listener. */
public class MonthPickerDialog {
    private static final int YEAR_SPAN = 100;

    private final AlertDialog dialog;

    private MonthPickerDialog(Builder builder) {
        Context context = builder.context;

        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(Arrays.copyOf(DateFormatSymbols.getInstance().getShortMonths(), 12));
        monthPicker.setValue(builder.month);

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(builder.year - YEAR_SPAN);
        yearPicker.setMaxValue(builder.year + YEAR_SPAN);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(builder.year);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(monthPicker, params);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(params));

        final OnDateSetListener listener = builder.listener;
        dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    monthPicker.clearFocus();
                    yearPicker.clearFocus();
                    if (listener != null) {
                        listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private String title;

        /** [month] counts from 0, as Calendar.MONTH does. */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
