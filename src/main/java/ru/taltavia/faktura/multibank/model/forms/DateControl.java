/*
 * Keeps the chosen date in a Calendar. The picker writes into it, runs updateDefValue and
 * onChangeEvent, and then shows the formatted text. setDefValue parses a string with the same
 * dd.MM.yyyy pattern, clearing the date first. getValue formats the Calendar itself, not the shown
 * text.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date field: a tap opens a date picker. The value is the date as dd.MM.yyyy, "" while none is
 * chosen.
 */
public class DateControl extends ClickableTextboxControl {

    private static final String DATE_FORMAT = "dd.MM.yyyy";

    protected Calendar date;

    public DateControl(Context context) {
        super(context);
    }

    public DateControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        showDialog();
    }

    /**
     * Opens on the chosen date, or on today.
     */
    public void showDialog() {
        // When a date exists, shown is that same Calendar object, not a copy.
        Calendar shown = date == null ? Calendar.getInstance() : date;
        new DatePickerDialog(getContext(), (picker, year, month, dayOfMonth) -> {
            if (date == null) {
                // A fresh Calendar starts at now. Only year, month and day are set below, so the
                // time of day stays that of the first pick.
                date = Calendar.getInstance();
            }
            // The picker's month is zero-based, as Calendar's is, so no offset is needed.
            date.set(year, month, dayOfMonth);
            updateDefValue();
            onChangeEvent();
            setHackTextOnControl(format(date));
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Shows the text without reporting a change.
     */
    public void setHackTextOnControl(String text) {
        setTextSilently(text);
    }

    @Override
    public String getValue() {
        return date == null ? "" : format(date);
    }

    /**
     * Takes a date as dd.MM.yyyy; anything else leaves no date chosen.
     */
    @Override
    public void setDefValue(String defValue) {
        super.setDefValue(defValue);
        // The date is cleared first, so text that fails to parse leaves no date rather than the
        // previous one.
        date = null;
        if (!TextUtils.isEmpty(defValue)) {
            try {
                Calendar parsed = Calendar.getInstance();
                // The format is lenient by default and reads from the start of the string.
                // "32.01.2020" becomes 01.02.2020, and trailing text after a full date is ignored.
                parsed.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(defValue));
                date = parsed;
            } catch (ParseException ignored) {
                // not a date: nothing is chosen
            }
        }
        // Without a date, the text is cleared.
        setHackTextOnControl(date == null ? null : format(date));
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }
}
