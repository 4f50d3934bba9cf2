/*
 * Shows the closing application for the account passed in the arguments, and sends it. requestData
 * asks for the form, and FormListener hands the answer to setForm. If the answer is an application
 * already sent, setForm shows it and stops. Otherwise, when the form names payee accounts, the
 * user's finances are loaded through AccountsListener into setAccounts, which turns those ids into
 * products. Both paths end in checkForm, so createForm only runs once form, payeeAccounts and
 * checked are set. The index checked is shared by the row adapter and createRequest, and the
 * agreement switch, when present, must be on before validate passes.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.AccountCloseFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.AccountCloseRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.databinding.CheckedAccountBinding;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountCloseForm;
import ru.taltavia.faktura.multibank.model.AccountDoc;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Application to close the account opened on the account screen. The server form lists the
 * user's accounts that can take the rest of the money; without a chosen one the rest is given out
 * in cash. An application already sent is shown instead of the form.
 */
public class AccountCloseFragment extends FormFragment {

    /**
     * Read in onCreate, before requestData, because both the form request and the closing request
     * use its id.
     */
    private Account account;
    /**
     * Stays null until the form answer arrives; while it is null, createForm throws
     * NoValidFormException.
     */
    private AccountCloseForm form;
    /**
     * Holds payees in the order of the form's account ids, keeping only ids found in the loaded
     * finances. The list is final and refilled in place, so the adapter always reads the same
     * list.
     */
    private final ArrayList<PayProduct> payeeAccounts = new ArrayList<>();
    /**
     * Index into payeeAccounts of the chosen payee. A value of -1 means no payee, so createRequest
     * sends a null id and the rest is paid in cash.
     */
    private int checked = -1;
    /**
     * Stays null when the form has no agreement text, and validate then skips the agreement check.
     */
    private CheckboxControl agreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = AccountDetailFragment.getAccount(requireArguments());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_account_close_form;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // The progress stays visible until one of the listeners answers.
        viewsState.setProgressShow();
        sendRequest(new AccountCloseFormRequest(account.getId()).addListener(new FormListener(this)));
    }

    @Override
    protected void createForm() throws NoValidFormException {
        if (form == null) {
            throw new NoValidFormException();
        }
        // The form is cleared first so that a rebuild does not add its controls a second time.
        formLayout.clearForm();
        formLayout.addColorTitle(R.string.application_for_closing_of_account);
        // The hint depends only on whether a payee was found. For example, if the form lists two
        // ids and the finances know neither, the list is empty and the cash text is shown.
        formLayout.addText(getString(payeeAccounts.isEmpty() ? R.string.frag_a_rest_in_cash : R.string.frag_a_choose_rest_account));
        RecyclerView list = requireView().findViewById(R.id.account_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made on each build; it reads payeeAccounts and checked directly from
        // the fragment.
        list.setAdapter(new PayeeAdapter());
        if (!TextUtils.isEmpty(form.getAgreement())) {
            ViewGroup offer = requireView().findViewById(R.id.offer_block);
            // The offer block is emptied so that a rebuild does not stack a second copy of the
            // offer text.
            offer.removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(UiUtils.getHtmlFromString(form.getAgreement()));
            offer.addView(text);
            agreement = formLayout.addDefaultSwitchControl(
                    Field.newCheckbox(null, getString(R.string.frag_a_agree), false, false), this, null);
        }
        viewsState.setBtnText(R.string.frag_a_close_account);
    }

    @Override
    public boolean validate() {
        // The agreement is checked before the superclass rules; when the switch is off, the error
        // is shown and false is returned at once.
        if (agreement != null && !agreement.isChecked()) {
            showValidateError(getString(R.string.frag_a_agreement_required));
            return false;
        }
        return super.validate();
    }

    @Override
    protected Request createRequest() {
        // With checked at -1 the payee id is null. With two payees and checked at 1, the second
        // product's id is sent.
        return new AccountCloseRequest(account.getId(),
                checked < 0 ? null : payeeAccounts.get(checked).getProductId());
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new CloseListener(this);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_close_account);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_account_close", null);
    }

    /**
     * The form, or the application already sent (code 15), which ends the screen with its name.
     */
    private void setForm(Object result) {
        // An AccountDoc answer means the application was already sent. Its list name fills the
        // empty state, the button is hidden, and the form is never built.
        if (result instanceof AccountDoc) {
            viewsState.setEmptyShow(((AccountDoc) result).getListName(getContext()));
            viewsState.setBtnHide();
            return;
        }
        // A null answer leaves form null, so checkForm reaches the NoValidFormException path in
        // createForm.
        form = (AccountCloseForm) result;
        // Finances are loaded only when the form names accounts; otherwise the form is built at
        // once with no payees.
        if (form != null && !form.getAccounts().isEmpty()) {
            sendRequest(GetFinancesRequest.newAccountsRequest().addListener(new AccountsListener(this)));
        } else {
            checkForm();
        }
    }

    private void setAccounts(AccountsInfo info) {
        // The list is cleared so that a repeated answer does not duplicate payees.
        payeeAccounts.clear();
        for (String productId : form.getAccounts()) {
            // A null info skips every id, which leaves the list empty and means cash.
            PayProduct product = info == null ? null : info.getAccountOrCardById(productId);
            if (product != null) {
                payeeAccounts.add(product);
            }
        }
        // The first payee found is preselected. For example, with three ids of which two are
        // found, checked becomes 0 and points at the first found product.
        checked = payeeAccounts.isEmpty() ? -1 : 0;
        checkForm();
    }

    private class PayeeAdapter extends RecyclerView.Adapter<PayeeAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final CheckedAccountBinding binding;

            Holder(CheckedAccountBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(CheckedAccountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PayProduct product = payeeAccounts.get(position);
            holder.binding.leftTop.setText(product.getPayName());
            holder.binding.leftBottom.setText(product.getNumber());
            // The radio button mirrors the shared index, so exactly one row is checked, or none
            // when checked is -1.
            holder.binding.radioBtn.setChecked(position == checked);
            View.OnClickListener click = v -> {
                // The position is read at click time rather than taken from the bound position.
                // notifyDataSetChanged then rebinds every row, which unchecks the radio button of
                // the previous choice.
                checked = holder.getAdapterPosition();
                notifyDataSetChanged();
            };
            holder.itemView.setOnClickListener(click);
            // The row and its radio button share one handler, so a tap on either one chooses the
            // payee.
            holder.binding.radioBtn.setOnClickListener(click);
        }

        @Override
        public int getItemCount() {
            return payeeAccounts.size();
        }
    }

    private static class FormListener extends InsteadOfContentRequestListener<AccountCloseFragment> {

        FormListener(AccountCloseFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The parcelable may be an AccountCloseForm or an AccountDoc; setForm tells the two
            // apart.
            fragment.setForm(resultData.getParcelable(AccountCloseFormRequest.URL));
        }
    }

    private static class AccountsListener extends InsteadOfContentRequestListener<AccountCloseFragment> {

        AccountsListener(AccountCloseFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The parcelable may be null; setAccounts treats that as no payees found.
            fragment.setAccounts(resultData.getParcelable(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE));
        }
    }

    /**
     * The application is sent: the server message (or the default one) is shown and the screen
     * closes.
     */
    private static class CloseListener extends ConfirmationRequestListener {

        CloseListener(AccountCloseFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The confirmation HTML is flattened to plain text for the toast, and an empty or
            // missing text falls back to the default string.
            String message = resultData.getString("confirmHtml");
            UiUtils.showCenterToast(fragment.getContext(), TextUtils.isEmpty(message)
                    ? fragment.getString(R.string.frag_a_close_account_sent) : UiUtils.getHtmlFromString(message).toString());
            // The screen is left right after the toast, so the form is not shown again.
            fragment.onBackPressed();
        }
    }
}
