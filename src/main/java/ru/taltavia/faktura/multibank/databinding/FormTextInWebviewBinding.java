/*
 * Binds the form_text_in_webview layout: a RelativeLayout container holding a name label, a hint
 * ImageButton and a WebView value. inflate places the layout into a parent and binds that parent.
 * bind checks four ids and builds the binding only when every one of them resolves.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;

public final class FormTextInWebviewBinding implements ViewBinding {

    private final View rootView;

    public final RelativeLayout container;

    public final ImageButton hintBtn;

    public final TextView name;

    public final WebView value;

    private FormTextInWebviewBinding(View rootView, RelativeLayout container, ImageButton hintBtn,
                                     TextView name, WebView value) {
        this.rootView = rootView;
        this.container = container;
        this.hintBtn = hintBtn;
        this.name = name;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Any existing children of parent stay in place; the new views are appended and then found by
     * id across parent's full subtree.
     */
    public static FormTextInWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_text_in_webview, parent);
        return bind(parent);
    }

    public static FormTextInWebviewBinding bind(View rootView) {
        int id;
        // Four lookups run in the order container, hint_btn, name, value; the first one that
        // returns null ends the block with id set to its id.
        missingId:
        {
            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.hint_btn;
            ImageButton hintBtn = rootView.findViewById(id);
            if (hintBtn == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.value;
            WebView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            return new FormTextInWebviewBinding(rootView, container, hintBtn, name, value);
        }
        // If the id cannot be named, getResourceName throws Resources.NotFoundException, so the
        // caller sees that exception instead of the missing-view message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
