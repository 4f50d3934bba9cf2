/*
 * Builds the detail screen for one bank account from the product passed in the fragment arguments.
 * It embeds an operations list as a child fragment and fills two view-model lists, actions and
 * settings, with entries whose action codes clickAction later dispatches. Which entries appear
 * depends on the account's permissions and settings, the selected bank's settings, loan data and
 * whether the target fragment is the finances screen. Visibility changes and renaming are handed
 * to that finances fragment; for visibility, it reports back through productVisibilityChanged,
 * which hides the progress dialog and rebuilds the settings list. onCreateView must run first,
 * because it assigns the account every other method reads.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountCode;
import ru.taltavia.faktura.multibank.model.AccountSettings;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel;
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener;
import ru.taltavia.faktura.multibank.ui.fragment.AccountCloseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardStatementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SbpayDownloadFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class AccountDetailFragment extends ProductDetailFragment implements ActionListener, ProductVisibilityDetail {
    /**
     * Read once, when the instance is constructed, for the bank selected at that moment;
     * createAccountMaps fetches its own copy into a local of the same name.
     */
    BankSettings settings = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId());

    /**
     * Delegates to the two-argument factory and then adds the "without_backstack" flag to the same
     * bundle; if that bundle is null the flag is skipped.
     */
    public static AccountDetailFragment newInstance(Account account, Fragment targetFragment, boolean withoutBackStack) {
        AccountDetailFragment accountDetailFragment = newInstance(account, targetFragment);
        Bundle args = accountDetailFragment.getArguments();
        if (args != null) {
            args.putBoolean("without_backstack", withoutBackStack);
        }
        accountDetailFragment.setArguments(args);
        return accountDetailFragment;
    }

    /**
     * The target fragment is stored with request code 42; the CHANGE_VISIBILITY and RENAME actions
     * and the visibility setting entry only take effect when this target is a FinancesFragment.
     */
    public static AccountDetailFragment newInstance(Account account, Fragment targetFragment) {
        AccountDetailFragment accountDetailFragment = new AccountDetailFragment();
        accountDetailFragment.setArguments(getProductArguments(account));
        accountDetailFragment.setTargetFragment(targetFragment, 42);
        return accountDetailFragment;
    }

    /**
     * Возвращает счёт из аргументов
     *
     * @param arguments аргументы
     * @return счёт
     */
    public static Account getAccount(Bundle arguments) {
        // Throws if arguments is null and fails on the cast if PRODUCT_KEY holds something other
        // than an Account.
        return (Account) arguments.get(PRODUCT_KEY);
    }

    /**
     * Created in onCreateView, so getViewState returns null until the view has been built.
     */
    private ProgressDialogViewState dialogViewState;

    @Override
    public ViewStateInterface getViewState() {
        return dialogViewState;
    }

    /**
     * Typed view of product, assigned at the start of onCreateView; clickAction and the list
     * builders dereference it without null checks.
     */
    private Account account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogViewState = new ProgressDialogViewState(getActivity());
        // Set before super.onCreateView so the account is available to everything that follows in
        // this method.
        account = (Account) product;

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The child is added only when the container is empty, so a child fragment restored after
        // recreation is not replaced by a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            Account statementAccount = null;
            // Without statement permission the child fragment receives null instead of the
            // account.
            if (account.getPermissions().isCanDoStatement()) {
                statementAccount = account;
            }
            DataDroidFragment fragment;
            if (FakturaApp.isAbsolut()) {
                fragment = CardStatementFragment.newInstance(statementAccount);
            } else {
                fragment = PfmProductOperationsFragment.newInstance(statementAccount);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment, null).commit();
        }

        View frameArea = view.findViewById(R.id.frame);

        // With no detail sum the main sum is left unset here, and the block further down switches
        // the header to the empty-money message.
        if (account.getDetailSum() != null) {
            setMainSum(account.getDetailSum(), account.getCurrency());
        }

        title.setText(account.getName());

        setInvisibleViews(view);
        // getAllCardInAccount is called with a null second argument here and in
        // showAnotherCardInAccount, so both see the same cards; the extra block is shown only when
        // that list has entries.
        if (!getAllCardInAccount(account, null).isEmpty()) {
            showAnotherCardInAccount(view, account, null);
        }
        showLoanBlock(view, account.getLoan());

        createViewPager(frameArea, account, this, getResources().getStringArray(R.array.account_details), null, null);

        // Both lists are written to the view model; createAccountSettings gets false because this
        // is the initial build, not a reaction to a visibility change.
        createAccountMaps();
        createAccountSettings(false);

        // For a missing sum the main amount is hidden and the additional_amount text shows
        // account_detail_empty_money instead, and the hide-balance image and sign text are hidden
        // as well.
        if (account.getDetailSum() == null) {
            setInvisibleViews(view);
            mainSum.setVisibility(View.GONE);
            TextView additionalAmount = view.findViewById(ru.taltavia.faktura.vitabank.R.id.additional_amount);
            additionalAmount.setVisibility(View.VISIBLE);
            additionalAmount.setText(R.string.account_detail_empty_money);
            view.findViewById(ru.taltavia.faktura.vitabank.R.id.image_hide_product).setVisibility(View.GONE);
            signHideText.setVisibility(View.GONE);
        }

        // For a closed account the status line reads the accound_closed_colon string, a space and
        // the close date, with the icon of Card.Status.CLOSE.
        if (account.isClose()) {
            TextView statusCardText = view.findViewById(R.id.status_card_text);
            statusCardText.setVisibility(View.VISIBLE);
            statusCardText.setText(getString(R.string.accound_closed_colon) + " " + account.getCloseDate());
            ImageView statusCardImage = view.findViewById(R.id.status_card_image);
            statusCardImage.setVisibility(View.VISIBLE);
            statusCardImage.setImageResource(Card.Status.CLOSE.getIcon());
        }
        return view;
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_account", null);
    }

    @Override
    public void clickAction(int action) {
        // Codes not listed here fall through without any effect.
        switch (action) {
            case REPLENISH:
                innerClick(getReplenishFragment());
                break;

            case PAY_NEW:
                innerClick(getPayNewFragment());
                break;

            case DETAIL:
                goToFragment(new AccountPropsFragment());
                break;

            case CLOSE:
                goToFragment(new AccountCloseFragment());
                break;

            case ADDITIONAL_INFO:
                // The codes are filtered with an empty string argument, the same filter
                // hasAccountCodes uses to decide whether this entry is offered, and they are
                // stored with the currency in the view model before CardInfoFragment is opened.
                productDetailViewModelGoogle.setInfoList(
                        UtilsKt.filterCodes(account.getCodes(), ""),
                        account.getCurrency()
                );
                Fragment fragmentInfo = new CardInfoFragment();
                fragmentInfo.setTargetFragment(this, CardInfoFragment.TARGET_FRAGMENT_CODE);
                goToFragment(fragmentInfo);
                break;

            case CHANGE_VISIBILITY_LOCAL:
                // Replays a tap on the balance-hide image so the local toggle runs through that
                // view's own click handler.
                imageHideProduct.performClick();
                break;

            case TERMS:
                goToFragment(new LoanPropsFragment());
                break;

            case CHANGE_VISIBILITY:
                if (getTargetFragment() instanceof FinancesFragment) {
                    // Progress is shown here and hidden in productVisibilityChanged; if the target
                    // is not a FinancesFragment nothing is shown and no callback comes.
                    getViewState().progressShow();
                    (((FinancesFragment) getTargetFragment())).changeProductVisibility(getProductForChangeVisibility(), this);
                }
                break;

            case SUBMIT_APPLICATION:
                innerClick(FreeDocTypesFragment.newInstance(GetFreeDocTypesRequest.Type.CARDS_AND_ACCOUNTS));
                break;

            case LOAN_INFO:
                goToFragment(new LoanInfoFragment(account.getLoan()));
                break;

            case SCHEDULE:
                goToFragment(new LoanScheduleFragment());
                break;

            case ADD_SBPAY:
                Bundle parameters = new Bundle();
                // WAY carries this class's simple name, so the event records that the tap came
                // from the account detail screen.
                parameters.putString("WAY", getClass().getSimpleName());
                Analytics.logEvent("click_on_add_sbpay_button_or_banner", parameters);
                innerClick(new SbpayDownloadFragment());
                break;

            case RENAME:
                if (getTargetFragment() instanceof FinancesFragment) {
                    ((FinancesFragment) getTargetFragment()).changeProductName(product, null);
                }
                break;
        }
    }

    /**
     * Fills the actions list in a fixed order. Each entry built with getTitleForActionCard
     * receives the list as filled so far, so moving these blocks changes that input. DETAIL is
     * added unconditionally, so the list always has at least one entry.
     */
    private void createAccountMaps() {
        ArrayList<SimpleImgAndTextRecourseModel> actionsList = new ArrayList<>();

        if (canActionWithProduct()) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_replenish_new,
                            R.string.action_replenish,
                            REPLENISH
                    )
            );
        }

        if (account.getPermissions().isCanPay()) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_transfer_or_pay,
                            R.string.action_pay,
                            PAY_NEW
                    )
            );
        }

        BankSettings settings = BanksHelper.getSelectedBankSettings();
        if (settings != null &&
                settings.isCanCreateFreeDocsCardAndAccount()) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_product_rename,
                            R.string.submit_application,
                            SUBMIT_APPLICATION
                    )
            );
        }

        // Only accounts with a loan get the schedule, loan info and terms entries, and the
        // schedule additionally needs hasSchedule.
        if (account.getLoan() != null && account.getLoan().hasSchedule()) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_product_detail_terms,
                            R.string.loans_detail_schedule,
                            getTitleForActionCard(R.string.info, actionsList),
                            SCHEDULE
                    )
            );
        }

        if (account.getLoan() != null && account.getLoan().getOutstandingDebt() != null) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_product_info,
                            R.string.loans_info,
                            getTitleForActionCard(R.string.info, actionsList),
                            LOAN_INFO
                    )
            );
        }

        if (hasAccountCodes()) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_additional_info,
                            R.string.additional_info,
                            getTitleForActionCard(R.string.info, actionsList),
                            ADDITIONAL_INFO
                    )
            );
        }


        actionsList.add(
                new SimpleImgAndTextRecourseModel(
                        R.drawable.ic_card_details,
                        R.string.account_details,
                        getTitleForActionCard(R.string.info, actionsList),
                        DETAIL
                )
        );

        if (account.getLoan() != null) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_product_detail_terms,
                            R.string.product_detail_terms,
                            getTitleForActionCard(R.string.info, actionsList),
                            TERMS
                    )
            );
        }

        // Replaces the actions list in the view model each time this runs.
        productDetailViewModelGoogle.setActionsList(actionsList);
    }

    @Override
    protected boolean canActionWithProduct() {
        // True only when a bank is selected with settings and account setting 2 is not DISABLED;
        // getPayProductsAccountForReplenish reads the same setting.
        return BanksHelper.getSelectedBankSettings() != null &&
                account.getSettings().getSetting(2).getMode() != AccountSettings.Mode.DISABLED;
    }

    /**
     * Проверяет есть ли у счета доп. информация
     *
     * @return true/false
     */
    private boolean hasAccountCodes() {
        List<AccountCode> codesList = account.getCodes();
        // Null codes stay null instead of reaching filterCodes; the result is true only for a
        // non-empty filtered list.
        codesList = codesList != null ? UtilsKt.filterCodes(codesList, "") : null;
        return codesList != null && !codesList.isEmpty();
    }

    private Fragment getReplenishFragment() {
        // Currency.isRu picks the plain replenish screen; for any other code the currency-exchange
        // variant is used with the same product list.
        if (Currency.isRu(account.getCurrency().getCode())) {
            return TransferInnerFragment.newAccountReplenishFragment(getPayProductsAccountForReplenish(), false);
        }
        return TransferInnerFragment.newAccountReplenishCurrencyExchangeFragment(getPayProductsAccountForReplenish(), false);
    }

    private Fragment getPayNewFragment() {
        if (Currency.isRu(account.getCurrency().getCode())) {
            // For isRu codes the pay products go through the shared view model rather than through
            // arguments, and PaymentsWithTemplatesFragment is opened without parameters.
            productDetaliViewModel.getChoosenPayProduct().setValue(getPayProductsAccountForPay());
            return new PaymentsWithTemplatesFragment();
        }
        return TransferInnerFragment.newAccountReplenishCurrencyExchangeFragment(getPayProductsAccountForPay(), true);
    }

    /**
     * The sources depend on setting 2: WITHOUT_CARDS gives just the account, WITH_CARDS gives only
     * cards with status WORK, and any other mode gives an empty list. Example: WITH_CARDS with one
     * WORK card and one CLOSE card yields one card.
     */
    private ArrayList<PayProduct> getPayProductsAccountForReplenish() {
        ArrayList<PayProduct> products = new ArrayList<>();
        if (account.getSettings().getSetting(2).getMode() == AccountSettings.Mode.WITHOUT_CARDS) {
            products.add(account);
        } else if (account.getSettings().getSetting(2).getMode() == AccountSettings.Mode.WITH_CARDS) {
            ArrayList<Card> cards = account.getSettings().getSetting(2).getCards(account.getLimits());
            if (cards != null) {
                for (Card card : cards) {
                    if (card.getStatus() == Card.Status.WORK) {
                        products.add(card);
                    }
                }
            }
        }
        return products;
    }

    /**
     * Собирает счёт и его активные карты для оплаты
     *
     * @return счёт и активные карты
     */
    private ArrayList<PayProduct> getPayProductsAccountForPay() {
        // The account always comes first. Cards follow limit by limit with no duplicate check, so
        // a card active under two limits appears twice.
        ArrayList<PayProduct> products = new ArrayList<>();

        products.add(account);
        for (Limit limit : account.getLimits()) {
            for (Card card : limit.getCards()) {
                if (card.isActive()) {
                    products.add(card);
                }
            }
        }

        return products;
    }

    @Override
    public void setTitle() {
        title.setText(account.getName());
    }

    /**
     * isChangeMode is false on the first build and true when rebuilding after a successful
     * visibility change; it is passed on to getProductHiddenState.
     */
    private void createAccountSettings(boolean isChangeMode) {
        ArrayList<SimpleImgAndTextRecourseModel> actionsList = new ArrayList<>();

        // The contactless banner entry needs both the account flag and account setting 13 not set
        // to DISABLED.
        if (account.sbpayAccountBannerEnabled() &&
                account.getSettings().getSetting(13).getMode() != AccountSettings.Mode.DISABLED) {
            actionsList.add(new SimpleImgAndTextRecourseModel(
                    R.drawable.ic_sbpay,
                    R.string.connect_contactless_payment,
                    R.string.download_sbpay_app,
                    ADD_SBPAY, true
            ));
        }

        if (product.canRename()) {
            actionsList.add(
                    new SimpleImgAndTextRecourseModel(
                            R.drawable.ic_product_rename,
                            R.string.product_rename,
                            RENAME
                    ));
        }

        // The preference is keyed by product id and defaults to true, giving the closed icon and
        // balance_hide text when no value is stored.
        boolean hideProductPref = FakturaApp.getPrefs().getBoolean(product.getProductId(), true);
        int visibilityAmount = hideProductPref ? R.drawable.ic_closed_new : R.drawable.ic_opened_new;
        int visibilityAmountText = hideProductPref ? R.string.balance_hide : R.string.balance_show;
        // The local balance toggle is offered only when a main sum with an amount exists, which
        // the empty-sum path in onCreateView never sets.
        if (mainSum != null && mainSum.getAmount() != null) {
            actionsList.add(new SimpleImgAndTextRecourseModel(
                    visibilityAmount,
                    visibilityAmountText,
                    CHANGE_VISIBILITY_LOCAL
            ));
        }

        // Offered only when the finances screen is the target, because clickAction's CHANGE_VISIBILITY case needs it
        // to do the work.
        if (product.canChangeVisibility() && getTargetFragment() instanceof FinancesFragment) {
            // When the product counts as hidden, the entry offers to show it in the list,
            // otherwise to hide it.
            boolean isHide = getProductHiddenState(product.isHidden(), isChangeMode);
            actionsList.add(new SimpleImgAndTextRecourseModel(
                    isHide ? R.drawable.ic_show_product_programly : R.drawable.ic_hide_product_programly,
                    isHide ? R.string.product_in_list_show : R.string.product_in_list_hide,
                    CHANGE_VISIBILITY
            ));
        }

        if (account.isCloseEnabled()) {
            actionsList.add(new SimpleImgAndTextRecourseModel(
                    R.drawable.ic_block_new,
                    R.string.lock_account,
                    CLOSE
            ));
        }

        // Replaces the settings list in the view model, so a rebuild discards the previous
        // entries.
        productDetailViewModelGoogle.setSettingsList(actionsList);
    }

    @Override
    protected PayProduct getPayProduct() {
        return account;
    }

    @Override
    public void productVisibilityChanged(boolean status) {
        // Ends the progress started in clickAction; on success only the settings list is rebuilt,
        // and on failure a retry-later warning is shown.
        getViewState().progressHide();
        if (status) {
            createAccountSettings(true);
        } else {
            showWarningDialog(R.string.error_try_again_later);
        }
    }
}
