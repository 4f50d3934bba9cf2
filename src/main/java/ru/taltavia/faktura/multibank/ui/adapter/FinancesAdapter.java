/*
 * Supplies the finances screen's layouts for the row types of AbstractFinancesAdapter. It binds
 * the two card types the base does not, and sends each tap to the listener. Taps are routed in a
 * fixed order: the add-product and investment buttons first, then any tap on a row tagged with a
 * non-product, then the delete button for another bank's card, and last the product click chosen
 * by the product's class.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractFinancesFragment;

/**
 * The rows of the finances list: section titles, one row per product and one row per currency of
 * a multi-currency deposit. A tap on a product goes to the listener.
 */
public class FinancesAdapter extends AbstractFinancesAdapter {

    public FinancesAdapter(ClickListener listener, ProductsInfo productsInfo,
                           ProductsInfo.TypeMode typeMode, int hiddenMode) {
        super(listener, productsInfo, typeMode, hiddenMode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.finance_header, viewGroup, false), this, true);
            case TYPE_TITLE_IS_MW:
                return new TitleHolder(inflater.inflate(R.layout.finance_header_is_mw, viewGroup, false), this, true);
            // Four single-product types share one layout; any type not listed here falls through
            // to the base class.
            case TYPE_SINGLE:
            case TYPE_CARD_IN_LIMIT:
            case TYPE_LITE_CARD:
            case TYPE_INVEST_PRODUCT:
                return new SingleHolder(inflater.inflate(R.layout.item_single_with_actions, viewGroup, false), this);
            case TYPE_ACCOUNT_LOAN_DEPOSIT:
                return new SingleHolder(inflater.inflate(R.layout.item_account_loan_deposit_with_actions, viewGroup, false), this);
            case TYPE_MULTI_DEPOSIT:
                return new MultiDepositHolder(inflater.inflate(R.layout.item_multi_deposit, viewGroup, false), this);
            default:
                return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    /**
     * The base binds every type except the cards that share their limit with other cards; those
     * are bound as single cards.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != TYPE_CARD_IN_LIMIT && viewType != TYPE_LITE_CARD) {
            super.onBindViewHolder(viewHolder, position);
            return;
        }
        // The cast holds because onCreateViewHolder makes a SingleHolder for both of these types.
        SingleHolder holder = (SingleHolder) viewHolder;
        Product product = getProduct(position);
        if (product != null) {
            // Each call receives the current worker, and its return value replaces the shared
            // field, so the next bind passes on whichever worker the last one produced.
            bankLogoImageWorker = holder.setProduct(product, bankLogoImageWorker, false);
            loyaltyImageWorker = holder.setBonusInfo(product, loyaltyImageWorker, currentBankId);
        }
    }

    @Override
    protected int getDepositCurrencyLayout() {
        return R.layout.deposit_currency;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is dropped.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        // Both add buttons take this branch and always return. A boxed R.string.investments tag
        // opens the investment product with false; any other tag adds a new product.
        if (id == R.id.add_new_product || id == R.id.constr_open_new_product) {
            if (v.getTag() != null && v.getTag().equals(R.string.investments)) {
                listener.clickInvestProduct(false);
            } else {
                listener.addNewProduct();
            }
            return;
        }
        // A tag that is not an Integer counts as 0, which never equals the investments id. This
        // path passes true, where the add button passes false.
        if (R.string.investments == (v.getTag() instanceof Integer ? (Integer) v.getTag() : 0)) {
            listener.clickInvestProduct(true);
            return;
        }
        // A hidden-section row is tagged with its product group, not with a product.
        Object tag = v.getTag(R.id.tag_req_key);
        if (tag != null && !(tag instanceof Product)) {
            return;
        }
        Product product = getProductByView(v);
        // A delete tap returns in every case. It acts only for a B2PCard when the listener is an
        // AbstractFinancesFragment, and it never falls through to the product click.
        if (id == R.id.delete_btn) {
            if (product instanceof B2PCard && listener instanceof AbstractFinancesFragment) {
                ((AbstractFinancesFragment) listener).deleteOtherBankCard((B2PCard) product);
            }
            return;
        }
        // Only the first matching branch fires. A null product or one of any other class is
        // ignored, and only deposits also pass their row position.
        if (product instanceof Card) {
            listener.onCardClick((Card) product);
        } else if (product instanceof Account) {
            listener.onAccountClick((Account) product);
        } else if (product instanceof Deposit) {
            listener.onDepositClick((Deposit) product, getPositionByView(v));
        } else if (product instanceof Loan) {
            listener.onLoanClick((Loan) product);
        }
    }
}
