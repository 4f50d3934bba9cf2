/*
 * Shows one PFM operation and lets the user change its category, repeat it or start its revoke. On
 * view creation it takes the Host's copy of the operation when there is one and draws it. It then
 * binds the revoke button and the revoke details to the view model's live data and asks for the
 * payment states, which StatesListener writes into the view model and the operation. A category
 * change takes two requests: the category list, loaded once and cached, and then the change
 * itself, whose listener updates the operation and redraws it. The operation survives recreation
 * through the saved state, and closing the view makes the Host refresh its list.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PaymentStatesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmCategoriesRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentPfmDetailBinding;
import ru.taltavia.faktura.multibank.databinding.PfmCategorySpinnerBinding;
import ru.taltavia.faktura.multibank.databinding.RevokeStateBinding;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet.PfmCategoriesBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * One operation of the history: its sum, name, date, state and category, the repeat action when
 * the operation can be paid again and the revoke action while the bank can still revoke it. The
 * category is changed through the categories sheet. The screen that lists the operations (the
 * Host) gives the freshest copy of it and redraws its list when this screen closes.
 */
public class PfmOperationDetailFragment extends DataDroidFragment
        implements PfmCategoriesBottomSheetDialog.PfmCategoriesListener {

    private static final String OPERATION = "operation";

    /**
     * Implemented by a fragment in the same parent fragment manager; findHost looks it up instead
     * of it being passed in.
     */
    public interface Host {

        /**
         * May return null for an unknown id, in which case the copy from the arguments or the
         * saved state is kept.
         */
        PfmOperation getOperationById(long id);

        void updatePfmAdapter();
    }

    /**
     * Obtained from Koin. onCreate resets its revoke values for a new screen, and the revoke
     * button stores the operation in it before RevokeReasonFragment opens.
     */
    private final IPfmOperationDetailViewModel viewModel = KoinJavaComponent.get(IPfmOperationDetailViewModel.class);
    private PfmOperation operation;
    private FragmentPfmDetailBinding binding;
    /**
     * Null until the first category request returns, and reused by every later chooseCategory.
     */
    private ArrayList<PfmCategory> categories;
    /**
     * Passed back into ImageWorker.loadPfmIcon on every category redraw and replaced by what that
     * call returns.
     */
    private ImageWorker imageWorker;

    public static PfmOperationDetailFragment newInstance(PfmOperation operation) {
        PfmOperationDetailFragment fragment = new PfmOperationDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(OPERATION, operation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state wins over the arguments, so a category or state changed here survives
        // recreation.
        operation = savedInstanceState == null ? requireArguments().getParcelable(OPERATION)
                : savedInstanceState.getParcelable(OPERATION);
        if (savedInstanceState == null) {
            // The revoke state of another operation shown before is not this one's.
            viewModel.updateCanRevoke(false);
            viewModel.updateRevokeInfo(new RevokeInfo(null));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPfmDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Host host = findHost();
        // The Host's copy, found by id, replaces this one when the Host has it, so this screen
        // shows the Host's current data.
        PfmOperation fresh = host == null ? null : host.getOperationById(operation.getPfmOperationId());
        if (fresh != null) {
            operation = fresh;
        }
        show();
        // The observers are tied to the view lifecycle, so they end with the view and are added
        // again for each new view.
        viewModel.canRevokeData().observe(getViewLifecycleOwner(),
                canRevoke -> binding.actions.revokeBtn.setVisibility(Boolean.TRUE.equals(canRevoke) ? View.VISIBLE : View.GONE));
        viewModel.revokeInfoData().observe(getViewLifecycleOwner(), this::showRevokeInfo);
        // Sent on every view creation, so whether the operation can be revoked is checked again
        // each time the screen is shown.
        sendRequest(new PaymentStatesRequest(operation).addListener(new StatesListener(this)), false);
    }

    private void show() {
        binding.amount.setSum(operation.getAmount(), operation.getCurrency());
        binding.amountCurrency.setText(operation.getCurrency() == null ? null : operation.getCurrency().getDisplayCode());
        binding.infoOperation.setText(operation.getName());
        binding.dateOperation.setText(operation.getDate());
        showState(operation.getState());
        binding.icon.updateBg(operation.getCategory() == null ? null : operation.getCategory().getPfmIcon());
        showCategory();
        binding.pfmCategory.setOnClickListener(v -> chooseCategory());
        // These actions and fields of the layout are always hidden for a PFM operation. revokeBtn
        // starts hidden too and is shown only by the canRevokeData observer.
        for (View action : new View[]{binding.actions.bonusBtn, binding.actions.editBtn, binding.actions.favoriteBtn,
                binding.actions.revokeBtn, binding.actions.sendBtn, binding.extraAmount, binding.commissionAmount,
                binding.motions}) {
            action.setVisibility(View.GONE);
        }
        // Repeat is offered only for an operation that has a form fragment; the click goes to
        // operation.action.
        binding.actions.repeatBtn.setVisibility(operation.getFormFragment() != null ? View.VISIBLE : View.GONE);
        binding.actions.repeatBtn.setOnClickListener(v -> operation.action(v, this));
        binding.actions.revokeBtn.setOnClickListener(v -> {
            // RevokeReasonFragment receives only the type and the id; the full operation is
            // carried by the view model.
            viewModel.updatePfmOperation(operation);
            innerClick(RevokeReasonFragment.newInstance(RevokeType.OPERATION, operation.getPfmOperationId()));
        });
    }

    private void showState(State state) {
        if (state != null) {
            binding.state.setVisibility(View.VISIBLE);
            binding.state.setState(state);
        } else {
            binding.state.hide();
        }
    }

    private void showCategory() {
        // Exactly one of the category row and the empty placeholder is visible, depending on
        // whether the operation has a category.
        PfmCategorySpinnerBinding spinner = PfmCategorySpinnerBinding.bind(binding.pfmCategory);
        PfmCategory category = operation.getCategory();
        spinner.pfmCategory.getRoot().setVisibility(category == null ? View.GONE : View.VISIBLE);
        spinner.empty.setVisibility(category == null ? View.VISIBLE : View.GONE);
        if (category != null) {
            spinner.pfmCategory.pfmName.setText(category.getName());
            spinner.pfmCategory.pfmDivider.setVisibility(View.GONE);
            String icon = category.getPfmIcon() == null ? null : category.getPfmIcon().getIcon();
            imageWorker = ImageWorker.loadPfmIcon(imageWorker, icon, spinner.pfmCategory.color);
            // The icon is tinted with the category's background colour, or grey when there is none
            // or it cannot be read. SRC_ATOP keeps the icon's own shape.
            spinner.pfmCategory.color.setColorFilter(category.getPfmIcon() == null ? Color.GRAY
                    : UiUtils.getColor(category.getPfmIcon().getBackgroundColor(), Color.GRAY), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void showRevokeInfo(RevokeInfo info) {
        // Old revoke details are removed on every update, so a null info or a null status leaves
        // the frame empty.
        binding.revokeFrame.removeAllViews();
        if (info == null || info.getStatus() == null) {
            return;
        }
        RevokeStateBinding revoke = RevokeStateBinding.inflate(getLayoutInflater(), binding.revokeFrame, true);
        revoke.revokeInfoStatus.setText(info.getStatus());
        revoke.revokeInfoDate.setText(info.getDate());
        // With no reason the line is left empty instead of showing the format string with a blank
        // value.
        revoke.revokeInfoReason.setText(info.getReason() == null ? null : getString(R.string.pfm_revoke_reason, info.getReason()));
    }

    /**
     * The bank's categories are loaded the first time they are asked for.
     */
    private void chooseCategory() {
        // After loading, CategoriesListener calls this method again, which then takes the else
        // branch and opens the sheet with the current category.
        if (categories == null) {
            sendRequest(PfmCategoriesRequest.list().addListener(new CategoriesListener(this)));
        } else {
            PfmCategoriesBottomSheetDialog.Companion.newInstance(categories, operation.getCategory(), this)
                    .show(getParentFragmentManager(), "pfm_categories");
        }
    }

    @Override
    public void onPfmCategoryChanged(@NonNull PfmCategory pfmCategory) {
        // The operation is changed locally only after the change request answers, in
        // CategoryChangedListener.
        sendRequest(PfmCategoriesRequest.change(operation, pfmCategory).addListener(new CategoryChangedListener(this, pfmCategory)));
    }

    private Host findHost() {
        // Returns the first Host among the fragments of the parent manager, or null; both callers
        // handle null.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof Host) {
                return (Host) fragment;
            }
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(OPERATION, operation);
    }

    @Override
    public void onDestroyView() {
        Host host = findHost();
        if (host != null) {
            // Called before binding is cleared, so the Host's list picks up a category or state
            // changed here.
            host.updatePfmAdapter();
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_c_operation);
    }

    @Override
    public String getAnalyticsFragmentName() {
        return Analytics.SCREEN_HISTORY_DETAIL;
    }

    private static class StatesListener extends OverContentRequestListener<PfmOperationDetailFragment> {

        StatesListener(PfmOperationDetailFragment fragment) {
            super(fragment, TYPE_FRAGMENT_NOT_VISIBLE);
        }

        @Override
        public void setBundle(Bundle resultData) {
            RevokeInfo info = resultData.getParcelable(PaymentStatesRequest.BUNDLE_REVOKE_INFO);
            // Missing revoke info becomes an empty RevokeInfo, the same value onCreate sets.
            fragment.viewModel.updateCanRevoke(resultData.getBoolean(PaymentStatesRequest.BUNDLE_CAN_REVOKE));
            fragment.viewModel.updateRevokeInfo(info == null ? new RevokeInfo(null) : info);
            State state = resultData.getParcelable(PaymentStatesRequest.BUNDLE_STATE);
            if (state != null) {
                // The state is stored even without a view, so the next show and the saved state
                // carry it.
                fragment.operation.setState(state);
                if (fragment.binding != null) {
                    fragment.showState(state);
                }
            }
        }
    }

    private static class CategoriesListener extends OverContentRequestListener<PfmOperationDetailFragment> {

        CategoriesListener(PfmOperationDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.categories = resultData.getParcelableArrayList(PfmCategoriesRequest.BUNDLE_CATEGORIES);
            // With the list now cached, this call opens the sheet; a null list would send the
            // request again.
            fragment.chooseCategory();
        }
    }

    private static class CategoryChangedListener extends OverContentRequestListener<PfmOperationDetailFragment> {

        private final PfmCategory category;

        CategoryChangedListener(PfmOperationDetailFragment fragment, PfmCategory category) {
            super(fragment);
            this.category = category;
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Applied even without a view, so a redraw, the saved state and the Host's list all
            // see the new category.
            fragment.operation.setCategory(category);
            if (fragment.binding != null) {
                fragment.binding.icon.updateBg(category.getPfmIcon());
                fragment.showCategory();
            }
        }
    }
}
