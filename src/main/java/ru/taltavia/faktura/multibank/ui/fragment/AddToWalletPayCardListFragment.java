/*
 * Shows the user's cards that can be added to a phone wallet and starts provisioning the chosen
 * one, for one of two wallet flavours fixed by the androidPay argument. Accounts come through
 * AccountsRequestHelper, and its accountsLoaded callback fills the list. A tap stores the card's
 * productId in cardId, then either sends an OPC request directly (androidPay) or goes through
 * SamsungPayApi. The host callbacks look the card up again by cardId, and a reported success pops
 * the screen. cardId is kept in the saved state so callbacks after recreation still resolve the
 * card.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.EmptyOverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetAndroidOpcRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetSamsungOpcRequest;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.ui.adapter.AddToWalletAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;

/**
 * Список карт для добавления в Android Pay или Samsung Pay.
 */
public class AddToWalletPayCardListFragment extends DataDroidFragment
        implements AccountsRequestHelper.Host, AddToWalletAdapter.ClickListener, AndroidPayApi.Host, SamsungPayApi.Host {

    /**
     * Bundle key for the flavour flag, written by newInstance and read in onCreate.
     */
    private static final String ANDROID_PAY = "androidPay";

    private boolean androidPay;
    private RecyclerView recycler;
    private ViewState viewState;
    private AccountsRequestHelper accountsHelper;
    /**
     * productId выбранной карты.
     */
    private String cardId;

    /**
     * True selects the Android Pay title and request path, false selects the Samsung Pay ones.
     */
    public static Fragment newInstance(boolean androidPay) {
        Bundle args = new Bundle();
        args.putBoolean(ANDROID_PAY, androidPay);

        Fragment fragment = new AddToWalletPayCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give false, which is the Samsung flavour.
        androidPay = getArguments() != null && getArguments().getBoolean(ANDROID_PAY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View v = inflater.inflate(R.layout.fragment_recycler, container, false);
        viewState = new ViewState(v, savedState, true);
        recycler = (RecyclerView) viewState.getContent();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The helper gets the saved state before checkAccounts runs; the list itself is filled
        // only from accountsLoaded.
        accountsHelper = new AccountsRequestHelper(this, savedState);
        accountsHelper.checkAccounts();
        // Uses the same key that onSaveInstanceState writes, so a provisioning callback after
        // recreation finds the previously tapped card.
        cardId = savedState == null ? null : savedState.getString("saved_bundle_data");
        return v;
    }

    @Override
    public void setTitle() {
        setTitle(androidPay ? R.string.android_pay : R.string.samsung_pay);
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    private void setData() {
        List<Card> cards = AccountsListsHelper.getAndroidPayCards(accountsHelper.getAccounts());
        // An empty filtered list shows the no-objects placeholder instead of an empty recycler.
        if (cards.isEmpty()) {
            viewState.setEmptyShow(R.string.no_objects);
        } else {
            viewState.setContentShow();
            recycler.setAdapter(new AddToWalletAdapter(this, cards, androidPay));
        }
    }

    @Override
    public void provisionCardToAndroid() {
        // Resolves the card from the last tap; if accounts are not loaded or the id is not found,
        // the callback does nothing.
        Card card = getCurrentCard();
        if (card != null) {
            // Repeats the tap path for the stored card, including re-storing its productId.
            onBtnClick(card);
        }
    }

    @Override
    public void provisionCardToSamsung(String walletId, String deviceId) {
        Card card = getCurrentCard();
        if (card != null) {
            // Wallet and device ids from the callback go into the request together with the stored
            // card.
            sendRequest(new GetSamsungOpcRequest(card, walletId, deviceId)
                    .addListener(new EmptyOverContentRequestListener(this)));
        }
    }

    @Override
    public void provisionToSamsungSuccess() {
        onBackPressed();
    }

    @Override
    public void provisionToAndroidSuccess() {
        onBackPressed();
    }

    @Override
    public void updateSamsungPayIcons() {
        // Runs on every resume, but re-initialises SamsungPayApi only when it reports that a
        // status request is needed.
        if (SamsungPayApi.needRequestStatus()) {
            SamsungPayApi.init(getActivity(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSamsungPayIcons();
    }

    @Override
    public void onBtnClick(Card card) {
        // Stored before any request so that later host callbacks can find this card through
        // getCurrentCard.
        cardId = card.getProductId();
        if (androidPay) {
            sendRequest(new GetAndroidOpcRequest(card).addListener(new EmptyOverContentRequestListener(this)));
        } else if (getContext() != null) {
            // A card that can be tokenized goes on to the wallet info step; otherwise the user is
            // sent to activate Samsung Pay.
            if (SamsungPayApi.canTokenize(card)) {
                SamsungPayApi.doWalletInfo(getContext());
            } else {
                SamsungPayApi.activateSamsungPay(getContext());
            }
        }
    }

    private Card getCurrentCard() {
        AccountsInfo accountsInfo = accountsHelper.getAccountsInfo();
        return accountsInfo == null ? null : (Card) accountsInfo.getAccountOrCardById(cardId);
    }

    @Override
    public void accountsLoaded(int count) {
        setData();
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsHelper;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreateView reads back.
        outState.putString("saved_bundle_data", cardId);
    }

}
