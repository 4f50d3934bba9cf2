/*
 * Shows and edits one template's settings. setTemplate builds a fresh TemplateServiceSettings from
 * the template, fills the two text boxes, and decides what is visible and editable. setFragment
 * must come after setTemplate, because it reads canChangeSchedule when called. Results from the
 * schedule screen come back through setAutoPaySettings and setNextAutoPayments, which write into
 * the same settings object and redraw the state. getTemplateServiceSettings copies the typed name
 * and code into that object last.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AutoPay;
import ru.taltavia.faktura.multibank.model.NextAutoPayments;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.multibank.model.TemplateSettings;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.RegularPayFragment;

/**
 * Edits a template's name and SMS code and shows its auto-payment: whether it is on and the next
 * payment dates. The edits are collected in a TemplateServiceSettings.
 */
public class TemplateSettingsControl extends LinearLayout {

    private final TextboxControl templateName;
    private final TextboxControl smsCode;
    private final TextView smsCodeHint;
    private final View autopay;
    private final TextView state;
    private final TextView nextPayment;
    /**
     * Starts empty so the auto-payment methods work before any template is given; setTemplate
     * replaces it.
     */
    private TemplateServiceSettings settings = new TemplateServiceSettings();
    /**
     * Kept so setTemplate can redo the hint after changing the code field's visibility.
     */
    private String smsCodeNumber;
    /**
     * Compared by reference in setTemplate.
     */
    private Template template;
    /**
     * Read only when setFragment is called; it stays false until a template that allows changes is
     * set.
     */
    private boolean canChangeSchedule;

    public TemplateSettingsControl(Context context) {
        this(context, null);
    }

    public TemplateSettingsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.form_template_settings, this, true);
        templateName = findViewById(R.id.created_template_name);
        smsCode = findViewById(R.id.sms_code);
        smsCodeHint = findViewById(R.id.sms_code_hint);
        autopay = findViewById(R.id.autopay);
        state = findViewById(R.id.state);
        nextPayment = findViewById(R.id.next_payment);
        // Creating a template and saving are the payment form's business, not this screen's.
        findViewById(R.id.is_create_template).setVisibility(GONE);
        findViewById(R.id.save_btn).setVisibility(GONE);
    }

    /**
     * Number to send the SMS code to, shown in the code's hint.
     */
    public void setSmsCodeNumber(String smsCodeNumber) {
        this.smsCodeNumber = smsCodeNumber;
        // A null or empty number clears the hint text.
        smsCodeHint.setText(TextUtils.isEmpty(smsCodeNumber) ? null
                : getResources().getString(R.string.sms_code_hint, smsCodeNumber));
        // The hint is also hidden while the code field is not visible, so it must be recomputed
        // whenever that changes.
        smsCodeHint.setVisibility(TextUtils.isEmpty(smsCodeNumber) || smsCode.getVisibility() != VISIBLE ? GONE : VISIBLE);
    }

    /**
     * Fills the fields from the template; what its settings do not allow to change is read-only.
     * Given the same template again (its screen shown anew, back from the schedule), the edits
     * made so far stay.
     */
    public void setTemplate(Template template) {
        // The comparison is by reference, so an equal but distinct Template object resets the
        // edits.
        if (template == this.template) {
            return;
        }
        this.template = template;
        settings = TemplateServiceSettings.fromTemplate(template);
        // Null settings make all three permissions false: name and code are read-only and the
        // schedule cannot be opened.
        TemplateSettings templateSettings = template.getSettings();
        boolean canChangeName = templateSettings != null && templateSettings.isCanChangeName();
        boolean canChangeSmsCode = templateSettings != null && templateSettings.isCanChangeSmsCode();
        canChangeSchedule = templateSettings != null && templateSettings.isCanChangeSchedule();

        templateName.setField(Field.newTextbox("name", R.string.template, R.string.empty, template.getName(),
                false, true, false).setReadOnly(!canChangeName));
        smsCode.setField(Field.newTextbox("smsCode", R.string.sms_code, R.string.empty, template.getSmsCode(),
                false, false, false).setReadOnly(!canChangeSmsCode));
        // With no right to change and no code, the field is hidden; a code without the right is
        // shown read-only.
        smsCode.setVisibility(canChangeSmsCode || !TextUtils.isEmpty(template.getSmsCode()) ? VISIBLE : GONE);
        // Recomputes the hint against the code field's new visibility.
        setSmsCodeNumber(smsCodeNumber);
        // The row is shown when the schedule can be changed or an existing auto-payment is there
        // to display.
        autopay.setVisibility(canChangeSchedule || settings.getAutoPay() != null ? VISIBLE : GONE);
        updateAutoPay();
    }

    /**
     * The screen the control is on; a tap on the auto-payment opens its schedule over it, which
     * gives the schedule back to the screen (its RegularPayFragment.AutoPaySettings).
     */
    public void setFragment(DataDroidFragment fragment) {
        templateName.setFragment(fragment);
        smsCode.setFragment(fragment);
        // The listener is chosen from canChangeSchedule at this moment; after a setTemplate that
        // changes the right, setFragment has to be called again. A null listener leaves the row
        // without a tap action.
        autopay.setOnClickListener(canChangeSchedule
                ? v -> fragment.addToBackStack(RegularPayFragment.newInstance(settings.getAutoPay()), fragment) : null);
    }

    /**
     * The settings with the name and SMS code as typed; an empty code counts as none.
     */
    public TemplateServiceSettings getTemplateServiceSettings() {
        // The text boxes' getValue trims, so leading and trailing spaces never reach the settings.
        settings.setName(templateName.getValue());
        String code = smsCode.getValue();
        settings.setSmsCode(TextUtils.isEmpty(code) ? null : code);
        return settings;
    }

    public void trimNames() {
        // Writes the trimmed values back into the fields; setText is not silent, so each field
        // reports the change as an edit.
        templateName.setText(templateName.getValue());
        smsCode.setText(smsCode.getValue());
    }

    public void setAutoPaySettings(AutoPay autoPay) {
        settings.setAutoPay(autoPay);
        updateAutoPay();
    }

    public void setNextAutoPayments(NextAutoPayments nextAutoPayments) {
        // Null keeps the earlier dates but still refreshes the state text.
        if (nextAutoPayments != null) {
            settings.setNextAutoPayments(nextAutoPayments);
        }
        updateAutoPay();
    }

    private void updateAutoPay() {
        boolean active = settings.isAutoPayActive();
        state.setText(active ? R.string.auto_pay_on : R.string.auto_pay_off);
        NextAutoPayments next = settings.getNextAutoPayments();
        // Dates are listed only while auto-payment is on; two dates are joined with ", " into
        // next_auto_payments.
        if (active && next != null && !next.getDates().isEmpty()) {
            nextPayment.setText(getResources().getString(R.string.next_auto_payments,
                    TextUtils.join(", ", next.getDates())));
            nextPayment.setVisibility(VISIBLE);
        } else {
            nextPayment.setVisibility(GONE);
        }
    }
}
