/*
 * Shared payee bank state for SBP transfers: FpsFragment supplies the bank list and the default
 * payee bank, and observes the selected bank as LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Fast payments transfer screen state.
 */
public interface IFpsViewModel {

    LiveData<SelectItem> selectedBankData();

    void updateBankList(List<SelectItem> banks);

    void updateGetMyFinancesPageData();

    void updateDefaultPayeeBank(String defaultPayeeBankName);
}
