/*
 * Base screen for showing one bank product in detail. onCreate reads a Product from the fragment
 * arguments and, for product types 0 and 3, derives the Loan tied to it. onCreateView inflates a
 * shared top layout and wires the show/hide control for the main sum; that visibility is stored in
 * shared preferences keyed by product id. The package helpers each take the frame view and fill
 * parts of it: the currency strip, sibling cards, the loan block and the tabbed pager. Card and
 * account clicks pass through the activity-scoped view model, which records the last and previous
 * pay product so that reopening the screen that launched this one goes back instead of pushing a
 * duplicate.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import kotlin.Pair;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanPayment;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.TitleInterface;
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.ViewPagerProductDetailAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInAccountAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ProductDetailViewModelGoogle;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.CardBonusTotal;
import ru.taltavia.faktura.multibank.ui.inner.SSLayoutManager;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public abstract class ProductDetailFragment extends DataDroidFragment implements TitleInterface, View.OnClickListener,
        BackInterface, CardInAccountAdapter.CardInAccountClickListener {


    /**
     * Numeric action ids. In this class only CHANGE_VISIBILITY_LOCAL is compared, against
     * getIdForClick of the settings items in setVisibilityInSettings.
     */
    static final int CHANGE_VISIBILITY = 7;
    final int BONUS_PROGRAM = 16;
    final int IS_CRD = 5;
    static final int IS_DIGITAl = 34;
    static final int CASHBACK = 33;
    static final int CASHBACK_ONLINE = 32;
    static final int SET_UP_TRANSFERS = 35;
    static final int SERVICE_RATES = 31;
    static final int LOAN_INFO = 30;
    static final int ADDITIONAL_INFO = 29;
    static final int CHANGE_VISIBILITY_LOCAL = 28;
    static final int SMS_NOTIFICATION = 36;
    /**
     * Bundle key for the parcelled product; getProductArguments writes it, and getProduct and
     * getLoan read it.
     */
    public static final String PRODUCT_KEY = "product_info_key";
    final int LOCK_CARD = 0;
    final int UNLOCK_CARD = 1;
    final int REISSUE_ENABLED = 2;
    final int CHANGE_PIN = 3;
    final int IS_VIRTUAL = 4;
    final int NEW_LIMIT = 6;
    final int BONUS = 9;
    final int SWEET_URL = 10;
    final int CASH = 11;
    final int ADD_GOOGLE_PAY = 8;
    final int REPLENISH = 12;
    final int PAY_NEW = 13;
    final int ADD_SAMSUNG_PAY = 14;
    final int PERSONAL_LOYALITY = 15;
    final int DETAIL = 17;
    final int CLOSE = 18;
    final int RENAME = 19;

    final int TERMS = 21;
    final int CONVECTION = 22;
    final int PAY_DEBT = 23;
    final int PAY_DEBT_ANOTHER_BANK = 24;
    final int EARLY_REPAYMENT = 25;
    final int SCHEDULE = 26;
    final int SUBMIT_APPLICATION = 27;
    final int ADD_SBPAY = 37;
    /**
     * Set by setMainSum. While the sum is hidden, setVisibleMainSum shows this currency's symbol;
     * before setMainSum runs it is null and "." is shown instead.
     */
    private Currency summCurrency;
    public Product product;
    private ViewPagerProductDetailAdapter pagerAdapter;
    /**
     * Obtained from the activity, so one instance is shared by every detail fragment in that
     * activity (last/previous pay product, transition postfix).
     */
    protected ProductDetaliViewModel productDetaliViewModel;
    /**
     * Fragment-scoped; holds the settings list that setVisibilityInSettings rewrites.
     */
    ProductDetailViewModelGoogle productDetailViewModelGoogle;
    /**
     * Set in onCreate. It stays null for product types other than 0 and 3, and otherwise holds
     * whatever Account.getLoan returns.
     */
    protected Loan loan;
    protected TextView title;
    protected SumTextView mainSum;
    protected ImageView imageHideSum;
    protected ImageView imageHideProduct;
    protected LinearLayout header;
    protected TextView signHideText;
    protected ImageView divider;

    RecyclerView recyclerCurrencies;

    /**
     * Packs the product under PRODUCT_KEY so the bundle can serve as fragment arguments that
     * getProduct reads back.
     */
    static Bundle getProductArguments(Product product) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PRODUCT_KEY, product);
        return bundle;
    }

    /**
     * Type 0 is cast to Account and its loan is returned; type 3 is cast to Loan and returned
     * itself. Any other type, or a missing product, gives null. A type code that does not match
     * the runtime class makes the cast throw ClassCastException.
     */
    public static Loan getLoan(Bundle args) {
        Product product = args.getParcelable(PRODUCT_KEY);
        if(product!=null){
            switch (product.getProductType()) {
                case 0:
                    return ((Account) product).getLoan();
                case 3:
                    return (Loan) product;
            }
        }

        return null;
    }

    /**
     * Uses the untyped get plus a cast, so an absent key returns null and a null args bundle
     * throws.
     */
    public static Product getProduct(Bundle args) {
        return (Product) args.get(PRODUCT_KEY);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a product, because getProductType is called on it without a null
        // check. The type-to-loan mapping is the same as in getLoan.
        product = getProduct(getArguments());
        if (product.getProductType() == 3) {
            loan = (Loan) product;
        } else if (product.getProductType() == 0) {
            loan = ((Account) product).getLoan();
        }
    }

    @Override
    public boolean customBackBehaviour() {
        return oneProductBackBehaviour();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        productDetaliViewModel = ViewModelProviders.of(getActivity()).get(ProductDetaliViewModel.class);
        productDetailViewModelGoogle = ViewModelProviders.of(this).get(ProductDetailViewModelGoogle.class);
        View rootView;
        // In lite mode a new RelativeLayout becomes the root. The layout is inflated against it,
        // to get its layout params, and then added by hand. Otherwise the layout is inflated
        // against the container without attaching.
        if (FakturaApp.isLiteMode()) {
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            rootView = relativeLayout;
            relativeLayout.addView(inflater.inflate(getLayout(), relativeLayout, false));

        } else {
            rootView = inflater.inflate(getLayout(), container, false);
        }
        mainSum = rootView.findViewById(R.id.main_sum);
        imageHideSum = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.image_hide_sum);
        signHideText = rootView.findViewById(R.id.sign_hide_sum);
        imageHideProduct = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.image_hide_product);
        divider = rootView.findViewById(R.id.divider_much_card_block);
        // The stored flag is flipped first, then re-applied. setVisibleMainSum reads that
        // preference, so the order matters.
        imageHideProduct.setOnClickListener(v -> {
            changeVisibleMainSum();
            setVisibleMainSum();
        });
        ImageView back = rootView.findViewById(R.id.card_detali_back_button);
        back.setOnClickListener(v -> onBackPressed());
        title = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.text_name);
        // Transition names exist from API 21. setTransitionViews also needs
        // productDetaliViewModel, which is assigned above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransitionViews();
        }
        ConstraintLayout constraintLayout = rootView.findViewById(R.id.topBlockDetail);
        View finalRootView = rootView;
        // Runs after the first layout pass and unregisters itself, so it fires once. It stretches
        // the pager to fill the space below the top block and the tabs. Example: root 2000, top
        // 800, tabs 150 gives 1050; a pager measured at 600 is set to 1050, while one at 1200 is
        // left as is.
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                constraintLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewPagerHeight = finalRootView.findViewById(R.id.viewPager).getHeight();
                int mainViewHeight = finalRootView.getHeight();
                int topViewHeight = constraintLayout.getHeight();
                int tabsHeight = finalRootView.findViewById(R.id.tabLayout).getHeight();
                int viewPagerSummaryHeight = mainViewHeight - topViewHeight - tabsHeight;
                if (viewPagerHeight < viewPagerSummaryHeight) {
                    finalRootView.findViewById(R.id.viewPager).getLayoutParams().height = viewPagerSummaryHeight;
                }
            }
        });
        return rootView;
    }


    /**
     * Each name is the view id followed by the postfix string. For example, id 100 with postfix
     * "a" gives "100a", matching the names addSharedViews pairs with these views.
     */
    private void setTransitionViews() {
        mainSum.setTransitionName(mainSum.getId() + productDetaliViewModel.getTransitionNamePostfix());
        imageHideProduct.setTransitionName(imageHideProduct.getId() + productDetaliViewModel.getTransitionNamePostfix());
        divider.setTransitionName(divider.getId() + productDetaliViewModel.getTransitionNamePostfix());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If nothing has been written to mainSum by the time the view exists, the toggle icon is
        // hidden, since there is no sum to show or hide.
        if (mainSum.getText().toString().isEmpty()) {
            imageHideProduct.setVisibility(View.GONE);
        }
    }

    /**
     * False when there is no loan; otherwise the answer comes from the loan's canPay.
     */
    protected boolean canActionWithProduct() {
        if (loan != null) {
            return loan.canPay();
        }
        return false;
    }

    protected Product getProductForChangeVisibility() {
        return product;
    }


    /**
     * Merges this fragment's arguments into the target's, so the target can read PRODUCT_KEY; keys
     * already in the target are overwritten. A target with no arguments gets this fragment's own
     * bundle set directly.
     */
    protected void goToFragment(Fragment fragment) {
        if (fragment.getArguments() != null)
            fragment.getArguments().putAll(getArguments());
        else
            fragment.setArguments(getArguments());
        innerClick(fragment);
    }

    /**
     * Dispatches on view id. The schedule and props screens receive this fragment's arguments
     * through goToFragment, while the pay screen is built from the loan field.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.recommended_date_view) {
            goToFragment(new LoanScheduleFragment());

        } else if (i == R.id.all) {
            goToFragment(new LoanPropsFragment());

        } else if (i == R.id.btn_with_image) {
            innerClick(PayLoanFragment.newInstance(loan));

        }
    }


    /**
     * The selected position comes from "currency_position_in_deposit" in the arguments and
     * defaults to 0. The same index picks the product currency and the adapter's selected
     * position, so the highlighted circle matches the currency passed in.
     */
    void showMultiCurrencies(View frameView, ArrayList<Currency> currencies, CurrenciesAdapter.ClickListener listener) {
        recyclerCurrencies = frameView.findViewById(R.id.recycler_currencies);
        recyclerCurrencies.setVisibility(View.VISIBLE);
        recyclerCurrencies.setLayoutManager(new SSLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        int position = 0;
        if (getArguments() != null)
            position = getArguments().getInt("currency_position_in_deposit", 0);
        Currency currency = product.getCurrency(position);
        CurrenciesAdapter currenciesAdapter = new CurrenciesAdapter(getContext(), currencies, currency);
        currenciesAdapter.setNonSelectedDrawable(R.drawable.circle_currency_white_20);
        currenciesAdapter.setListener(listener);
        currenciesAdapter.setInvertSelection(true);
        currenciesAdapter.setSelectedPosition(position);
        recyclerCurrencies.setAdapter(currenciesAdapter);

    }

    /**
     * Shows the divider and a horizontal list of the account's cards. With a card, the adapter
     * gets the account and that card is left out of the list. Without one, the adapter gets a null
     * account and every card that passes the filter.
     */
    protected void showAnotherCardInAccount(View frameView, Account account, Card card) {
        divider.setVisibility(View.VISIBLE);
        RecyclerView recycler_much_card_block = frameView.findViewById(R.id.recycler_much_card_block);
        recycler_much_card_block.setVisibility(View.VISIBLE);
        recycler_much_card_block.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (card != null)
            recycler_much_card_block.setAdapter(new CardInAccountAdapter(account,
                    getAllCardInAccount(account, card), ProductDetailFragment.this, productDetaliViewModel.getPreviousPayProduct()));
        else
            recycler_much_card_block.setAdapter(new CardInAccountAdapter(null,
                    getAllCardInAccount(account, null), ProductDetailFragment.this, productDetaliViewModel.getPreviousPayProduct()));

    }

    /**
     * Walks the cards of every limit and keeps those that ProductsFilterHelper shows under filter
     * checkbox 0, skipping the current card by id. Example: limits holding A, B and C with current
     * card B, all passing the filter, give [A, C]. An account with no limits gives an empty list.
     */
    protected ArrayList<Card> getAllCardInAccount(Account account, Card currentCard) {
        ArrayList<Card> all = new ArrayList<>();
        ProductsFilterHelper<Card> productsFilterHelper = new ProductsFilterHelper<>(1);
        for (Limit limits : account.getLimits())
            for (Card card : limits.getCards()) {
                if (currentCard!=null && !card.equalIds(currentCard) && productsFilterHelper
                        .isShowCard(card, ObjectsFilterDialog.getValueOfCheckbox(0), false))
                    all.add(card);
                else if (currentCard==null &&productsFilterHelper
                        .isShowCard(card, ObjectsFilterDialog.getValueOfCheckbox(0), false))
                    all.add(card);
            }


        return all;
    }

    /**
     * Does nothing for a null loan. The outstanding block appears only when getOutstandingDebt is
     * non-null. The next-payment block needs a payment with a non-empty date and an amount above
     * 0, so an amount of 0.0 leaves it hidden.
     */
    protected void showLoanBlock(View frameView, Loan loan) {

        SumTextView sum_nextPayment = frameView.findViewById(R.id.sum_nextPayment);
        SumTextView sum_outstanding = frameView.findViewById(R.id.sum_outstanding__account);
        TextView text_nextPayment = frameView.findViewById(R.id.text_nextPayment);

        if (loan != null) {
            Currency currency = loan.getCurrency();
            if (loan.getOutstandingDebt() != null) {
                frameView.findViewById(R.id.constr_outstanding_account).setVisibility(View.VISIBLE);
                // Tapping the outstanding-debt icon opens LoanInfoFragment for this loan.
                frameView.findViewById(R.id.img_outstanding__account).setOnClickListener(v-> innerClick(new LoanInfoFragment(loan)));

                sum_outstanding.setSum(loan.getOutstandingDebt().getAmount(), currency);
                sum_outstanding.setVisibility(View.VISIBLE);
            }
            LoanPayment nextPayment = loan.getNextPayment();
            if (nextPayment != null && !TextUtils.isEmpty(nextPayment.getDate()) && nextPayment.getAmount() != null && nextPayment.getAmount() > 0.0) {
                frameView.findViewById(R.id.card_nextPayment).setVisibility(View.VISIBLE);
                frameView.findViewById(R.id.img_nextPayment).setVisibility(View.GONE);
                frameView.findViewById(R.id.btn_pay_next_payment).setVisibility(View.VISIBLE);
                frameView.findViewById(R.id.btn_pay_next_payment).setOnClickListener(v -> {
                    innerClick(PayLoanFragment.newInstance(loan));

                });
                sum_nextPayment.setSum(nextPayment.getAmount(), currency);
                text_nextPayment.setText(getString(R.string.loans_detail_sum, nextPayment.getDate()));
            }
        }

    }

    /**
     * Builds a fresh adapter on the child fragment manager on each call. TabLayout is bound after
     * the adapter is set, so the tabs take the adapter's page titles.
     */
    void createViewPager(View frameView, Account account, ActionListener actionListener, String[] tabTitles,
                         DepositContractAccount contractAccount, Card card) {
        ViewPager viewPager = frameView.findViewById(R.id.viewPager);
        pagerAdapter = null;
        pagerAdapter = new ViewPagerProductDetailAdapter(tabTitles, getChildFragmentManager(), account,
                actionListener, contractAccount, card);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = frameView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Hides the icon, owner, PAN, bonus and logo views of the shared top layout.
     */
    void setInvisibleViews(View frameView) {
        frameView.findViewById(ru.taltavia.faktura.vitabank.R.id.icon_product_card).setVisibility(View.GONE);
        frameView.findViewById(R.id.owner).setVisibility(View.GONE);
        frameView.findViewById(R.id.pan_mask).setVisibility(View.GONE);
        frameView.findViewById(R.id.pan).setVisibility(View.GONE);
        frameView.findViewById(R.id.pan).setVisibility(View.GONE);
        frameView.findViewById(R.id.block_bonus).setVisibility(View.GONE);
        frameView.findViewById(R.id.logo1).setVisibility(View.GONE);
    }


    public LinearLayout getHeader() {
        return header;
    }





    /**
     * If the screen that opened this one is this same account, it goes back instead of stacking
     * another account screen. The previous pay product is set before going back, and the last one
     * is cleared afterwards; showAnotherCardInAccount passes getPreviousPayProduct to its adapter.
     * Otherwise this screen's pay product is recorded as last, and the account detail opens with
     * shared element transitions.
     */
    @Override
    public void accountClick(Account account) {
        PayProduct payProductWhoCallMe = productDetaliViewModel.getLastPayProduct();
        if (payProductWhoCallMe instanceof Account && account.equalIds(payProductWhoCallMe)) {
            productDetaliViewModel.setPreviousPayProduct(getPayProduct());
            onBackPressed();
            productDetaliViewModel.setLastPayProduct(null);
        } else {
            productDetaliViewModel.setLastPayProduct(getPayProduct());
            AccountDetailFragment accountDetailFragment = AccountDetailFragment.newInstance(account, this, true);
            ArrayList<Pair<View, String>> pairs = new ArrayList<>();
            pairs = addSharedViews(pairs);
            innerClickWithSharedViews(accountDetailFragment, pairs);
        }
    }

    /**
     * Returns null here, so that is what accountClick and cardClick record unless a subclass
     * returns its product.
     */
    protected PayProduct getPayProduct() {
        return null;
    }

    /**
     * Goes back only when the caller is this same card and the card's account has exactly one
     * active card. Otherwise it opens the card detail, taking a bonus total from the target
     * fragment when that fragment implements CardBonusTotal.
     */
    @Override
    public void cardClick(Card card, ArrayList<Pair<View, String>> params) {
        PayProduct payProductWhoCallMe = productDetaliViewModel.getLastPayProduct();
        if (payProductWhoCallMe instanceof Card && card.equalIds(payProductWhoCallMe) && card.getAccount().getActiveCards().getCount() == 1) {
            productDetaliViewModel.setPreviousPayProduct(getPayProduct());
            onBackPressed();
            productDetaliViewModel.setLastPayProduct(null);
        } else {
            BonusTotal bonusTotal = null;
            if (getTargetFragment() instanceof CardBonusTotal)
                bonusTotal = ((CardBonusTotal) getTargetFragment()).getBonusTotalByCard(card);
            productDetaliViewModel.setLastPayProduct(getPayProduct());
            CardDetailFragment f = CardDetailFragment.newInstance(card, bonusTotal, this, true);
            ArrayList<Pair<View, String>> pairs = addSharedViews(params);
            innerClickWithSharedViews(f, pairs);
        }
    }

    @Override
    public String getTransitionNamepostfix() {
        return productDetaliViewModel.getTransitionNamePostfix();
    }

    /**
     * A null list is replaced by a new one. The three header views get their transition names set,
     * and pairs with the same names are appended, so the same list comes back extended.
     */
    private ArrayList<Pair<View, String>> addSharedViews(ArrayList<Pair<View, String>> params) {
        if (params == null) {
            params = new ArrayList<>();
        }
        mainSum.setTransitionName(mainSum.getId() + productDetaliViewModel.getTransitionNamePostfix());
        imageHideProduct.setTransitionName(imageHideProduct.getId() + productDetaliViewModel.getTransitionNamePostfix());
        divider.setTransitionName(divider.getId() + productDetaliViewModel.getTransitionNamePostfix());

        params.add(new Pair<>(mainSum, mainSum.getId() + productDetaliViewModel.getTransitionNamePostfix()));
        params.add(new Pair<>(imageHideProduct, imageHideProduct.getId() + productDetaliViewModel.getTransitionNamePostfix()));
        params.add(new Pair<>(divider, divider.getId() + productDetaliViewModel.getTransitionNamePostfix()));
        return params;
    }

    /**
     * Only stored and read by its accessors within this class.
     */
    private boolean fromMainPage = false;

    public void setFromMainPage(boolean fromMainPage) {
        this.fromMainPage = fromMainPage;
    }

    public boolean isFromMainPage() {
        return fromMainPage;
    }

    /**
     * The currency is saved before visibility is applied, so a hidden sum shows that currency's
     * symbol in its placeholder.
     */
    void setMainSum(Double amount, Currency currency) {
        mainSum.setSumWithCurrencyColor(amount, currency);
        summCurrency = currency;
        setVisibleMainSum();
    }

    /**
     * Flips the per-product flag, which defaults to true (visible). SharedPreferences.apply
     * updates the in-memory value at once, so a read straight after sees the new value.
     */
    protected void changeVisibleMainSum() {
        boolean isVisible = FakturaApp.getPrefs().getBoolean(
                product.getProductId(), true);
        FakturaApp.getPrefs().edit().putBoolean(product.getProductId(), !isVisible).apply();
    }

    /**
     * When visible, the sum shows, the hidden icon is gone, and the sign is INVISIBLE so it keeps
     * its space. When hidden, the sum is gone, and the icon plus the currency symbol (or ".")
     * show. The settings menu entry is then brought in line.
     */
    protected void setVisibleMainSum() {
        boolean isVisible = FakturaApp.getPrefs().getBoolean(product.getProductId(), true);
        mainSum.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        imageHideSum.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        signHideText.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        signHideText.setText(!isVisible && summCurrency != null ? summCurrency.getCurrencySymbol() : ".");
        imageHideProduct.setImageResource(isVisible ? R.drawable.ic_close_product : R.drawable.ic_open_product);
        setVisibilityInSettings(productDetailViewModelGoogle.getProductSettingsList().getValue(), isVisible);
    }

    /**
     * Replaces each CHANGE_VISIBILITY_LOCAL item with one whose icon and label offer the opposite
     * action. The list is pushed back to the view model even when no item matched; null or empty
     * lists are skipped.
     */
    private void setVisibilityInSettings(ArrayList<SimpleImgAndTextRecourseModel> list, boolean isVisible) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIdForClick() == CHANGE_VISIBILITY_LOCAL)
                    list.set(i, new SimpleImgAndTextRecourseModel(isVisible ? R.drawable.ic_closed_new : R.drawable.ic_opened_new,
                            isVisible ? R.string.balance_hide : R.string.balance_show,
                            CHANGE_VISIBILITY_LOCAL));
            }
            productDetailViewModelGoogle.setSettingsList(list);
        }
    }

    /**
     * Returns balanceHidden, inverted when reverse is set; for example (false, true) gives true.
     */
    protected boolean getProductHiddenState(boolean balanceHidden, boolean reverse) {
        return reverse ? !balanceHidden : balanceHidden;
    }

    /**
     * Returns null when any item's hint id equals res, which unboxes to a numeric compare, and res
     * otherwise, so a hint already in the list is not added again.
     */
    protected Integer getTitleForActionCard(int res, ArrayList<SimpleImgAndTextRecourseModel> list) {
        for (SimpleImgAndTextRecourseModel model : list) {
            if (model.getHintId() != null && model.getHintId() == res)
                return null;
        }
        return res;
    }

    protected void showWarningDialog(int res) {
        SimpleDialogFragment.createBuilder(this).setMessage(res).show();
    }

    /**
     * Every subclass inflates this one shared top layout in onCreateView.
     */
    private int getLayout() {
        return R.layout.fragment_detali_top;
    }

    /**
     * Always null here.
     */
    @Override
    public ViewStateInterface getViewState() {
        return null;
    }
}
