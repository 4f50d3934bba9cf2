/*
 * Loads the early-repayment form for a loan named by its contract date and number. The user then
 * picks full or partial repayment and a date; partial repayment also needs an amount and a choice
 * of reducing the payment or the term. requestData restores the form from saved state or requests
 * it, and FormListener hands the result to setForm. setForm stores it and calls checkForm, and
 * createForm fills the views from the form or throws NoValidFormException when neither kind of
 * repayment is allowed. validate checks the input, and createRequest builds the send request from
 * the type and mode fields that the toggles keep in sync with the views.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoanEarlyRepaymentRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentEarlyRepaymentFormBinding;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentForm;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.LoanEarlyRepaymentType;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Application for the early repayment of a loan named by its contract date and number (from a
 * link): full on a date, or partial with an amount and what it reduces, the payment or the term.
 */
public class LoanEarlyRepaymentFragment extends FormFragment {

    /**
     * Argument keys written by newInstance: the date and number go into both the form request and
     * the final request, and the link is used only for the error page.
     */
    private static final String DOC_DATE = "doc_date";
    private static final String DOC_NUMBER = "doc_number";
    private static final String LINK = "link";
    /**
     * Saved-state key for the loaded form, so that re-creating the screen does not ask the server
     * again.
     */
    private static final String FORM_KEY = "early_repayment_form";

    private FragmentEarlyRepaymentFormBinding binding;
    /**
     * Null until the form request returns, and it stays null when the result carries no form.
     */
    private LoanEarlyRepaymentForm form;
    /**
     * Null until createForm chooses a default; within one instance the choice is kept, so when
     * createForm runs again it restores the user's pick.
     */
    private LoanEarlyRepaymentType type;
    /**
     * Partial repayment reduces the payment by default; the mode is sent only with partial
     * repayment.
     */
    private EarlyRepaymentParams.Mode mode = EarlyRepaymentParams.Mode.PAYMENT;

    /**
     * The link is kept only so that the deep-link error page can show it if the loan cannot be
     * loaded.
     */
    public static LoanEarlyRepaymentFragment newInstance(String docDate, String docNumber, Uri link) {
        Bundle args = new Bundle();
        args.putString(DOC_DATE, docDate);
        args.putString(DOC_NUMBER, docNumber);
        args.putParcelable(LINK, link);
        LoanEarlyRepaymentFragment fragment = new LoanEarlyRepaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getViewOrBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentEarlyRepaymentFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // The field is checked first so that an instance which still holds its form keeps it;
        // saved state comes next, and the server is asked only when both are empty.
        if (form == null && savedInstanceState != null) {
            form = savedInstanceState.getParcelable(FORM_KEY);
        }
        if (form == null) {
            viewsState.setProgressShow();
            Bundle args = requireArguments();
            sendRequest(LoanEarlyRepaymentRequest.form(args.getString(DOC_DATE), args.getString(DOC_NUMBER))
                    .addListener(new FormListener(this)));
        }
    }

    private void setForm(LoanEarlyRepaymentForm form) {
        this.form = form;
        checkForm();
    }

    /**
     * The link named a loan the bank does not know or cannot repay early.
     */
    private void showLinkError() {
        // The error page gets the original link from the arguments and takes the place of this
        // screen.
        DeepLinkErrorFragment error = new DeepLinkErrorFragment();
        error.setDeepLink(requireArguments().getParcelable(LINK));
        replaceLastFragment(error);
    }

    @Override
    protected void createForm() throws NoValidFormException {
        // Because && binds tighter than ||, this rejects a null form or a form that allows neither
        // full nor partial repayment, and no views are filled.
        if (form == null || !form.isFullEnabled() && !form.isPartialEnabled()) {
            throw new NoValidFormException();
        }
        binding.name.setText(form.getLoanName());
        binding.contract.setText(form.getContract());
        // A form with no close date leaves the line empty instead of showing the template with a
        // blank.
        binding.closeDate.setText(TextUtils.isEmpty(form.getCloseDate()) ? null
                : getString(R.string.early_repayment_close_date, form.getCloseDate()));
        binding.comment.setText(form.getComment());
        binding.bottomInfoBlock.setText(form.getHint());
        binding.loanCodes.setVisibility(View.GONE);

        binding.full.setText(R.string.full_repayment_title);
        binding.partial.setText(R.string.partial_repayment_title);
        binding.full.setEnabled(form.isFullEnabled());
        binding.partial.setEnabled(form.isPartialEnabled());
        binding.full.setOnClickListener(v -> setType(LoanEarlyRepaymentType.FULL));
        binding.partial.setOnClickListener(v -> setType(LoanEarlyRepaymentType.PARTIAL));

        binding.reduceAmount.setText(R.string.early_repayment_reduce_payment);
        binding.reduceTime.setText(R.string.early_repayment_reduce_term);
        binding.reduceAmount.setOnClickListener(v -> setMode(EarlyRepaymentParams.Mode.PAYMENT));
        binding.reduceTime.setOnClickListener(v -> setMode(EarlyRepaymentParams.Mode.TERM));

        binding.dateFull.setHint(getString(R.string.early_repayment_date));
        binding.datePartial.setHint(getString(R.string.early_repayment_date));
        binding.amount.setHint(getString(R.string.early_repayment_amount));
        // The amount field takes decimal numbers and shows the form's currency.
        binding.amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.amount.setCurrency(form.getCurrency());

        // The order of preference is the type kept from earlier, then full when it is allowed,
        // then partial. For example, a form with only partial enabled opens on partial; the check
        // above ensures that at least one of the two is allowed.
        setType(type != null ? type : form.isFullEnabled() ? LoanEarlyRepaymentType.FULL : LoanEarlyRepaymentType.PARTIAL);
        // Reapplies the stored mode so the two reduce options match the field after a rebuild.
        setMode(mode);
        viewsState.setBtnText(R.string.early_repayment_send);
        viewsState.setBtnShow();
    }

    /**
     * Checks exactly one of the two options and shows the date field of that kind; the amount and
     * the reduce choice only apply to partial repayment, so they are hidden for full repayment.
     */
    private void setType(LoanEarlyRepaymentType type) {
        this.type = type;
        boolean full = type == LoanEarlyRepaymentType.FULL;
        binding.full.setChecked(full);
        binding.partial.setChecked(!full);
        binding.dateFull.setVisibility(full ? View.VISIBLE : View.GONE);
        binding.datePartial.setVisibility(full ? View.GONE : View.VISIBLE);
        binding.amount.setVisibility(full ? View.GONE : View.VISIBLE);
        binding.reduce.setVisibility(full ? View.GONE : View.VISIBLE);
        binding.reduceAmount.setVisibility(full ? View.GONE : View.VISIBLE);
        binding.reduceTime.setVisibility(full ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the two reduce options mutually exclusive, and keeps the mode field that createRequest
     * sends in step with them.
     */
    private void setMode(EarlyRepaymentParams.Mode mode) {
        this.mode = mode;
        binding.reduceAmount.setChecked(mode == EarlyRepaymentParams.Mode.PAYMENT);
        binding.reduceTime.setChecked(mode == EarlyRepaymentParams.Mode.TERM);
    }

    /**
     * The checks run in order and stop at the first error. The date of the chosen kind must be
     * set. For partial repayment the amount must be present, above zero and no more than the
     * form's maximum when it has one; with a maximum of 50000, 60000 fails and 50000 passes. Only
     * then do the base class checks run.
     */
    @Override
    public boolean validate() {
        boolean full = type == LoanEarlyRepaymentType.FULL;
        if (TextUtils.isEmpty((full ? binding.dateFull : binding.datePartial).getValue())) {
            (full ? binding.dateFull : binding.datePartial).showError(getString(R.string.early_repayment_choose_date));
            return false;
        }
        if (!full) {
            Double amount = binding.amount.getDoubleValue();
            if (amount == null || NumberUtils.isZero(amount) || amount < 0) {
                binding.amount.showError(getString(R.string.deposit_open_enter_amount));
                return false;
            }
            if (form.getMaxAmount() != null && amount > form.getMaxAmount()) {
                binding.amount.showError(getString(R.string.deposit_open_amount_out_of_range));
                return false;
            }
        }
        return super.validate();
    }

    @Override
    protected Request createRequest() {
        Bundle args = requireArguments();
        boolean full = type == LoanEarlyRepaymentType.FULL;
        Analytics.logEventWithInfo("loan_early_repayment_send", type.name());
        return LoanEarlyRepaymentRequest.send(args.getString(DOC_DATE), args.getString(DOC_NUMBER), type,
                (full ? binding.dateFull : binding.datePartial).getValue(),
                full ? null : binding.amount.getDoubleValue(), full ? null : mode);
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.early_repayment_sent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The form may be null here, in which case requestData asks the server again after
        // re-creation.
        outState.putParcelable(FORM_KEY, form);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.any_repayment_title);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_loan_early_repayment", null);
    }

    /**
     * Listener for the form request; it passes TYPE_INSTEAD_OF_CONTENT to its base class.
     */
    private static class FormListener extends OverContentRequestListener<LoanEarlyRepaymentFragment> {

        FormListener(LoanEarlyRepaymentFragment fragment) {
            super(fragment, TYPE_INSTEAD_OF_CONTENT);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // A missing bundle stores a null form, which createForm rejects with
            // NoValidFormException if it runs.
            fragment.setForm(resultData == null ? null : resultData.getParcelable(LoanEarlyRepaymentRequest.FORM_URL));
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException exception) {
            // The error is handled only while the request is still in this listener's list; remove
            // returns false otherwise, so nothing is done twice.
            if (requestList.remove(request)) {
                if (viewState != null) {
                    viewState.progressHide();
                }
                // Session expiry goes to the shared error dialog; any other custom error sends the
                // user to the deep-link error page in place of this screen.
                if (exception.getErrorCode() == ErrorHandler.SESSION_EXPIRED_CODE) {
                    fragment.showCustomErrorDialog(exception, request, type);
                } else {
                    fragment.showLinkError();
                }
            }
        }
    }
}
