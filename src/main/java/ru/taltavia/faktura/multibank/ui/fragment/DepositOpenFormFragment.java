/*
 * Builds the deposit-opening form from a DepositOpenForm sent by the server and writes the user's
 * choices into its DepositOpenServiceForm. On the first view AccountsRequestHelper loads the
 * accounts, accountsLoaded then asks for the form, and FormListener passes the answer to setForm,
 * which rebuilds the views in showForm; setForm also takes a changed form from
 * DepositOpenFinishFragment. Chips write a choice into the service form as soon as they are
 * checked, while the typed period and amounts are read only in onContinue, which checks everything
 * before passing the form on. The i-th amount control, form term and service term belong together,
 * so the three lists must keep the same order.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositOpenFormRequest;
import ru.taltavia.faktura.multibank.databinding.DepositConfigurationFragmentLayoutBinding;
import ru.taltavia.faktura.multibank.databinding.LayoutButtonDepositBinding;
import ru.taltavia.faktura.multibank.databinding.LayoutChipsDepositBinding;
import ru.taltavia.faktura.multibank.databinding.LayoutSumDepositBinding;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.multibank.model.DepositOpenFormOption;
import ru.taltavia.faktura.multibank.model.DepositOpenFormTerm;
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The form for opening a deposit product: the period, the amount of each currency and the account
 * it comes from, the capitalization and the office, as the bank's form for the product offers
 * them. A choice with one possible value is made already. The filled form goes on to
 * DepositOpenFinishFragment, which opens the deposit and may bring back a changed form.
 */
public class DepositOpenFormFragment extends DataDroidFragment implements AccountsRequestHelper.Host {

    private static final String PRODUCT_ID = "deposit_product_id";
    private static final String CURRENCY = "deposit_currency";
    private static final String WHOLE_DEPOSIT = "deposit_whole";

    private DepositConfigurationFragmentLayoutBinding binding;
    private ProgressDialogViewState progressViewState;
    private AccountsRequestHelper accountsRequestHelper;
    /**
     * Null until the server answers. It is kept while the view is recreated, so a new view shows
     * it without asking again.
     */
    private DepositOpenForm form;
    /**
     * Set only when the period is typed, and checked in onContinue only then.
     */
    private TextboxControl periodControl;
    /**
     * One control per term, in the order of form.getTerms(); onContinue reads them by index.
     */
    private final List<TextboxControl> amountControls = new ArrayList<>();

    /**
     * @param currencyCode  the currency of the product to open, null for the form's own choice
     * @param wholeDeposit  every currency of a multi-currency product is opened, whatever the
     *                      currency given
     */
    public static DepositOpenFormFragment newInstance(long productId, String currencyCode, boolean wholeDeposit) {
        Bundle args = new Bundle();
        args.putLong(PRODUCT_ID, productId);
        args.putString(CURRENCY, currencyCode);
        args.putBoolean(WHOLE_DEPOSIT, wholeDeposit);
        DepositOpenFormFragment fragment = new DepositOpenFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private long getProductId() {
        return requireArguments().getLong(PRODUCT_ID);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DepositConfigurationFragmentLayoutBinding.inflate(inflater, container, false);
        progressViewState = new ProgressDialogViewState(getActivity());
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.loyaltyIcon.setVisibility(View.GONE);
        binding.loyaltyProgramTextView.setVisibility(View.GONE);
        binding.radioGroup.setVisibility(View.GONE);
        binding.depositAmount.setVisibility(View.GONE);
        // The helper is made once per fragment instance and kept while the view is recreated.
        if (accountsRequestHelper == null) {
            accountsRequestHelper = new AccountsRequestHelper(this, savedInstanceState);
        }
        // With no form yet, the accounts are loaded first and the form request follows in
        // accountsLoaded.
        if (form == null) {
            accountsRequestHelper.checkAccounts();
        } else {
            showForm();
        }
        return binding.getRoot();
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsRequestHelper;
    }

    /**
     * The accounts name the ones a deposit can be funded from; the form is asked for next.
     */
    @Override
    public void accountsLoaded(int count) {
        Bundle args = requireArguments();
        // A whole deposit asks without a currency, so the form covers every currency of the
        // product.
        String currency = args.getBoolean(WHOLE_DEPOSIT) ? null : args.getString(CURRENCY);
        sendRequest(new DepositOpenFormRequest(getProductId(), currency).addListener(new FormListener(this)));
    }

    /**
     * A new form from the server, e.g. the one the bank sent back instead of opening the deposit
     * because its terms had changed.
     */
    public void setForm(DepositOpenForm form) {
        this.form = form;
        // Before the view exists the form is only stored, and onCreateView shows it later.
        if (binding != null && getView() != null) {
            showForm();
        }
    }

    private void showForm() {
        // Every rebuild starts from empty containers and control lists, so a changed form leaves
        // no old fields or controls behind.
        binding.content.removeAllViews();
        binding.chipGroup.removeAllViews();
        amountControls.clear();
        periodControl = null;
        if (form == null) {
            // A null form, such as an answer that carries none, shows the generic server error in
            // place of the product name.
            binding.textView1.setText(R.string.server_error_no_code);
            return;
        }
        DepositOpenServiceForm serviceForm = form.getServiceForm();
        binding.textView1.setText(form.getName());
        binding.textView2.setText(getOptionsText());
        // The options line is hidden when the form lists no options.
        binding.textView2.setVisibility(TextUtils.isEmpty(binding.textView2.getText()) ? View.GONE : View.VISIBLE);
        // A form that cannot be opened shows only the notice: no fields and no continue button.
        if (!form.canOpen()) {
            binding.textView2.setVisibility(View.VISIBLE);
            binding.textView2.setText(R.string.deposit_open_no_accounts);
            return;
        }

        addPeriod(serviceForm);
        List<DepositOpenFormTerm> terms = form.getTerms();
        // Terms are paired with the service form's terms by index, so the service form must hold
        // at least as many terms.
        for (int i = 0; i < terms.size(); i++) {
            addTerm(terms.get(i), serviceForm.getTerms().get(i));
        }
        // Capitalization and office chips appear only when there is more than one choice. With a
        // single choice nothing is shown, and onContinue relies on the service form already
        // holding it.
        if (form.getCapitalizationList() != null && form.getCapitalizationList().size() > 1) {
            addChips(getString(R.string.deposit_open_capitalization), form.getCapitalizationList(),
                    serviceForm.getCapitalization(), serviceForm::setCapitalization);
        }
        if (form.getOffices() != null && form.getOffices().size() > 1) {
            List<SelectItem> offices = new ArrayList<>(form.getOffices());
            // Chips compare ids as strings, so the numeric office id is converted; null means no
            // chip starts checked.
            String officeId = serviceForm.getOfficeId() == null ? null : String.valueOf(serviceForm.getOfficeId());
            addChips(getString(R.string.deposit_open_office), offices, officeId, id -> {
                // The office is looked up by id so that the whole SelectItem goes to the service
                // form.
                for (SelectItem office : offices) {
                    if (office.getId() != null && office.getId().equals(id)) {
                        serviceForm.setOffice(office);
                    }
                }
            });
        }
        // The continue button is inflated last so it sits below every field.
        LayoutButtonDepositBinding button = LayoutButtonDepositBinding.inflate(getLayoutInflater(), binding.content, true);
        button.actionButton.setText(R.string.continue_btn);
        button.actionButton.setOnClickListener(v -> onContinue());
    }

    private String getOptionsText() {
        StringBuilder text = new StringBuilder();
        if (form.getOptions() != null) {
            for (DepositOpenFormOption option : form.getOptions()) {
                text.append(option.getName()).append(": ")
                        .append(getString(option.getValue() ? R.string.yes : R.string.no)).append('\n');
            }
        }
        // trim drops the last newline, and an empty result hides the line.
        return text.toString().trim();
    }

    /**
     * A fixed period needs no choice; several periods are chips, a range is typed in days.
     */
    private void addPeriod(DepositOpenServiceForm serviceForm) {
        // More than one listed period gives chips. With no list, a minimum and maximum that differ
        // give a typed field: for example, min 31 and max 367 show a text box. A single listed
        // period, or min equal to max, uses the form's own period.
        boolean choosePeriods = form.getPeriods() != null && form.getPeriods().size() > 1;
        boolean typePeriod = form.getPeriods() == null && form.getMinPeriod() != null && form.getMaxPeriod() != null
                && !form.getMinPeriod().equals(form.getMaxPeriod());
        // The period chips use the layout's own chip group, shown only for a time deposit with a
        // choice of periods.
        binding.scrollView.setVisibility(form.isTime() && choosePeriods ? View.VISIBLE : View.GONE);
        binding.chipGroup.setVisibility(form.isTime() && choosePeriods ? View.VISIBLE : View.GONE);
        // When isTime is false, no period is asked for or filled in.
        if (!form.isTime()) {
            return;
        }
        if (choosePeriods) {
            List<SelectItem> periods = new ArrayList<>();
            for (SelectItem period : form.getPeriods()) {
                // The chip label shows the period as a number of days, while the chip id keeps the
                // raw value that setPeriod receives.
                int days = (int) NumberUtils.parseLong(period.getId(), 0);
                periods.add(new SelectItem(period.getId(), StringUtils.formatDays(requireContext(), days)));
            }
            fillChips(binding.chipGroup, periods, serviceForm.getPeriod(), serviceForm::setPeriod);
        } else if (typePeriod) {
            LayoutSumDepositBinding period = LayoutSumDepositBinding.inflate(getLayoutInflater(), binding.content, true);
            period.title.setText(getString(R.string.deposit_open_period_range, form.getMinPeriod(), form.getMaxPeriod()));
            period.depositAmount.setHint(getString(R.string.deposit_period));
            period.depositAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A period entered earlier keeps its value when the form is rebuilt.
            period.depositAmount.setValue(serviceForm.getPeriod());
            periodControl = period.depositAmount;
        } else if (serviceForm.getPeriod() == null) {
            // A single period, or min equal to max: the form gives it.
            serviceForm.setPeriod(form.getPeriod());
        }
    }

    private void addTerm(DepositOpenFormTerm term, DepositOpenServiceForm.Term serviceTerm) {
        LayoutSumDepositBinding sum = LayoutSumDepositBinding.inflate(getLayoutInflater(), binding.content, true);
        // Without limits the title is just the currency code. Otherwise the range string gets the
        // minimum and maximum, a missing bound is empty, and trim drops the whitespace left at the
        // ends.
        sum.title.setText(term.getMinAmount() == null && term.getMaxAmount() == null ? term.getCurrency().getDisplayCode()
                : getString(R.string.deposit_open_amount_range, term.getCurrency().getDisplayCode(),
                formatAmount(term.getMinAmount(), term), formatAmount(term.getMaxAmount(), term)).trim());
        sum.depositAmount.setHint(getString(R.string.deposit_term_amount));
        sum.depositAmount.setCurrency(term.getCurrency());
        sum.depositAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // An amount entered earlier is shown again after a rebuild.
        if (serviceTerm.getAmount() != null) {
            sum.depositAmount.setValue(NumberUtils.formatNumber(serviceTerm.getAmount()));
        }
        amountControls.add(sum.depositAmount);

        List<String> accounts = term.getAccountsForOpen();
        // One source account is chosen at once, and none leaves the account unset. Several
        // accounts give chips labelled with the account's name and number, or the raw id when the
        // accounts are not loaded or the id is not found.
        if (accounts.size() == 1) {
            serviceTerm.setAccountId(accounts.get(0));
        } else if (accounts.size() > 1) {
            AccountsInfo accountsInfo = accountsRequestHelper.getAccountsInfo();
            List<SelectItem> items = new ArrayList<>();
            for (String productId : accounts) {
                PayProduct product = accountsInfo == null ? null : accountsInfo.getAccountOrCardById(productId);
                items.add(new SelectItem(productId, product == null ? productId
                        : product.getPayName() + " " + product.getNumber()));
            }
            addChips(getString(R.string.deposit_open_account, term.getCurrency().getDisplayCode()), items,
                    serviceTerm.getAccountId(), serviceTerm::setAccountId);
        }
    }

    private static String formatAmount(Double amount, DepositOpenFormTerm term) {
        if (amount == null) {
            // A missing bound is shown as empty text.
            return "";
        }
        // A null currency sign is left out, so only the formatted number remains.
        String sign = SumTextView.formatCurrency(term.getCurrency(), true);
        return NumberUtils.formatSum(amount) + (sign == null ? "" : sign);
    }

    /**
     * Receives the id of the chip that was just checked.
     */
    private interface Choice {
        void choose(String id);
    }

    private void addChips(String title, List<SelectItem> items, String selectedId, Choice choice) {
        LayoutChipsDepositBinding chips = LayoutChipsDepositBinding.inflate(getLayoutInflater(), binding.content, true);
        chips.title.setText(title);
        fillChips(chips.chipGroup, items, selectedId, choice);
    }

    private void fillChips(ChipGroup group, List<SelectItem> items, String selectedId, Choice choice) {
        // Single selection makes checking one chip uncheck the others in the group.
        group.setSingleSelection(true);
        for (SelectItem item : items) {
            Chip chip = new Chip(requireContext());
            chip.setId(View.generateViewId());
            chip.setText(item.getName());
            chip.setCheckable(true);
            // The chip matching the current value starts checked. setChecked runs before the
            // listener is attached, so this first check does not call choose.
            chip.setChecked(item.getId() != null && item.getId().equals(selectedId));
            chip.setOnCheckedChangeListener((button, checked) -> {
                // Only a check writes a value; unchecking keeps the last choice in the service
                // form.
                if (checked) {
                    choice.choose(item.getId());
                }
            });
            group.addView(chip);
        }
    }

    /**
     * Takes the typed values into the service form and checks every choice is made.
     */
    private void onContinue() {
        DepositOpenServiceForm serviceForm = form.getServiceForm();
        String error = null;
        if (periodControl != null) {
            // A typed period must be a whole positive number within the form's bounds. With bounds
            // 31 to 367, for example, 30 fails, and text that cannot be parsed is read as -1 and
            // fails too; the error is shown on the field itself.
            long days = NumberUtils.parseLong(periodControl.getValue(), -1);
            if (days <= 0 || form.getMinPeriod() != null && days < form.getMinPeriod()
                    || form.getMaxPeriod() != null && days > form.getMaxPeriod()) {
                periodControl.showError(getString(R.string.deposit_open_period_range, form.getMinPeriod(), form.getMaxPeriod()));
                return;
            }
            // The period is stored as a plain number, so "031" becomes "31".
            serviceForm.setPeriod(String.valueOf(days));
        }
        // A period is required only for a time deposit whose form offers one.
        boolean periodOffered = form.getPeriods() != null || form.getMinPeriod() != null || form.getMaxPeriod() != null;
        if (form.isTime() && periodOffered && TextUtils.isEmpty(serviceForm.getPeriod())) {
            error = getString(R.string.deposit_open_choose_period);
        }
        int filled = 0;
        List<DepositOpenFormTerm> terms = form.getTerms();
        for (int i = 0; i < terms.size(); i++) {
            DepositOpenFormTerm term = terms.get(i);
            DepositOpenServiceForm.Term serviceTerm = serviceForm.getTerms().get(i);
            TextboxControl control = amountControls.get(i);
            // Amounts are written to the service form before they are checked, even when the check
            // then stops.
            Double amount = control.getDoubleValue();
            serviceTerm.setAmount(amount);
            // An empty or zero amount is allowed only when the term may open without the full
            // amount, or when the form wants one sum for a multi-currency deposit; such a term is
            // not counted.
            if (amount == null || NumberUtils.isZero(amount)) {
                if (!term.isCanOpenWithoutFullAmount() && !form.isOnlyOneSumForOpenMulti()) {
                    control.showError(getString(R.string.deposit_open_enter_amount));
                    return;
                }
                continue;
            }
            filled++;
            // Bounds are inclusive, and a missing bound sets no limit.
            if (term.getMinAmount() != null && amount < term.getMinAmount()
                    || term.getMaxAmount() != null && amount > term.getMaxAmount()) {
                control.showError(getString(R.string.deposit_open_amount_out_of_range));
                return;
            }
            // A term with a filled amount needs a source account whenever it offers any.
            if (!term.getAccountsForOpen().isEmpty() && serviceTerm.getAccountId() == null) {
                error = getString(R.string.deposit_open_choose_account, term.getCurrency().getDisplayCode());
            }
        }
        // For example, a three-currency deposit that takes only one sum needs exactly one filled
        // amount; two amounts, or none, fail.
        if (form.isOnlyOneSumForOpenMulti() && filled != 1) {
            error = getString(R.string.deposit_open_only_one_sum);
        }
        // Capitalization and office are checked only when no earlier error is set.
        if (error == null && form.getCapitalizationList() != null && serviceForm.getCapitalization() == null) {
            error = getString(R.string.deposit_open_choose_capitalization);
        }
        if (error == null && form.getOffices() != null && !form.getOffices().isEmpty() && serviceForm.getOfficeId() == null) {
            error = getString(R.string.deposit_open_choose_office);
        }
        if (error != null) {
            showValidateError(error);
            return;
        }
        UiUtils.hideKeyboard(getActivity());
        Analytics.logEvent("deposit_open_form_continue");
        // The finish screen gets this form with the choices already written into its service form.
        DepositOpenFinishFragment finish = DepositOpenFinishFragment.newInstance(getProductId(), form);
        // The target lets the finish screen hand a changed form back through setForm.
        finish.setTargetFragment(this, 0);
        innerClick(finish);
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
        Analytics.onScreenView("screen_open_deposit_form", null);
    }

    private static class FormListener extends OverContentRequestListener<DepositOpenFormFragment> {

        FormListener(DepositOpenFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The form is read from the result under the request's URL key; a missing result
            // rebuilds the screen with the server error.
            fragment.setForm(resultData == null ? null : resultData.getParcelable(DepositOpenFormRequest.URL));
        }
    }
}
