/*
 * Keeps product info in two independent places: a BehaviorSubject fed by update, which replays the
 * latest value to new subscribers, and a plain field set by updateProductInfo. The totals lookups
 * read only that field, never the subject.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.TotalsInfo

class ProductInfoInteractor : IProductInfoInteractor {

    private val item = BehaviorSubject.create<ProductsInfo>()
    private var productInfo: ProductsInfo? = null

    override fun update(productsInfo: ProductsInfo) = item.onNext(productsInfo)
    override fun get(): Observable<ProductsInfo> = item
    override fun value() = item.value
    override fun updateProductInfo(mainPageInfo: ProductsInfo) {
        productInfo = mainPageInfo
    }

    override fun getAccountTotalsInfo(): TotalsInfo? {
        return getTotalsInfo(ProductsInfo.TypeMode.ACCOUNTS)
    }

    override fun getDepositTotalsInfo(): TotalsInfo? {
        return getTotalsInfo(ProductsInfo.TypeMode.DEPOSITS)
    }

    /**
     * Returns the first totals entry with a matching type, or null when nothing was stored, totals
     * is null, or no type matches.
     */
    private fun getTotalsInfo(type: ProductsInfo.TypeMode): TotalsInfo? {
        productInfo?.totals?.forEach {
            if (it.type == type) return it
        }
        return null
    }
}
