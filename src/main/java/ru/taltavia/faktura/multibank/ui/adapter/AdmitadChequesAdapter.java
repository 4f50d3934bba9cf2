/*
 * Binds each cheque to a row. The amount and the cashback go through SumTextView, both in roubles;
 * the date and the state are shown as the cheque gives them. A tap on the whole row passes the
 * cheque to the listener.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AdmitadCheque;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * The scanned cheques: the purchase sum, date and state, and the cashback accrued for it. A tap opens the
 * cheque.
 */
public class AdmitadChequesAdapter extends RecyclerView.Adapter<AdmitadChequesAdapter.ChequeHolder> {

    public interface ClickListener {
        void onClick(AdmitadCheque cheque);
    }

    private final ClickListener listener;
    private final List<AdmitadCheque> cheques;

    public AdmitadChequesAdapter(ClickListener listener, List<AdmitadCheque> cheques) {
        this.listener = listener;
        this.cheques = cheques;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cheques == null ? 0 : cheques.size();
    }

    @Override
    public ChequeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChequeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_admitad_cheque, parent, false));
    }

    @Override
    public void onBindViewHolder(ChequeHolder holder, int position) {
        AdmitadCheque cheque = cheques.get(position);
        // The currency is fixed to RUB for every cheque, whatever it holds.
        holder.amount.setSum(cheque.getAmount(), Currency.RUB);
        holder.date.setText(cheque.getDate());
        holder.state.setText(cheque.getState());
        // The cashback sum follows the admitad_cheque_cashback string, read from the row's own
        // context.
        holder.cashback.setSumWithCoin(holder.itemView.getContext().getString(R.string.admitad_cheque_cashback),
                cheque.getCashback(), Currency.RUB);
        // Rebound on every bind, so a reused row reports the cheque now at its position.
        holder.itemView.setOnClickListener(v -> listener.onClick(cheque));
    }

    /**
     * Looks its views up once per created row, so binding does no findViewById.
     */
    static class ChequeHolder extends RecyclerView.ViewHolder {
        final SumTextView amount;
        final TextView date;
        final TextView state;
        final SumTextView cashback;

        ChequeHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.cheque_amount);
            date = view.findViewById(R.id.cheque_date);
            state = view.findViewById(R.id.cheque_state);
            cashback = view.findViewById(R.id.cheque_cashback);
        }
    }
}
