/*
 * Shows the loyalty screen for one card: the card and optional bonus total travel through fragment
 * arguments into LoyaltyViewModel on attach, and initUi then builds the screen from the view
 * model. The view holds a two-title pager of loyalty pages, tinted loyalty icons and the
 * accumulated and spendable bonus sums. newInstance must be used to create the fragment, because
 * the card getter fails without its argument.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentLoyaltyBinding
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DepositContractAccount
import ru.taltavia.faktura.multibank.ui.adapter.ViewPagerLoyaltyAdapter
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * The card and its bonus total come in the arguments (newInstance), so a fragment the system makes
 * anew has them too.
 */
class LoyaltyFragment : BaseFragment() {

    /**
     * Read from the arguments on every access; the !! throws if the fragment was created without
     * newInstance.
     */
    val card: Card get() = requireArguments().getParcelable<Card>(CARD_KEY)!!
    /**
     * Null when no bonus total was passed, which leaves both bonus sums shown from null amounts.
     */
    val bonusTotal: BonusTotal? get() = requireArguments().getParcelable(BONUS_TOTAL_KEY)

    /**
     * Kept across view destruction, so a fragment coming back from the back stack reuses the same
     * inflated view tree.
     */
    private lateinit var binding: FragmentLoyaltyBinding

    private var loyaltyImageWorker: ImageWorker? = null

    private val viewModel: LoyaltyViewModel by viewModels()

    private var pagerAdapter: ViewPagerLoyaltyAdapter? by autoCleared()

    /**
     * The card and bonus total reach the view model here, before any view exists, because initUi
     * reads them from the view model rather than from the arguments.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.setData(card, bonusTotal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation happens only once, but initUi below still runs on every onCreateView, so the
        // pager adapter, tab mediator and click listener are set up again each time.
        if (!::binding.isInitialized) {
            binding = FragmentLoyaltyBinding.inflate(inflater, container, false)
        }
        initUi()
        return binding.root
    }

    private fun initUi() {
        val account = viewModel.account
        val stringArray = resources.getStringArray(R.array.loyalty_detail)
        val card = viewModel.card
        createViewPager(account, stringArray, null, card)
        // SRC_IN keeps the icon's shape (its alpha) and paints every visible pixel white.
        binding.bonusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // The worker from the previous call is passed back in and replaced with the one this call
        // returns.
        loyaltyImageWorker = ImageWorker.loadLoyaltyIcon(
            loyaltyImageWorker,
            viewModel.loyaltySettings?.listIcon, binding.bonusImage
        )
        binding.accumulatedBonusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        ImageWorker.loadLoyaltyIcon(
            loyaltyImageWorker,
            viewModel.loyaltySettings?.listIcon,
            binding.accumulatedBonusImage
        )

        // Both sums are shown in roubles whatever the card's own currency.
        binding.accumulatedBonusAmount.setSum(viewModel.bonusTotal?.amount, Currency.RUB)
        binding.shoppingBonusAmount.setSum(viewModel.bonusTotal?.availableAmount, Currency.RUB)
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    fun createViewPager(
        account: Account?,
        arrayStringTitles: Array<String>,
        depositContractAccount: DepositContractAccount?,
        card: Card
    ) {
        // The page count is the number of title strings, so the loyalty_detail array decides how
        // many pages the pager has.
        pagerAdapter = ViewPagerLoyaltyAdapter(
            account,
            card,
            viewModel,
            this@LoyaltyFragment,
            arrayStringTitles.size
        )
        binding.viewPager.adapter = pagerAdapter

        val tabLayout: TabLayout = binding.tabLayout
        // Only positions 0 and 1 get a title; with three titles, for example, the third tab would
        // be left without text.
        TabLayoutMediator(tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = arrayStringTitles[position]
                1 -> tab.text = arrayStringTitles[position]
            }
        }.attach()
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_card", null)
    }

    companion object {

        const val TRANSFER_BONUSES = 1
        const val BONUS_CATEGORIES = 2
        const val INFO_DOCUMENT = 3
        private const val LOYALTY_ID = "LOYALTY_ID"
        val PRODUCT_KEY = "product_info_key"
        val CARD_INFO_KEY: String = "card_info_key"
        const val MW_CODE = "DOG_CRLIMIT"
        private const val BONUS_TOTAL_KEY =
            "bonus_total_key"
        private const val CARD_KEY = "CARD_KEY"

        /**
         * Arguments survive the system recreating the fragment, unlike constructor parameters.
         */
        fun newInstance(card: Card, bonusTotal: BonusTotal?) = LoyaltyFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CARD_KEY, card)
                putParcelable(BONUS_TOTAL_KEY, bonusTotal)
            }
        }
    }
}
