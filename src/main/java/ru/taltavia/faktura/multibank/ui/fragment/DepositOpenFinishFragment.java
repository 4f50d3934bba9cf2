/*
 * Shows the chosen deposit terms and the agreement, checks that the agreement is accepted, and
 * asks DepositOpenFinishViewModel to open the deposit, reacting to each LoadState its LiveData
 * emits. openDeposit runs first without a code, and again from onReconfirmClicked with the code
 * the dialog returns. Each state hides the progress dialog and then either moves to
 * DepositOpenOkFragment, shows the code dialog, hands a changed form to the target
 * DepositOpenFormFragment and goes back, or shows an error. The form comes in the arguments, and
 * its service form is filled in place before each call.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.databinding.FragmentDepositOpenFinishBinding;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.LoadState;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Last step of opening a deposit: what was chosen on the form and the agreement, which the user
 * accepts before the deposit is opened. The bank may ask for a confirmation code, or send back a
 * changed form, which goes back to the form screen.
 */
public class DepositOpenFinishFragment extends DataDroidFragment {

    /**
     * Argument keys; the form is read in onCreate, and the product id in openDeposit.
     */
    private static final String PRODUCT_ID = "deposit_product_id";
    private static final String FORM = "deposit_open_form";

    private FragmentDepositOpenFinishBinding binding;
    private ProgressDialogViewState progressViewState;
    private DepositOpenFinishViewModel viewModel;
    /**
     * Read once from the arguments; its service form is the object sent to the bank.
     */
    private DepositOpenForm form;

    public static DepositOpenFinishFragment newInstance(long productId, DepositOpenForm form) {
        Bundle args = new Bundle();
        args.putLong(PRODUCT_ID, productId);
        args.putParcelable(FORM, form);
        DepositOpenFinishFragment fragment = new DepositOpenFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is read in onCreate so onCreateView can use it. The ViewModel comes from this
        // fragment's own store, so it outlives view recreation and keeps its LiveData.
        form = requireArguments().getParcelable(FORM);
        viewModel = new ViewModelProvider(this).get(DepositOpenFinishViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDepositOpenFinishBinding.inflate(inflater, container, false);
        // Progress is a dialog, not part of the layout. getViewState returns it, so the inherited
        // error handling uses it too.
        progressViewState = new ProgressDialogViewState(getActivity());
        binding.buttonBackDepositProduct.setOnClickListener(v -> onBackPressed());
        binding.titleDeposit.setText(form.getName());
        // The agreement comes as text: there is no document file to show.
        binding.pdfView.setVisibility(View.GONE);

        TextView agreementText = new TextView(requireContext());
        agreementText.setText(getSummary());
        binding.agreementScrollView.removeAllViews();
        binding.agreementScrollView.addView(agreementText);

        binding.agreement.setField(Field.newCheckbox("agreement", getString(R.string.deposit_open_agree),
                Boolean.parseBoolean(form.getAgreementValue()), false));
        // Without agreement text there is nothing to accept, so the box is hidden and openDeposit
        // skips the check.
        binding.agreement.setVisibility(TextUtils.isEmpty(form.getAgreementText()) ? View.GONE : View.VISIBLE);
        binding.btn.setText(R.string.open_deposit);
        // The first attempt goes without a code.
        binding.btn.setOnClickListener(v -> openDeposit(null));

        // The observer is tied to the view's lifecycle, so states are delivered only while the
        // view exists.
        viewModel.getDepositStateLiveData().observe(getViewLifecycleOwner(), this::onDepositState);
        return binding.getRoot();
    }

    /**
     * The period and amounts chosen, then the text of the agreement.
     */
    private String getSummary() {
        DepositOpenServiceForm serviceForm = form.getServiceForm();
        StringBuilder text = new StringBuilder();
        // The period is a number of days held in a string and cast to int for formatting.
        if (!TextUtils.isEmpty(serviceForm.getPeriod())) {
            text.append(getString(R.string.deposit_period)).append(": ")
                    .append(StringUtils.formatDays(requireContext(), (int) NumberUtils.parseLong(serviceForm.getPeriod(), 0)))
                    .append('\n');
        }
        for (DepositOpenServiceForm.Term term : serviceForm.getTerms()) {
            // Terms without an amount are left out of the summary.
            if (term.getAmount() != null) {
                text.append(getString(R.string.deposit_term_amount)).append(": ")
                        .append(NumberUtils.formatSum(term.getAmount()))
                        .append(SumTextView.formatCode(term.getCurrency(), true)).append('\n');
            }
        }
        if (!TextUtils.isEmpty(form.getAgreementText())) {
            text.append('\n').append(form.getAgreementText());
        }
        // trim drops the trailing newline, and the leading one when only the agreement text is
        // present.
        return text.toString().trim();
    }

    private void openDeposit(String code) {
        DepositOpenServiceForm serviceForm = form.getServiceForm();
        // The agreement is required only while its box is shown.
        if (binding.agreement.getVisibility() == View.VISIBLE && !binding.agreement.isChecked()) {
            showValidateError(getString(R.string.deposit_open_accept_agreement));
            return;
        }
        // A hidden box sends a null agreement.
        serviceForm.setAgreement(binding.agreement.getVisibility() == View.VISIBLE ? binding.agreement.getValue() : null);
        progressViewState.progressShow();
        // The code is null on the first attempt and holds the typed code on the repeat.
        viewModel.openDeposit(requireArguments().getLong(PRODUCT_ID), serviceForm, serviceForm.getAgreement(), code);
    }

    private void onDepositState(LoadState state) {
        // Every state ends the wait, whatever its kind, before it is handled.
        progressViewState.progressHide();
        if (state instanceof LoadState.LoadStateSuccess) {
            Analytics.logEvent("deposit_opened");
            replaceLastFragment(new DepositOpenOkFragment());
        } else if (state instanceof LoadState.LoadStateError
                && ((LoadState.LoadStateError) state).getE() instanceof CustomRequestException) {
            onDepositError((CustomRequestException) ((LoadState.LoadStateError) state).getE());
        } else if (state instanceof LoadState.LoadStateError) {
            // Any other failure gets the generic network error text, shown over the content.
            showRequestErrorDialog(getString(R.string.network_error), OverContentRequestListener.TYPE_OVER_CONTENT);
        }
    }

    private void onDepositError(CustomRequestException e) {
        Bundle details = e.getDetails();
        if (e.getErrorCode() == ErrorHandler.VERIFY_CODE) {
            // No request is attached to the dialog, because the code comes back through
            // onReconfirmClicked, which here ignores the request.
            ConfirmDialog.Builder builder = ConfirmDialog.createBuilder(this);
            if (!TextUtils.isEmpty(e.getMessage())) {
                builder.setMessage(e.getMessage());
            }
            builder.show();
        } else if (e.getErrorCode() == ErrorHandler.DEPOSIT_FORM_HAS_BEEN_CHANGED && details != null
                && details.getParcelable("saved_bundle_data") instanceof DepositOpenForm) {
            // The terms changed meanwhile: the form screen shows the new form to fill again.
            Fragment target = getTargetFragment();
            // Only a DepositOpenFormFragment target can take the new form; the screen goes back
            // even when there is no such target.
            if (target instanceof DepositOpenFormFragment) {
                ((DepositOpenFormFragment) target).setForm(details.getParcelable("saved_bundle_data"));
            }
            onBackPressed();
        } else {
            // Other codes, and a changed-form error that carries no form, go to the shared
            // handling without their request and are shown over the content.
            showCustomErrorDialog(e);
        }
    }

    /**
     * The code the bank asked for: the deposit is opened again with it.
     */
    @Override
    public void onReconfirmClicked(String code, Request verifiedRequest) {
        // The request argument is not used: the view model sends its own request with the code.
        openDeposit(code);
    }

    @Override
    public ViewStateInterface getViewState() {
        return progressViewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.open_deposit);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_finish", null);
    }
}
