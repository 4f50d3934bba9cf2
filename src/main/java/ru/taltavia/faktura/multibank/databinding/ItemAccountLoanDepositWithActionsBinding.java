/*
 * Binds a list item whose FrameLayout root contains the loan/deposit item layout under the ID
 * swipeable_content. bind finds that container and delegates to
 * ItemAccountLoanDepositBinding.bind, so the nested tree must also pass every lookup that class
 * makes. The result exposes the inner binding as swipeableContent beside the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemAccountLoanDepositWithActionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds a full nested binding. Its root is the view with ID swipeable_content, which must be a
     * ConstraintLayout because the inner bind casts its root to that type.
     */
    @NonNull
    public final ItemAccountLoanDepositBinding swipeableContent;

    private ItemAccountLoanDepositWithActionsBinding(@NonNull FrameLayout rootView,
            @NonNull ItemAccountLoanDepositBinding swipeableContent) {
        this.rootView = rootView;
        this.swipeableContent = swipeableContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountLoanDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountLoanDepositWithActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the FrameLayout itself is returned, which is what bind casts below.
        View root = inflater.inflate(R.layout.item_account_loan_deposit_with_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountLoanDepositWithActionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.swipeable_content;
            // Only this one ID is checked here; every deeper lookup happens inside the nested
            // bind, which reports its own missing IDs with the same message format.
            View swipeableContent = rootView.findViewById(id);
            if (swipeableContent == null) {
                break missingId;
            }
            // The inner bind searches only under the swipeable_content view, so the loan/deposit
            // children must sit inside that container, not elsewhere under this root.
            ItemAccountLoanDepositBinding itemAccountLoanDepositBinding = ItemAccountLoanDepositBinding.bind(swipeableContent);

            // The root must be a FrameLayout; the cast runs after the nested binding has been
            // built.
            return new ItemAccountLoanDepositWithActionsBinding((FrameLayout) rootView,
                    itemAccountLoanDepositBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
