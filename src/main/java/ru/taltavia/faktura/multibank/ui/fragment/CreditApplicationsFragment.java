/*
 * Lists the credit applications returned by CreditProductsVariantsRequest and opens
 * CreditVariantsFragment for the one tapped. onCreateView restores the CreditVariantsTO that
 * onSaveInstanceState stored under the request's URL key. onViewCreated then either shows it at
 * once through setData or sends the request, whose VariantsListener stores the result in variants
 * and calls setData. setData shows an empty message or hands the list to ApplicationsAdapter,
 * which converts each item with convertToCreditApplication when a row is bound. A click passes the
 * whole variants object and the row position on, so variants must be set before any row can exist.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditProductsVariantsRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentRecyclerCreditApplicationsBinding;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantTO;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantsTO;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The user's credit applications with the bank's decisions; an application opens its credit
 * variants.
 */
public class CreditApplicationsFragment extends DataDroidFragment {

    private FragmentRecyclerCreditApplicationsBinding binding;
    private ViewState viewState;
    /**
     * Null until it is restored or received; the adapter's list and openApplication both read from
     * this one object.
     */
    private CreditVariantsTO variants;

    /**
     * The application with its chosen variant: the main one, or the first when none is main.
     */
    public static CreditApplication convertToCreditApplication(CreditApplicationVariantTO application) {
        // The first variant is kept as a fallback and replaced by the first one marked main, where
        // the loop stops: [A, B(main), C(main)] gives B, [A, B] gives A, and an empty list leaves
        // null, so every field taken from the variant below becomes null.
        CreditVariantTO variant = null;
        for (CreditVariantTO item : application.getCreditVariant()) {
            if (variant == null || item.getMainDecision()) {
                variant = item;
            }
            if (item.getMainDecision()) {
                break;
            }
        }
        // A variant may come without decision info; amount, currency and period are then null
        // while the product name and place of receipt still come from the variant.
        CreditVariantTO.DecisionInfo decision = variant == null ? null : variant.getDecisionInfo();
        return new CreditApplication(application.getId(), application.getDate(),
                application.getState() == null ? null : application.getState().getName(),
                variant == null ? null : variant.getProductName(),
                decision == null ? null : decision.getAmount(),
                decision == null ? null : decision.getCurrency(),
                decision == null ? null : decision.getPeriod(),
                variant == null ? null : variant.getPlaceOfReceipt());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecyclerCreditApplicationsBinding.inflate(inflater, container, false);
        binding.content.setLayoutManager(new LinearLayoutManager(getContext()));
        viewState = new ViewState(binding.getRoot(), savedInstanceState, true);
        // Read back with the same key onSaveInstanceState uses, so a recreated screen shows the
        // loaded list without a new request.
        if (savedInstanceState != null) {
            variants = savedInstanceState.getParcelable(CreditProductsVariantsRequest.URL);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (variants != null) {
            setData();
        } else {
            // CreditProductsFragment passes getPprId() and the banner flag in the first two
            // positions; here they are null and false.
            sendRequest(new CreditProductsVariantsRequest(null, false, null).addListener(new VariantsListener(this)));
        }
    }

    private void setData() {
        // setData runs only after variants is set, but the list inside it can still be null or
        // empty, and both cases give the empty message.
        ArrayList<CreditApplicationVariantTO> applications = variants == null ? null : variants.getCreditApplications();
        if (applications == null || applications.isEmpty()) {
            viewState.setEmptyShow(R.string.frag_a_no_credit_applications);
            return;
        }
        binding.commentCreditVariants.setText(R.string.frag_a_credit_applications_hint);
        binding.content.setAdapter(new ApplicationsAdapter(applications));
        viewState.setContentShow();
    }

    private void openApplication(int position) {
        // The third argument is true when the list holds a single application; the last one is
        // empty here, where CreditProductsFragment passes the pprId as text.
        innerClick(CreditVariantsFragment.newInstance(variants, position,
                variants.getCreditApplications().size() == 1, ""));
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.application_for_loan);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_credit_applications", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // variants is still null if the request has not finished; onCreateView then reads null
        // back and onViewCreated sends the request again.
        outState.putParcelable(CreditProductsVariantsRequest.URL, variants);
    }

    private class ApplicationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<CreditApplicationVariantTO> applications;

        ApplicationsAdapter(ArrayList<CreditApplicationVariantTO> applications) {
            this.applications = applications;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The conversion runs on every bind; nothing is cached between binds.
            CreditApplication application = convertToCreditApplication(applications.get(position));
            TextView title = holder.itemView.findViewById(android.R.id.text1);
            TextView subtitle = holder.itemView.findViewById(android.R.id.text2);
            // Amount text is the formatted sum plus a space and the currency symbol, e.g. the
            // formatted 150000 followed by " " and the symbol; it is empty when the amount is
            // null, and the symbol is left out when the currency is null.
            String amount = application.getAmount() == null ? "" : NumberUtils.formatSum(application.getAmount())
                    + (application.getCurrency() == null ? "" : " " + application.getCurrency().getCurrencySymbol());
            // Without a product name the title falls back to the generic label, and the amount is
            // not shown; otherwise the amount follows the name after a space.
            title.setText(TextUtils.isEmpty(application.getProductName())
                    ? getString(R.string.application_for_loan) : application.getProductName() + " " + amount);
            subtitle.setText(getString(R.string.frag_a_application_state, application.getDate(),
                    application.getStateName() == null ? "" : application.getStateName()));
            // The position is read when the click happens, not captured from the bind.
            holder.itemView.setOnClickListener(v -> openApplication(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return applications.size();
        }
    }

    private static class VariantsListener extends InsteadOfContentRequestListener<CreditApplicationsFragment> {

        VariantsListener(CreditApplicationsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Replaces variants with the result, which may be null; setData then shows the empty
            // message.
            fragment.variants = resultData.getParcelable(CreditProductsVariantsRequest.URL);
            fragment.setData();
        }
    }
}
