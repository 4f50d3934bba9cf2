/*
 * Handles a product-list response by finding a card whose bonus categories can be chosen and
 * passing it to the host fragment. Accounts are first reordered newest first. The first qualifying
 * card in account, limit and card order then wins, and null is reported when no card qualifies.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener

import android.os.Bundle
import kotlin.comparisons.compareValues
import ru.taltavia.faktura.multibank.model.AccountsInfo
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.TimeUtils

/**
 * Слушатель продуктов, ищет карту, для которой можно выбрать бонусные категории.
 */
class SearchBonusCardInAccountsListener( hostFragment: SearchBonusCardHost) : InsteadOfContentRequestListener<DataDroidFragment>(hostFragment as DataDroidFragment, null) {

	override fun setBundle(resultData: Bundle?) {
		if (fragment is SearchBonusCardHost) {
			val accounts = resultData!!.getParcelable<AccountsInfo>("com.ftc.faktura.extra.productResponse")!!.accounts
			var foundedCard: Card? = null
			accounts?.let {
				if (it.size > 1) {
					// The arguments are swapped so later open dates sort first. compareValues
					// ranks null lowest, so accounts whose parsed date is null end up last. The
					// list inside the parceled AccountsInfo is sorted in place.
					it.sortWith(Comparator { a1, a2 ->
						val time1 = TimeUtils.parseDateFromServer(a2.openDate)
						val time2 = TimeUtils.parseDateFromServer(a1.openDate)
						compareValues(time1?.time, time2?.time)
					})
				}
			}
			for (account in accounts!!) {
				val limits = account.limits
				limits.forEach { limit ->
					val cards = limit.cards

					cards.forEach { card ->
						if (card.canChooseBonusCategories() && foundedCard == null) {
							foundedCard = card
						}
					}
				}
			}
			(fragment as SearchBonusCardHost).endSearchCard(foundedCard)
		}
	}
}
