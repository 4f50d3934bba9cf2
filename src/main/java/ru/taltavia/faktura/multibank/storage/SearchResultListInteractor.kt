/*
 * Builds the list of app destinations offered in search results, where each entry is an Overlap
 * pairing a display title with a deep-link Uri and, in most cases, a section heading. get() reads
 * the selected bank's settings once and passes them to four builders. It joins their output in a
 * fixed order: services, payments, transfers, then bank products. The settings may be null, and
 * then every flag-gated entry drops out. Payment categories from the database, the message-history
 * entry and possibly card-to-card remain. Separately, update() pushes a caller-supplied list into
 * a BehaviorSubject.
 */
package ru.taltavia.faktura.multibank.storage

import android.net.Uri

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Overlap
import ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment
import ru.taltavia.faktura.multibank.util.FakturaApp

class SearchResultListInteractor : ISearchResultListInteractor {
    /**
     * A BehaviorSubject holds the most recent list passed to update() and replays that list to
     * each new subscriber; it starts with no value.
     */
    private val list = BehaviorSubject.create<List<Overlap>>()

    /**
     * Each call emits the new list and replaces the cached value; earlier lists are not merged.
     */
    override fun update(searchResults: List<Overlap>) {
        list.onNext(searchResults)
    }

    /**
     * The list is rebuilt on every call, so it reflects the bank settings and database categories
     * at call time. Observable.just emits that single list once and then completes.
     */
    override fun get(): Observable<List<Overlap>> {
        val bankSettings = BanksHelper.getSelectedBankSettings()
        
        // Append order sets display order. Services come first and bank products last, even though
        // products are built after transfers.
        val searchLists = ArrayList<Overlap>()
        searchLists.addAll(getServiseList(bankSettings))
        searchLists.addAll(getPaymentList(bankSettings))
        searchLists.addAll(getTransferList(bankSettings))
        searchLists.addAll(getBankProduct(bankSettings))
        
        return Observable.just(searchLists)
    }

    /**
     * Every entry here requires non-null settings. For example, with isQrPayEnabled false and
     * isTransferQrFpsEnabled true, the QR scanning entry is still added, because either flag is
     * enough.
     */
    private fun getServiseList(bankSettings: BankSettings?): List<Overlap> {
        val list = ArrayList<Overlap>()
        if (bankSettings != null) {
            if (bankSettings.isQrPayEnabled || bankSettings.isTransferQrFpsEnabled) {
                // getContext()!! throws a NullPointerException if the application context is null.
                // The same holds for every resource-based heading in this class.
                list.add(Overlap("Сканирование QR-кода", Uri.parse("http://lp.bank.example/linkspage/QRcode"), FakturaApp.getContext()!!.resources.getString(R.string.services)))
            }
        }
        
        if (bankSettings != null && bankSettings.isCashWithdrawalByQrCode)
            list.add(Overlap("Снятие наличных", Uri.parse("http://lp.bank.example/linksPage/cashWithdraw"), FakturaApp.getContext()!!.resources.getString(R.string.services)))
        
        // Both flags must be true. With isShowTransfersToMyAcc true and isShowExchangeSection
        // false, the currency exchange entry is not added.
        if (bankSettings != null && (bankSettings.isShowTransfersToMyAcc && bankSettings.isShowExchangeSection))
            list.add(Overlap("Обмен валюты", Uri.parse("http://lp.bank.example/linksPage/exchange"), FakturaApp.getContext()!!.resources.getString(R.string.services)))
        
        if (bankSettings != null && bankSettings.isAllowSubscriptionNotifications)
            list.add(Overlap("Подписки", Uri.parse("http://lp.bank.example/linksPage/taxesSubscriptions"), FakturaApp.getContext()!!.resources.getString(R.string.services)))
        
        return list
    }

    /**
     * Category entries come first and are decided by the database, not by bankSettings. Budget,
     * auto-payment and message-history entries follow.
     */
    private fun getPaymentList(bankSettings: BankSettings?): List<Overlap> {
        val list = ArrayList<Overlap>()

        // If getAvailablePayment returns null, the loop is skipped and no category entries are
        // added. Otherwise entries follow the order of the returned collection, and a category
        // that appears twice is added twice.
        val availablePayment = CategoryType.getAvailablePayment(ServicesDbHelper.getCategories())
        if (availablePayment != null) {
            for (item in availablePayment) {
                when (item) {
                    CategoryType.BILLING_ITEM1 -> list.add(Overlap("Мобильный телефон", Uri.parse("http://lp.bank.example/linksPage/phonePayment"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM2 -> list.add(Overlap("Квартплата", Uri.parse("http://lp.bank.example/linksPage/service?category=2"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM4 -> list.add(Overlap("ДОМАШНИЙ ТЕЛЕФОН, ТВ, ИНТЕРНЕТ", Uri.parse("http://lp.bank.example/linksPage/service?category=4"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM5 -> list.add(Overlap("Оплата кредитов", Uri.parse("http://lp.bank.example/linksPage/service?category=5"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM6 -> list.add(Overlap("Детские сады, образование", Uri.parse("http://lp.bank.example/linksPage/service?category=6"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM7 -> list.add(Overlap("Штрафы ГИБДД", Uri.parse("http://lp.bank.example/linksPage/service?category=7"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM8 -> list.add(Overlap("Госуслуги", Uri.parse("http://lp.bank.example/linksPage/service?category=8"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM9 -> list.add(Overlap("Популярные услуги", Uri.parse("http://lp.bank.example/linksPage/service?category=9"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.BILLING_ITEM10 -> list.add(Overlap("Прочие", Uri.parse("http://lp.bank.example/linksPage/service?category=10"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    CategoryType.SERVICES_ON_ADDRESS -> list.add(Overlap("Поиск услуг по адресу", Uri.parse("http://lp.bank.example/linksPage/searchByAdress"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
                    else -> {}
                }
            }
        }
        
        // A single flag adds two entries together, budget payment and customs fee, in that order.
        if (bankSettings != null && bankSettings.isAllowBudgetPayment) {
            list.add(Overlap("В бюджет", Uri.parse("http://lp.bank.example/linksPage/budgetTransfer"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
            list.add(Overlap("Таможенный платеж", Uri.parse("http://lp.bank.example/linksPage/customFeeTransfer"), FakturaApp.getContext()!!.resources.getString(R.string.payments)));
        }
        
        if (bankSettings != null && bankSettings.isPhoneAutoPayEnabled)
            list.add(Overlap("Автоплатежи", Uri.parse("http://lp.bank.example/linksPage/autoPayment"), FakturaApp.getContext()!!.resources.getString(R.string.payments)))
        
        // This entry is always added, even when bankSettings is null. It uses the two-argument
        // constructor, so no payments heading is passed for it.
        list.add(Overlap("История сообщений", Uri.parse("http://lp.bank.example/linksPage/documentsHistory")))

        return list
    }

    /**
     * Every entry requires non-null settings and its own flag. Headings are a literal string
     * rather than a resource lookup, so these entries do not touch the application context.
     */
    private fun getBankProduct(bankSettings: BankSettings?): List<Overlap> {
        val list = ArrayList<Overlap>()
        
        if (bankSettings != null && bankSettings.isCardIssueEnabled)
            list.add(Overlap("Заказать карту", Uri.parse("http://lp.bank.example/linksPage/showNewProducts"), "Продукты банка"))
        
        if (bankSettings != null && bankSettings.isOpenDepositEnabled)
            list.add(Overlap("Открыть вклад", Uri.parse("http://lp.bank.example/linksPage/openDeposit"), "Продукты банка"))
        
        if (bankSettings != null && bankSettings.isOpenCreditEnabled)
            list.add(Overlap("Оформить кредит", Uri.parse("http://lp.bank.example/linksPage/creditApplication"), "Продукты банка"))
        
        if (bankSettings != null && bankSettings.isOpenAccountEnabled)
            list.add(Overlap("Открыть счет", Uri.parse("http://lp.bank.example/linkspage/openAccount"), "Продукты банка"))
        
        return list
    }

    private fun getTransferList(bankSettings: BankSettings?): List<Overlap> {
        val list = ArrayList<Overlap>()
        
        // The settings flag and hasB2PUrl are alternatives. With bankSettings null and hasB2PUrl()
        // true, the card-to-card entry is still added. With settings present but the flag off,
        // hasB2PUrl alone decides.
        if ((bankSettings != null && bankSettings.isAllowCardToCardTransfer) ||
                C2cB2pWebViewFragment.hasB2PUrl())
            list.add(Overlap("С карты на карту", Uri.parse("http://lp.bank.example/linksPage/card2card"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)))
        
        // The remaining transfer entries each need non-null settings and their own flag. Their
        // order below is the order they appear within the transfers group.
        if (bankSettings != null && bankSettings.isShowTransfersByPhone)
            list.add(Overlap("Перевод другому в свой банк по номеру телефона", Uri.parse("http://lp.bank.example/linksPage/otherInsideBankByPhone"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)))
        
        if (bankSettings != null && bankSettings.isEnableOwnBankC2c)
            list.add(Overlap("Перевод другому в свой банк по номеру карты", Uri.parse("http://lp.bank.example/linksPage/otherInsideBankByCard"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)))
        
        // The same flag also gates currency exchange in getServiseList, so turning it off removes
        // entries from both groups.
        if (bankSettings != null && bankSettings.isShowTransfersToMyAcc)
            list.add(Overlap("Перевод себе в свой банк между своими счетами", Uri.parse("http://lp.bank.example/linksPage/ownInsideBank"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)))
        
        // One flag adds two card-number transfers to another bank, one to self and one to another
        // person.
        if (bankSettings != null && bankSettings.isEnableOtherBankC2c)
            list.addAll(listOf(
                    Overlap("Перевод себе в другой банк по номеру карты", Uri.parse("http://lp.bank.example/linksPage/ownOtherBankByCard"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)),
                    Overlap("Перевод другому в другой банк по номеру карты", Uri.parse("http://lp.bank.example/linksPage/otherOtherBankByCard"), FakturaApp.getContext()!!.resources.getString(R.string.transfers))
            ))
        
        if (bankSettings != null && bankSettings.isCurTransferEnabled)
            list.add(Overlap("Валютный перевод", Uri.parse("http://lp.bank.example/linksPage/currencyPayment"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)))
        
        // The fast payment system entry links to the otherOtherBankByPhone path. It is independent
        // of the QR flag used for scanning in getServiseList.
        if (bankSettings != null && bankSettings.isTransferFpsEnabled)
            list.add(Overlap("Система быстрых платежей", Uri.parse("http://lp.bank.example/linksPage/otherOtherBankByPhone"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)))
        
        // One flag adds five entries at once, covering QR and account-number transfers plus the
        // organisation transfer.
        if (bankSettings != null && bankSettings.isShowOtherTransfers)
            list.addAll(listOf(
                    Overlap("Перевод другому в свой банк по QR-коду", Uri.parse("http://lp.bank.example/linksPage/otherInsideBankByQr"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)),
                    Overlap("Перевод себе в другой банк по номеру счета", Uri.parse("http://lp.bank.example/linksPage/ownOtherBankByAccount"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)),
                    Overlap("Перевод другому в свой банк по номеру счета", Uri.parse("http://lp.bank.example/linksPage/otherInsideBankByAccount"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)),
                    Overlap("Перевод другому в другой банк по номеру счета", Uri.parse("http://lp.bank.example/linksPage/otherOtherBankByAccount"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)),
                    Overlap("Юр.лицу или ИП", Uri.parse("http://lp.bank.example/linksPage/orgTransfer"), FakturaApp.getContext()!!.resources.getString(R.string.transfers))
            ))
        
        // This is the last transfer entry, so it appears just before the bank product group when
        // present.
        if (bankSettings != null && bankSettings.isTransferDpEnabled)
            list.add(Overlap("Золотая корона", Uri.parse("http://lp.bank.example/linksPage/transferDp"), FakturaApp.getContext()!!.resources.getString(R.string.transfers)))
        
        return list
    }
}
