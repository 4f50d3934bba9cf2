package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.network.request.Request;

/**
 * A screen with a form and a button that sends it: the form is built by createForm once its data
 * is there, and the button sends createRequest after validate passes.
 */
public abstract class FormFragment extends DataDroidFragment implements ViewStateWithBtn.Host {

    protected ViewStateWithBtn viewsState;
    protected FreeDocFormLayout formLayout;
    private boolean formCreated;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViewOrBinding(inflater, container);
        viewsState = new ViewStateWithBtn(view, savedInstanceState, false, R.id.btn, this);
        formLayout = view.findViewById(R.id.form_layout);
        formCreated = false;
        return view;
    }

    /**
     * The form is built now unless requestData built it already or waits for a request to end.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData(savedInstanceState);
        if (!formCreated && requestList.isEmpty()) {
            checkForm();
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewsState;
    }

    protected int getLayout() {
        return R.layout.fragment_form;
    }

    protected View getViewOrBinding(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayout(), container, false);
    }

    /**
     * Loads what the form needs; a request sent here builds the form through checkForm when it
     * ends.
     */
    protected void requestData(Bundle savedInstanceState) {
    }

    protected abstract void createForm() throws NoPayAccountsException, NoValidFormException;

    protected void onFormCreated() {
    }

    protected abstract Request createRequest();

    protected void checkForm() {
        if (formLayout == null) {
            return;
        }
        try {
            createForm();
            formCreated = true;
            viewsState.setContentShow();
            onFormCreated();
        } catch (NoPayAccountsException e) {
            viewsState.setEmptyShow(getString(R.string.no_pay_accounts));
        } catch (NoValidFormException e) {
            viewsState.setErrorShow(getString(R.string.server_error_no_code));
        }
    }

    public boolean validate() {
        return formLayout == null || formLayout.validate();
    }

    @Override
    public void onBtnClick() {
        if (!validate()) {
            return;
        }
        Request request = createRequest();
        if (request != null) {
            sendRequest(request.addListener(getVerifyListener()));
        }
    }
}
