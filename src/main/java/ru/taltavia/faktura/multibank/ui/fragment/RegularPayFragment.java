/*
 * Edits a copy of an auto payment schedule in a FormFragment. createForm lays out an on/off
 * switch, a weekly/monthly radio group, a days textbox and begin and end dates from the copy.
 * onBtnClick validates the form, parses the days against the chosen period, writes everything into
 * the copy, clears its next payment dates, hands the copy to the target AutoPaySettings and
 * closes. createRequest returns null, so this screen sends nothing itself.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AutoPay;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Schedule of a template's auto-payment: on or off, weekly or monthly on the given days, between
 * two dates. The schedule goes back to the screen that opened this one (its AutoPaySettings); it
 * is saved with that screen's settings.
 */
public class RegularPayFragment extends FormFragment {

    /**
     * Key for the schedule passed in through newInstance.
     */
    private static final String AUTO_PAY = "auto_pay";

    public interface AutoPaySettings {
        void setAutoPaySettings(AutoPay autoPay);
    }

    private AutoPay autoPay;
    private CheckboxControl active;
    private RadioGroup periodType;
    private TextboxControl days;
    private DateControl begin;
    private DateControl end;

    public static RegularPayFragment newInstance(AutoPay autoPay) {
        RegularPayFragment fragment = new RegularPayFragment();
        Bundle args = new Bundle();
        args.putParcelable(AUTO_PAY, autoPay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoPay given = requireArguments().getParcelable(AUTO_PAY);
        // Works on a clone, so the caller's object changes only through setAutoPaySettings; with
        // no schedule given, a new AutoPay is edited.
        autoPay = given == null ? new AutoPay() : given.clone();
    }

    @Override
    protected void createForm() {
        active = formLayout.addDefaultSwitchControl(Field.newCheckbox("active", getString(R.string.auto_payments),
                autoPay.isActive(), false), this, null);
        periodType = new RadioGroup(requireContext());
        periodType.addView(radio(R.id.frag_c_week, R.string.frag_c_weekly));
        periodType.addView(radio(R.id.frag_c_month, R.string.frag_c_monthly));
        // Any period type other than WEEK, including an unset one, shows as monthly.
        periodType.check(autoPay.getPeriodType() == AutoPay.PeriodType.WEEK ? R.id.frag_c_week : R.id.frag_c_month);
        formLayout.addToLayout(periodType);
        days = formLayout.addTextbox(Field.newTextbox("periodDays", R.string.frag_c_pay_days, R.string.frag_c_pay_days_hint,
                autoPay.getPeriodDays() == null ? null : TextUtils.join(",", autoPay.getPeriodDays()), false, true, false));
        begin = addDate(R.string.frag_c_period_begin, autoPay.getPeriodBegin());
        end = addDate(R.string.frag_c_period_end, autoPay.getPeriodEnd());
        viewsState.setBtnText(R.string.frag_c_save);
    }

    private RadioButton radio(int id, int text) {
        RadioButton button = new RadioButton(requireContext());
        button.setId(id);
        button.setText(text);
        return button;
    }

    private DateControl addDate(int name, String value) {
        DateControl control = new DateControl(requireContext());
        control.setFragment(this);
        // Date fields get no field name, and the given date string is the initial value.
        control.setField(Field.newTextbox(null, name, R.string.empty, value, false, false, false));
        formLayout.addToLayout(control);
        return control;
    }

    /**
     * Days of the week are 1 to 7, days of the month 1 to 31, separated by commas.
     */
    private ArrayList<Integer> parseDays(boolean week) {
        ArrayList<Integer> result = new ArrayList<>();
        // Blank parts are skipped, so "1,,5," gives 1 and 5.
        for (String part : days.getValue().split(",")) {
            String text = part.trim();
            if (text.isEmpty()) {
                continue;
            }
            int day;
            try {
                day = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // One part that is not a number rejects the whole input.
                return null;
            }
            // A weekly "1,8" fails here on the 8, and a monthly "31" passes.
            if (day < 1 || day > (week ? 7 : 31)) {
                return null;
            }
            result.add(day);
        }
        // An input with no days counts as invalid, and onBtnClick shows the error for it.
        return result.isEmpty() ? null : result;
    }

    @Override
    public void onBtnClick() {
        // The form's own validation runs before the days are parsed.
        if (!validate()) {
            return;
        }
        boolean week = periodType.getCheckedRadioButtonId() == R.id.frag_c_week;
        ArrayList<Integer> periodDays = parseDays(week);
        if (periodDays == null) {
            // The error text follows the period being saved.
            days.showError(getString(week ? R.string.frag_c_week_days_error : R.string.frag_c_month_days_error));
            return;
        }
        autoPay.setActive(active.isChecked());
        // The period is stored as the enum name string.
        autoPay.setPeriodType((week ? AutoPay.PeriodType.WEEK : AutoPay.PeriodType.MONTH).name());
        autoPay.setPeriodDays(periodDays);
        // Empty dates are stored as null rather than as empty strings.
        autoPay.setPeriodBegin(TextUtils.isEmpty(begin.getValue()) ? null : begin.getValue());
        autoPay.setPeriodEnd(TextUtils.isEmpty(end.getValue()) ? null : end.getValue());
        // The next dates were those of the schedule as it was.
        autoPay.setNextAutoPayments(null);
        // Without an AutoPaySettings target, the edits are lost, but the screen still closes.
        if (getTargetFragment() instanceof AutoPaySettings) {
            ((AutoPaySettings) getTargetFragment()).setAutoPaySettings(autoPay);
        }
        onBackPressed();
    }

    /**
     * Nothing is sent from here.
     */
    @Override
    protected Request createRequest() {
        return null;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.auto_payments);
    }

    @Override
    public String getAnalyticsFragmentName() {
        return Analytics.SCREEN_AUTO_PAYMENT_FORM;
    }
}
