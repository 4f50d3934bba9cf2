/*
 * The screen sends typing, item clicks, the clear button and an initial selection through these
 * methods, and observes the query, the selected items and the banks that can be picked.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Bank search screen state.
 */
public interface ISearchBankViewModel {

    void searchChange(String searchData);

    void clickSelectItem(SelectItem selectItem);

    void setSelectedItems(List<SelectItem> selectItemList);

    LiveData<List<SelectItem>> selectItemsData();

    LiveData<List<SelectItem>> getSelectableBanksList();

    LiveData<String> searchData();

    void clickClearSearchButton();
}
