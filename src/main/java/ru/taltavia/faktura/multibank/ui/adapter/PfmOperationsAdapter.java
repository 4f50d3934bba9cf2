/*
 * Shows PFM statistics operations through the shared OperationAdapter machinery, treating the
 * whole list as one data group. It adds a status badge to each row's icon and finds the list's
 * view-state container through the host fragment. It also routes clicks back to that fragment: a
 * tap on a row's swipeable content logs an analytics event and opens the operation's detail
 * screen, while taps on other views are handed to the operation itself.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AdapterOperation;
import ru.taltavia.faktura.multibank.model.PaymentStatus;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView;

/**
 * Adapter for list of operations from PFM statistics
 */
public class PfmOperationsAdapter extends OperationAdapter<PfmOperation> {
	private DataDroidFragment fragment;

	/**
	 * Shortcut for a plain list: no header, no trailing empty row, and the top divider kept.
	 */
	public PfmOperationsAdapter(DataDroidFragment fragment, List<PfmOperation> operations) {
		this(fragment, operations, null, false, false);
	}

	private PfmOperationsAdapter(DataDroidFragment fragment,
								 List<PfmOperation> operations,
								 View header,
								 boolean addEmptyRowsInEnd,
								 boolean hideTopDivider) {
		super(fragment.getContext(), operations, header, addEmptyRowsInEnd, hideTopDivider);
		this.fragment = fragment;
	}

	public PfmOperationsAdapter(DataDroidFragment fragment,
								List<PfmOperation> dataList,
								View header,
								boolean addEmptyRowsInEnd,
								boolean hideTopDivider,
								boolean analiticsSend,
								View.OnClickListener coastAnalysisListener) {
		super(fragment.getContext(), dataList, header, addEmptyRowsInEnd,
				hideTopDivider, analiticsSend, coastAnalysisListener, null);
		this.fragment = fragment;

	}

	public PfmOperationsAdapter(DataDroidFragment fragment,
								List<PfmOperation> dataList,
								View header,
								boolean addEmptyRowsInEnd,
								boolean hideTopDivider,
								boolean analiticsSend,
								View.OnClickListener coastAnalysisListener,
								View.OnClickListener sbpayBannerListener,
								boolean isShowSbpayBanner) {
		super(fragment.getContext(), dataList, header, addEmptyRowsInEnd,
				hideTopDivider, analiticsSend, coastAnalysisListener, sbpayBannerListener,
				isShowSbpayBanner);
		this.fragment = fragment;
	}

	/**
	 * Chooses the small extra icon. Any known state other than success shows that state's icon,
	 * while a null state, a null code or success hides it. A held operation then forces the icon
	 * visible even when the state branch hid it, so the hold check must stay after the state
	 * check.
	 */
	@Override
	protected void updatePfmIconBg(AdapterOperation operation,
								   PfmImageView img,
								   ImageView additionalIcon) {
		PfmOperation pfmOperation = (PfmOperation) operation;
		State state = pfmOperation.getState();
		if (state != null && state.getCode() != null && state.getCode() !=
				PaymentStatus.successes) {
			additionalIcon.setImageResource(state.getCode().getIcon());
			additionalIcon.setVisibility(View.VISIBLE);
		} else {
			additionalIcon.setVisibility(View.GONE);
		}
		if (pfmOperation.isHold()) {
			additionalIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected View getViewStateView() {
		// The fragment's view state is used only when its container is the recycler container; any
		// other container, or no view state, yields null.
		ViewState viewState = (ViewState) fragment.getViewState();
		return viewState != null && viewState.getContainer().getId() == R.id.recycler_container
				? viewState.getContainer() : null;
	}

	@Override
	protected List<PfmOperation> getDataList(int position) {
		// The position is ignored: the whole list is one data group.
		return dataList;
	}

	/**
	 * Swaps the list without notifying the adapter, so the caller must trigger a refresh.
	 */
	public void setDataList(List<PfmOperation> operations) {
		this.dataList = operations;
	}

	@Override
	public void onClick(View v) {
		PfmOperation operation = (PfmOperation) getOperationByView(v);
		if (operation != null) {
			// The analytics event carries the operation's index in the current list and its
			// runtime class name.
			if (v.getId() == R.id.swipeable_content) {
				AnalyticsClickView.sendClickViewEventWithMethodName(fragment.getAnalyticsFragmentName(),
						String.valueOf(dataList.indexOf(operation)), operation.getClass().getSimpleName());
				fragment.innerClick(PfmOperationDetailFragment.newInstance(operation));
			} else {
				operation.action(v, fragment);
			}
		}
	}
}
