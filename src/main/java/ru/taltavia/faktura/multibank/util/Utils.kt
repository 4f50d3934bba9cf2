package ru.taltavia.faktura.multibank.util

import android.net.Uri
import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.AccountCode
import ru.taltavia.faktura.multibank.model.B2PCard
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Pairs
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.utils.CoreApp

/**
 * A string the bank can change through remote config: the remote value under the resource's
 * name when there is one, otherwise the string from the app's resources.
 */
fun getStringFromRemote(stringRes: Int, vararg formatArgs: Any?): String {
    val context = CoreApp.getAppContext()
    val remote = getStringFromRemote(context.resources.getResourceEntryName(stringRes))
    return when {
        remote.isEmpty() -> context.getString(stringRes, *formatArgs)
        formatArgs.isEmpty() -> remote
        else -> String.format(remote, *formatArgs)
    }
}

fun Int.getStringFromRemote(): String = getStringFromRemote(this, *emptyArray<Any?>())

/** The remote config value under key, "" when there is none. */
fun getStringFromRemote(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

/**
 * Change view visibility
 * @param isVisibility visible = true, hide = false
 * @param isElseGone when hiding: GONE frees the space, INVISIBLE keeps it
 */
fun setVisibility(view: View?, isVisibility: Boolean, isElseGone: Boolean = true) {
    view?.visibility = when {
        isVisibility -> View.VISIBLE
        isElseGone -> View.GONE
        else -> View.INVISIBLE
    }
}

/** The query parameters of a link, all but the one named exceptKey. */
fun getParamsFromUri(uri: Uri, exceptKey: String): HashMap<String, String> {
    val params = HashMap<String, String>()
    for (name in uri.queryParameterNames) {
        if (name != exceptKey) {
            params[name] = uri.getQueryParameter(name) ?: ""
        }
    }
    return params
}

/**
 * The products of the main page in their order: each visible account followed by its visible
 * cards (credit-card accounts by their cards only), then B2P cards, loans and deposits. Closed
 * and hidden products are left out.
 */
fun getFilteredProducts(productsInfo: ProductsInfo?): ArrayList<Product> {
    val result = ArrayList<Product>()
    if (productsInfo == null) return result
    ProductsFilterHelper<Account>(0).getVisibleProducts(productsInfo.accounts, false)?.forEach { account ->
        if (!account.isCRD) result.add(account)
        account.limits?.forEach { limit ->
            limit.cards?.forEach { card -> if (!card.isHidden && !card.isClose) result.add(card) }
        }
    }
    ProductsFilterHelper<B2PCard>(0).getVisibleProducts(productsInfo.b2pCards, false)?.let { result.addAll(it) }
    ProductsFilterHelper<Loan>(0).getVisibleProducts(productsInfo.loans, false)?.let { result.addAll(it) }
    ProductsFilterHelper<Deposit>(0).getVisibleProducts(productsInfo.deposits, false)?.let { result.addAll(it) }
    return result
}

/** Transfers and payments can name the same entry: each is kept once, where it first appears. */
fun filterCategoryTypes(types: List<CategoryType>): ArrayList<CategoryType> = ArrayList(types.distinct())

/** The codes that have a value, leaving out those whose value equals skipValue. */
fun filterCodes(codes: List<AccountCode>?, skipValue: String): ArrayList<AccountCode> {
    val result = ArrayList<AccountCode>()
    codes?.forEach { code ->
        val value = code.value
        if ((value != null && value != skipValue) || code.doubleValue != null) result.add(code)
    }
    return result
}

/** The text the remote "absolut" pairs give for a deposit product id, or null. */
fun findTextInPairById(id: Long, pairs: Pairs?): String? =
    pairs?.pairs?.firstOrNull { it.id == id }?.text
