/*
 * Lists the actions of a FreeDoc in a dialog and passes the chosen Item to the fragment given to
 * newInstance. The actions travel in the arguments as a parcelable list and the fragment is kept
 * as the target fragment, so both are available again when onCreateDialog builds the list.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.IFreeDocDetail;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Item;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The answers an offer allows; the chosen one goes to the document screen that opened the list.
 */
public class OfferActionPopup extends DialogFragment {

    private static final String ARG_ACTIONS = "actions";

    public static OfferActionPopup newInstance(FreeDoc freeDoc, Fragment target) {
        OfferActionPopup popup = new OfferActionPopup();
        Bundle args = new Bundle();
        List<Item> actions = freeDoc.getActions();
        // A null action list becomes an empty one, so the dialog then shows only Cancel; copying
        // into an ArrayList gives the type the bundle accepts.
        args.putParcelableArrayList(ARG_ACTIONS, actions == null ? new ArrayList<>() : new ArrayList<>(actions));
        popup.setArguments(args);
        popup.setTargetFragment(target, 0);
        return popup;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<Item> actions = requireArguments().getParcelableArrayList(ARG_ACTIONS);
        String[] names = new String[actions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = actions.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(names, (d, which) -> {
                    // which is the row index, and it matches the index in actions because names
                    // was built in that order.
                    Item item = actions.get(which);
                    // The click is logged with the action's name before the target is told, and it
                    // is logged even when no suitable target exists.
                    Analytics.logEventWithInfo(Analytics.OFFER_ACTION_CLICK, item.getName());
                    if (getTargetFragment() instanceof IFreeDocDetail) {
                        ((IFreeDocDetail) getTargetFragment()).onActionClick(item);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
