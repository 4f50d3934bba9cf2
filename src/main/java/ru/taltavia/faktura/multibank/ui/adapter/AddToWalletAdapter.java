/*
 * Lists cards for one wallet, chosen by androidPay at construction. Each row shows the card's
 * image, name and number, and a button whose text and enabled state come from that wallet's own
 * checks. A tap on the button hands the card to the listener; the adapter itself never changes the
 * list.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Cards that can go to the phone's wallet, Google Pay or Samsung Pay, each with its add button. A
 * card already in the wallet shows that instead of the button.
 */
public class AddToWalletAdapter extends RecyclerView.Adapter<AddToWalletAdapter.CardHolder> {

    public interface ClickListener {
        void onBtnClick(Card card);
    }

    private final ClickListener listener;
    private final List<Card> cards;
    /**
     * True means the checks go through AndroidPayApi and the card's own flag. False means they go
     * through SamsungPayApi.
     */
    private final boolean androidPay;

    public AddToWalletAdapter(ClickListener listener, List<Card> cards, boolean androidPay) {
        this.listener = listener;
        this.cards = cards;
        this.androidPay = androidPay;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_to_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        Card card = cards.get(position);
        UiUtils.loadCardImage(card, holder.image, R.drawable.ic_stub_card);
        holder.name.setText(card.getName());
        holder.number.setText(card.getNumber());
        boolean added = androidPay ? AndroidPayApi.isTokenized(card) : SamsungPayApi.isTokenized(card);
        boolean canAdd = androidPay ? card.isCanAddToAndroidPay() : SamsungPayApi.canTokenizeOrActivate(card);
        // Example: a card not yet in the SamsungPayApi wallet reads wallet_add_to_samsung_pay.
        // Once added, either wallet shows wallet_card_added.
        holder.button.setText(added ? R.string.wallet_card_added
                : androidPay ? R.string.wallet_add_to_google_pay : R.string.wallet_add_to_samsung_pay);
        // Enabled only when the card is not in the wallet yet and the wallet can take it, so an
        // added card always has a disabled button.
        holder.button.setEnabled(!added && canAdd);
        // Set on every bind, so a reused holder hands over the card now at its position.
        holder.button.setOnClickListener(v -> listener.onBtnClick(card));
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView number;
        final Button button;

        CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wallet_card_image);
            name = view.findViewById(R.id.wallet_card_name);
            number = view.findViewById(R.id.wallet_card_number);
            button = view.findViewById(R.id.wallet_add_button);
        }
    }
}
