/*
 * Looks up a card for the host fragment from a product-list response and passes it, possibly null,
 * to endSearchCard. The host's accountNumber and panTail choose the strategy. If either equals
 * WITHOUT_DATA, the first card with change-PIN enabled is taken from open accounts, newest account
 * first. Otherwise the search looks for the card with that account number and those last four PAN
 * digits.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener

import android.os.Bundle
import kotlin.comparisons.compareValues
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.AccountsInfo
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.TimeUtils

class SearchCardInAccountsListener(hostFragment: SearchCardHost) : InsteadOfContentRequestListener<DataDroidFragment>(hostFragment as DataDroidFragment, null) {

	override fun setBundle(resultData: Bundle?) {
		if (fragment is SearchCardHost) {
			val accountsInfo = resultData!!.getParcelable<AccountsInfo>("com.ftc.faktura.extra.productResponse")!!
			val host = fragment as SearchCardHost
			host.endSearchCard(getCard(host.accountNumber, host.panTail, accountsInfo.accounts))
		}
	}

	private fun getCard(accountNumber: String?, panTail: String?, accounts: ArrayList<Account>?) : Card? {
		// String?.equals returns false for a null receiver. A null account number or tail
		// therefore leads to the exact-match search, not to the fallback.
		return if (accountNumber.equals(WITHOUT_DATA) || panTail.equals(WITHOUT_DATA)) searchCardWithOutData(accounts) else searchCardWithData(accountNumber, panTail, accounts)
	}

	private fun searchCardWithData(accountNumber: String?, panTail: String?, accounts: ArrayList<Account>?) : Card? {
		var foundedCard: Card? = null
		accounts!!.filter { acc -> acc.number == accountNumber }
				.map { acc -> acc.limits }
				.forEach {
					it.forEach { limit ->
						limit.cards.filter { card -> panTail == card.last4Pan  }
									.forEach { card ->  foundedCard = card }
					}
				}
		return foundedCard
	}

	private fun searchCardWithOutData(accounts: ArrayList<Account>?) : Card? {
		var foundedCard: Card? = null
		accounts?.let {
			if (it.size > 1) {
				// Uses the same newest-first order as the bonus-card search, with null dates
				// sorted last.
				it.sortWith(Comparator { a1, a2 ->
					val time1 = TimeUtils.parseDateFromServer(a2.openDate)
					val time2 = TimeUtils.parseDateFromServer(a1.openDate)
					compareValues(time1?.time, time2?.time)
				})
			}
		}
		accounts?.filter { acc -> !acc.isClose}?.forEach {
			it.limits.forEach {
				val cards = it.cards

				cards.forEach {
					// The null check keeps the first qualifying card from the newest open account.
					if (it.isChangePinEnabledByRequestOrUrl && foundedCard == null) {
						foundedCard = it
					}
				}
			}
		}
		return foundedCard
	}

	companion object {
		const val WITHOUT_DATA = "withoutData"
	}

}
