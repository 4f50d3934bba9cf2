/*
 * Builds its sections in onViewCreated. Templates come from an activity-scoped view model, SBP
 * contacts from another activity-scoped model when the selected bank enables SBP, and category
 * grids from the names stored in ServicesDbHelper. Templates reach the model either from the
 * arguments, used once, or from a GetTemplatesRequest sent when the model's flag asks for it.
 * TemplatesRequestListener writes the result into that model, and the observer in initTemplates
 * redraws the row. Every tap ends in innerClick or openForm.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.databinding.FragmentPaymentsBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.ui.dialog.ModeDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The payments tab: the user's templates, SBP transfers to recent contacts, and the transfers,
 * payments and services the selected bank offers. A template or category opens its form.
 */
public class PaymentsWithTemplatesFragment extends DataDroidFragment implements FpsContactsAdapter.FpsListener {

    /**
     * Key of the templates given to newInstance; removed from the arguments after their first use.
     */
    private static final String TEMPLATES_KEY = "templates_key";
    /**
     * Size asked of contact photos when saved contacts are read.
     */
    private static final int CONTACT_PHOTO_SIZE = 96;

    private FragmentPaymentsBinding binding;
    private TemplatesFragmentViewModel templatesViewModel;
    private TemplatesAdapterRecycler templatesAdapter;
    /**
     * The last list the observer saw, kept so a clicked position can be turned back into a
     * template.
     */
    private ArrayList<Template> templates;

    /**
     * Public and without arguments, as the framework needs to recreate a fragment.
     */
    public PaymentsWithTemplatesFragment() {
    }

    /**
     * Templates already loaded by the screen that opens this one are shown without a request.
     */
    public static PaymentsWithTemplatesFragment newInstance(ArrayList<Template> templates) {
        PaymentsWithTemplatesFragment fragment = new PaymentsWithTemplatesFragment();
        Bundle args = new Bundle();
        // A null list is stored as null and read back as absent, so newInstance(null) falls back
        // to the request path.
        args.putParcelableArrayList(TEMPLATES_KEY, templates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the list outlives this view and need not be loaded again when
        // the view is rebuilt.
        templatesViewModel = ViewModelProviders.of(requireActivity()).get(TemplatesFragmentViewModel.class);
        initTemplates();
        initFps();
        // One stored string of category names feeds both the transfer and the payment filters; the
        // service section needs no names.
        String categoryNames = ServicesDbHelper.getCategories();
        showCategories(binding.transfersTitle, binding.transfersAndPaymentsGrid,
                CategoryType.getAvailableTransfers(categoryNames, false), 3);
        showCategories(binding.paymentsTitle, binding.paymentsRecycler, CategoryType.getAvailablePayment(categoryNames), 3);
        showCategories(binding.serviceTitle, binding.serviceRecycler, CategoryType.getAvailableService(), 3);
    }

    private void initTemplates() {
        // The bounds check covers a click arriving after the list shrank; a template whose form is
        // null opens nothing, as openForm skips null.
        templatesAdapter = new TemplatesAdapterRecycler(true, (v, position) -> {
            if (templates != null && position < templates.size()) {
                openForm(templates.get(position).getFormFragment());
            }
            // The callback is a Kotlin function type returning Unit, so Java code has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        binding.templatesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.templatesRecycler.setAdapter(templatesAdapter);
        binding.templatesShowAll.setOnClickListener(v -> innerClick(new TemplatesFragment()));
        // Observed with the view's lifecycle, so a rebuilt view gets a new observer and the latest
        // value at once.
        templatesViewModel.getTemplatesList().observe(getViewLifecycleOwner(), list -> {
            templates = list;
            templatesAdapter.setTemplates(list);
            // A null and an empty list both hide the title, the show-all link and the row.
            boolean empty = list == null || list.isEmpty();
            binding.templatesTitle.setVisibility(empty ? View.GONE : View.VISIBLE);
            binding.templatesShowAll.setVisibility(empty ? View.GONE : View.VISIBLE);
            binding.templatesRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        });
        // Arguments win over a request and are removed at once, so a view rebuilt later, as on
        // return from a form, does not put the old list over newer data.
        ArrayList<Template> given = getArguments() == null ? null : getArguments().getParcelableArrayList(TEMPLATES_KEY);
        if (given != null) {
            getArguments().remove(TEMPLATES_KEY);
            templatesViewModel.setTemplatesLists(given);
        } else if (Boolean.TRUE.equals(templatesViewModel.getNeedStartRequest().getValue())) {
            templatesAdapter.startLoadedData();
            sendRequest(new GetTemplatesRequest().addListener(new TemplatesRequestListener(this, templatesViewModel)), false);
        }
    }

    /**
     * SBP transfers by phone: to a number typed in, to the user's own account in another bank, and
     * to the contacts the user sent money to before.
     */
    private void initFps() {
        BankSettings settings = BanksHelper.getSelectedBankSettings();
        // No settings count as SBP off, and the whole block is hidden.
        boolean fpsEnabled = settings != null && settings.isTransferFpsEnabled();
        binding.contentFps.setVisibility(fpsEnabled ? View.VISIBLE : View.GONE);
        if (!fpsEnabled) {
            return;
        }
        FpsContactsAdapter adapter = new FpsContactsAdapter(this);
        binding.fpsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.fpsRecycler.setAdapter(adapter);
        FpsPaymentsViewModel fpsViewModel = ViewModelProviders.of(requireActivity()).get(FpsPaymentsViewModel.class);
        // The adapter shows whatever list the model publishes; the observer is attached before the
        // contacts are asked for.
        fpsViewModel.getListFpsItems().observe(getViewLifecycleOwner(), adapter::setItems);
        fpsViewModel.retriveSavedContacts(requireContext(), CONTACT_PHOTO_SIZE);
        binding.fpsShowAll.setOnClickListener(v -> innerClick(FpsFragment.newInstance(false)));
    }

    @Override
    public void clickFpsItem(@NonNull String number, @NonNull String name) {
        // Only the two fixed entries are logged by value; a real phone number is logged as
        // "contact", so no number goes to analytics.
        Analytics.logEventWithInfo("fps_contact_click", FpsPaymentsViewModel.FPS_ENTER_NUMBER.equals(number)
                || FpsPaymentsViewModel.FPS_ANOTHER_BANK.equals(number) ? number : "contact");
        // The fixed entries come through the same callback as contacts and are told apart by their
        // reserved number values.
        if (FpsPaymentsViewModel.FPS_ENTER_NUMBER.equals(number)) {
            innerClick(FpsFragment.newInstance(false));
        } else if (FpsPaymentsViewModel.FPS_ANOTHER_BANK.equals(number)) {
            // true is passed for a transfer to the user's own account in another bank, false for a
            // number typed in.
            innerClick(FpsFragment.newInstance(true));
        } else {
            innerClick(FpsFragment.newContactInstance(number));
        }
    }

    private void showCategories(TextView title, RecyclerView recycler, List<CategoryType> types, int columns) {
        // A null list gives an empty section, which is then hidden.
        ArrayList<CategoryType> categories = types == null ? new ArrayList<>() : UtilsKt.filterCategoryTypes(types);
        title.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
        recycler.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
        // The layout manager and adapter are set even for a hidden section.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), columns));
        recycler.setAdapter(new CategoriesAdapter(categories));
    }

    private void openCategory(View view, CategoryType type) {
        // A null result opens nothing, because openForm ignores null.
        openForm(CategoryType.getPayFragmentByCategory(view, getContext(), type, getAnalyticsFragmentName()));
    }

    /**
     * A mode dialog is shown on its own; a form is opened with this screen as its host.
     */
    private void openForm(Fragment form) {
        if (form != null) {
            addToBackStack(form, form instanceof ModeDialog ? null : this);
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_payments", null);
    }

    /**
     * Inner, not static, so a bound item can call openCategory on this fragment.
     */
    private class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CategoryType> categories;

        CategoriesAdapter(List<CategoryType> categories) {
            this.categories = categories;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform's one-line item, whose root view is a TextView; the cast in
            // onBindViewHolder relies on that.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoryType type = categories.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(type.getName());
            // The second argument is the top drawable, so the icon sits above the name.
            text.setCompoundDrawablesWithIntrinsicBounds(0, type.getIcon(), 0, 0);
            // Set on every bind, so a recycled view opens the category it now shows.
            text.setOnClickListener(v -> openCategory(v, type));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * Puts the loaded templates into the view model the template screens share.
     */
    public static class TemplatesRequestListener extends OverContentRequestListener<DataDroidFragment> {

        private final TemplatesFragmentViewModel viewModel;

        /**
         * Public and static, so any DataDroidFragment can send the request with this listener and
         * the shared model.
         */
        public TemplatesRequestListener(DataDroidFragment fragment, TemplatesFragmentViewModel viewModel) {
            super(fragment);
            this.viewModel = viewModel;
        }

        @Override
        public void setBundle(Bundle resultData) {
            // A null bundle or a missing key is stored as an empty list, so this path never gives
            // observers null, and the templates row is hidden.
            ArrayList<Template> templates = resultData == null ? null
                    : resultData.getParcelableArrayList(GetTemplatesRequest.BUNDLE_EXTRA_TEMPLATE_RESPONSE);
            viewModel.setTemplatesLists(templates == null ? new ArrayList<>() : templates);
        }
    }
}
