/*
 * Shows the referral link from the selected bank's settings and wires two buttons to it. One
 * copies the link to the system clipboard and confirms with a short toast; the other logs an
 * analytics event and sends a share message built around the link. The link is read once when the
 * view is created, and both click handlers capture that same value.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The referral link of the selected bank, to copy or send to a friend.
 */
public class InviteFriendFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_friend, container, false);
        BankSettings settings = BanksHelper.getSelectedBankSettings();
        // With no selected bank settings, or no link in them, the link stays null and the text
        // field is left blank.
        String link = settings == null ? null : settings.getReferrerHyperlink();
        ((TextView) view.findViewById(R.id.invite_link)).setText(link);
        view.findViewById(R.id.invite_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copying needs both the clipboard service and a link; if either is missing the tap is
            // ignored and no toast is shown.
            if (clipboard != null && link != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.invite_friend), link));
                UiUtils.showToast(getContext(), R.string.invite_friend_copied, Toast.LENGTH_SHORT);
            }
        });
        view.findViewById(R.id.invite_share).setOnClickListener(v -> {
            Analytics.logEvent("invite_friend_share");
            // The message text is formatted from a string resource with the captured link as its
            // argument.
            ActionUtils.sendText(getActivity(), getString(R.string.invite_friend_message, link), R.string.invite_friend);
        });
        return view;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.invite_friend);
    }

    @Override
    public void onScreenView() {
        // Screen name reported to analytics, with no extra parameters.
        Analytics.onScreenView("screen_invite_friend", null);
    }
}
