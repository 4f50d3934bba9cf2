/*
 * Lists all of the user's products through AbstractFinancesFragment and adds a filter dialog plus
 * hide, show and rename actions. The filter's first checkbox chooses the hidden mode used when
 * loading, and an OK result from the filter lists the already loaded products again. Visibility
 * and rename requests go out through sendRequest with listeners that report back to the caller and
 * reload the list through onRefresh. onRefresh does nothing while
 * fakeFragmentFroProductDetailFragment is set; onResume clears that flag and loads once this
 * screen is the current one.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ProductSettingsRequest;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductVisibilityDetail;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * All the user's products. The filter shows the hidden ones too; the product screens opened from
 * here hide, show and rename their product through this screen, which then lists it anew.
 */
public class FinancesFragment extends AbstractFinancesFragment {

    /**
     * Request code that onActivityResult matches against the filter's result.
     */
    private static final int FILTER_REQUEST = 0;

    /**
     * Set when this screen is put under a product screen opened from the main page, only so that
     * going back lands here: the list is loaded once the user comes back to it.
     */
    public boolean fakeFragmentFroProductDetailFragment;

    @Override
    protected int getHiddenMode() {
        // Checkbox 0 of the filter decides the mode: 1 when it is checked, 0 otherwise.
        return ObjectsFilterDialog.getValueOfCheckbox(0) ? 1 : 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.financesFragmentTitle.setText(R.string.finances_title);
        binding.financesFilterButton.setOnClickListener(v -> showDialog(new ObjectsFilterDialog()));
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity activity = getBaseActivity();
        // Loads only when this screen is the current one, so a resume while still under the
        // product screen does not load. The flag is cleared first so that the onRefresh call
        // passes its guard.
        if (fakeFragmentFroProductDetailFragment && activity != null && activity.isCurrentFragment(this)) {
            fakeFragmentFroProductDetailFragment = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // While the flag is set nothing loads, including the reloads requested by the listeners
        // below.
        if (!fakeFragmentFroProductDetailFragment) {
            super.onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and a cancelled filter go on to the base class.
        if (requestCode == FILTER_REQUEST && resultCode == Activity.RESULT_OK) {
            // The filter changed which products are listed: the loaded ones are listed again.
            setProductsInfo(productsInfo);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides a shown product from the list, or shows a hidden one; the product screen is told
     * whether it worked.
     */
    public void changeProductVisibility(Product product, ProductVisibilityDetail detail) {
        // The request flips the product's hidden flag: a hidden product is asked to be shown, and
        // a shown one to be hidden.
        sendRequest(ProductSettingsRequest.visibility(product, !product.isHidden())
                .addListener(new VisibilityListener(this, detail)), false);
    }

    /**
     * Asks for the new name of the product and saves it; onRenamed, when given, runs once it is
     * saved.
     */
    public void changeProductName(Product product, Runnable onRenamed) {
        // The field starts with the current name, with the cursor placed after it.
        EditText name = new EditText(requireContext());
        name.setText(product.getProductName());
        name.setSelection(name.getText().length());
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.product_rename)
                .setView(name)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String newName = name.getText().toString().trim();
                    // A blank name or an unchanged name sends no request, so onRenamed runs only
                    // after an actual rename succeeds.
                    if (!TextUtils.isEmpty(newName) && !newName.equals(product.getProductName())) {
                        sendRequest(ProductSettingsRequest.rename(product, newName)
                                .addListener(new RenameListener(this, product, newName, onRenamed)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.finances_title);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_finances", null);
    }

    /**
     * Reports the outcome to the product screen: true on success, false on a connection or custom
     * error; a null detail receives nothing.
     */
    private static class VisibilityListener extends OverContentRequestListener<FinancesFragment> {

        private final ProductVisibilityDetail detail;

        VisibilityListener(FinancesFragment fragment, ProductVisibilityDetail detail) {
            super(fragment, TYPE_FRAGMENT_NOT_VISIBLE);
            this.detail = detail;
        }

        /**
         * The product screen keeps its copy of the product as it was and shows the changed state
         * itself; the list is loaded anew.
         */
        @Override
        public void setBundle(Bundle resultData) {
            if (detail != null) {
                detail.productVisibilityChanged(true);
            }
            fragment.onRefresh();
        }

        @Override
        public void onRequestConnectionError(Request request, String message) {
            // Failure is reported only for a request this listener still tracks; remove returns
            // false for one already handled, so the product screen is told at most once per
            // request.
            if (requestList.remove(request) && detail != null) {
                detail.productVisibilityChanged(false);
            }
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException exception) {
            if (requestList.remove(request) && detail != null) {
                detail.productVisibilityChanged(false);
            }
        }
    }

    /**
     * On success, sets the new name on the very Product object the caller passed, runs the
     * callback and then reloads the list.
     */
    private static class RenameListener extends OverContentRequestListener<FinancesFragment> {

        private final Product product;
        private final String name;
        private final Runnable onRenamed;

        RenameListener(FinancesFragment fragment, Product product, String name, Runnable onRenamed) {
            super(fragment);
            this.product = product;
            this.name = name;
            this.onRenamed = onRenamed;
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The name is set before onRenamed runs, so the callback already sees the new name.
            product.setName(name);
            if (onRenamed != null) {
                onRenamed.run();
            }
            fragment.onRefresh();
        }
    }
}
