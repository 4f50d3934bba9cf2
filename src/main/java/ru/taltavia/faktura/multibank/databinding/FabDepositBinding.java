/*
 * Binds the fab_deposit layout, whose root is a FloatingActionsMenu, to three
 * FloatingActionButtons: deposit_exchange, deposit_replenish and deposit_take_off. The root serves
 * both as getRoot and as depositFab. bind resolves the buttons by ID, casting the root between the
 * first and second lookup, and throws with the name of the first missing ID if a button is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.fab.FloatingActionButton;
import ru.taltavia.faktura.fab.FloatingActionsMenu;
import ru.taltavia.faktura.multibank.R;

public final class FabDepositBinding implements ViewBinding {
    @NonNull
    private final FloatingActionsMenu rootView;
    @NonNull
    public final FloatingActionButton depositExchange;
    /**
     * Same instance as rootView; bind does not search for a separate menu.
     */
    @NonNull
    public final FloatingActionsMenu depositFab;
    @NonNull
    public final FloatingActionButton depositReplenish;
    @NonNull
    public final FloatingActionButton depositTakeOff;

    private FabDepositBinding(
        @NonNull FloatingActionsMenu rootView,
        @NonNull FloatingActionButton depositExchange,
        @NonNull FloatingActionsMenu depositFab,
        @NonNull FloatingActionButton depositReplenish,
        @NonNull FloatingActionButton depositTakeOff
    ) {
        this.rootView = rootView;
        this.depositExchange = depositExchange;
        this.depositFab = depositFab;
        this.depositReplenish = depositReplenish;
        this.depositTakeOff = depositTakeOff;
    }

    @NonNull
    @Override
    public FloatingActionsMenu getRoot() {
        return rootView;
    }

    @NonNull
    public static FabDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FabDepositBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent, if given, only shapes the layout params; with attachToParent true the menu is
        // added by addView, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fab_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FabDepositBinding bind(@NonNull View rootView) {
        int id;
        // If deposit_exchange is absent, the block exits before the root cast, so the caller gets
        // the missing-ID error even when the root is also the wrong type.
        missingId:
        {
            id = R.id.deposit_exchange;
            FloatingActionButton depositExchange = rootView.findViewById(id);
            if (depositExchange == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a FloatingActionsMenu, which can
            // happen only after deposit_exchange was found.
            FloatingActionsMenu depositFab = (FloatingActionsMenu) rootView;

            id = R.id.deposit_replenish;
            FloatingActionButton depositReplenish = rootView.findViewById(id);
            if (depositReplenish == null) {
                break missingId;
            }

            id = R.id.deposit_take_off;
            FloatingActionButton depositTakeOff = rootView.findViewById(id);
            if (depositTakeOff == null) {
                break missingId;
            }

            return new FabDepositBinding((FloatingActionsMenu) rootView, depositExchange,
                    depositFab, depositReplenish, depositTakeOff);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so id then names deposit_exchange, deposit_replenish or
        // deposit_take_off, whichever failed first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
