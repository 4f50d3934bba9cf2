/*
 * Extends the text box control with a currency spinner whose entries are the codes of an owned
 * list of currencies, in the same order, so a spinner position indexes straight into that list.
 * setCurrencies replaces the list, rebuilds the adapter, registers this control as the selection
 * listener, picks the first currency and then decides whether the spinner can be used. A user
 * selection that points at a different currency object stores it through setCurrency and reports
 * it through onChangeEvent.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;

/**
 * Amount field of a transfer with its currency picked in a spinner. In a currency exchange the
 * user may choose among the currencies; otherwise the currency is only shown.
 */
public class TransferTextboxControl extends TextboxControl implements AdapterView.OnItemSelectedListener {

    /**
     * Owned copy of the caller's list; entry i matches position i of the spinner adapter.
     */
    private final List<Currency> currencies = new ArrayList<>();
    private boolean currencyExchange;

    public TransferTextboxControl(Context context) {
        super(context);
    }

    public TransferTextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_currency_transfer_control;
    }

    /**
     * Fills the currency spinner; the first currency is chosen.
     */
    public void setCurrencies(List<Currency> currencies, boolean currencyExchange) {
        // Copying instead of keeping the caller's list keeps the spinner positions fixed if that
        // list changes later; a null list gives an empty spinner.
        this.currencies.clear();
        if (currencies != null) {
            this.currencies.addAll(currencies);
        }
        this.currencyExchange = currencyExchange;
        List<String> codes = new ArrayList<>();
        for (Currency currency : this.currencies) {
            codes.add(currency.getCode());
        }
        Spinner spinner = findViewById(R.id.transfer_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, codes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        if (!this.currencies.isEmpty()) {
            // The first currency is set directly, not through the listener, so filling the spinner
            // calls no onChangeEvent here; an empty list leaves the current currency as it was.
            setCurrency(this.currencies.get(0));
        }
        // Example: three currencies with currencyExchange true leave the spinner enabled; a single
        // currency, or currencyExchange false, disables it.
        resolveElements(this.currencies.size() == 1);
    }

    /**
     * Lays the spinner out for one fixed currency or a choice of several.
     */
    protected void resolveElements(boolean showAlwaysOneCurrency) {
        Spinner spinner = findViewById(R.id.transfer_spinner);
        spinner.setEnabled(!showAlwaysOneCurrency && currencyExchange);
    }

    public boolean isCurrencyExchange() {
        return currencyExchange;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check guards a position past the list; the comparison is by reference, so an
        // equal but distinct Currency object still counts as a change and fires onChangeEvent.
        if (position < currencies.size() && currencies.get(position) != getCurrency()) {
            setCurrency(currencies.get(position));
            onChangeEvent();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
