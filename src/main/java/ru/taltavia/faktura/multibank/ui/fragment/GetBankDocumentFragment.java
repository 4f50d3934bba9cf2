package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetBankDocumentTypesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Orders a document from the bank (a certificate, a statement...): the user picks the kind among
 * those the bank issues and may add a comment; the bank's answer comes to the document list.
 */
public class GetBankDocumentFragment extends FormFragment {

    private static final String TYPES_KEY = "bank_document_types";

    private ArrayList<SelectItem> types;
    private SelectItem chosenType;
    private TextboxControl comment;

    @Override
    protected void requestData(Bundle savedInstanceState) {
        if (types == null && savedInstanceState != null) {
            types = savedInstanceState.getParcelableArrayList(TYPES_KEY);
        }
        if (types == null) {
            viewsState.setProgressShow();
            sendRequest(new GetBankDocumentTypesRequest().addListener(new TypesListener(this)));
        } else if (types.isEmpty()) {
            viewsState.setEmptyShow(getString(R.string.bank_document_no_types));
        }
    }

    private void setTypes(ArrayList<SelectItem> types) {
        this.types = types;
        if (types.isEmpty()) {
            viewsState.setEmptyShow(getString(R.string.bank_document_no_types));
        } else {
            checkForm();
        }
    }

    /**
     * Without document kinds there is no form: the empty view stays.
     */
    @Override
    protected void checkForm() {
        if (types != null && !types.isEmpty()) {
            super.checkForm();
        }
    }

    @Override
    protected void createForm() {
        formLayout.clearForm();
        formLayout.addText(getString(R.string.bank_document_choose));
        ChipGroup group = new ChipGroup(requireContext());
        group.setSingleSelection(true);
        for (SelectItem type : types) {
            Chip chip = new Chip(requireContext());
            chip.setText(type.getName());
            chip.setCheckable(true);
            chip.setChecked(type.equals(chosenType) || types.size() == 1);
            chip.setOnCheckedChangeListener((button, checked) -> chosenType = checked ? type : chosenType);
            group.addView(chip);
        }
        if (types.size() == 1) {
            chosenType = types.get(0);
        }
        formLayout.addToLayout(group);
        comment = formLayout.addTextbox(Field.newMemo("message", R.string.bank_document_comment, 0, false, null), this);
        viewsState.setBtnText(R.string.bank_document_order);
        viewsState.setBtnShow();
    }

    @Override
    public boolean validate() {
        if (chosenType == null) {
            showValidateError(getString(R.string.bank_document_choose));
            return false;
        }
        return super.validate();
    }

    @Override
    protected Request createRequest() {
        Analytics.logEventWithInfo("bank_document_order", chosenType.getId());
        return new SendFreeDocRequest(NumberUtils.parseLong(chosenType.getId(), 0L), BanksHelper.getSelectedBankId(),
                null, comment.getValue(), null);
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new FreeDocActionFragment.SentListener(this);
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.bank_document_ordered);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(TYPES_KEY, types);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.bank_document_title);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_get_bank_document", null);
    }

    private static class TypesListener extends OverContentRequestListener<GetBankDocumentFragment> {

        TypesListener(GetBankDocumentFragment fragment) {
            super(fragment, TYPE_INSTEAD_OF_CONTENT);
        }

        @Override
        public void setBundle(Bundle resultData) {
            ArrayList<SelectItem> types = resultData == null ? null : resultData.getParcelableArrayList(GetBankDocumentTypesRequest.URL);
            fragment.setTypes(types == null ? new ArrayList<>() : types);
        }
    }
}
