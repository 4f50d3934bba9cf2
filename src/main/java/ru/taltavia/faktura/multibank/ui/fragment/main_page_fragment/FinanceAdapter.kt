/*
 * Builds the main-page list of financial products for a RecyclerView. Until data arrives it shows
 * a few shimmering stub rows; after that it shows at most six rows that mix promotional tiles with
 * the user's cards, B2P cards, accounts, loans and deposits. Assigning items ends the stub state
 * and inserts placeholder Card entries at the front for the optional new-product and new-deposit
 * tiles, so list indexes match the slots that getItemViewType reserves. onBindViewHolder then
 * passes each finance row to type-specific helpers that fill the shared item_finance layout.
 * Whether a product's balance is shown is stored in preferences under its product id and can be
 * toggled from the row, and taps go out through Callback.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.supercharge.shimmerlayout.ShimmerLayout
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.B2PCard
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * The two flags fix the leading slots. With both set, position 0 is the new-product tile and
 * position 1 the new-deposit tile. With only shouldShowNewDeposit set, the deposit tile sits at
 * position 0.
 */
@Suppress("DEPRECATION")
class FinanceAdapter(
    private val callback: Callback,
    private val allowShowProductShowcaseFragment: Boolean,
    private val shouldShowNewDeposit: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A single loader is shared by all B2P card binds: each loadBankLogo call receives the
     * previous instance, and the value it returns replaces it.
     */
    private var imageWorker: ImageWorker? = null

    /**
     * The setter keeps the caller's list object and inserts placeholder Cards into it in place.
     * Insertion order matters: the deposit placeholder is added last, so it ends up in front.
     * Example: both flags set and three products gives the list [deposit, showcase, p1, p2, p3].
     */
    var items: ArrayList<Product> = ArrayList()
        set(data) {
            // Leaving stub mode first makes getItemCount switch from the fixed stub count to the
            // real list size.
            isStub = false
            field = data
            // An empty result still needs a row to bind, so one Card placeholder stands in for the
            // no-finance message.
            if (field.isEmpty()) {
                isNoFinance = true
                field.add(0, Card())
            }
            // This placeholder occupies position 0, which getItemViewType maps to NEW_PRODUCT; its
            // content is never read.
            if (allowShowProductShowcaseFragment) {
                items.add(0, Card())
            }
            // Inserted after the showcase placeholder, so it goes ahead of it; both are plain
            // Cards, so their relative order affects only the indexes.
            if(shouldShowNewDeposit){
                items.add(0, Card())
            }

            // A full refresh is needed because the row count and every view type may have changed.
            notifyDataSetChanged()
        }

    /**
     * Set only by the items setter when the incoming list was empty; reloadData resets it.
     */
    private var isNoFinance = false
    /**
     * Starts as true, so the adapter shows STUB_ITEMS_NUMBER loading rows before the first
     * assignment to items.
     */
    private var isStub = true

    /**
     * Empties the same list object that was assigned to items, so the caller's list is cleared as
     * well.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Puts the adapter back into loading mode. The stub rows stay until items is assigned again.
     */
    fun reloadData() {
        isStub = true
        isNoFinance = false
        clear()
    }

    /**
     * Both NO_FINANCE and MORE_PRODUCT use NoFinanceHolder; they differ only in the layout they
     * inflate. Any unknown type falls through to a finance row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NEW_PRODUCT -> {
                NewProductHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_new_product, parent, false)
                )
            }
            NEW_DEPOSIT -> {
                NewDepositHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_deposit, parent, false)
                )
            }
            NO_FINANCE -> {
                NoFinanceHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_no_finance, parent, false)
                )
            }
            // The more-products row uses its own layout but needs no fields of its own, so it
            // reuses the plain holder class.
            MORE_PRODUCT -> {
                NoFinanceHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_more_product, parent, false)
                )
            }
            else -> {
                FinanceHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_finance, parent, false)
                )
            }
        }
    }

    /**
     * The branch order sets priority. The new-product tile at 0 comes first, then the fixed
     * fifth-index more row, then the no-finance row, which covers every slot except the deposit
     * tile. Example with both flags and an empty list, [deposit, showcase, empty]: position 0 is
     * NEW_PRODUCT, 1 is NEW_DEPOSIT and 2 is NO_FINANCE.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 && allowShowProductShowcaseFragment -> {
            NEW_PRODUCT
        }
        // Index 5 is the last row allowed by MAX_ITEMS_NUMBER. It is reached only when the list
        // holds six or more entries, and it then replaces the entry at that index with the
        // more-products row.
        position == 6 - 1 -> {
            MORE_PRODUCT
        }
        // The deposit slot is index 1 when the showcase tile is present and index 0 otherwise, so
        // the no-finance row never takes the deposit tile's place.
        isNoFinance && !(shouldShowNewDeposit && (allowShowProductShowcaseFragment && position==1 || !allowShowProductShowcaseFragment && position==0)) -> {
            NO_FINANCE
        }
        else -> {
            // This uses the same slot test as the NO_FINANCE guard above; the two must stay in
            // sync, or the deposit tile will land on the wrong row.
            if (shouldShowNewDeposit) {
                if(allowShowProductShowcaseFragment && position==1 || !allowShowProductShowcaseFragment && position==0){
                    NEW_DEPOSIT
                }
                else{
                    FINANCE
                }
            }
            else{
                FINANCE
            }
        }
    }

    /**
     * Caps the list at MAX_ITEMS_NUMBER rows. Example: two placeholders plus seven products gives
     * nine entries but six rows, and the sixth becomes the more row. In stub mode the count
     * ignores items entirely.
     */
    override fun getItemCount(): Int = when {
        isStub -> {
            STUB_ITEMS_NUMBER
        }
        items.size < MAX_ITEMS_NUMBER -> {
            items.size
        }
        else -> {
            MAX_ITEMS_NUMBER
        }
    }

    /**
     * Stub binds never index items, because the list may still be empty while the three stub rows
     * are shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {

            // While loading, the tile is drawn flat and grey with a disabled cross icon and gets
            // no click listener. Once data is present it is raised, white and clickable.
            NEW_PRODUCT -> {
                val newProductCard: CardView = holder.itemView
                    .findViewById(R.id.card_new_product)
                if (isStub) {
                    newProductCard.setCardBackgroundColor(
                    holder.itemView
                        .resources.getColor(
                            R.color.new_app_E7EAED,
                            null
                        )
                    )
                    newProductCard.cardElevation = 0f
                    holder.itemView
                        .findViewById<ImageView>(R.id.newProductCrossIcon).setColorFilter(
                            holder.itemView
                                .resources.getColor(
                                    R.color.new_product_cross_disable_color,
                                    null
                                )
                        )

                } else {
                    newProductCard.setCardBackgroundColor(
                        holder.itemView
                            .resources.getColor(
                                R.color.white,
                                null
                            )
                    )
                    newProductCard.cardElevation = 24f
                    holder.itemView
                        .findViewById<ImageView>(R.id.newProductCrossIcon).setColorFilter(
                            holder.itemView
                                .resources.getColor(
                                    R.color.transparent_color,
                                    null
                                )
                        )
                    holder.itemView.setOnClickListener {
                        callback.clickNewProduct()
                    }
                }
            }

            // The click listener is attached even in stub mode, so the deposit tile responds to
            // taps while the rest of the list is still loading.
            NEW_DEPOSIT -> {
                holder.itemView.setOnClickListener {
                    callback.clickNewDeposit()
                }

                // The URL comes from remote config through the holder. A non-empty URL is loaded
                // with an accent-colour placeholder and falls back to the bundled picture if
                // loading fails; an empty one uses the bundled picture directly.
                if (!TextUtils.isEmpty((holder as NewDepositHolder).url)) {
                    Glide.with(holder.itemView.context)
                        .load(holder.url)
                        .placeholder(R.color.accent_color)
                        .error(R.drawable.new_deposit)
                        .into(holder.itemView.findViewById<ImageView>(R.id.image_view_deposit))

                } else {
                    holder.itemView.findViewById<ImageView>(R.id.image_view_deposit)
                        .setImageResource(R.drawable.new_deposit)
                }
            }

            // The no-finance row opens the product showcase only when the showcase is allowed;
            // otherwise it gets no listener.
            NO_FINANCE -> {
                if (allowShowProductShowcaseFragment) {
                    holder.itemView.setOnClickListener {
                        callback.clickNewProduct()
                    }
                }
            }

            MORE_PRODUCT -> {
                holder.itemView.setOnClickListener {
                    callback.clickMoreProduct()
                }
            }

            else -> {
                // The icon card shows only outside stub mode. For real products it is set again
                // further down, depending on the product type.
                holder.itemView.findViewById<CardView>(R.id.icon_product_card).setVisibility(
                    !isStub
                )
                // Stub rows hide every data view, turn the background grey and run the shimmer
                // over the text placeholder.
                if (isStub) {
                    holder.itemView.findViewById<SumTextView>(R.id.productBalance).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<TextView>(R.id.cardTail).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<SumTextView>(R.id.additional_amount).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<TextView>(R.id.additional_hint).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<TextView>(R.id.additional_extra).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<ImageView>(R.id.status_icon).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<CardView>(R.id.card_status).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<CardView>(R.id.card_bonus).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<ConstraintLayout>(R.id.itemFinanceBackground)
                        .setBackgroundColor(
                            holder.itemView.context.resources.getColor(
                                R.color.new_app_F8F8F8,
                                null
                            )
                        )
                    holder.itemView.findViewById<ShimmerLayout>(R.id.shimmer_text)
                        .startShimmerAnimation()
                } else {
                    // Positions index items directly, because the placeholders inserted by the
                    // setter fill the leading tile slots.
                    val product = items[position]
                    // Rows are recycled, so every optional view is hidden first; the type-specific
                    // helpers below show only what applies to this product.
                    holder.itemView.findViewById<SumTextView>(R.id.productBalance).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<TextView>(R.id.cardTail).setVisibility(false)
                    holder.itemView.findViewById<SumTextView>(R.id.additional_amount).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<TextView>(R.id.additional_hint).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<TextView>(R.id.additional_extra).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<ImageView>(R.id.status_icon).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<CardView>(R.id.card_status).setVisibility(
                        false
                    )
                    holder.itemView.findViewById<CardView>(R.id.card_bonus).setVisibility(
                        false
                    )
                    // Stops a shimmer that may still be running from when this view was bound as a
                    // stub row.
                    holder.itemView.findViewById<ShimmerLayout>(R.id.shimmer_text)
                        .stopShimmerAnimation()
                    setImageProduct(product, holder.itemView)
                    setBackgroundColorItem(product, holder.itemView)
                    holder.itemView.setOnClickListener {
                        callback.selectItem(product)
                    }
                    holder.itemView.findViewById<TextView>(R.id.productName).text =
                        product.productName
                    // The main balance is the first entry of the product's sum list, shown in its
                    // first currency.
                    holder.itemView.findViewById<SumTextView>(R.id.productBalance).setSum(
                        product.getListSum(
                            0
                        ), product.getCurrency(0)
                    )

                    if (product.getListSum(0) != null) {
                        // Long amounts switch to a smaller text style. The colour is set again
                        // afterwards because applying a text appearance resets it.
                        if (product.getListSum(0).toString().length >= SUM_MAX_LENGTH) {
                            holder.itemView.findViewById<SumTextView>(R.id.productBalance)
                                .setTextAppearance(
                                    holder.itemView.context,
                                    R.style.balance_android_title_3_medium
                                )
                            holder.itemView.findViewById<SumTextView>(R.id.productBalance)
                                .setTextColor(
                                    holder.itemView.resources.getColor(
                                        R.color.item_finance_text_primary_color,
                                        null
                                    )
                                )
                        }
                    }
                    // After setSum, empty text means there is no balance to show. That decides
                    // between the no-sum image and the hide-balance toggle.
                    val isSumZero = holder.itemView.findViewById<SumTextView>(R.id.productBalance)
                        .text.isEmpty()
                    val isB2pCard = product is B2PCard
                    isSumZero(holder.itemView, isSumZero, isB2pCard)
                    val productId = product.productId
                    // getHideSum runs before the type-specific helpers, so setDepositData can
                    // still override the visibility of the multi-currency sums.
                    getHideSum(holder.itemView, productId, product)
                    // The toggle flips the stored flag and re-applies it to this row only. No
                    // adapter notification is sent, so other rows are not rebound.
                    holder.itemView.findViewById<ImageView>(R.id.image_hide_product)
                        .setOnClickListener {
                            setHideSum(product.productId)
                            getHideSum(holder.itemView, product.productId, product)
                        }
                    if (product is Card) {
                        holder.itemView.findViewById<TextView>(R.id.cardTail).setVisibility(
                            true
                        )
                        setCardData(product, holder.itemView)
                    }
                    if (isB2pCard) {
                        holder.itemView.findViewById<TextView>(R.id.cardTail).setVisibility(
                            true
                        )
                        holder.itemView.findViewById<TextView>(R.id.cardTail).text =
                            (product as B2PCard).number
                    }
                    val isLoan = product is Loan
                    if (isLoan) {
                        setLoanData(product as Loan, holder.itemView)
                    }
                    val isDeposit = product is Deposit
                    if (isDeposit) {
                        setDepositData(product as Deposit, holder.itemView)
                    }
                    if (product is Account) {
                        setAccountData(product, holder.itemView)
                    }
                    // Loans and deposits use the logo without the icon card frame; other products
                    // keep the frame.
                    holder.itemView.findViewById<CardView>(R.id.icon_product_card).setVisibility(
                        !isLoan && !isDeposit
                    )
                    holder.itemView.findViewById<TextView>(R.id.comment_loan).setVisibility(
                        isLoan
                    )
                }
                // These two visibilities apply to both stub and data rows: the stub image replaces
                // the product name while loading.
                holder.itemView.findViewById<ImageView>(R.id.image_card_stub).setVisibility(
                    isStub
                )
                holder.itemView.findViewById<TextView>(R.id.productName).setVisibility(!isStub)
            }
        }
    }

    /**
     * Looks up a colour resource by name at runtime. getIdentifier returns 0 when no such resource
     * exists in the build, and the accent colour is used instead.
     */
    private fun setBackgroundColorItem(item: Product, itemView: View) {
        val resId = FakturaApp.getContext().resources.getIdentifier(
            "background_color_for_product",
            "color",
            FakturaApp.getContext().packageName
        )
        if(resId == 0) {
            itemView.findViewById<ConstraintLayout>(R.id.itemFinanceBackground)
                .setBackgroundColor(itemView.resources.getColor(R.color.accent_color, null))
        }
        else {
            itemView.findViewById<ConstraintLayout>(R.id.itemFinanceBackground)
                .setBackgroundColor(itemView.resources.getColor(resId, null))
        }
    }


    /**
     * A null icon hides the status icon, leaving only the coloured text. Callers still decide
     * whether card_status is shown.
     */
    private fun setStatusBlock(@DrawableRes icon: Int?, @ColorRes color: Int, @StringRes text: Int, itemView: View) {
        icon?.let { itemView.findViewById<ImageView>(R.id.status_icon).setImageResource(it) }
        itemView.findViewById<TextView>(R.id.text_card_status)
            .setTextColor(ContextCompat.getColor(itemView.context, color))
        itemView.findViewById<TextView>(R.id.text_card_status).setText(text)
        itemView.findViewById<ImageView>(R.id.status_icon).setVisibility(icon != null)
    }

    /**
     * A loan with a next payment shows its amount, a payment hint and the formatted due date. A
     * closed loan gets the error-coloured closed status.
     */
    private fun setLoanData(loan: Loan, itemView: View) {

        if (!TextUtils.isEmpty(loan.comment)) {
            itemView.findViewById<TextView>(R.id.comment_loan).text = loan.comment
        }
        loan.nextPayment?.let {
            itemView.findViewById<SumTextView>(R.id.additional_amount).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView>(R.id.additional_hint).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView>(R.id.additional_extra).setVisibility(View.VISIBLE)
            itemView.findViewById<SumTextView>(R.id.additional_amount).setSum(it.amount, loan.currency)
            itemView.findViewById<TextView>(R.id.additional_hint).setText(R.string.loans_for_payment_simple)
            itemView.findViewById<TextView>(R.id.additional_extra).text =
                TimeUtils.formatHistoryDate(it.date, itemView.context)
        }
        // card_status is always set right after this block, so its visibility follows isClose even
        // on recycled rows.
        if (loan.isClose) {
            setStatusBlock(null, R.color.status_error_color, R.string.closed, itemView)
        }
        itemView.findViewById<CardView>(R.id.card_status).setVisibility(loan.isClose)
    }

    /**
     * Fills the extra currency slots of a multi-currency deposit, the interest payout line and the
     * closed status.
     */
    private fun setDepositData(product: Deposit, itemView: View) {
        // Both extra slots start hidden, so the loop below sees them as free.
        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_two).setVisibility(false)
        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_three).setVisibility(false)
        if (product.isMultiCurrency) {
            // Only accounts whose currency differs from the primary one are placed, filling slot
            // two and then slot three; a slot counts as free while it is GONE. Example: primary
            // RUB with accounts RUB, USD, EUR and CNY puts USD in slot two and EUR in slot three,
            // and CNY is not shown.
            for (account in product.contractAccounts) {
                if (account.creditAmountsCurrency != product.getCurrency(0)) {
                    if (itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_two).visibility == View.GONE) {
                        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_two)
                            .setVisibility(View.VISIBLE)
                        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_two).setSum(
                            account.currentAmount,
                            account.creditAmountsCurrency
                        )
                        itemView.findViewById<TextView>(R.id.multi_deposit_hide_text_two).setText(
                            account.creditAmountsCurrency.code
                        )
                    } else if (itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_three).visibility == View.GONE) {
                        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_three)
                            .setVisibility(View.VISIBLE)
                        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_three).setSum(
                            account.currentAmount,
                            account.creditAmountsCurrency
                        )
                        itemView.findViewById<TextView>(R.id.multi_deposit_hide_text_three).setText(
                            account.creditAmountsCurrency.code
                        )
                    }
                }
            }
            // The stored flag defaults to true. When the balance is hidden, both extra sums are
            // hidden again even though they were filled.
            if (!FakturaApp.getPrefs().getBoolean(product.productId, true)) {
                itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_two).setVisibility(false)
                itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_three).setVisibility(false)
            }
            // Multi-currency rows move the payout amount and hint to the right edge of the parent.
            changeParamsAdditionalView(itemView.findViewById<SumTextView>(R.id.additional_amount))
            changeParamsAdditionalView(itemView.findViewById<TextView>(R.id.additional_hint))
        }
        // This assumes contractAccounts is not empty whenever a first sum exists.
        if (product.getListSum(0) != null) {
            val account = product.contractAccounts[0]
            itemView.findViewById<SumTextView>(R.id.additional_amount)
                .setSum(account.nextInterestAmount, account.currency)
            // The payout line appears only when a next payout date can be derived from the
            // interest amount.
            val dateStrShot = product.getNextDateShot(account.nextInterestAmount)
            itemView.findViewById<SumTextView>(R.id.additional_amount)
                .setVisibility(dateStrShot != null)
            itemView.findViewById<TextView>(R.id.additional_hint)
                .setVisibility(dateStrShot != null)
            itemView.findViewById<TextView>(R.id.additional_extra)
                .setVisibility(dateStrShot != null)
            itemView.findViewById<TextView>(R.id.additional_hint)
                .setText(R.string.deposit_payout_shorter)
            itemView.findViewById<TextView>(R.id.additional_extra).text =
                TimeUtils.formatHistoryDate(dateStrShot, itemView.context)
        }
        if (product.isClose) {
            setStatusBlock(null, R.color.status_error_color, R.string.closed_deposit, itemView)
        }
        itemView.findViewById<CardView>(R.id.card_status).setVisibility(product.isClose)
    }

    /**
     * Accounts only show a closed status; card_status is hidden for open accounts.
     */
    private fun setAccountData(account: Account, view: View) {
        if (account.isClose) {
            setStatusBlock(null, R.color.status_error_color, R.string.accound_closed, view)
        }
        view.findViewById<CardView>(R.id.card_status).setVisibility(account.isClose)
    }


    /**
     * Attaches the view's end to the parent's end and sets startToStart to -1, ConstraintLayout's
     * unset value, to drop the start constraint. Assigning layoutParams back makes the change take
     * effect.
     */
    private fun changeParamsAdditionalView(view: View) {
        val additionalAmountParams = view.layoutParams as ConstraintLayout.LayoutParams
        additionalAmountParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        additionalAmountParams.startToStart = -1
        additionalAmountParams.marginEnd =
            view.context.resources.getDimension(R.dimen.padding_medium).toInt()
        view.layoutParams = additionalAmountParams
    }

    /**
     * Shows the masked PAN built from the last four digits, an optional bonus badge and a status
     * block for any status other than WORK.
     */
    private fun setCardData(card: Card, itemView: View) {
        val maskedPan = itemView.resources.getString(R.string.pan_mask, card.last4Pan)
        itemView.findViewById<TextView>(R.id.cardTail).text = maskedPan

        val loyaltySettings = card.getLoyaltySettings(BanksHelper.selectedBankId)
        val bonusBalance = card.actualBonusBalance
        // The bonus badge needs both loyalty settings for the selected bank and a bonus balance.
        // If either is null, the badge stays hidden from the reset in onBindViewHolder.
        if (loyaltySettings != null && bonusBalance != null) {
            itemView.findViewById<CardView>(R.id.card_bonus).visibility = View.VISIBLE
            itemView.findViewById<SumTextView>(R.id.bonus_amount).setSum(bonusBalance, null)
            // SRC_IN tints the loaded loyalty icon solid white.
            itemView.findViewById<ImageView>(R.id.bonus_image).setColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_IN
            )
            ImageWorker.loadLoyaltyIcon(
                null,
                loyaltySettings.listIcon,
                itemView.findViewById(R.id.bonus_image)
            )
        }

        val status = card.status
        if (status != Card.Status.WORK) {
            setStatusBlock(status.icon, status.color, status.hint, itemView)
        }
        itemView.findViewById<CardView>(R.id.card_status)
            .setVisibility(status != Card.Status.WORK)

    }

    /**
     * The no-sum image is not shown for B2P cards. The hide toggle appears only when there is a
     * balance to hide.
     */
    private fun isSumZero(itemView: View, isSumZero: Boolean, isb2bCard: Boolean) {
        itemView.findViewById<ImageView>(R.id.image_sum_stub)
            .setVisibility(isSumZero && !isb2bCard)
        itemView.findViewById<ImageView>(R.id.image_hide_product).setVisibility(!isSumZero)
    }

    /**
     * Applies the stored show or hide flag for one product. The preference key is the product id
     * and defaults to shown. A hidden balance is replaced by a placeholder image plus the currency
     * symbol, and on multi-currency deposits by per-slot placeholders.
     */
    private fun getHideSum(itemView: View, productId: String, product: Product) {
        val isShowSum = FakturaApp.getPrefs().getBoolean(productId, true)
        val isMultiCurrency = product is Deposit && product.isMultiCurrency
        itemView.findViewById<SumTextView>(R.id.productBalance).setVisibility(isShowSum, false)
        itemView.findViewById<ImageView>(R.id.image_hide_product).setImageResource(
            if (isShowSum) {
                R.drawable.ic_close_product
            } else {
                R.drawable.ic_open_product
            }
        )
        itemView.findViewById<ImageView>(R.id.image_hide_sum).setVisibility(!isShowSum)
        itemView.findViewById<TextView>(R.id.currency_hide_sum).setVisibility(!isShowSum)
        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_two)
            .setVisibility(isShowSum && isMultiCurrency)
        itemView.findViewById<SumTextView>(R.id.multi_deposit_sum_three)
            .setVisibility(isShowSum && isMultiCurrency)
        itemView.findViewById<ImageView>(R.id.multi_deposit_hide_image_two)
            .setVisibility(!isShowSum && isMultiCurrency)
        itemView.findViewById<TextView>(R.id.multi_deposit_hide_text_two)
            .setVisibility(!isShowSum && isMultiCurrency)
        // The casts are reached only when isMultiCurrency is true, and that requires a Deposit.
        // The third slot also needs more than two contract accounts.
        itemView.findViewById<ImageView>(R.id.multi_deposit_hide_image_three)
            .setVisibility(!isShowSum && isMultiCurrency && (product as Deposit).contractAccounts.size > 2)
        itemView.findViewById<TextView>(R.id.multi_deposit_hide_text_three)
            .setVisibility(!isShowSum && isMultiCurrency && (product as Deposit).contractAccounts.size > 2)
        // If the product has no first currency, the symbol text keeps whatever the recycled view
        // last held.
        if (product.getCurrency(0) != null) {
            itemView.findViewById<TextView>(R.id.currency_hide_sum)
                .setText(product.getCurrency(0).currencySymbol ?: "")
        }
    }

    /**
     * Flips the flag, which starts from true when unset. apply() updates the in-memory value at
     * once, so the getHideSum call that follows reads the new state.
     */
    private fun setHideSum(productId: String) {
        val isShowSum = !FakturaApp.getPrefs().getBoolean(productId, true)
        FakturaApp.getPrefs().edit().putBoolean(productId, isShowSum).apply()
    }

    /**
     * B2PCard is tested before Card, so it always takes the bank-logo path. Accounts, loans and
     * deposits get fixed drawables, and any other product uses its own icon.
     */
    private fun setImageProduct(product: Product, itemView: View) {
        if (product is B2PCard) {
            imageWorker = ImageWorker.loadBankLogo(
                imageWorker, itemView.findViewById(R.id.logo),
                product.bankIcon, product.payLogo
            )
        } else  if (product is Card) {
            setCardLogo(product, itemView)
        } else if (product is Account) {
            itemView.findViewById<HideEmptyImageView>(R.id.logo).setImageDrawable(
                itemView.findViewById<HideEmptyImageView>(R.id.logo).context.resources.getDrawable(
                        R.drawable.ic_account_for_main_page, null
                    )
            )
        } else if (product is Loan) {
            itemView.findViewById<HideEmptyImageView>(R.id.logo).setImageDrawable(
                itemView.findViewById<HideEmptyImageView>(R.id.logo).context.resources.getDrawable(
                        R.drawable.ic_loan_for_main_page, null
                    )
            )
        }  else if (product is Deposit) {
            itemView.findViewById<HideEmptyImageView>(R.id.logo).setImageDrawable(
                itemView.findViewById<HideEmptyImageView>(R.id.logo).context.resources.getDrawable(
                        R.drawable.ic_deposit_for_main_page, null
                    )
            )
        }
        else {
            itemView.findViewById<HideEmptyImageView>(R.id.logo)
                .setImageResource(product.icon)
        }

        // The payment-system badge appears only for cards without their own card logo, and only
        // when the app-wide FakturaApp check returns false.
        itemView.findViewById<ImageView>(R.id.logo_card_type).setVisibility(
            product is Card && !product.isHaveCardLogo && !FakturaApp.isWildBerries()
        )
    }

    /**
     * UiUtils loads the card image and falls back to the stub chosen by getCardStub.
     */
    private fun setCardLogo(card: Card, itemView: View) {
        itemView.findViewById<ImageView>(R.id.logo_card_type).setImageResource(card.payLogo)
        UiUtils.loadCardImage(card, itemView.findViewById(R.id.logo), getCardStub(card))
    }

    @DrawableRes
    private fun getCardStub(card: Card): Int {
        // Digital and virtual cards share one stub; all other cards use the generic card stub.
        return if (card.isDigitalCard || card.isVirtual) {
            R.drawable.ic_virtual_stub_detali
        } else {
            R.drawable.ic_stub_logo_card
        }
    }

    class FinanceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class NoFinanceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class NewProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The background URL is read from remote config once, when the holder is created, and is
     * reused on every bind of that holder.
     */
    class NewDepositHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val url: String = getStringFromRemote(DEPOSIT_BACKGROUND_URL_KEY)
    }

    /**
     * Implemented by the hosting screen to receive taps. selectItem carries the product bound to
     * the tapped row.
     */
    interface Callback {

        fun selectItem(product: Product)

        fun clickNewProduct()

        fun clickNewDeposit()

        fun clickMoreProduct()
    }

    /**
     * The view-type values must stay distinct: 0, 1, 2, 3 and 6. NEW_DEPOSIT shares its value with
     * MAX_ITEMS_NUMBER only by coincidence.
     */
    companion object {

        const val NO_FINANCE = 2
        const val MORE_PRODUCT = 3
        const val FINANCE = 1
        const val NEW_PRODUCT = 0
        const val MAX_ITEMS_NUMBER = 6
        const val STUB_ITEMS_NUMBER = 3
        const val NEW_DEPOSIT = 6
        private const val MULTI_DEPOSIT_NUMBER = 2
        /**
         * The threshold is compared with the length of the sum's toString(), not with the
         * formatted text.
         */
        private const val SUM_MAX_LENGTH = 12
        const val DEPOSIT_BACKGROUND_URL_KEY = "deposit_background_url"
    }
}
