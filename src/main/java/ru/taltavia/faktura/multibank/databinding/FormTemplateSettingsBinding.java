/*
 * Binds the form_template_settings layout, which mixes plain widgets with TextboxControl and
 * CheckboxControl views: two text controls, a checkbox, an autopay RelativeLayout, an icon, a save
 * button and three text labels. inflate attaches the layout's views to a caller's parent and binds
 * the parent. bind resolves nine ids in a fixed order and throws for the first missing one, so a
 * binding either has all nine views or is never created.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FormTemplateSettingsBinding implements ViewBinding {

    /**
     * This is a plain View because the root may be any parent handed to inflate or any view handed
     * to bind.
     */
    private final View rootView;

    public final RelativeLayout autopay;

    public final TextboxControl createdTemplateName;

    public final ImageView icon;

    public final CheckboxControl isCreateTemplate;

    public final HideEmptyTextView nextPayment;

    public final AppCompatButton saveBtn;

    public final TextboxControl smsCode;

    public final TextView smsCodeHint;

    public final TextView state;

    /**
     * Receives the nine views in the order bind looks them up; none of them can be null here.
     */
    private FormTemplateSettingsBinding(View rootView, RelativeLayout autopay,
                                        TextboxControl createdTemplateName, ImageView icon,
                                        CheckboxControl isCreateTemplate,
                                        HideEmptyTextView nextPayment, AppCompatButton saveBtn,
                                        TextboxControl smsCode, TextView smsCodeHint,
                                        TextView state) {
        this.rootView = rootView;
        this.autopay = autopay;
        this.createdTemplateName = createdTemplateName;
        this.icon = icon;
        this.isCreateTemplate = isCreateTemplate;
        this.nextPayment = nextPayment;
        this.saveBtn = saveBtn;
        this.smsCode = smsCode;
        this.smsCodeHint = smsCodeHint;
        this.state = state;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent must already exist and be non-null. After the call it owns the layout's views and
     * serves as the binding root.
     */
    public static FormTemplateSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_template_settings, parent);
        return bind(parent);
    }

    public static FormTemplateSettingsBinding bind(View rootView) {
        int id;
        // Lookups run in declaration order: autopay, created_template_name, icon,
        // is_create_template, next_payment, save_btn, sms_code, sms_code_hint, state. If
        // is_create_template and state were both absent, the break at is_create_template fires
        // first, and only that id appears in the exception.
        missingId:
        {
            id = R.id.autopay;
            RelativeLayout autopay = rootView.findViewById(id);
            if (autopay == null) {
                break missingId;
            }

            id = R.id.created_template_name;
            // findViewById's result is cast to TextboxControl on assignment, so a view with this
            // id of another type throws ClassCastException.
            TextboxControl createdTemplateName = rootView.findViewById(id);
            if (createdTemplateName == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.is_create_template;
            CheckboxControl isCreateTemplate = rootView.findViewById(id);
            if (isCreateTemplate == null) {
                break missingId;
            }

            id = R.id.next_payment;
            HideEmptyTextView nextPayment = rootView.findViewById(id);
            if (nextPayment == null) {
                break missingId;
            }

            id = R.id.save_btn;
            AppCompatButton saveBtn = rootView.findViewById(id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.sms_code;
            TextboxControl smsCode = rootView.findViewById(id);
            if (smsCode == null) {
                break missingId;
            }

            id = R.id.sms_code_hint;
            TextView smsCodeHint = rootView.findViewById(id);
            if (smsCodeHint == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = rootView.findViewById(id);
            if (state == null) {
                break missingId;
            }

            return new FormTemplateSettingsBinding(rootView, autopay, createdTemplateName, icon,
                    isCreateTemplate, nextPayment, saveBtn, smsCode, smsCodeHint, state);
        }
        // The message is the literal prefix followed by the full resource name. For example, when
        // sms_code is missing, it ends in the form <package>:id/sms_code.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
