/*
 * Drives one own-account form in three modes: plain INNER transfer, currency EXCHANGE and BONUS
 * conversion. The factories store the mode, an optional product list, the side of that list and an
 * optional card in the arguments, and onCreate reads them back. The title, toolbar icon, analytics
 * screen, preselected accounts and request type all follow from these four values. createForm
 * builds the two account pickers and the sum. onFormCreated, which needs the picker fields that
 * createForm set, narrows one picker to the given products or fixes the bonus card. validate
 * rejects the same account on both sides, and a COURSES_CHANGED answer carrying rates opens a
 * confirmation screen instead of an error dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferRequest;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Transfer between the user's own accounts and cards. It also exchanges currency between them,
 * replenishes or pays from a given product (offered alone in its picker) and turns a card's
 * bonuses into money.
 */
public class TransferInnerFragment extends PaymentFragment {

    /**
     * The mode is stored as its enum name because it travels as a String, and onCreate turns it
     * back with valueOf.
     */
    private static final String MODE = "mode";
    private static final String PRODUCTS = "products";
    private static final String PRODUCTS_ARE_FROM = "products_are_from";
    private static final String CARD = "card";

    private enum Mode { INNER, EXCHANGE, BONUS }

    /**
     * These defaults hold when no arguments were set: an INNER transfer with no product list and
     * no card.
     */
    private Mode mode = Mode.INNER;
    private ArrayList<PayProduct> products;
    private boolean productsAreFrom;
    private Card card;
    private AccountsControl toAccountField;

    public static TransferInnerFragment newCurrencyExchangeFragment() {
        return create(Mode.EXCHANGE, null, false, null);
    }

    /**
     * isFrom: the products are where the money is written off; otherwise they are credited.
     */
    public static TransferInnerFragment newAccountReplenishFragment(ArrayList<PayProduct> products, boolean isFrom) {
        return create(Mode.INNER, products, isFrom, null);
    }

    public static TransferInnerFragment newAccountReplenishCurrencyExchangeFragment(ArrayList<PayProduct> products, boolean isFrom) {
        return create(Mode.EXCHANGE, products, isFrom, null);
    }

    public static TransferInnerFragment newCardTransferBonusFragment(Card card) {
        return create(Mode.BONUS, null, false, card);
    }

    /**
     * Every factory goes through here, so all four keys are always written, even when products or
     * card is null. productsAreFrom only matters when products is not null.
     */
    private static TransferInnerFragment create(Mode mode, ArrayList<PayProduct> products, boolean isFrom, Card card) {
        TransferInnerFragment fragment = new TransferInnerFragment();
        Bundle args = new Bundle();
        args.putString(MODE, mode.name());
        args.putParcelableArrayList(PRODUCTS, products);
        args.putBoolean(PRODUCTS_ARE_FROM, isFrom);
        args.putParcelable(CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The INNER fallback applies only when the key is absent; valueOf throws on a stored
            // name that is not a Mode constant.
            mode = Mode.valueOf(args.getString(MODE, Mode.INNER.name()));
            products = args.getParcelableArrayList(PRODUCTS);
            productsAreFrom = args.getBoolean(PRODUCTS_ARE_FROM);
            card = args.getParcelable(CARD);
        }
    }

    @Override
    public String getTitleName() {
        switch (mode) {
            case EXCHANGE:
                return getString(R.string.currency_exchange);
            case BONUS:
                return getString(R.string.transfer_bonuses);
            default:
                // Example: newAccountReplenishFragment(list, false) gives transfer_to_account, and
                // with true it gives transfer_from_account. Without products the title is the
                // plain inner-transfer one.
                return getString(products == null ? R.string.frag_c_transfer_inner
                        : productsAreFrom ? R.string.transfer_from_account : R.string.transfer_to_account);
        }
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), getString(R.string.own_bank),
                mode == Mode.EXCHANGE ? R.drawable.ic_transfer_exchange : R.drawable.ic_transfer_by_acc,
                0, 0, false, null);
    }

    @Override
    protected void createForm() {
        // The first match wins for the write-off side: the first given product when the products
        // are the from side, then the bonus card's product, then the order's source account, then
        // nothing. The credit side is preselected only from the first product of a to-side list.
        // An empty list preselects neither side and falls through to the card or the order.
        String from = products != null && productsAreFrom && !products.isEmpty() ? products.get(0).getProductId()
                : card != null ? card.getProductId() : orderForm == null ? null : orderForm.getFrom();
        String to = products != null && !productsAreFrom && !products.isEmpty() ? products.get(0).getProductId() : null;
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, from, mode == Mode.BONUS), this);
        fromAccountField.setBigTitle();
        toAccountField = formLayout.addAccountsControl(Field.newCombobox("to", R.string.frag_c_write_on,
                AccountComboboxType.OWN_ACC_WRITE_ON, to, false), this);
        toAccountField.setBigTitle();
        TextboxControl amount = formLayout.addTextbox(Field.newTextbox("amount",
                mode == Mode.BONUS ? R.string.frag_c_bonus_amount : R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        amount.addValidator(Validator.SUM_VALIDATOR);
        // The cap and the balance text are added only in BONUS mode and only when the card reports
        // a balance. Example: with a balance of 350, a sum of 400 fails the maxValue validator,
        // and the balance text shows 350.
        if (mode == Mode.BONUS && card.getActualBonusBalance() != null) {
            amount.addValidator(Validator.maxValue(card.getActualBonusBalance()));
            formLayout.addText(getString(R.string.frag_c_bonus_balance, String.valueOf(card.getActualBonusBalance())));
        }
        viewsState.setBtnText(R.string.btn_transfer);
    }

    /**
     * A given product list is all its picker offers; the card of a bonus transfer is fixed.
     */
    @Override
    protected void onFormCreated() {
        super.onFormCreated();
        // Only the picker on the products' side gets the PayProductsList; the other picker is left
        // as createForm made it.
        if (products != null) {
            (productsAreFrom ? fromAccountField : toAccountField).setAccountsInfo(new PayProductsList(products));
        }
        if (card != null) {
            fromAccountField.setChosenProduct(card);
        }
    }

    @Override
    public boolean validate() {
        boolean valid = super.validate();
        // This check runs only after the base validation passed and is skipped in BONUS mode. A
        // null source value never matches. Example: "A" on both sides in INNER mode shows
        // frag_c_same_account on the credit picker and fails the form.
        if (valid && fromAccountField.getValue() != null && fromAccountField.getValue().equals(toAccountField.getValue())
                && mode != Mode.BONUS) {
            toAccountField.showError(getString(R.string.frag_c_same_account));
            return false;
        }
        return valid;
    }

    @Override
    protected Request createRequest() {
        // The mode name, "INNER", "EXCHANGE" or "BONUS", is the transfer type sent to the inner
        // address.
        return new TransferRequest(TransferRequest.INNER_URL, mode.name(), formLayout, getTemplateId(), pfmCategoryCode);
    }

    /**
     * Between currencies the bank answers with its rate and the sum to be credited; they are shown
     * to be agreed to, as for a currency transfer.
     */
    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // The rates come from the exception details under "saved_bundle_data", and missing details
        // mean no rates. The base handler takes over when the code differs, the rates are absent
        // or the fragment is detached. Returning true marks the error as handled here, and the
        // original request goes to the confirmation screen.
        ConversionRates rates = ex.getDetails() == null ? null : ex.getDetails().getParcelable("saved_bundle_data");
        if (ex.getErrorCode() == ErrorHandler.COURSES_CHANGED && rates != null && isAdded()) {
            innerClick(ConfirmExchangeTransferFragment.newInstance(rates, request));
            return true;
        }
        return super.showCustomErrorDialog(ex, request, type);
    }

    @Override
    public String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        // In EXCHANGE and INNER modes the analytics screen depends on whether a product list was
        // given. Example: INNER with from-side products logs SCREEN_TRANSFER_DEPOSIT_TAKE_OFF.
        switch (mode) {
            case EXCHANGE:
                return products == null ? Analytics.SCREEN_TRANSFER_CURRENCY_EXCHANGE : Analytics.SCREEN_TRANSFER_DEPOSIT_EXCHANGE;
            case BONUS:
                return Analytics.SCREEN_TRANSFER_CARD_BONUS;
            default:
                return products == null ? Analytics.SCREEN_TRANSFER_INNER
                        : productsAreFrom ? Analytics.SCREEN_TRANSFER_DEPOSIT_TAKE_OFF : Analytics.SCREEN_TRANSFER_DEPOSIT_REPLENISH;
        }
    }
}
