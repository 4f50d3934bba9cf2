/*
 * Lists phone auto-payments, with pull-to-refresh, edit and delete. GetPhoneAutoPayListRequest
 * fetches the list, and PaymentsRequestListener passes it to updateList, which rebinds the
 * adapter. A delete goes through UpdateListener, which fetches the whole list again. The loaded
 * list, the firstLoad flag and the swipe state are saved, so recreation rebinds without a request.
 * On the first load an empty list opens the creation form automatically.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPhoneAutoPayListRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PhoneAutoPayRequest;
import ru.taltavia.faktura.multibank.model.PhoneAutoPay;
import ru.taltavia.faktura.multibank.model.PhoneAutoPayList;
import ru.taltavia.faktura.multibank.ui.adapter.AutoPaymentsAdapter;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Список автоматических переводов на телефон
 */
public class AutoPaymentsFragment extends DataDroidFragment implements SwipeRefreshLayout.OnRefreshListener,
        AutoPaymentsAdapter.OnActionListener, PhoneAutoPaymentFormFragment.ListHost {

    /**
     * Fragment загружен в первый раз и список платежей пустой(платежей нет), то показать форму создания
     */
    public static final String FIRST_PAGE_LOAD = "rpage_load";

    private RecyclerView recyclerView;
    private ViewState viewState;
    /**
     * True until the empty-list case has opened the creation form once.
     */
    private boolean firstLoad;

    private PhoneAutoPayList phoneAutoPayList;

    /**
     * Kept so the open swipe state of rows can be saved.
     */
    private SwipeOpenItemTouchHelper swipeHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View v = inflater.inflate(R.layout.fragment_auto_payments, container, false);
        viewState = new ViewState(v, savedState, true);
        // Pull-to-refresh on the content view calls onRefresh.
        viewState.settingSwipeRefreshLayout(R.id.content, savedState, this);

        recyclerView = v.findViewById(R.id.recycler);

        // A fresh start counts as a first load; after recreation the saved flag is kept, so the
        // form does not open a second time.
        firstLoad = savedState == null || savedState.getBoolean(FIRST_PAGE_LOAD);
        phoneAutoPayList = savedState == null ? null : savedState.getParcelable("saved_bundle_data");
        // Fetches only when no list was saved; otherwise the saved state goes to setData so the
        // swipe helper can restore open rows.
        if(phoneAutoPayList == null) {
            requestInfo(true);
        } else {
            setData(savedState);
        }

        return v;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.auto_payments);
    }

    @Override
    public void onRefresh() {
        // Same request as the first load, but with showProgress false.
        requestInfo(false);
    }

    /**
     * Запрашивает список автоплатежей
     */
    @Override
    public void requestInfo(boolean showProgress) {
        sendRequest(new GetPhoneAutoPayListRequest().addListener(new PaymentsRequestListener(this)), showProgress);
    }

    protected static class PaymentsRequestListener extends InsteadOfContentRequestListener<AutoPaymentsFragment> {
        PaymentsRequestListener(AutoPaymentsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The list is read from the result bundle under the request's key.
            fragment.updateList((PhoneAutoPayList) resultData.getParcelable("json/getPhoneAutoPayList"));
        }
    }

    protected void updateList(PhoneAutoPayList phoneAutoPayList) {
        this.phoneAutoPayList = phoneAutoPayList;
        // A null bundle means fresh data restores no swipe state.
        setData(null);
    }

    private void setData(Bundle savedInstance) {
        List<PhoneAutoPay> list = phoneAutoPayList.getPhoneAutoPayList();
        // A null or an empty list counts as empty, and clearing firstLoad makes the form open only
        // once.
        if(firstLoad && (list == null || list.isEmpty())) {
            innerClick(PhoneAutoPaymentFormFragment.newInstance(null, this, true));
            firstLoad = false;
        }

        // The adapter is set even when the form was just opened, so the list is ready behind it.
        recyclerView.setAdapter(new AutoPaymentsAdapter(this, phoneAutoPayList.getPhoneAutoPayList()));

        // A new helper is made on each rebind, replacing the earlier one.
        swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(recyclerView, savedInstance);

        viewState.setContentShow();
    }

    @Override
    public void deleteAutoPay(PhoneAutoPay autoPay) {
        // After deletion the whole list is fetched again with progress, rather than removing the
        // row locally.
        sendRequest(PhoneAutoPayRequest.delete(autoPay.getId()).addListener(new UpdateListener(this)));
    }

    protected static class UpdateListener extends OverContentRequestListener<AutoPaymentsFragment> {
        UpdateListener(AutoPaymentsFragment fragment) { super(fragment); }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.requestInfo(true);
        }
    }

    @Override
    public void editAutoPay(PhoneAutoPay autoPay) {
        innerClick(PhoneAutoPaymentFormFragment.newInstance(autoPay, this, false));
    }

    @Override
    public void onOpen(PhoneAutoPay item) {
        // Opening a row is treated the same as editing it.
        editAutoPay(item);
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FIRST_PAGE_LOAD, firstLoad);
        // The whole list is parcelled, so recreation shows it without a network request.
        outState.putParcelable("saved_bundle_data", phoneAutoPayList);
        // The helper exists only after the first setData.
        if (swipeHelper != null) {
            swipeHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_auto_payment", null);
    }
}
