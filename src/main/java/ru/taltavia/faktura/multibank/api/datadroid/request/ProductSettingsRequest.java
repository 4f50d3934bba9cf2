/*
 * Builds POST calls that change a product's visibility or name for the selected bank. Both share
 * the constructor, which sends the bank id and the product's id and type, and each factory then
 * adds one value. parse only checks the answer for errors and returns an empty bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Changes how one of the user's products is listed: hidden from the product list or shown, or
 * its name. The product goes as its product id (which tells its kind) and product type.
 */
public class ProductSettingsRequest extends Request {

    public static final String VISIBILITY_URL = "json/changeProductVisibility";
    public static final String RENAME_URL = "json/renameProduct";

    public static ProductSettingsRequest visibility(Product product, boolean hidden) {
        ProductSettingsRequest request = new ProductSettingsRequest(VISIBILITY_URL, product);
        // true hides the product from the list and false shows it again.
        request.appendParameter("hidden", hidden);
        return request;
    }

    public static ProductSettingsRequest rename(Product product, String name) {
        ProductSettingsRequest request = new ProductSettingsRequest(RENAME_URL, product);
        request.appendParameter("name", name);
        return request;
    }

    /**
     * product is dereferenced at once, so it must not be null.
     */
    private ProductSettingsRequest(String url, Product product) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("productId", product.getProductId());
        appendParameter("productType", product.getProductType());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // An empty bundle, not null as several requests here return, gives callers a non-null
        // result on success.
        return new Bundle();
    }

    /* Parcelable */
    private ProductSettingsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ProductSettingsRequest> CREATOR = new Parcelable.Creator<ProductSettingsRequest>() {
        public ProductSettingsRequest createFromParcel(final Parcel in) {
            return new ProductSettingsRequest(in);
        }

        public ProductSettingsRequest[] newArray(final int size) {
            return new ProductSettingsRequest[size];
        }
    };
}
