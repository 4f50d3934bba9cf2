/*
 * Lets the user pick one product from the list given to setAccountsInfo. The chosen PayProduct is
 * kept in payProduct, and its title is put in the text box through setTextSilently, while getValue
 * reports only its product id. A tap is allowed by isClickAllowed: canClick once it has been set,
 * otherwise the parent's read-only rule. An allowed tap opens a dialog of product titles, and
 * choosing one shows it, clears the error and fires onChangeEvent. Both a new default value and a
 * reloaded list resolve the choice by id through find, so a choice survives a reload while its id
 * is still offered.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;

/**
 * Picker of one of the user's accounts or cards; its value is the product id. The products come
 * from setAccountsInfo, the default value picks one of them by id.
 */
public class AccountsControl extends ClickableTextboxControl {

    private final List<PayProduct> products = new ArrayList<>();
    private PayProduct payProduct;
    private boolean fps;
    /**
     * Set by setCanClick; until then only a read-only field cannot be tapped.
     */
    private Boolean canClick;

    public AccountsControl(Context context) {
        super(context);
    }

    public AccountsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountsControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isFps() {
        return fps;
    }

    /**
     * A picker of faster-payments accounts, titled accordingly.
     */
    public void setFps(boolean fps) {
        this.fps = fps;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    protected boolean isClickAllowed() {
        // canClick is a Boolean so that null can mean "never set"; until setCanClick runs, the
        // parent's rule of not read-only applies.
        return canClick != null ? canClick : super.isClickAllowed();
    }

    public void setAccountsInfo(PayProductsList list) {
        products.clear();
        if (list != null && list.getProducts() != null) {
            products.addAll(list.getProducts());
        }
        // On a reload, the id already chosen wins over defValue, and defValue is used only when
        // nothing is chosen. If the new list lacks that id, find returns null and the choice is
        // cleared. For example, with "42" chosen and a new list without "42", nothing is shown and
        // getValue returns null.
        PayProduct chosen = find(payProduct == null ? defValue : payProduct.getProductId());
        show(chosen);
    }

    /**
     * Chooses the product with this id; an empty id clears the choice.
     */
    @Override
    public void setDefValue(String defValue) {
        // The parent only stores the default. If the products are not loaded yet, find returns
        // null and the choice stays empty until setAccountsInfo looks defValue up again.
        super.setDefValue(defValue);
        show(find(defValue));
    }

    private PayProduct find(String productId) {
        // A null or empty id matches nothing, so it clears the choice instead of matching a
        // product that has no id.
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        for (PayProduct product : products) {
            if (productId.equals(product.getProductId())) {
                return product;
            }
        }
        return null;
    }

    /**
     * Shows this product as chosen, whether or not it is among the offered ones.
     */
    public void setChosenProduct(PayProduct product) {
        show(product);
    }

    private void show(PayProduct product) {
        payProduct = product;
        // A null product clears the shown text.
        setTextSilently(product == null ? null : getTitle(product));
    }

    private static String getTitle(PayProduct product) {
        String number = product.getNumber();
        // A number of four characters or fewer, or no number, gives just the pay name. A longer
        // number appends a middle dot and its last four characters, so "Card" with "1234567890"
        // becomes "Card · 7890".
        if (number == null || number.length() <= 4) {
            return product.getPayName();
        }
        return product.getPayName() + " \u00B7 " + number.substring(number.length() - 4);
    }

    public PayProduct getPayProduct() {
        return payProduct;
    }

    @Override
    public String getValue() {
        // The value is the product id, and null while nothing is chosen.
        return payProduct == null ? null : payProduct.getProductId();
    }

    /**
     * The label in the large title style.
     */
    public void setBigTitle() {
        if (name != null) {
            name.setVisibility(VISIBLE);
            // Size in scaled pixels, so it follows the user's font setting; a missing label view
            // is skipped.
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    @Override
    public void onClick(View v) {
        // With nothing loaded, a tap does nothing rather than open an empty dialog.
        if (products.isEmpty()) {
            return;
        }
        // Titles are built in the same order as products, so the dialog's row index selects the
        // matching product below.
        CharSequence[] titles = new CharSequence[products.size()];
        for (int i = 0; i < products.size(); i++) {
            titles[i] = getTitle(products.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setTitle(fps ? getResources().getString(R.string.fps_account) : getLabel())
                .setItems(titles, (dialog, which) -> {
                    // which is the tapped row's index into titles, and so into products.
                    show(products.get(which));
                    hideError();
                    onChangeEvent();
                })
                .show();
    }
}
