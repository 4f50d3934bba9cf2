package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * One operation of the history: its sum, name, date, state and category, and the repeat action
 * when the operation can be paid again. The screen that lists the operations (the Host) gives the
 * freshest copy of it and redraws its list when this screen closes.
 */
public class PfmOperationDetailFragment extends DataDroidFragment {

    private static final String OPERATION = "operation";

    public interface Host {

        PfmOperation getOperationById(long id);

        void updatePfmAdapter();
    }

    private PfmOperation operation;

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
        operation = requireArguments().getParcelable(OPERATION);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pfm_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Host host = findHost();
        PfmOperation fresh = host == null ? null : host.getOperationById(operation.getPfmOperationId());
        if (fresh != null) {
            operation = fresh;
        }
        show(view);
    }

    private void show(View view) {
        this.<SumTextView>find(view, R.id.amount).setSum(operation.getAmount(), operation.getCurrency());
        this.<TextView>find(view, R.id.amount_currency).setText(operation.getCurrency() == null ? null
                : operation.getCurrency().getDisplayCode());
        this.<TextView>find(view, R.id.info_operation).setText(operation.getName());
        this.<TextView>find(view, R.id.date_operation).setText(operation.getDate());
        StateView state = find(view, R.id.state);
        if (operation.getState() != null) {
            state.setState(operation.getState());
        } else {
            state.hide();
        }
        PfmImageView icon = find(view, R.id.icon);
        icon.updateBg(operation.getCategory() == null ? null : operation.getCategory().getPfmIcon());
        find(view, R.id.pfm_category).setVisibility(View.GONE);
        ViewGroup props = find(view, R.id.props);
        props.removeAllViews();
        if (operation.getCategory() != null) {
            TextView category = new TextView(view.getContext());
            category.setText(getString(R.string.frag_c_pfm_category, operation.getCategory().getName()));
            props.addView(category);
        }
        for (int id : new int[]{R.id.bonus_btn, R.id.edit_btn, R.id.favorite_btn, R.id.revoke_btn, R.id.send_btn,
                R.id.extra_amount, R.id.commission_amount, R.id.motions}) {
            find(view, id).setVisibility(View.GONE);
        }
        View repeat = find(view, R.id.repeat_btn);
        repeat.setVisibility(operation.getFormFragment() != null ? View.VISIBLE : View.GONE);
        repeat.setOnClickListener(v -> operation.action(v, this));
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(View view, int id) {
        return (V) view.findViewById(id);
    }

    private Host findHost() {
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof Host) {
                return (Host) fragment;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        Host host = findHost();
        if (host != null) {
            host.updatePfmAdapter();
        }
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
}
