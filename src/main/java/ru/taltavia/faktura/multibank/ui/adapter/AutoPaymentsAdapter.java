/*
 * Rows are created with their three click listeners fixed once, in onCreateViewHolder; each bind
 * only stores the current auto payment as the swipeable content's tag. The listeners read that tag
 * when tapped, so they report the item now bound to the row. SwipeRecyclerViewHolder supplies the
 * swipeable content and receives the open listener.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.PhoneAutoPay;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Auto payments to phones: the phone and the sum. A tap opens the payment; swiping the row aside
 * uncovers its edit and delete buttons.
 */
public class AutoPaymentsAdapter extends RecyclerView.Adapter<AutoPaymentsAdapter.AutoPayHolder> {

    public interface OnActionListener {
        void onOpen(PhoneAutoPay item);

        void editAutoPay(PhoneAutoPay autoPay);

        void deleteAutoPay(PhoneAutoPay autoPay);
    }

    private final OnActionListener listener;
    private final List<PhoneAutoPay> autoPays;

    public AutoPaymentsAdapter(OnActionListener listener, List<PhoneAutoPay> autoPays) {
        this.listener = listener;
        this.autoPays = autoPays;
    }

    @Override
    public int getItemCount() {
        return autoPays == null ? 0 : autoPays.size();
    }

    @Override
    public AutoPayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_payment, parent, false);
        // The open listener casts the tapped view's tag. It therefore depends on the view that the
        // base holder passes being the one onBindViewHolder tags.
        AutoPayHolder holder = new AutoPayHolder(view, v -> listener.onOpen((PhoneAutoPay) v.getTag()));
        holder.edit.setOnClickListener(v -> listener.editAutoPay((PhoneAutoPay) holder.swipeable.getTag()));
        holder.delete.setOnClickListener(v -> listener.deleteAutoPay((PhoneAutoPay) holder.swipeable.getTag()));
        return holder;
    }

    @Override
    public void onBindViewHolder(AutoPayHolder holder, int position) {
        PhoneAutoPay autoPay = autoPays.get(position);
        // The tag must be set on every bind, because the edit, delete and open listeners built
        // once per holder read the item from it.
        holder.swipeable.setTag(autoPay);
        holder.phone.setText(autoPay.getPhone());
        // Amounts are always shown in RUB.
        holder.amount.setSum(autoPay.getAmount(), Currency.RUB);
    }

    static class AutoPayHolder extends SwipeRecyclerViewHolder {
        final View swipeable;
        final TextView phone;
        final SumTextView amount;
        final View edit;
        final View delete;

        AutoPayHolder(View view, View.OnClickListener openListener) {
            super(view, openListener);
            // swipeableContent is already set by the time super returns, so it can be copied here.
            swipeable = swipeableContent;
            phone = view.findViewById(R.id.auto_pay_phone);
            amount = view.findViewById(R.id.auto_pay_amount);
            edit = view.findViewById(R.id.auto_pay_edit);
            delete = view.findViewById(R.id.auto_pay_delete);
        }
    }
}
