/*
 * Builds the detail screen of one card on top of ProductDetailFragment. onCreateView casts the
 * base product to Card and shows its sum, name, number, the other cards of its account, the loan
 * block and a pager. It also puts the card's operation history into a child container. The action
 * and setting lists are derived from the card's state and passed to productDetailViewModelGoogle,
 * and clickAction maps each action constant to the screen or call it opens. A list visibility
 * change goes to the target FinancesFragment, which answers through productVisibilityChanged. The
 * bonus total arrives in the arguments and is used only for the bonus screen.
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

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel;
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener;
import ru.taltavia.faktura.multibank.ui.fragment.CardChangePinFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardChangeStateFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardLimitsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * One card: its balance, number and state, the other cards of its account, its operations, and
 * what can be done with it (replenish, pay, its limits, lock or unlock, change the PIN, reissue,
 * its bonuses and details, and the settings of its SMS informing and of how it is shown).
 */
public class CardDetailFragment extends ProductDetailFragment implements ActionListener, ProductVisibilityDetail {

    /**
     * Argument key for the bonus total, read back in onCreateView.
     */
    private static final String BONUS_TOTAL_KEY = "bonus_total_key";

    private Card card;
    private BonusTotal bonusTotal;
    private ProgressDialogViewState dialogViewState;
    private View rootView;

    /**
     * The target fragment matters later: the rename and list-visibility settings appear only when
     * it is a FinancesFragment, because clickAction sends both through it.
     */
    public static CardDetailFragment newInstance(Card card, BonusTotal bonusTotal, Fragment targetFragment) {
        CardDetailFragment fragment = new CardDetailFragment();
        Bundle args = getProductArguments(card);
        args.putParcelable(BONUS_TOTAL_KEY, bonusTotal);
        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 43);
        return fragment;
    }

    public static CardDetailFragment newInstance(Card card, BonusTotal bonusTotal, Fragment targetFragment,
                                                 boolean withoutBackStack) {
        CardDetailFragment fragment = newInstance(card, bonusTotal, targetFragment);
        // getArguments is not null here because the three-argument overload always sets them.
        fragment.getArguments().putBoolean("without_backstack", withoutBackStack);
        return fragment;
    }

    /**
     * The card a card screen was opened for; null when it was opened without one (a deep link).
     */
    public static Card getCard(Bundle arguments) {
        // The instanceof check returns null both for missing arguments and for a product that is
        // not a Card.
        Object product = arguments == null ? null : arguments.get(PRODUCT_KEY);
        return product instanceof Card ? (Card) product : null;
    }

    @Override
    public ViewStateInterface getViewState() {
        return dialogViewState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogViewState = new ProgressDialogViewState(getActivity());
        // The cast throws ClassCastException if the base product is not a Card.
        card = (Card) product;
        // Null when there are no arguments or no bonus total was stored.
        bonusTotal = getArguments() == null ? null : getArguments().getParcelable(BONUS_TOTAL_KEY);
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The history fragment is added only when the container is empty, so after recreation the
        // restored one is kept instead of being stacked with a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, PfmProductOperationsFragment.newInstanceForCardHistory(card.getAccount(), card), null)
                    .commit();
        }
        // Without a total sum, setMainSum is skipped here; createCardSettings later checks mainSum
        // to decide whether to offer the balance show/hide setting.
        if (card.getTotalSum() != null) {
            setMainSum(card.getTotalSum(), card.getCurrency());
        }
        title.setText(card.getName());
        TextView pan = rootView.findViewById(R.id.pan);
        pan.setText(card.getNumber());
        pan.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.owner).setVisibility(View.GONE);
        rootView.findViewById(R.id.block_bonus).setVisibility(View.GONE);

        // The block for other cards is shown only when getAllCardInAccount returns at least one
        // card for this account.
        if (!getAllCardInAccount(card.getAccount(), card).isEmpty()) {
            showAnotherCardInAccount(rootView, card.getAccount(), card);
        }
        showLoanBlock(rootView, loan);
        createViewPager(rootView.findViewById(R.id.frame), card.getAccount(), this,
                getResources().getStringArray(R.array.account_details), null, card);
        // This must follow the assignment of rootView, because updateStatusView returns early
        // while it is null; updateStatusView also builds the first action list.
        updateStatusView();
        createCardSettings(false);
        return rootView;
    }

    /**
     * Shows the card's state (locked or closed) and the actions that state allows; called again
     * after the card was locked or unlocked.
     */
    public void updateStatusView() {
        // Before onCreateView has run there is no view, and the action list is not built either.
        if (rootView == null) {
            return;
        }
        TextView statusText = rootView.findViewById(R.id.status_card_text);
        ImageView statusImage = rootView.findViewById(R.id.status_card_image);
        Card.Status status = card.getStatus();
        // A WORK or null status hides the status line; LOCK or CLOSE, for example, shows its hint
        // and icon.
        boolean shown = status != null && status != Card.Status.WORK;
        statusText.setVisibility(shown ? View.VISIBLE : View.GONE);
        statusImage.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            // A closed card with a close date shows the hint followed by the date; every other
            // shown state has the hint alone.
            statusText.setText(status == Card.Status.CLOSE && card.getCloseDate() != null
                    ? getString(status.getHint()) + " " + card.getCloseDate() : getString(status.getHint()));
            statusImage.setImageResource(status.getIcon());
        }
        createCardActions();
    }

    /**
     * Replenish, limits and PIN change (when enabled) need an active card, and pay additionally
     * needs the account's pay permission. Bonuses need loyalty settings for the selected bank, and
     * reissue needs a card that is neither closed nor virtual.
     */
    private void createCardActions() {
        ArrayList<SimpleImgAndTextRecourseModel> actions = new ArrayList<>();
        if (card.isActive()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_replenish_new, R.string.action_replenish, REPLENISH));
            if (card.getAccount().getPermissions().isCanPay()) {
                actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_transfer_or_pay, R.string.action_pay, PAY_NEW));
            }
        }
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_choose_bonuses, R.string.card_detail_bonuses, BONUS));
        }
        // Any status other than WORK or LOCK, including null, gets neither lock nor unlock.
        if (card.getStatus() == Card.Status.WORK) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_block_new, R.string.lock_card, LOCK_CARD));
        } else if (card.getStatus() == Card.Status.LOCK) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_opened_new, R.string.unlock_card, UNLOCK_CARD));
        }
        if (card.isActive()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_product_detail_terms, R.string.frag_a_card_limits, NEW_LIMIT));
        }
        if (card.isActive() && card.isChangePinEnabledByRequestOrUrl()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_safety_keyhole, R.string.change_card_pin, CHANGE_PIN));
        }
        if (!card.isClose() && !card.isVirtual()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_stub_card, R.string.card_detail_reissue, REISSUE_ENABLED));
        }
        // Additional info is offered only when filtering the card's codes leaves any; clickAction
        // passes the same filtered list to the info screen.
        if (!UtilsKt.filterCodes(card.getCodes(), "").isEmpty()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_additional_info, R.string.additional_info,
                    getTitleForActionCard(R.string.info, actions), ADDITIONAL_INFO));
        }
        productDetailViewModelGoogle.setActionsList(actions);
    }

    /**
     * isChangeMode: the list is rebuilt after a visibility change succeeded.
     */
    private void createCardSettings(boolean isChangeMode) {
        ArrayList<SimpleImgAndTextRecourseModel> settings = new ArrayList<>();
        if (product.canRename() && getTargetFragment() instanceof FinancesFragment) {
            settings.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_product_rename, R.string.product_rename, RENAME));
        }
        // The preference is keyed by product id and defaults to true (balance shown). The item
        // offers the opposite of the current state: with nothing stored, the balance counts as
        // visible and the item reads "hide" with the closed icon.
        if (mainSum != null && mainSum.getAmount() != null) {
            boolean visible = FakturaApp.getPrefs().getBoolean(product.getProductId(), true);
            settings.add(new SimpleImgAndTextRecourseModel(visible ? R.drawable.ic_closed_new : R.drawable.ic_opened_new,
                    visible ? R.string.balance_hide : R.string.balance_show, CHANGE_VISIBILITY_LOCAL));
        }
        // SMS informing is offered for any card that is not closed.
        if (!card.isClose()) {
            settings.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_other_message, R.string.sms_informing, SMS_NOTIFICATION));
        }
        if (product.canChangeVisibility() && getTargetFragment() instanceof FinancesFragment) {
            // As with the balance, the icon and text offer the opposite of the current hidden
            // state.
            boolean hidden = getProductHiddenState(product.isHidden(), isChangeMode);
            settings.add(new SimpleImgAndTextRecourseModel(
                    hidden ? R.drawable.ic_show_product_programly : R.drawable.ic_hide_product_programly,
                    hidden ? R.string.product_in_list_show : R.string.product_in_list_hide, CHANGE_VISIBILITY));
        }
        productDetailViewModelGoogle.setSettingsList(settings);
    }

    @Override
    public void clickAction(int action) {
        if (action == REPLENISH) {
            ArrayList<PayProduct> products = new ArrayList<>();
            products.add(card);
            innerClick(TransferInnerFragment.newAccountReplenishFragment(products, false));
        } else if (action == PAY_NEW) {
            ArrayList<PayProduct> products = new ArrayList<>();
            products.add(card);
            // The card is put into the view model as the chosen pay product before the templates
            // screen is opened, since that screen is created without arguments.
            productDetaliViewModel.getChoosenPayProduct().setValue(products);
            innerClick(new PaymentsWithTemplatesFragment());
        } else if (action == BONUS) {
            innerClick(LoyaltyFragment.Companion.newInstance(card, bonusTotal));
        } else if (action == LOCK_CARD) {
            goToFragment(CardChangeStateFragment.lock());
        } else if (action == UNLOCK_CARD) {
            goToFragment(CardChangeStateFragment.unlock());
        } else if (action == NEW_LIMIT) {
            goToFragment(new CardLimitsFragment());
        } else if (action == SMS_NOTIFICATION) {
            innerClick(SmsInformingFragment.Companion.newInstance(card));
        } else if (action == CHANGE_PIN) {
            goToFragment(new CardChangePinFragment());
        } else if (action == REISSUE_ENABLED) {
            String number = card.getNumber();
            // Keeps only the last four characters: "1234567890123456" gives "3456", while a null
            // number or one shorter than four, such as "123", is passed as it is.
            String panTail = number == null || number.length() < 4 ? number : number.substring(number.length() - 4);
            innerClick(CardReissueFragment.newInstance(card.getAccount().getNumber(), panTail));
        } else if (action == ADDITIONAL_INFO) {
            // The view model is filled before the info screen opens, and that screen gets this
            // fragment as its target.
            productDetailViewModelGoogle.setInfoList(UtilsKt.filterCodes(card.getCodes(), ""), card.getCurrency());
            Fragment fragmentInfo = new CardInfoFragment();
            fragmentInfo.setTargetFragment(this, CardInfoFragment.TARGET_FRAGMENT_CODE);
            goToFragment(fragmentInfo);
        } else if (action == CHANGE_VISIBILITY_LOCAL) {
            // The balance toggle reuses the click handler of the base class's hide image, so both
            // ways of hiding go through the same code.
            imageHideProduct.performClick();
        } else if (action == RENAME && getTargetFragment() instanceof FinancesFragment) {
            ((FinancesFragment) getTargetFragment()).changeProductName(product, null);
        } else if (action == CHANGE_VISIBILITY && getTargetFragment() instanceof FinancesFragment) {
            // The progress shown here is hidden in productVisibilityChanged, which
            // FinancesFragment calls back on this fragment.
            getViewState().progressShow();
            ((FinancesFragment) getTargetFragment()).changeProductVisibility(getProductForChangeVisibility(), this);
        }
    }

    @Override
    protected PayProduct getPayProduct() {
        return card;
    }

    @Override
    public void setTitle() {
        title.setText(card.getName());
    }

    @Override
    public void productVisibilityChanged(boolean status) {
        getViewState().progressHide();
        // On success the settings are rebuilt in change mode so the item flips; on failure a
        // warning is shown and the settings stay as they were.
        if (status) {
            createCardSettings(true);
        } else {
            showWarningDialog(R.string.error_try_again_later);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_card_detail", null);
    }
}
