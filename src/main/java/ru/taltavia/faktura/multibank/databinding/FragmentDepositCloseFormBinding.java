/*
 * Binds the fragment_deposit_close_form layout to typed fields. Its RelativeLayout root holds an
 * attention text, a button, a calculator container, a content area, a FreeDocFormLayout and a logo
 * image. inflate builds the tree and passes its root to bind. bind finds the six views by id in
 * field order and builds the holder only when all exist. The first missing view ends binding with
 * a NullPointerException naming its resource.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;

public final class FragmentDepositCloseFormBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView attentionText;

    @NonNull
    public final AppCompatButton btn;

    /**
     * calculator and content are both RelativeLayout views under separate ids, distinct from the
     * root itself.
     */
    @NonNull
    public final RelativeLayout calculator;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final FreeDocFormLayout formLayout;

    @NonNull
    public final ImageView logo;

    /**
     * Private, so every instance comes from bind after all six lookups succeeded. btn and logo are
     * found through the other R class ids.
     */
    private FragmentDepositCloseFormBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView attentionText, @NonNull AppCompatButton btn,
            @NonNull RelativeLayout calculator, @NonNull RelativeLayout content,
            @NonNull FreeDocFormLayout formLayout, @NonNull ImageView logo) {
        this.rootView = rootView;
        this.attentionText = attentionText;
        this.btn = btn;
        this.calculator = calculator;
        this.content = content;
        this.formLayout = formLayout;
        this.logo = logo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepositCloseFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositCloseFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false and the view is added by hand below. With attachToParent true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_deposit_close_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the fragment_deposit_close_form root, and the final cast throws
     * ClassCastException if it is not a RelativeLayout.
     */
    @NonNull
    public static FragmentDepositCloseFormBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        missingId: {
            // The first lookup. If attention_text and logo were both missing, the message names
            // attention_text, because this check breaks first.
            id = R.id.attention_text;
            TextView attentionText = rootView.findViewById(R.id.attention_text);
            if (attentionText == null) {
                break missingId;
            }

            // This id comes from the ru.taltavia.faktura.vitabank R class, used for both the reported
            // id and the lookup.
            id = ru.taltavia.faktura.vitabank.R.id.btn;
            AppCompatButton btn = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.btn);
            if (btn == null) {
                break missingId;
            }

            id = R.id.calculator;
            RelativeLayout calculator = rootView.findViewById(R.id.calculator);
            if (calculator == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.form_layout;
            // findViewById's generic result is cast on assignment, so a non-FreeDocFormLayout view
            // under form_layout throws ClassCastException here.
            FreeDocFormLayout formLayout = rootView.findViewById(R.id.form_layout);
            if (formLayout == null) {
                break missingId;
            }

            // logo also comes from the ru.taltavia.faktura.vitabank R class, in the same way.
            id = ru.taltavia.faktura.vitabank.R.id.logo;
            ImageView logo = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.logo);
            if (logo == null) {
                break missingId;
            }

            // Reached only when all six lookups found views, so no field of the holder is null.
            return new FragmentDepositCloseFormBinding((RelativeLayout) rootView, attentionText, btn,
                    calculator, content, formLayout, logo);
        }
        // id holds the constant of the view whose check broke out of the block. getResourceName
        // turns it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
