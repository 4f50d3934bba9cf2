/*
 * Gives typed access to nine views of fps_sbpay_fragment under a FrameLayout root, including three
 * ImageButtons, an AccountsControl and a HideEmptyTextView. inflate builds the view tree and hands
 * it to bind. bind looks up each view by id in a fixed order and throws at the first missing one.
 * Only a complete set reaches the private constructor, so every public field is non-null for as
 * long as the binding lives.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Binding for R.layout.fps_sbpay_fragment: every view with an id is required, and a missing one
 * raises a NullPointerException naming it.
 */
public final class FpsSbpayFragmentBinding implements ViewBinding {
    /**
     * This is the view bind received, cast to FrameLayout, not one found by id.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * In this layout, content must be a LinearLayout. Other layouts in the app use the same id for
     * a NestedScrollView, and each binding takes the type from its own XML.
     */
    @NonNull
    public final LinearLayout content;

    /**
     * Found and stored like the other blocks. The binding does not set which block is visible.
     */
    @NonNull
    public final LinearLayout noFpsSbpayAccountBlock;

    /**
     * A project view, assigned through the generic findViewById. Another class under this id
     * throws ClassCastException instead of being reported missing.
     */
    @NonNull
    public final AccountsControl sbpayFragmentAccount;

    @NonNull
    public final ImageButton sbpayFragmentBackButton;

    /**
     * Also a project view class. The binding sets no text on it.
     */
    @NonNull
    public final HideEmptyTextView sbpayFragmentBottomInfoBlock;

    @NonNull
    public final AppCompatButton sbpayFragmentButton;

    /**
     * This and sbpayFragmentNoAccountsCloseButton have separate ids, so each is looked up and
     * required on its own.
     */
    @NonNull
    public final ImageButton sbpayFragmentCloseButton;

    @NonNull
    public final ImageButton sbpayFragmentNoAccountsCloseButton;

    @NonNull
    public final LinearLayout sbpayInstallAccountBlock;

    /**
     * Private: instances come only from bind, after all nine lookups have succeeded.
     */
    private FpsSbpayFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
            @NonNull LinearLayout noFpsSbpayAccountBlock,
            @NonNull AccountsControl sbpayFragmentAccount,
            @NonNull ImageButton sbpayFragmentBackButton,
            @NonNull HideEmptyTextView sbpayFragmentBottomInfoBlock,
            @NonNull AppCompatButton sbpayFragmentButton,
            @NonNull ImageButton sbpayFragmentCloseButton,
            @NonNull ImageButton sbpayFragmentNoAccountsCloseButton,
            @NonNull LinearLayout sbpayInstallAccountBlock) {
        this.rootView = rootView;
        this.content = content;
        this.noFpsSbpayAccountBlock = noFpsSbpayAccountBlock;
        this.sbpayFragmentAccount = sbpayFragmentAccount;
        this.sbpayFragmentBackButton = sbpayFragmentBackButton;
        this.sbpayFragmentBottomInfoBlock = sbpayFragmentBottomInfoBlock;
        this.sbpayFragmentButton = sbpayFragmentButton;
        this.sbpayFragmentCloseButton = sbpayFragmentCloseButton;
        this.sbpayFragmentNoAccountsCloseButton = sbpayFragmentNoAccountsCloseButton;
        this.sbpayInstallAccountBlock = sbpayInstallAccountBlock;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout parameters from the XML are ignored.
     */
    @NonNull
    public static FpsSbpayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FpsSbpayFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params. The explicit
        // addView attaches the root and requires a non-null parent.
        View root = inflater.inflate(R.layout.fps_sbpay_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FpsSbpayFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was missing.
        int id;
        // Only the return inside this block yields a binding. Leaving it by break leads to the
        // exception below.
        missingId: {
            // The search covers only the tree under rootView, so the same ids in other layouts do
            // not interfere.
            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.no_fps_sbpay_account_block;
            LinearLayout noFpsSbpayAccountBlock = rootView.findViewById(id);
            if (noFpsSbpayAccountBlock == null) {
                break missingId;
            }

            id = R.id.sbpay_fragment_account;
            AccountsControl sbpayFragmentAccount = rootView.findViewById(id);
            if (sbpayFragmentAccount == null) {
                break missingId;
            }

            id = R.id.sbpay_fragment_back_button;
            ImageButton sbpayFragmentBackButton = rootView.findViewById(id);
            if (sbpayFragmentBackButton == null) {
                break missingId;
            }

            id = R.id.sbpay_fragment_bottom_info_block;
            // Each check stops at the first null. Later views are not looked up, so only one
            // missing id is ever reported.
            HideEmptyTextView sbpayFragmentBottomInfoBlock = rootView.findViewById(id);
            if (sbpayFragmentBottomInfoBlock == null) {
                break missingId;
            }

            id = R.id.sbpay_fragment_button;
            AppCompatButton sbpayFragmentButton = rootView.findViewById(id);
            if (sbpayFragmentButton == null) {
                break missingId;
            }

            id = R.id.sbpay_fragment_close_button;
            ImageButton sbpayFragmentCloseButton = rootView.findViewById(id);
            if (sbpayFragmentCloseButton == null) {
                break missingId;
            }

            id = R.id.sbpay_fragment_no_accounts_close_button;
            ImageButton sbpayFragmentNoAccountsCloseButton = rootView.findViewById(id);
            if (sbpayFragmentNoAccountsCloseButton == null) {
                break missingId;
            }

            id = R.id.sbpay_install_account_block;
            LinearLayout sbpayInstallAccountBlock = rootView.findViewById(id);
            if (sbpayInstallAccountBlock == null) {
                break missingId;
            }
            // Reached only after all nine lookups succeed. The cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new FpsSbpayFragmentBinding((FrameLayout) rootView, content,
                    noFpsSbpayAccountBlock, sbpayFragmentAccount, sbpayFragmentBackButton,
                    sbpayFragmentBottomInfoBlock, sbpayFragmentButton, sbpayFragmentCloseButton,
                    sbpayFragmentNoAccountsCloseButton, sbpayInstallAccountBlock);
        }
        // Example: if the first eight lookups succeed and sbpay_install_account_block is absent,
        // id holds that id. The message then ends in id/sbpay_install_account_block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
