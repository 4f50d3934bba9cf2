/*
 * Builds a small form in code for a phone auto payment: phone, amount, an account spinner and a
 * save button. AccountsRequestHelper supplies the accounts, and accountsLoaded fills the spinner
 * and the parallel accountList. save checks the fields in order and sends PhoneAutoPayRequest with
 * a SaveListener. On the result, onSaved asks the target ListHost to reload and then closes the
 * form. The spinner position is the only link between a shown name and its Account, so the adapter
 * and accountList must always be rebuilt together.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PhoneAutoPayRequest;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.PhoneAutoPay;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;

/**
 * Creates a mobile phone auto payment, or changes the one given: phone, amount and the account to
 * pay from. After saving, the list screen reloads and the form closes.
 */
public class PhoneAutoPaymentFormFragment extends DataDroidFragment implements AccountsRequestHelper.Host {

    /**
     * The list of auto payments the form was opened from.
     */
    public interface ListHost {
        void requestInfo(boolean showProgress);
    }

    /**
     * Argument keys under which newInstance stores the payment and the first flag for onCreate.
     */
    private static final String AUTO_PAY = "auto_pay";
    private static final String FIRST = "first";

    /**
     * Null while creating a new payment; save then sends a null id.
     */
    private PhoneAutoPay autoPay;
    private boolean first;
    private AccountsRequestHelper accountsHelper;
    private EditText phone;
    private EditText amount;
    private Spinner accounts;
    /**
     * Accounts in the same order as the spinner names, so a spinner position indexes straight into
     * this list.
     */
    private final List<Account> accountList = new ArrayList<>();

    /**
     * @param autoPay the auto payment to change, null to create one
     * @param first   the list is empty and the form was opened in its place
     */
    public static <T extends Fragment & ListHost> PhoneAutoPaymentFormFragment newInstance(PhoneAutoPay autoPay, T host, boolean first) {
        PhoneAutoPaymentFormFragment fragment = new PhoneAutoPaymentFormFragment();
        Bundle args = new Bundle();
        args.putParcelable(AUTO_PAY, autoPay);
        args.putBoolean(FIRST, first);
        fragment.setArguments(args);
        // The host is kept as the target fragment, and onSaved reaches it there; the generic bound
        // makes sure it is both a Fragment and a ListHost.
        fragment.setTargetFragment(host, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when there are no arguments, so the fragment has to be built
        // through newInstance.
        autoPay = requireArguments().getParcelable(AUTO_PAY);
        first = requireArguments().getBoolean(FIRST);
        // Created in onCreate, before any view exists, so onViewCreated can already ask it for
        // accounts.
        accountsHelper = new AccountsRequestHelper(this, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(inflater.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_medium);
        form.setPadding(padding, padding, padding, padding);

        phone = new EditText(inflater.getContext());
        phone.setHint(R.string.phone);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The ids let the view system save and restore the typed text when the fragment is
        // recreated.
        phone.setId(android.R.id.text1);
        amount = new EditText(inflater.getContext());
        amount.setHint(R.string.detail_sum);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amount.setId(android.R.id.text2);
        accounts = new Spinner(inflater.getContext());
        Button save = new Button(inflater.getContext());
        save.setText(R.string.frag_a_save);
        save.setOnClickListener(v -> save());

        // Only a fresh form for an existing payment is prefilled; after recreation the restored
        // texts stay.
        if (savedInstanceState == null && autoPay != null) {
            phone.setText(autoPay.getPhone());
            // A null amount leaves the field empty; an amount of 150.0 shows as "150.0".
            amount.setText(autoPay.getAmount() == null ? null : String.valueOf(autoPay.getAmount()));
        }
        form.addView(phone);
        form.addView(amount);
        form.addView(accounts);
        form.addView(save);
        return form;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the account check; the helper reports back through accountsLoaded, the Host
        // callback that fills the spinner.
        accountsHelper.checkAccounts();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.auto_payments);
    }

    @Override
    public void accountsLoaded(int count) {
        // Cleared first so that repeated loads don't add duplicates and positions stay aligned
        // with the new adapter.
        accountList.clear();
        List<String> names = new ArrayList<>();
        int selected = 0;
        if (accountsHelper.getAccounts() != null) {
            for (Account account : accountsHelper.getAccounts()) {
                // Preselects the account the payment already uses; with accounts A, B, C and B
                // matching, selected becomes 1. If none match, the first account stays selected;
                // if several match, the last one wins.
                if (autoPay != null && TextUtils.equals(autoPay.getProductId(), account.getProductId())) {
                    selected = accountList.size();
                }
                accountList.add(account);
                names.add(account.getName());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accounts.setAdapter(adapter);
        // An empty adapter gets no selection call.
        if (!names.isEmpty()) {
            accounts.setSelection(selected);
        }
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsHelper;
    }

    private void save() {
        // Checks run in order: phone, then amount, then account. The first field that fails gets
        // focus and nothing is sent.
        Double sum = parseAmount(amount.getText().toString());
        if (TextUtils.isEmpty(phone.getText())) {
            phone.requestFocus();
            return;
        }
        // Unparsable, zero and negative amounts are rejected.
        if (sum == null || sum <= 0) {
            amount.requestFocus();
            return;
        }
        int position = accounts.getSelectedItemPosition();
        // The position is -1 when the spinner has no items. performClick opens the spinner so the
        // user can pick one.
        if (position < 0 || position >= accountList.size()) {
            accounts.performClick();
            return;
        }
        sendRequest(PhoneAutoPayRequest.save(autoPay == null ? null : autoPay.getId(), phone.getText().toString(),
                sum, accountList.get(position).getProductId()).addListener(new SaveListener(this)));
    }

    private static Double parseAmount(String text) {
        try {
            // A comma is accepted as the decimal mark, so " 12,50 " parses as 12.5. Empty text
            // throws, and the method returns null.
            return Double.valueOf(text.replace(',', '.').trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void onSaved() {
        // The target can be missing or of another type; the form still closes.
        Fragment target = getTargetFragment();
        if (target instanceof ListHost) {
            // A first entry replaces the empty list, so it is reloaded with progress.
            ((ListHost) target).requestInfo(first);
        }
        onBackPressed();
    }

    /**
     * Static, so it holds the fragment only through the base listener's field. setBundle ignores
     * the result data and only finishes the form.
     */
    private static class SaveListener extends OverContentRequestListener<PhoneAutoPaymentFormFragment> {
        SaveListener(PhoneAutoPaymentFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.onSaved();
        }
    }
}
