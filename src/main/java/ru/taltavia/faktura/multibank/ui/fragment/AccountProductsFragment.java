/*
 * Lists the account products the server offers, each with its currencies in a horizontal strip.
 * The view is built in code: a RecyclerView, a progress bar and the empty view, all wrapped by
 * ViewState. The products JSON is loaded once, or restored from saved state, and is shared by
 * ProductsListener, showProducts and onSaveInstanceState. showProducts parses the JSON into row
 * objects. Tapping a row opens AccountOpenFormFragment with fromProducts set to true, so sending
 * that application steps back past this list too.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.AccountOpenRequest;
import ru.taltavia.faktura.multibank.databinding.AccountProductForOpenBinding;
import ru.taltavia.faktura.multibank.databinding.ProductCurrencyBinding;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The kinds of accounts the bank opens, each with the currencies it is opened in; a kind opens
 * the application to open such an account.
 */
public class AccountProductsFragment extends DataDroidFragment {

    private RecyclerView recycler;
    private ViewState viewState;
    /**
     * Raw server JSON, null until loaded or restored; it is kept as a string so that it fits in
     * the saved state.
     */
    private String productsJson;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recycler = new RecyclerView(inflater.getContext());
        // The views receive the ids R.id.content and R.id.progress before the root is handed to
        // ViewState.
        recycler.setId(R.id.content);
        recycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recycler);
        ProgressBar progress = new ProgressBar(inflater.getContext());
        progress.setId(R.id.progress);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        View empty = inflater.inflate(R.layout.empty_view_state, root, false);
        root.addView(empty);
        // ViewState is created only after all three children are in the root.
        viewState = new ViewState(root, savedInstanceState, true);
        if (savedInstanceState != null) {
            // A restored string makes onViewCreated show the list without a new request.
            productsJson = savedInstanceState.getString(AccountOpenRequest.PRODUCTS_URL);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (productsJson != null) {
            showProducts();
        } else {
            sendRequest(AccountOpenRequest.products().addListener(new ProductsListener(this)));
        }
    }

    private void showProducts() {
        ArrayList<JSONObject> products = new ArrayList<>();
        try {
            // Only a malformed top-level object leads to the error state. A missing products array
            // gives an empty list, and entries that are not objects are skipped.
            JSONArray array = new JSONObject(productsJson).optJSONArray("products");
            for (int i = 0; array != null && i < array.length(); i++) {
                if (array.optJSONObject(i) != null) {
                    products.add(array.optJSONObject(i));
                }
            }
        } catch (JSONException e) {
            viewState.setErrorShow(R.string.server_error_no_code);
            return;
        }
        // For example, {"products": []} ends in the empty state rather than an empty list.
        if (products.isEmpty()) {
            viewState.setEmptyShow(R.string.frag_a_no_account_products);
            return;
        }
        // A new adapter is set each time, replacing any earlier rows.
        recycler.setAdapter(new ProductsAdapter(products));
        viewState.setContentShow();
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_open_account);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_account_products", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AccountOpenRequest.PRODUCTS_URL, productsJson);
    }

    private class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.Holder> {

        private final ArrayList<JSONObject> products;

        class Holder extends RecyclerView.ViewHolder {
            final AccountProductForOpenBinding binding;

            Holder(AccountProductForOpenBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The horizontal layout manager is set once per holder, not on every bind.
                binding.accountProductForOpenCurrenciesList.setLayoutManager(
                        new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        ProductsAdapter(ArrayList<JSONObject> products) {
            this.products = products;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AccountProductForOpenBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            JSONObject product = products.get(position);
            holder.binding.accountProductForOpenName.setText(product.optString("name"));
            // The divider is hidden only above the first row.
            holder.binding.accountProductForOpenImageTitleDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ArrayList<Currency> currencies = new ArrayList<>();
            JSONArray array = product.optJSONArray("currencies");
            // Currencies are parsed again on every bind, and entries that Currency.parse rejects
            // are skipped.
            for (int i = 0; array != null && i < array.length(); i++) {
                Currency currency = Currency.parse(array.optJSONObject(i));
                if (currency != null) {
                    currencies.add(currency);
                }
            }
            holder.binding.accountProductForOpenCurrenciesList.setAdapter(new CurrenciesAdapter(currencies));
            // optLong returns 0 for a missing id. The value true marks the form as opened from
            // this list.
            holder.itemView.setOnClickListener(v -> innerClick(AccountOpenFormFragment.newInstance(product.optLong("id"), true)));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    private static class CurrenciesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<Currency> currencies;

        CurrenciesAdapter(ArrayList<Currency> currencies) {
            this.currencies = currencies;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is used to create one.
            return new RecyclerView.ViewHolder(ProductCurrencyBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The binding is looked up on every bind instead of being kept in the holder.
            ProductCurrencyBinding.bind(holder.itemView).currency.setCode(currencies.get(position));
        }

        @Override
        public int getItemCount() {
            return currencies.size();
        }
    }

    private static class ProductsListener extends InsteadOfContentRequestListener<AccountProductsFragment> {

        ProductsListener(AccountProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // A missing string means no products, so the empty state is shown without any parsing.
            fragment.productsJson = resultData.getString(AccountOpenRequest.PRODUCTS_URL);
            if (fragment.productsJson == null) {
                fragment.viewState.setEmptyShow(R.string.frag_a_no_account_products);
            } else {
                fragment.showProducts();
            }
        }
    }
}
