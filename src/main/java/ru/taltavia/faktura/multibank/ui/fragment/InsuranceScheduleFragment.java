/*
 * Shows a list of insurance payments that is passed in when the screen is created. newInstance
 * stores the list in the fragment arguments, and onCreateView reads it back and hands it to a
 * private RecyclerView adapter. That adapter binds one row per payment, with the date on the left
 * and a rouble sum on the right. A missing bundle or list becomes an empty list, so the screen
 * opens with no rows.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantTO;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Payment schedule of the insurance offered with a credit: the date and amount of each payment.
 * Credit variants are in roubles.
 */
public class InsuranceScheduleFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the list under and onCreateView reads it from; both
     * places must use the same key.
     */
    private static final String PAYMENTS_KEY = "insurance_schedule_payments";

    /**
     * Keeping the payments in the arguments lets them survive fragment re-creation; a null list is
     * stored as it is and later shown as empty.
     */
    public static InsuranceScheduleFragment newInstance(ArrayList<CreditVariantTO.Payment> payments) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(PAYMENTS_KEY, payments);
        InsuranceScheduleFragment fragment = new InsuranceScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        // Either a missing bundle or a missing key gives null here, and the next lines replace
        // null with an empty list so getItemCount never sees null.
        ArrayList<CreditVariantTO.Payment> payments = getArguments() == null ? null
                : getArguments().getParcelableArrayList(PAYMENTS_KEY);
        RecyclerView recycler = view.findViewById(R.id.content);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new PaymentsAdapter(payments == null ? new ArrayList<>() : payments));
        return view;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.insurance_schedule);
    }

    private static class PaymentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<CreditVariantTO.Payment> payments;

        PaymentsAdapter(ArrayList<CreditVariantTO.Payment> payments) {
            this.payments = payments;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
            // row views are looked up by id on every bind instead of being held.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loan_schedule_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position comes straight from getItemCount, so it is always within the list.
            CreditVariantTO.Payment payment = payments.get(position);
            ((TextView) holder.itemView.findViewById(R.id.left)).setText(payment.getDate());
            ((SumTextView) holder.itemView.findViewById(R.id.right)).setSum(payment.getAmount(), Currency.RUB);
            // The shared schedule row has a tick mark; insurance payments never show it.
            holder.itemView.findViewById(R.id.check).setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return payments.size();
        }
    }
}
