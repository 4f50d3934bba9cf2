/*
 * Builds a sectioned RecyclerView list of a user's financial products. The list has an optional
 * investments block, then accounts with their cards and B2P cards, then loans, deposits and
 * brokerage accounts. Each section starts with a title row and may end with a "hidden products"
 * row. init(ProductsInfo) filters every list through ProductsFilterHelper and stores each
 * section's start position; getItemViewType, getProduct, getTile and getHiddenType decode a
 * position only by comparing it with those starts. The nested holders bind one product each, and
 * image loads pass a reused ImageWorker through every bind call and store the returned one back in
 * a field.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardType;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.model.MyInvesting;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.TotalAmount;
import ru.taltavia.faktura.multibank.model.TotalsInfo;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment.IAbstractFinancesViewModel;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Implements View.OnClickListener without defining onClick, so each concrete subclass must supply
 * it. The adapter instance itself is handed as the click listener to hidden-section rows and to
 * deposit currency lines.
 */
public abstract class AbstractFinancesAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * View type codes returned by getItemViewType. TYPE_TITLE and TYPE_TITLE_IS_MW rows fall
     * through to the shared title binding at the end of onBindViewHolder; the other handled types
     * return early.
     */
    protected static final int TYPE_TITLE = 0;
    static final int TYPE_SINGLE = 1;
    static final int TYPE_CARD_IN_LIMIT = 2;
    static final int TYPE_MULTI_DEPOSIT = 3;
    protected static final int TYPE_LITE_CARD = 4;
    protected static final int TYPE_TITLE_IS_MW = 7;
    protected static final int TYPE_ACCOUNT_LOAN_DEPOSIT = 6;
    /**
     * A value of -1 makes onCreateViewHolder wrap the listener's ViewState container instead of
     * inflating a layout.
     */
    private static final int TYPE_VIEW_STATE = -1;
    protected static final int TYPE_INVEST_PRODUCT = 8;
    private static final int TYPE_HIDDEN_SECTION = 5;
    protected LayoutInflater inflater;
    /**
     * Flat list built by init(List, boolean): each non-CRD account followed by its visible cards,
     * limit by limit; CRD accounts contribute only their cards. Rows are indexed from
     * accountsStartPos + 1.
     */
    List<Product> accountsAndCards;
    /**
     * Workers returned by the last image load, passed into the next bind so that load can reuse
     * them.
     */
    ImageWorker loyaltyImageWorker;
    ImageWorker bankLogoImageWorker;
    /**
     * Bank selected when the adapter was built; used to look up each card's loyalty settings.
     */
    long currentBankId;
    private IAbstractFinancesViewModel abstractFinancesViewModel ;
    /**
     * B2P cards start right after this position: it equals accountsStartPos plus the number of
     * account and card rows, so the first B2P card sits at b2pCardsPos + 1. The value means
     * something only while b2pCards is non-empty.
     */
    private int b2pCardsPos;
    private List<B2PCard> b2pCards;
    /**
     * Position of the accounts title row. It is 0 with no investments, 1 after the investments
     * title, and 2 when an invest product row is also shown.
     */
    private int accountsStartPos;
    private List<? extends Product> loans;
    private List<? extends Product> deposits;
    private List<? extends Product> brokerageAccounts;
    /**
     * Item count, and also one past the last position, so the brokerage section's hidden row, when
     * present, is at totalCount - 1.
     */
    private int totalCount;
    /**
     * Title positions of the later sections. A section with no rows adds nothing, so its start
     * equals the next section's start; getTile and getItemViewType depend on that coincidence.
     */
    private int loansStartPos;
    private int depositsStartPos;
    private int brokerStartPos;
    private int investStartPos;
    /**
     * Chooses which sections init builds; the account-only constructor fixes it to ACCOUNTS.
     */
    private ProductsInfo.TypeMode typeMode;
    /**
     * Filter mode passed to every ProductsFilterHelper. A value of 2 also hides the totals line
     * under the title rows.
     */
    private int hiddenMode;
    /**
     * Each flag is set when that section's filter hid products, and each adds one hidden-section
     * row as the last row of its section.
     */
    private boolean hasHiddenAC;
    private boolean hasHiddenLoans;
    private boolean hasHiddenDeposits;
    private boolean hasHiddenBrokerageAccounts;
    protected ClickListener listener;

    /**
     * Kept so setMyInvesting can rebuild the positions from the same data.
     */
    private ProductsInfo productsInfo;
    /**
     * When non-null, an investments title is placed at position 0, plus an invest product row when
     * isInvestor() is true.
     */
    private MyInvesting myInvesting = null;

    /**
     * Section title row. The header flag, fixed at construction, decides whether the title text,
     * the open-product link and the add button appear.
     */
    protected static class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView divider;
        ImageView addNew;
        CardView cardAdd;
        ConstraintLayout addNewProduct;
        private final boolean showHeader;
        private final boolean allowShowProductShowcaseFragment;
        private final TextView totalSum;

        TitleHolder(View itemView, View.OnClickListener listener, boolean showHeader) {
            super(itemView);
            this.showHeader = showHeader;
            title = itemView.findViewById(R.id.header_name);
            divider = itemView.findViewById(R.id.top_divider);
            addNew = itemView.findViewById(R.id.add_new_product);
            addNew.setOnClickListener(listener);
            this.cardAdd = itemView.findViewById(R.id.open_new_product);
            this.addNewProduct = itemView.findViewById(R.id.constr_open_new_product);
            addNewProduct.setOnClickListener(listener);
            BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
            // Missing bank settings count as allowed, so the showcase controls appear unless the
            // selected bank's settings turn them off.
            this.allowShowProductShowcaseFragment =
                    bankSettings == null || bankSettings.isAllowShowProductShowcaseFragment();
            addNewProduct.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            addNew.setVisibility(showHeader && this.allowShowProductShowcaseFragment ? View.VISIBLE : View.GONE);
            title.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            totalSum = itemView.findViewById(R.id.text_total_sum);
        }

        /**
         * Only position 0 drops the top divider. It is also the only position that can show the
         * open-new-product card, and only when the header is shown and the showcase is allowed.
         */
        void drawDivider(int position) {
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            cardAdd.setVisibility(position == 0 && showHeader && allowShowProductShowcaseFragment
                    ? View.VISIBLE
                    : View.GONE);
        }

        /**
         * Called only for the investments title row. It hides the add button for an existing
         * investor and shows it otherwise, overriding what the constructor chose from the header
         * and showcase flags, and tags the button with the investments string id.
         */
        void addInvestor(boolean isAddNewInvestot) {
            addNew.setVisibility(isAddNewInvestot ? View.GONE : View.VISIBLE);
            addNew.setTag(R.string.investments);
        }
    }

    /**
     * Plain holder for views this class does not bind: the ViewState container and empty
     * placeholder views.
     */
    protected static class FakeHolder extends RecyclerView.ViewHolder {
        FakeHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for one product: name, logo with an optional card-type badge, status badge, sum lines
     * and, for cards, the loyalty bonus.
     */
    public static class SingleHolder extends CurrencyDepositHolder {
        TextView name;
        ImageView divider;
        HideEmptyImageView logo;
        TextView statusText;
        ImageView statusCardImage;
        private View topMarginView;
        private View marginLogo16dp;
        private View marginLogo4dp;
        ImageView bonusImage;
        private ImageView logoCardType;
        private ImageView sign;

        public SingleHolder(View itemView, View.OnClickListener listener) {
            super(itemView, listener);
            logoCardType = itemView.findViewById(R.id.logo_card_type);
            logo = itemView.findViewById(R.id.logo);
            statusCardImage = itemView.findViewById(R.id.card_status_image);
            statusText = itemView.findViewById(R.id.item_single_status_product_text);
            name = itemView.findViewById(R.id.left_top);
            sign = itemView.findViewById(R.id.limit_account_sign);
            // The base constructor looks up secondarySum under R.id.right_bottom. Only layouts
            // without that view fall back to the bonus amount view, and only then is bonusImage
            // looked up; in other layouts bonusImage stays null, and setBonusInfo skips it.
            if (secondarySum == null) {
                secondarySum = itemView.findViewById(R.id.bonus_amount);
                bonusImage = itemView.findViewById(R.id.bonus_image);
            }
            divider = itemView.findViewById(R.id.top_divider);
            topMarginView = itemView.findViewById(R.id.account_margin_top);
            marginLogo16dp = itemView.findViewById(R.id.margin_logo_top_16);
            marginLogo4dp = itemView.findViewById(R.id.margin_logo_top_4);
        }

        /**
         * First binds the shared sum lines with position 0 and not multi-deposit, then sets the
         * icon through setProductIcon; setLogo may then replace that icon with a fixed drawable.
         * Returns the ImageWorker the caller stores for the next bind.
         */
        protected ImageWorker setProduct(
                Product product, ImageWorker logoImage, boolean isBrokerage) {
            super.setProduct(product, 0, false);
            name.setText(product.getProductName());
            ImageWorker newImage = setProductIcon(logo, product, logoImage);
            setLogo(product.getProductType(), product, isBrokerage);
            setProductStatus(product);
            return newImage;
        }

        /**
         * Binds the invest product row. The swipeable content is tagged with the investments
         * string id and the balance is shown in RUB. The next-payment line shows the profit,
         * always in the positive colour: a profit of 1500 and 2.5 percent gives formatSum(1500), a
         * space, the RUB symbol, " (", formatSum(2.5) and " %)".
         */
        private void setInvestProduct(MyInvesting myInvesting) {
            View rootView = itemView.findViewById(R.id.swipeable_content);
            rootView.setTag(R.string.investments);
            logo.setImageDrawable(logo.getContext()
                    .getResources()
                    .getDrawable(ru.taltavia.faktura.multibank.R.drawable.ic_brokerage_account));
            name.setText(myInvesting.getProductName());
            sum.setSum(myInvesting.getBalance(), Currency.RUB);
            String profitPercentStr = NumberUtils.formatSum(myInvesting.getProfit()) + " "
                    + Currency.RUB.getCurrencySymbol()
                    + " ("
                    + NumberUtils.formatSum(myInvesting.getProfitPercent())
                    + " %)";
            nextPayment.setVisibility(View.VISIBLE);
            nextPayment.setText(profitPercentStr);
            nextPayment.setTextColor(nextPayment.getContext()
                    .getResources()
                    .getColor(ru.taltavia.faktura.multibank.R.color.app_positive_sum));
        }

        /**
         * Returns a bank-specific account drawable for the two BIC values listed, and the generic
         * account drawable for any other BIC.
         */
        private int getTkbOrItbLogo(BankInfo bankInfo) {
            switch (bankInfo.getBic()) {
                case "044525388":
                    return ru.taltavia.faktura.multibank.R.drawable.ic_tkbbank_account;
                case "044525267":
                    return ru.taltavia.faktura.multibank.R.drawable.ic_itb_account;
                default:
                    return ru.taltavia.faktura.multibank.R.drawable.ic_account;
            }
        }

        /**
         * The productType codes follow the case comments. resId stays 0 for cards and B2P cards,
         * which load their own images, and then the logo keeps what those loaders set. The
         * card-type badge is hidden first, and only setCardLogo shows it again.
         */
        private void setLogo(int productType, Product product, boolean isBrokerage) {
            int resId = 0;
            logoCardType.setVisibility(View.GONE);
            switch (productType) {
                case 0: // account
                    if (isBrokerage) {
                        resId = ru.taltavia.faktura.multibank.R.drawable.ic_brokerage_account;
                    } else {
                        BankInfo bankInfo = BanksHelper.getBankInfo(((Account) product).getBankId());
                        // When FakturaApp.isTKB() or isITB() is true and the bank is known, the
                        // drawable is chosen by BIC; an unknown bank id keeps the generic account
                        // drawable.
                        if ((FakturaApp.isTKB() || FakturaApp.isITB()) && bankInfo != null) {
                            resId = getTkbOrItbLogo(bankInfo);
                        } else {
                            resId = ru.taltavia.faktura.multibank.R.drawable.ic_account;
                        }
                    }
                    break;
                case 1: // card
                    setCardLogo((Card) product);
                    break;
                case 3: // loan
                    // For loans the bank id comes from the loan's recipient, not from the loan
                    // itself.
                    BankInfo bankInfo = BanksHelper.getBankInfo(
                            ((Loan) product).getRecipient().getBankId());
                    if ((FakturaApp.isTKB() || FakturaApp.isITB()) && bankInfo != null) {
                        resId = getTkbOrItbLogo(bankInfo);
                    } else {
                        resId = ru.taltavia.faktura.multibank.R.drawable.ic_loan;
                    }
                    break;
                case 4: // deposit
                    bankInfo = BanksHelper.getBankInfo(((Deposit) product).getBankId());
                    if ((FakturaApp.isTKB() || FakturaApp.isITB()) && bankInfo != null) {
                        resId = getTkbOrItbLogo(bankInfo);
                    } else {
                        resId = ru.taltavia.faktura.multibank.R.drawable.ic_deposit;
                    }
                    break;
                case 5: // B2P card
                    setB2pCardLogo((B2PCard) product);
                    break;
            }
            if (resId != 0) {
                logo.setImageDrawable(logo.getContext().getResources().getDrawable(resId));
            }
        }

        private void setProductStatus(Product product) {
            // Status is true for a card whose status is not WORK, or for any closed product.
            // Because && binds tighter than ||, the closed check applies to every product type.
            boolean status = product instanceof Card
                             && ((Card) product).getStatus() != Card.Status.WORK
                             || product.isClose();
            statusCardImage.setVisibility(status ? View.VISIBLE : View.GONE);
            // setElevation exists only from API 21, so older devices skip the elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusCardImage.setElevation(
                        (int) statusCardImage.getContext()
                                .getResources()
                                .getDimension(R.dimen.padding_small));
            }

            statusText.setVisibility(status ? View.VISIBLE : View.GONE);
            // Cards take colour, hint and icon from their own status. Other products that are
            // closed use the CLOSE colour and icon together with the product's own closed text.
            if (status && product instanceof Card) {
                Card.Status statusCard = ((Card) product).getStatus();
                statusText.setTextColor(
                        ContextCompat.getColor(statusText.getContext(), statusCard.getColor()));
                statusText.setText(statusCard.getHintExtra());
                statusCardImage.setImageResource(statusCard.getIcon());
            } else if (status) {
                statusText.setTextColor(ContextCompat.getColor(statusText.getContext(),
                        Card.Status.CLOSE.getColor()));
                statusText.setText(product.getClosedText());
                statusCardImage.setImageResource(Card.Status.CLOSE.getIcon());
            }
        }

        private void setCardLogo(Card card) {
            logoCardType.setImageResource(card.getType().getIcon());
            // The badge stays INVISIBLE, keeping its space in the layout, for DEFAULT card types
            // or when FakturaApp.isWildBerries() is true.
            logoCardType.setVisibility(card.getType() == CardType.DEFAULT
                                       || FakturaApp.isWildBerries() ? View.INVISIBLE : View.VISIBLE);
            UiUtils.loadCardImage(card, logo, getCardStub(card));
        }

        /**
         * This is the stub passed to UiUtils.loadCardImage: virtual and digital cards get the
         * virtual stub, all other cards get the finance card stub.
         */
        private int getCardStub(Card card) {
            return card.isVirtual() || card.isDigitalCard()
                   ? ru.taltavia.faktura.multibank.R.drawable.ic_virtual_stub
                   : ru.taltavia.faktura.multibank.R.drawable.ic_stub_card_for_finance;
        }

        /**
         * B2P cards show their bank logo, loaded with no worker to reuse, and keep the badge slot
         * INVISIBLE.
         */
        private void setB2pCardLogo(B2PCard card) {
            ImageWorker.loadBankLogo(null, logo, card.getBankIcon(), card.getPayLogo());
            logoCardType.setVisibility(View.INVISIBLE);
        }

        private int getCardImage(Card card) {
            String iconName = (card != null) ? card.getIconName() : null;
            return UiUtils.getImage(iconName);
        }

        /**
         * Only cards get bonus info. For other products the bonus image, when the layout has one,
         * is hidden and the worker is returned unchanged.
         */
        protected ImageWorker setBonusInfo(
                Product product, ImageWorker imageWorker, long bankId) {
            if (product instanceof Card) {
                imageWorker = setBonusInfoForView(itemView.getContext(),
                        imageWorker,
                        secondarySum,
                        bonusImage,
                        (Card) product, bankId);
            } else {
                if (bonusImage != null) {
                    bonusImage.setVisibility(View.GONE);
                }
            }
            return imageWorker;
        }

        /**
         * Binds a card directly, outside the adapter's position logic. It sets a border
         * background, shows the next date on the secondary line and the total sum, hides the
         * status icon for working cards, and binds bonus info with a null worker whose result is
         * dropped.
         */
        public void setCard(Card card, long bankId) {
            itemView.setBackgroundResource(R.drawable.account_border_bg);
            secondary.setTextColor(UiUtils.SECONDARY_TEXT);
            secondary.setVisibility(View.VISIBLE);
            setCardLogo(card);
            statusCardImage.setImageResource(card.getStatus().getIcon());
            statusCardImage.setVisibility(card.getStatus() == Card.Status.WORK
                                          ? View.GONE
                                          : View.VISIBLE);
            name.setText(card.getName());
            secondary.setText(card.getNextDate(itemView.getContext(), null));
            sum.setSum(card.getTotalSum(), card.getCurrency());
            setBonusInfoForView(itemView.getContext(), null, secondarySum, bonusImage, card, bankId);
        }
    }

    /**
     * Does nothing unless both views exist. Both are hidden when the card has no loyalty settings
     * for the bank or no bonus balance for the list. Otherwise the colour is the active one when
     * isBonusAvailable() is true and the inactive one when it is false; it is applied to the
     * amount text and, through SRC_IN, tints the icon before the list icon loads. The amount is
     * set with a null currency.
     */
    private static ImageWorker setBonusInfoForView(Context context, ImageWorker imageWorker,
            SumTextView bonusAmount,
            ImageView bonusImage, Card card, long bankId) {
        final Double bonusAmountValue = card.getBonusBalanceOnList();
        final boolean isOperational = card.isBonusAvailable();
        final LoyaltySettings loyaltySettings = card.getLoyaltySettings(bankId);
        if (bonusAmount != null && bonusImage != null) {
            if (loyaltySettings == null || bonusAmountValue == null) {
                bonusAmount.setVisibility(View.GONE);
                bonusImage.setVisibility(View.GONE);
            } else {
                bonusAmount.setVisibility(View.VISIBLE);
                bonusImage.setVisibility(View.VISIBLE);
                int color = isOperational
                        ? loyaltySettings.getActiveColor(context)
                        : loyaltySettings.getInactiveColor(context);
                bonusAmount.setTextColor(color);
                bonusAmount.setSum(bonusAmountValue, null);
                bonusImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                imageWorker = ImageWorker.loadLoyaltyIcon(imageWorker, loyaltySettings.getListIcon(), bonusImage);
            }
        }
        return imageWorker;
    }

    /**
     * Sum layout shared by single product rows and by each currency line of a multi-currency
     * deposit. The position argument picks which of the product's sums and currencies to show.
     */
    protected static class CurrencyDepositHolder extends BaseHolder {
        SumTextView sum;
        TextView secondary;
        SumTextView secondarySum;
        View divider;
        TextView nextDate;
        TextView nextPayment;

        CurrencyDepositHolder(
                View itemView,
                View.OnClickListener listener) {
            super(itemView, listener);
            sum = itemView.findViewById(R.id.right_top);
            secondary = itemView.findViewById(R.id.left_bottom);
            secondarySum = itemView.findViewById(R.id.right_bottom);
            divider = itemView.findViewById(R.id.divider);
            nextDate = itemView.findViewById(R.id.item_single_next_date);
            nextPayment = itemView.findViewById(R.id.item_single_next_payment);
            // Stores the holder on its own view so getDepositCurrency can recover it from a reused
            // currency line.
            itemView.setTag(this);
        }

        @Override
        protected void setProduct(Product product, int position, boolean isMultiDepozit) {
            super.setProduct(product, position, isMultiDepozit);
            sum.setSum(product.getListSum(position), product.getCurrency(position));
            boolean isCard = product instanceof Card;
            // Cards, B2P cards and multi-deposit lines show the next amount on secondarySum and
            // the date on secondary, and hide the next-payment pair. Every other product does the
            // reverse.
            if (isCard || product instanceof B2PCard || isMultiDepozit) {
                if (nextPayment != null) {
                    nextPayment.setVisibility(View.GONE);
                }
                if (nextDate != null) {
                    nextDate.setVisibility(View.GONE);
                }
                final Double nextSum = product.getNextListSum(position);
                if (nextSum == null) {
                    secondarySum.setVisibility(View.GONE);
                } else {
                    secondarySum.setVisibility(View.VISIBLE);
                    secondarySum.setSum(nextSum, product.getCurrency(position));
                }
                String nextDateStr =
                        product.getNextDate(secondary.getContext(), nextSum);
                if (nextDateStr != null && !nextDateStr.isEmpty()) {
                    secondary.setVisibility(View.VISIBLE);
                    secondary.setText(nextDateStr);
                } else {
                    secondary.setVisibility(View.GONE);
                }
            } else {
                if (secondarySum != null) {
                    secondarySum.setVisibility(View.GONE);
                }
                if (secondary != null) {
                    secondary.setVisibility(View.GONE);
                }
                final Double nextListSum = product.getNextListSum(position);
                // A missing or non-positive next amount hides the payment. For example, 0.0 hides
                // it, while 1200.0 shows formatSum(1200.0), a space and the currency symbol.
                if (nextListSum == null || nextListSum <= 0) {
                    nextPayment.setVisibility(View.GONE);
                } else {
                    nextPayment.setVisibility(View.VISIBLE);
                    String currentCurrency;

                    // An account's payment is shown in the currency of its loan, not in the
                    // account's own currency.
                    if (product instanceof Account) {
                        currentCurrency = ((Account) product).getLoan().getCurrency().getCurrencySymbol();
                    } else {
                        currentCurrency = product.getCurrency(position).getCurrencySymbol();
                    }
                    String nextListSumStr = NumberUtils.formatSum(nextListSum);
                    String nextPaymentAmountText = nextListSumStr + " " + currentCurrency;
                    nextPayment.setText(nextPaymentAmountText);
                }
                String nextDateStr =
                        product.getNextDate(nextDate.getContext(), nextListSum);
                // The date appears only beside a visible payment amount, so hiding the amount
                // above also hides the date.
                if (nextDateStr != null && !nextDateStr.isEmpty()
                    && nextPayment.getVisibility() != View.GONE) {
                    nextDate.setVisibility(View.VISIBLE);
                    nextDate.setText(nextDateStr);
                } else {
                    nextDate.setVisibility(View.GONE);
                }
            }
            // For a card whose secondary line ended up visible, the date text is replaced by the
            // masked PAN built from the last four digits.
            if (isCard && secondary.getVisibility() == View.VISIBLE) {
                Context context = secondary.getContext();
                String maskPAN = context.getResources().getString(R.string.pan_mask, ((Card) product).getLast4Pan());
                secondary.setText(maskPAN);
            }
            // Deposits need at least one contract account. The next interest amount of the first
            // one decides visibility: the target view stays visible only when getNextDate returns
            // non-null for it. Multi-deposit lines apply this to secondarySum and single rows
            // apply it to nextPayment, overriding the visibility chosen above.
            if (product instanceof Deposit) {
                Deposit deposit = (Deposit) product;
                DepositContractAccount account = deposit.getContractAccounts().get(0);
                View setView;
                if (isMultiDepozit) {
                    setView = secondarySum;
                } else {
                    setView = nextPayment;
                }
                setView.setVisibility(product.getNextDate(setView.getContext(), account.getNextInterestAmount()) == null
                                      ? View.GONE
                                      : View.VISIBLE);
            }
        }
    }

    /**
     * Row for an open multi-currency deposit: a name plus a LinearLayout that onBindViewHolder
     * fills with one currency line per contract account.
     */
    protected static class MultiDepositHolder extends BaseHolder {
        LinearLayout listView;
        TextView name;

        MultiDepositHolder(View itemView, View.OnClickListener listener) {
            super(itemView, listener);
            listView = itemView.findViewById(R.id.currency_list);
            name = itemView.findViewById(R.id.name);
        }

        /**
         * Sets tags and swipe actions through BaseHolder with position 0 and the multi flag; the
         * currency lines are bound separately.
         */
        protected void setProduct(Product product) {
            super.setProduct(product, 0, true);
            name.setText(product.getProductName());
        }
    }

    /**
     * Row closing a section whose filter hid products; its clicks go to the adapter.
     */
    protected static class HiddenSectionHolder extends RecyclerView.ViewHolder {
        TextView name;

        HiddenSectionHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(listener);
            name = itemView.findViewById(R.id.name);
        }

        /**
         * The TypeMode is stored under tag_req_key, the same key BaseHolder uses for the Product
         * on product rows.
         */
        protected void setMode(ProductsInfo.TypeMode typeMode) {
            itemView.setTag(R.id.tag_req_key, typeMode);
            name.setText(typeMode.getHiddenTitle());
        }
    }


    /**
     * Account-only list with no filtering: one title at position 0 followed by every account and
     * card, so totalCount is size + 1. All later section starts are set to totalCount, which
     * leaves those sections empty. Without a context nothing is built and the count stays 0.
     */
    AbstractFinancesAdapter(Context context, List<Account> accountList) {
        // The view model comes from Koin and later supplies the totals for TYPE_TITLE_IS_MW rows.
        abstractFinancesViewModel = KoinJavaComponent.get(IAbstractFinancesViewModel.class);
        currentBankId = BanksHelper.getSelectedBankId();
        if (context != null) {
            inflater = LayoutInflater.from(context);
            this.typeMode = ProductsInfo.TypeMode.ACCOUNTS;
            this.hiddenMode = 0;
            init(accountList, true);
            totalCount = accountsAndCards.size() + 1;
            loansStartPos = depositsStartPos = brokerStartPos = totalCount;
        }
    }

    /**
     * Full list built from ProductsInfo with the given section mode and filter mode. With a null
     * listener or null context the adapter stays empty: no inflater and no init.
     */
    AbstractFinancesAdapter(ClickListener listener,
            ProductsInfo productsInfo, ProductsInfo.TypeMode typeMode,
            int hiddenMode) {
        abstractFinancesViewModel = KoinJavaComponent.get(IAbstractFinancesViewModel.class);
        currentBankId = BanksHelper.getSelectedBankId();
        this.listener = listener;
        if (listener != null && listener.getContext() != null) {
            inflater = LayoutInflater.from(listener.getContext());
            this.typeMode = typeMode;
            this.hiddenMode = hiddenMode;
            init(productsInfo);
        }
    }

    /**
     * Lays out the positions section by section: each start is the previous start plus that
     * section's row count plus one for its title, and an empty section adds nothing. For example,
     * with no investments and mode ALL: 3 account and card rows, 1 B2P card and hidden accounts
     * give a count of 5, so loansStartPos is 6. Two loans then give depositsStartPos 9, and with
     * no deposits or brokerage accounts, brokerStartPos and totalCount are also 9.
     */
    public void init(ProductsInfo productsInfo) {
        this.productsInfo = productsInfo;
        int shift = 0;
        // investStartPos is set before the null check below, so it updates even without product
        // data. An investor needs one extra row for the invest product.
        if (myInvesting != null) {
            investStartPos = 0;
            if (myInvesting.isInvestor()) {
                shift++;
            }
        }

        // Without product data, every remaining position keeps its previous value.
        if (productsInfo == null || productsInfo.getAccounts() == null) {
            return;
        }
        accountsStartPos = myInvesting != null ? shift + 1 : 0;

        int count = 0;
        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.ACCOUNTS) {
            ProductsFilterHelper<Account> helper = init(productsInfo.getAccounts(), false);
            count = accountsAndCards == null ? 0 : accountsAndCards.size();
            // B2P cards are filtered by their own helper, and products that helper hides do not
            // set hasHiddenAC.
            ProductsFilterHelper<B2PCard> filterHelper = new ProductsFilterHelper<>(hiddenMode);
            b2pCards = filterHelper.getVisibleProducts(productsInfo.getB2pCards(), true);
            int count2 = b2pCards == null ? 0 : b2pCards.size();
            if (count2 > 0) {
                b2pCardsPos = accountsStartPos + count;
                count += count2;
            }
            // The hidden-products row goes at the end of the section, at loansStartPos - 1.
            hasHiddenAC = helper != null && helper.hasHiddenProducts();
            if (hasHiddenAC) {
                count++;
            }
        }
        // The + 1 reserves the title row; when the accounts section is empty, loans take over its
        // start.
        loansStartPos = accountsStartPos;
        if (count > 0) {
            loansStartPos += count + 1;
        }
        count = 0;

        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.LOANS) {
            ProductsFilterHelper<Loan> helper = new ProductsFilterHelper<>(
                    hiddenMode);
            loans = helper.getVisibleProducts(productsInfo.getLoans(), 2);
            count = loans == null ? 0 : loans.size();
            hasHiddenLoans = helper.hasHiddenProducts();
            if (hasHiddenLoans) {
                count++;
            }
        }
        depositsStartPos = loansStartPos;
        if (count > 0) {
            depositsStartPos += count + 1;
        }
        count = 0;

        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.DEPOSITS) {
            ProductsFilterHelper<Deposit> helper = new ProductsFilterHelper<>(
                    hiddenMode);
            deposits = helper.getVisibleProducts(productsInfo.getDeposits(), 1);
            count = deposits == null ? 0 : deposits.size();
            hasHiddenDeposits = helper.hasHiddenProducts();
            if (hasHiddenDeposits) {
                count++;
            }
        }
        brokerStartPos = depositsStartPos;
        if (count > 0) {
            brokerStartPos += count + 1;
        }
        count = 0;

        if (typeMode == ProductsInfo.TypeMode.ALL || typeMode == ProductsInfo.TypeMode.BROKERAGE_ACCOUNT) {
            ProductsFilterHelper helper = new ProductsFilterHelper<>(
                    hiddenMode);
            brokerageAccounts = helper.getVisibleProducts(productsInfo.getBrokerageAccount(), 4);
            count = brokerageAccounts == null ? 0 : brokerageAccounts.size();
            hasHiddenBrokerageAccounts = helper.hasHiddenProducts();
            if (hasHiddenBrokerageAccounts) {
                count++;
            }
        }
        // The last section closes the list, so its hidden row, if any, sits at totalCount - 1.
        totalCount = brokerStartPos;
        if (count > 0) {
            totalCount += count + 1;
        }
    }

    /**
     * CRD accounts map to Integer.MAX_VALUE, which no case in onBindViewHolder handles. Open
     * multi-currency deposits get the multi layout, while a closed one falls back to an ordinary
     * row. A card with more than one visible card in its limit becomes TYPE_CARD_IN_LIMIT; every
     * other product, B2P cards included, is TYPE_SINGLE.
     */
    protected int getProductType(Product product) {
        if (product instanceof Account) {
            return ((Account) product).isCRD() ? Integer.MAX_VALUE : TYPE_ACCOUNT_LOAN_DEPOSIT;
        }
        if (product instanceof Deposit) {
            return ((Deposit) product).isMultiCurrency() && !product.isClose() ? TYPE_MULTI_DEPOSIT : TYPE_ACCOUNT_LOAN_DEPOSIT;
        }
        if (product instanceof Loan) {
            return TYPE_ACCOUNT_LOAN_DEPOSIT;
        }
        if (!(product instanceof Card)
            || getVisibleCardCountInLimit((Card) product, true) <= 1) {
            return TYPE_SINGLE;
        }
        return TYPE_CARD_IN_LIMIT;
    }

    /**
     * Counts over the flat accountsAndCards list, so the result depends on the last init(List,
     * boolean).
     */
    public int getVisibleCardCountInLimit(Card card, boolean countNext) {
        return ProductsFilterHelper.getVisibleCardCountInLimit(accountsAndCards, card, countNext);
    }

    /**
     * TYPE_VIEW_STATE reuses the listener's ViewState container instead of inflating.
     * Hidden-section rows inflate their layout with the adapter as click listener. Every other
     * type gets an empty placeholder View here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_VIEW_STATE) {
            return new FakeHolder(listener.getViewState().getContainer());
        }
        if (viewType == TYPE_HIDDEN_SECTION) {
            return new HiddenSectionHolder(
                    inflater.inflate(R.layout.finance_hidden_section, viewGroup, false), this);
        }
        return new FakeHolder(new View(viewGroup.getContext()));
    }

    protected abstract int getDepositCurrencyLayout();

    /**
     * Builds accountsAndCards and returns the helper so the caller can ask whether anything was
     * hidden. A null list returns null and leaves accountsAndCards untouched. With
     * dontFilterAccountsAndCards set, nothing is filtered and the checkbox is ignored.
     */
    protected ProductsFilterHelper<Account> init(
            List<Account> sourceAccountList, boolean dontFilterAccountsAndCards) {
        if (sourceAccountList == null) {
            return null;
        }
        // Hidden cards are shown only when filtering is on and the filter dialog's first checkbox
        // is checked.
        final boolean isShowHiddenCards = !dontFilterAccountsAndCards && ObjectsFilterDialog.getValueOfCheckbox(0);
        for (Account account : sourceAccountList) {
            account.defineExistenceHiddenCards(isShowHiddenCards);
        }
        ProductsFilterHelper<Account> helper = new ProductsFilterHelper<>(hiddenMode);
        if (!dontFilterAccountsAndCards) {
            sourceAccountList = helper.getVisibleProducts(sourceAccountList, 4);
        }
        // A capacity of twice the account count is only a sizing hint; the list grows past it when
        // there are more cards.
        accountsAndCards = new ArrayList<>(
                sourceAccountList == null ? 0 : sourceAccountList.size() * 2);

        if (sourceAccountList != null) {
            for (Account account : sourceAccountList) {
                // CRD accounts get no row of their own; only their cards are listed.
                if (!account.isCRD()) {
                    accountsAndCards.add(account);
                }
                boolean cardIsFin = false;
                for (Limit limit : account.getLimits()) {
                    for (Card card : limit.getCards()) {
                        if (helper.isShowCard(card, isShowHiddenCards,
                                dontFilterAccountsAndCards)) {
                            if (account.isCRD() && !cardIsFin) {
                                cardIsFin = true;
                            }
                            accountsAndCards.add(card);
                        }
                    }
                }
            }
        }
        return helper;
    }

    /**
     * The checks run in a fixed order: hidden rows first, since each sits just before the next
     * section's start, then titles, then invest rows, then products. Positions equal to
     * accountsStartPos or depositsStartPos use TYPE_TITLE_IS_MW, which adds a totals line. For
     * example, with hidden accounts and loansStartPos 6, position 5 is a hidden row, 6 a loans
     * title and 7 a loan.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == loansStartPos - 1 && hasHiddenAC) {
            return TYPE_HIDDEN_SECTION;
        } else if (position == depositsStartPos - 1 && hasHiddenLoans) {
            return TYPE_HIDDEN_SECTION;
        } else if (position == brokerStartPos - 1 && hasHiddenDeposits) {
            return TYPE_HIDDEN_SECTION;
        } else if (position == totalCount - 1 && hasHiddenBrokerageAccounts) {
            return TYPE_HIDDEN_SECTION;
        } else if (position == accountsStartPos || position == depositsStartPos) {
            return TYPE_TITLE_IS_MW;
        } else if (position == investStartPos && myInvesting != null) {
            // The investments title is at position 0, and the invest product, when shown, sits
            // between it and the accounts title.
            return TYPE_TITLE;
        } else if (myInvesting != null && position < accountsStartPos) {
            return TYPE_INVEST_PRODUCT;
        } else if (position == accountsStartPos ||
                   position == loansStartPos ||
                   position == depositsStartPos ||
                   position == brokerStartPos) {
            return TYPE_TITLE;
        } else {
            return getProductType(getProduct(position));
        }
    }

    /**
     * Title types break out of the switch to the shared title binding at the end. Every other type
     * returns after its own binding, and unknown types bind nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_TITLE:
                break;
            case TYPE_SINGLE: {
                Product product = getProduct(position);
                SingleHolder holder = (SingleHolder) viewHolder;
                if (product != null) {
                    // Reassigned on every bind so the next row reuses the returned worker.
                    bankLogoImageWorker = holder.setProduct(product, bankLogoImageWorker, false);
                    loyaltyImageWorker = holder.setBonusInfo(product, loyaltyImageWorker, currentBankId);
                }
                // the limit sign is shown for a card with no previous card in its limit on a non-CRD account
                boolean showSign = product instanceof Card
                        && !ProductsFilterHelper.hasPreviousInLimit(accountsAndCards, (Card) product, 1)
                        && !((Card) product).getAccount().isCRD();
                // Rows with the sign show a divider and a 4dp logo margin and drop the top spacer
                // and the 16dp margin; other rows do the reverse. A null product gets no sign.
                holder.sign.setVisibility(showSign ? View.VISIBLE : View.GONE);
                holder.divider.setVisibility(showSign ? View.VISIBLE : View.GONE);
                holder.marginLogo16dp.setVisibility(showSign ? View.GONE : View.VISIBLE);
                holder.marginLogo4dp.setVisibility(showSign ? View.VISIBLE : View.GONE);
                holder.topMarginView.setVisibility(showSign ? View.GONE : View.VISIBLE);
                return;
            }
            case TYPE_MULTI_DEPOSIT: {
                MultiDepositHolder holder = (MultiDepositHolder) viewHolder;
                Deposit deposit = (Deposit) getProduct(position);
                holder.setProduct(deposit);
                if (deposit != null) {
                    // Child views are reused across binds: a line is created only where an index
                    // has no child, and surplus children left from a larger deposit are removed
                    // from the end.
                    int size = deposit.getContractAccounts().size();
                    for (int i = 0; i < size; i++) {
                        getDepositCurrency(holder.listView.getChildAt(i), deposit, i, holder.listView);
                    }
                    for (int i = holder.listView.getChildCount() - 1; i >= size; i--) {
                        holder.listView.removeViewAt(i);
                    }
                }
                return;
            }
            case TYPE_HIDDEN_SECTION:
                ((HiddenSectionHolder) viewHolder).setMode(getHiddenType(position));
                return;
            case TYPE_ACCOUNT_LOAN_DEPOSIT: {
                Product product = getProduct(position);
                SingleHolder holder = (SingleHolder) viewHolder;
                if (product != null) {
                    bankLogoImageWorker = holder.setProduct(product, bankLogoImageWorker,
                            brokerageAccounts != null && brokerageAccounts.contains(product));
                    loyaltyImageWorker = holder.setBonusInfo(product, loyaltyImageWorker, currentBankId);
                }
                return;
            }
            case TYPE_INVEST_PRODUCT:
                ((SingleHolder) viewHolder).setInvestProduct(myInvesting);
                return;
            case TYPE_TITLE_IS_MW: {
                TitleHolder holder = (TitleHolder) viewHolder;
                String totalAmountText = getTotalAmountText(position, holder.title.getResources());
                // Totals appear only under a visible header that has totals data, and never when
                // hiddenMode is 2.
                if (holder.showHeader && totalAmountText != null) {
                    holder.totalSum.setText(totalAmountText);
                    holder.totalSum.setVisibility(hiddenMode != 2 ? View.VISIBLE : View.GONE);
                } else {
                    holder.totalSum.setVisibility(View.GONE);
                }
                break;
            }
            default:
                return;
        }
        TitleHolder holder = (TitleHolder) viewHolder;
        // getTile supplies the text, and the divider and the open-product card depend only on
        // whether the position is 0.
        holder.title.setText(getTile(position));
        holder.drawDivider(position);
        if (myInvesting != null && position == investStartPos) {
            holder.addInvestor(myInvesting.isInvestor());
        }
    }

    /**
     * True when no section added any rows after the investments block, that is, when the accounts
     * start equals the item count.
     */
    public boolean emptyList() {
        return accountsStartPos == totalCount;
    }

    /**
     * Brokerage is checked first because an empty deposits section makes depositsStartPos equal
     * brokerStartPos. Loans also require depositsStartPos > loansStartPos, meaning at least one
     * loan row; otherwise the position belongs to the next section. Any position left unmatched
     * falls back to accounts.
     */
    protected int getTile(int position) {
        if (position == brokerStartPos) {
            return R.string.brokerage_accounts;
        } else if (position == investStartPos && myInvesting != null) {
            return R.string.investments;
        } else if (position == loansStartPos && depositsStartPos > loansStartPos) {
            return R.string.loans;
        } else if (position == depositsStartPos) {
            return R.string.deposits;
        } else {
            return R.string.accounts;
        }
    }

    /**
     * The deposits title shows deposit totals; any other position shows account totals from the
     * view model. Each TotalAmount goes on its own line after the label: for two totals A and B
     * the text is the label, a space, A, a newline, then B. Returns null when there is no totals
     * list.
     */
    protected String getTotalAmountText(int position, Resources resources) {
        TotalsInfo totalsInfo = position == depositsStartPos
                ? abstractFinancesViewModel.getDepositTotalsInfo()
                : abstractFinancesViewModel.getAccountTotalsInfo();
        if (totalsInfo == null || totalsInfo.getTotalsList() == null) return null;
        StringBuilder stringBuilder = new StringBuilder();
        String totalSumText = resources.getString(R.string.total_amount);
        stringBuilder.append(totalSumText).append(" ");
        boolean isFirstLine = true;
        for (TotalAmount totalAmount : totalsInfo.getTotalsList()){
            if (!isFirstLine) {
                stringBuilder.append("\n");
            }
            stringBuilder.append(totalAmount.formatTotalAmount(true));

            isFirstLine = false;
        }

        return stringBuilder.toString();
    }

    /**
     * Repeats the hidden-row checks of getItemViewType in reverse order and defaults to ACCOUNTS,
     * so it is meaningful only for positions reported as TYPE_HIDDEN_SECTION.
     */
    private ProductsInfo.TypeMode getHiddenType(int position) {
        if (position == totalCount - 1 && hasHiddenBrokerageAccounts) {
            return ProductsInfo.TypeMode.BROKERAGE_ACCOUNT;
        } else if (position == brokerStartPos - 1 && hasHiddenDeposits) {
            return ProductsInfo.TypeMode.DEPOSITS;
        } else if (position == depositsStartPos - 1 && hasHiddenLoans) {
            return ProductsInfo.TypeMode.LOANS;
        } else {
            return ProductsInfo.TypeMode.ACCOUNTS;
        }
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    /**
     * Tests sections from last to first, since a later start is greater than every earlier
     * position; the index subtracts the start and one for the title. Empty lists are skipped so
     * that earlier sections can still match. Title and hidden rows must be routed away before
     * calling this. For example, with b2pCardsPos 3, position 4 returns b2pCards.get(0).
     */
    protected Product getProduct(int position) {
        if (position > brokerStartPos && brokerageAccounts != null && !brokerageAccounts.isEmpty()) {
            return brokerageAccounts.get(position - brokerStartPos - 1);
        } else if (position > depositsStartPos && deposits != null
                   && !deposits.isEmpty()) {
            return deposits.get(position - depositsStartPos - 1);
        } else if (position > loansStartPos && loans != null && !loans.isEmpty()) {
            return loans.get(position - loansStartPos - 1);
        } else if (position > b2pCardsPos && b2pCards != null && !b2pCards.isEmpty()) {
            return b2pCards.get(position - b2pCardsPos - 1);
        } else if (position > accountsStartPos && accountsAndCards != null
                   && !accountsAndCards.isEmpty()) {
            return accountsAndCards.get(position - accountsStartPos - 1);
        } else {
            return null;
        }
    }

    /**
     * Binds the currency line at index position, inflating and appending a new child when none
     * exists there. The holder is taken from the view's tag, which the CurrencyDepositHolder
     * constructor sets. The last line hides its divider.
     */
    private void getDepositCurrency(
            View view, Deposit deposit, int position, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(getDepositCurrencyLayout(), viewGroup, false);
            viewGroup.addView(view);
        }
        CurrencyDepositHolder holder =
                (CurrencyDepositHolder) view.getTag();
        if (holder == null) {
            holder = new CurrencyDepositHolder(view, this);
        }
        holder.setProduct(deposit, position, true);
        if (holder.divider != null) {
            holder.divider.setVisibility(deposit.getContractAccounts().size() - 1 == position
                                         ? View.GONE
                                         : View.VISIBLE);
        }
    }


    /**
     * Reads back the product that BaseHolder stored on the row, found from the given view through
     * UiUtils.getTagByView.
     */
    protected Product getProductByView(View view) {
        return (Product) UiUtils.getTagByView(view, R.id.tag_req_key);
    }

    /**
     * Returns 0 when no position tag is found.
     */
    protected int getPositionByView(View view) {
        Integer value = (Integer) UiUtils.getTagByView(view, R.id.tag_position);
        return value == null ? 0 : value;
    }

    /**
     * B2P cards load a bank logo through the given worker and return the worker from that load.
     * Other products get a static icon resource and return the worker unchanged.
     */
    private static ImageWorker setProductIcon(
            ImageView imageView, Product product, ImageWorker imageWorker) {
        if (product instanceof B2PCard) {
            B2PCard b2PCard = (B2PCard) product;
            return ImageWorker.loadBankLogo(
                    imageWorker, imageView, b2PCard.getBankIcon(), b2PCard.getPayLogo());
        } else {
            imageView.setImageResource(product.getIcon());
            return imageWorker;
        }
    }

    /**
     * Base for swipeable product rows. actions comes from SwipeRecyclerViewHolder, and when it
     * exists, all four action buttons share the row's listener.
     */
    protected abstract static class BaseHolder extends SwipeRecyclerViewHolder {
        View showBtn;
        View hideBtn;
        View renameBtn;
        View deleteBtn;

        BaseHolder(View itemView, View.OnClickListener listener) {
            super(itemView, listener);
            if (actions != null) {
                showBtn = actions.findViewById(R.id.show_btn);
                showBtn.setOnClickListener(listener);
                hideBtn = actions.findViewById(R.id.hide_btn);
                hideBtn.setOnClickListener(listener);
                renameBtn = actions.findViewById(R.id.rename_btn);
                renameBtn.setOnClickListener(listener);
                deleteBtn = actions.findViewById(R.id.delete_btn);
                deleteBtn.setOnClickListener(listener);
            }
        }

        /**
         * Tags the row with its product and position for getProductByView and getPositionByView.
         * Show and hide are mutually exclusive by isHidden(), and both vanish when visibility
         * cannot change; rename and delete follow their own flags.
         */
        protected void setProduct(Product product, int position, boolean isMultiDeposit) {
            itemView.setTag(R.id.tag_req_key, product);
            itemView.setTag(R.id.tag_position, position);
            if (actions != null) {
                if (product.canChangeVisibility()) {
                    showBtn.setVisibility(product.isHidden() ? View.VISIBLE : View.GONE);
                    hideBtn.setVisibility(product.isHidden() ? View.GONE : View.VISIBLE);
                } else {
                    showBtn.setVisibility(View.GONE);
                    hideBtn.setVisibility(View.GONE);
                }
                renameBtn.setVisibility(product.canRename() ? View.VISIBLE : View.GONE);
                deleteBtn.setVisibility(product.canDelete() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Host callbacks. This class itself calls only getContext, in the constructor, and
     * getViewState, in onCreateViewHolder.
     */
    public interface ClickListener {
        void onCardClick(Card card);

        void onAccountClick(Account account);

        void onDepositClick(Deposit deposit, int position);

        void onLoanClick(Loan loan);

        void addNewProduct();

        void clickInvestProduct(Boolean isInvestor);

        ViewState getViewState();

        Context getContext();
    }

    /**
     * Re-runs init on the stored product data so every section start shifts by the investments
     * rows. If that data is null, only investStartPos is updated.
     */
    public void setMyInvesting(MyInvesting myInvesting) {
        this.myInvesting = myInvesting;
        init(productsInfo);
    }
}
