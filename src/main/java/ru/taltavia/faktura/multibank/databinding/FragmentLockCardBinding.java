package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.StringItemChooser;

/**
 * Holds typed references to every view in the fragment_lock_card layout, looked up once in bind()
 * so callers never repeat findViewById.
 */
public final class FragmentLockCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btnBlock;

    @NonNull
    public final AppCompatButton btnCall;

    @NonNull
    public final AppCompatButton btnMap;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageButton fragmentLockCardBackButton;

    @NonNull
    public final StringItemChooser fragmentLockCardStringItemChooser;

    @NonNull
    public final TextView fragmentLockCardTitle;

    @NonNull
    public final Toolbar fragmentLockCardToolbar;

    @NonNull
    public final RelativeLayout layoutCheckbox;

    @NonNull
    public final RelativeLayout statesEmpty;

    @NonNull
    public final LinearLayout statesNotEmpty;

    /**
     * @param btnBlock Automatically generated non-null reference to the View identified by the
     *     "btn_block" ID from {@code rootView}.
     * @param btnCall Automatically generated non-null reference to the View identified by the
     *     "btn_call" ID from {@code rootView}.
     * @param btnMap Automatically generated non-null reference to the View identified by the
     *     "btn_map" ID from {@code rootView}.
     * @param checkbox Automatically generated non-null reference to the View identified by the
     *     "checkbox" ID from {@code rootView}.
     * @param confirmText Automatically generated non-null reference to the View identified by the
     *     "confirm_text" ID from {@code rootView}.
     * @param container Automatically generated non-null reference to the View identified by the
     *     "container" ID from {@code rootView}.
     * @param content Automatically generated non-null reference to the View identified by the
     *     "content" ID from {@code rootView}.
     * @param errorText Automatically generated non-null reference to the View identified by the
     *     "error_text" ID from {@code rootView}.
     * @param fragmentLockCardBackButton Automatically generated non-null reference to the View
     *     identified by the "fragment_lock_card_BackButton" ID from {@code rootView}.
     * @param fragmentLockCardStringItemChooser Automatically generated non-null reference to the
     *     View identified by the "fragment_lock_card_stringItemChooser" ID from {@code rootView}.
     * @param fragmentLockCardTitle Automatically generated non-null reference to the View identified
     *     by the "fragment_lock_card_title" ID from {@code rootView}.
     * @param fragmentLockCardToolbar Automatically generated non-null reference to the View
     *     identified by the "fragment_lock_card_toolbar" ID from {@code rootView}.
     * @param layoutCheckbox Automatically generated non-null reference to the View identified by the
     *     "layout_checkbox" ID from {@code rootView}.
     * @param statesEmpty Automatically generated non-null reference to the View identified by the
     *     "states_empty" ID from {@code rootView}.
     * @param statesNotEmpty Automatically generated non-null reference to the View identified by the
     *     "states_not_empty" ID from {@code rootView}.
     */
    private FragmentLockCardBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btnBlock,
            @NonNull AppCompatButton btnCall,
            @NonNull AppCompatButton btnMap,
            @NonNull CheckBox checkbox,
            @NonNull TextView confirmText,
            @NonNull LinearLayout container,
            @NonNull RelativeLayout content,
            @NonNull TextView errorText,
            @NonNull ImageButton fragmentLockCardBackButton,
            @NonNull StringItemChooser fragmentLockCardStringItemChooser,
            @NonNull TextView fragmentLockCardTitle,
            @NonNull Toolbar fragmentLockCardToolbar,
            @NonNull RelativeLayout layoutCheckbox,
            @NonNull RelativeLayout statesEmpty,
            @NonNull LinearLayout statesNotEmpty) {
        this.rootView = rootView;
        this.btnBlock = btnBlock;
        this.btnCall = btnCall;
        this.btnMap = btnMap;
        this.checkbox = checkbox;
        this.confirmText = confirmText;
        this.container = container;
        this.content = content;
        this.errorText = errorText;
        this.fragmentLockCardBackButton = fragmentLockCardBackButton;
        this.fragmentLockCardStringItemChooser = fragmentLockCardStringItemChooser;
        this.fragmentLockCardTitle = fragmentLockCardTitle;
        this.fragmentLockCardToolbar = fragmentLockCardToolbar;
        this.layoutCheckbox = layoutCheckbox;
        this.statesEmpty = statesEmpty;
        this.statesNotEmpty = statesNotEmpty;
    }

    /**
     * Returns the same object bind() received, cast to RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentLockCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, or addView below throws a
     * NullPointerException.
     */
    @NonNull
    public static FragmentLockCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its LayoutParams apply to the root, while false here defers
        // attaching to the addView call below.
        View root = inflater.inflate(R.layout.fragment_lock_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind() throws if the inflated layout lacks any required id, so the result is fully
        // populated or not returned at all.
        return bind(root);
    }

    /**
     * Requires rootView to be a RelativeLayout that contains all fifteen ids. Otherwise the cast
     * below fails, or a NullPointerException names the missing view.
     */
    @NonNull
    public static FragmentLockCardBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // The checks run in field order, so only the first missing id is reported even when
        // several are absent.
        missingId:
        {
            id = R.id.btn_block;
            AppCompatButton btnBlock = rootView.findViewById(id);
            if (btnBlock == null) {
                break missingId;
            }

            id = R.id.btn_call;
            AppCompatButton btnCall = rootView.findViewById(id);
            if (btnCall == null) {
                break missingId;
            }

            id = R.id.btn_map;
            AppCompatButton btnMap = rootView.findViewById(id);
            if (btnMap == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.confirm_text;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.fragment_lock_card_BackButton;
            ImageButton fragmentLockCardBackButton = rootView.findViewById(id);
            if (fragmentLockCardBackButton == null) {
                break missingId;
            }

            id = R.id.fragment_lock_card_stringItemChooser;
            StringItemChooser fragmentLockCardStringItemChooser = rootView.findViewById(id);
            if (fragmentLockCardStringItemChooser == null) {
                break missingId;
            }

            id = R.id.fragment_lock_card_title;
            TextView fragmentLockCardTitle = rootView.findViewById(id);
            if (fragmentLockCardTitle == null) {
                break missingId;
            }

            id = R.id.fragment_lock_card_toolbar;
            Toolbar fragmentLockCardToolbar = rootView.findViewById(id);
            if (fragmentLockCardToolbar == null) {
                break missingId;
            }

            id = R.id.layout_checkbox;
            RelativeLayout layoutCheckbox = rootView.findViewById(id);
            if (layoutCheckbox == null) {
                break missingId;
            }

            id = R.id.states_empty;
            RelativeLayout statesEmpty = rootView.findViewById(id);
            if (statesEmpty == null) {
                break missingId;
            }

            id = R.id.states_not_empty;
            LinearLayout statesNotEmpty = rootView.findViewById(id);
            if (statesNotEmpty == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // layout root is not a RelativeLayout.
            return new FragmentLockCardBinding(
                    (RelativeLayout) rootView,
                    btnBlock,
                    btnCall,
                    btnMap,
                    checkbox,
                    confirmText,
                    container,
                    content,
                    errorText,
                    fragmentLockCardBackButton,
                    fragmentLockCardStringItemChooser,
                    fragmentLockCardTitle,
                    fragmentLockCardToolbar,
                    layoutCheckbox,
                    statesEmpty,
                    statesNotEmpty);
        }
        // id still holds the id whose lookup returned null, because each step assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
