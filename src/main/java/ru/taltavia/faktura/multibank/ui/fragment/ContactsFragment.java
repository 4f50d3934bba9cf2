/*
 * Lays out the whole screen in code: a non-scrolling phone list inside a nested scroll view,
 * followed by the inflated links block. The banks come from BanksHelper, either the selected bank
 * with its phone banks or the head banks when none is selected. The same choice gives the bank
 * used by the call-back and chat rows. Each social link hides itself when its string resource is
 * empty.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.ContactsSocialNetworksBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankContact;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.ContactsAdapter;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * How to reach the bank: its phones (and those of the other banks of its network), a call-back
 * order, the chat for a logged-in user and the bank's pages in social networks.
 */
public class ContactsFragment extends BaseFragment implements ContactsAdapter.ClickPhoneListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NestedScrollView scroll = new NestedScrollView(inflater.getContext());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root);

        BankInfo selected = BanksHelper.getSelectedBank();
        // With no selected bank, the head banks are listed instead.
        List<BankInfo> banks = selected != null ? BanksHelper.getBankInfosWithPhones(selected) : BanksHelper.getHeadBankInfos();
        RecyclerView phones = new RecyclerView(inflater.getContext());
        // With nested scrolling off, the outer scroll view moves the list together with the links
        // below it.
        phones.setNestedScrollingEnabled(false);
        phones.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        phones.setAdapter(new ContactsAdapter(this, createContactsList(banks)));
        root.addView(phones);

        ContactsSocialNetworksBinding links = ContactsSocialNetworksBinding.inflate(inflater, root, true);
        // Falls back to the first bank of the list, and to null when the list is empty.
        BankInfo bank = selected != null ? selected : banks.isEmpty() ? null : banks.get(0);
        links.callback.leftTop.setText(R.string.frag_a_callback);
        links.callback.leftBottom.setText(R.string.frag_a_callback_hint);
        // The call-back row is hidden without a bank, so its click, which reads the bank's id, is
        // reached only with a bank.
        links.callback.getRoot().setVisibility(bank == null ? View.GONE : View.VISIBLE);
        links.callback.getRoot().setOnClickListener(v -> innerClick(CallbackFragment.newInstance(bank.getId())));
        DrawerMenuLayout drawer = getDrawerMenu();
        // Chat shows only for a logged-in user whose bank has settings with chat enabled.
        boolean chat = drawer != null && drawer.isLogged() && bank != null
                && bank.getSettings() != null && bank.getSettings().isChatEnabled();
        links.chat.leftTop.setText(R.string.frag_a_chat);
        links.chat.leftBottom.setText(R.string.frag_a_chat_hint);
        links.chat.getRoot().setVisibility(chat ? View.VISIBLE : View.GONE);
        links.chat.getRoot().setOnClickListener(v -> innerClick(new ChatFragment()));
        setLink(links.facebookLink, R.string.facebook_url);
        setLink(links.instagramLink, R.string.instagram_url);
        setLink(links.mailLink, R.string.mail_url);
        setLink(links.siteLink, R.string.site_url);
        setLink(links.twitterLink, R.string.twitter_url);
        setLink(links.vkLink, R.string.vk_url);
        setLink(links.whatsappLink, R.string.whatsapp_url);
        return scroll;
    }

    private void setLink(View view, int urlRes) {
        String url = getString(urlRes);
        view.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        // A bare mail address gets "mailto:" in front, and one that already starts with it is used
        // as is.
        view.setOnClickListener(v -> ActionUtils.actionView(getContext(),
                urlRes == R.string.mail_url && !url.startsWith("mailto:") ? "mailto:" + url : url));
    }

    /**
     * The phones of every bank; a bank other than the first one starts with its name.
     */
    private static ArrayList<BankContact> createContactsList(List<BankInfo> banks) {
        ArrayList<BankContact> result = new ArrayList<>();
        for (BankInfo bank : banks) {
            List<BankContact> contacts = bank.getContacts();
            // A bank without contacts adds nothing, not even its name header.
            if (contacts == null || contacts.isEmpty()) {
                continue;
            }
            // The header is a BankContact carrying only the flag and the name, and banks named
            // like the first get none. Example: banks A, B, A give A's phones, then a B header,
            // B's phones, then A's phones again.
            if (banks.size() > 1 && !TextUtils.equals(bank.getName(), banks.get(0).getName())) {
                result.add(new BankContact(null, null, true, bank.getName()));
            }
            result.addAll(contacts);
        }
        return result;
    }

    @Override
    public void onPhoneClick(String phone) {
        // Opens the dialer with the number tapped in the adapter.
        ActionUtils.actionDial(getContext(), phone);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.contact_the_bank);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_contacts", null);
    }
}
