/*
 * update feeds get and value, while updateProductInfo alone feeds the account and deposit totals
 * getters, even though both take a ProductsInfo.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.TotalsInfo;

/**
 * Holds the products info stream and, apart from it, the snapshot the totals are read from.
 */
public interface IProductInfoInteractor {

    void update(ProductsInfo productsInfo);

    Observable<ProductsInfo> get();

    /**
     * Null until the first update.
     */
    ProductsInfo value();

    void updateProductInfo(ProductsInfo mainPageInfo);

    TotalsInfo getAccountTotalsInfo();

    TotalsInfo getDepositTotalsInfo();
}
