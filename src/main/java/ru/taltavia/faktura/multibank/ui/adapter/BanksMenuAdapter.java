/*
 * The selection lives in BanksHelper, not in the adapter: each bind compares a bank's id with
 * BanksHelper's selected id to decide on the check. A tap stores the new id there and redraws
 * every row, so only one check shows. It then tells the listener whether anything changed.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.MenuItemBankBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;

/**
 * The head banks to switch between; the selected one is checked. A tap selects the bank and tells
 * the listener whether the selection changed.
 */
public class BanksMenuAdapter extends RecyclerView.Adapter<BanksMenuAdapter.BankHolder> {

    public interface ClickListener {
        void onBankClick(boolean bankChanged);
    }

    private final List<BankInfo> banks;
    private final ClickListener listener;

    public BanksMenuAdapter(List<BankInfo> banks, ClickListener listener) {
        this.banks = banks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return banks == null ? 0 : banks.size();
    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankHolder(MenuItemBankBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BankHolder holder, int position) {
        BankInfo bank = banks.get(position);
        boolean selected = bank.getId() == BanksHelper.getSelectedBankId();
        holder.binding.text.setText(bank.getName());
        // INVISIBLE rather than GONE keeps the check's space, so names line up whether checked or
        // not.
        holder.binding.check.setImageResource(R.drawable.ic_success);
        holder.binding.check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Compared again at tap time, since the selection may have changed after this row was
            // bound.
            boolean changed = bank.getId() != BanksHelper.getSelectedBankId();
            if (changed) {
                BanksHelper.setSelectedBankId(bank.getId());
                // Every row is redrawn, because the previously selected row elsewhere must lose
                // its check.
                notifyDataSetChanged();
            }
            // Called on every tap. A tap on the already selected bank gives false.
            listener.onBankClick(changed);
        });
    }

    static class BankHolder extends RecyclerView.ViewHolder {
        final MenuItemBankBinding binding;

        BankHolder(MenuItemBankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
