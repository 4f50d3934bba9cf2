package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.HashMap;

import ru.taltavia.faktura.filemanager.ChooseFileActivity;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.UploadFile;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Item;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FileInfo;

/**
 * A free document of one type to the bank with the user's message: either the answer chosen to a
 * document of the bank, or a new document of a type picked from the free document types. Once it
 * is sent the document lists are refreshed. A file chosen in the app's storage is uploaded at once
 * and goes with the document by the name the bank stored it under.
 */
public class FreeDocActionFragment extends FormFragment {

    private static final String DOC_TYPE_ID = "doc_type_id";
    private static final String DOC_TYPE_NAME = "doc_type_name";
    private static final String BANK_ID = "filial_id";
    private static final String BANK_ABS_ID = "filial_abs_id";
    private static final String PARENT_DOC_ID = "parent_doc_id";
    private static final String ONLY_TYPE = "only_type";
    private static final String PARAMS = "params";
    private static final int CHOOSE_FILE = 31;

    private TextboxControl message;
    private TextView attach;
    /** The name the bank stored the uploaded file under; null while no file is attached. */
    private String fileName;

    /**
     * The answer (action) chosen to the bank's document docId.
     */
    public static FreeDocActionFragment newInstance(Item action, long docId) {
        Bundle args = new Bundle();
        args.putLong(DOC_TYPE_ID, action.getDocTypeId() == null ? 0L : action.getDocTypeId());
        args.putString(DOC_TYPE_NAME, action.getName());
        args.putLong(BANK_ID, BanksHelper.getSelectedBankId());
        args.putLong(PARENT_DOC_ID, docId);
        return create(args);
    }

    /**
     * A new document of a type of the bank (filial); onlyType says the type list had this type
     * alone and was skipped, so it is left too once the document is sent. params go with the
     * document as they are.
     */
    public static FreeDocActionFragment newInstance(long docTypeId, String docTypeName, long filialId,
                                                    String filialAbsId, boolean onlyType,
                                                    HashMap<String, String> params) {
        Bundle args = new Bundle();
        args.putLong(DOC_TYPE_ID, docTypeId);
        args.putString(DOC_TYPE_NAME, docTypeName);
        args.putLong(BANK_ID, filialId);
        args.putString(BANK_ABS_ID, filialAbsId);
        args.putBoolean(ONLY_TYPE, onlyType);
        args.putSerializable(PARAMS, params);
        return create(args);
    }

    private static FreeDocActionFragment create(Bundle args) {
        FreeDocActionFragment fragment = new FreeDocActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createForm() {
        formLayout.clearForm();
        String typeName = requireArguments().getString(DOC_TYPE_NAME);
        if (!TextUtils.isEmpty(typeName)) {
            formLayout.addText(typeName);
        }
        message = formLayout.addTextbox(Field.newMemo("message", R.string.free_doc_message, 0, true, null), this);
        attach = formLayout.addText(getString(R.string.free_doc_attach));
        attach.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), ChooseFileActivity.class), CHOOSE_FILE));
        viewsState.setBtnText(R.string.free_doc_send);
        viewsState.setBtnShow();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Request createRequest() {
        Bundle args = requireArguments();
        HashMap<String, String> params = (HashMap<String, String>) args.getSerializable(PARAMS);
        if (args.getString(BANK_ABS_ID) != null) {
            params = params == null ? new HashMap<>() : new HashMap<>(params);
            params.put("filialAbsId", args.getString(BANK_ABS_ID));
        }
        if (fileName != null) {
            params = params == null ? new HashMap<>() : new HashMap<>(params);
            params.put("fileName", fileName);
        }
        Long parentDocId = args.containsKey(PARENT_DOC_ID) ? args.getLong(PARENT_DOC_ID) : null;
        Analytics.logEventWithInfo("free_doc_send", String.valueOf(args.getLong(DOC_TYPE_ID)));
        return new SendFreeDocRequest(args.getLong(DOC_TYPE_ID), args.getLong(BANK_ID), parentDocId,
                message.getValue(), params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            FileInfo file = new FileInfo(data.getData());
            sendRequest(new UploadFile(file, 0).addListener(new UploadListener(this, file.getName())));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new SentListener(this);
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        return requireArguments().getBoolean(ONLY_TYPE) ? 2 : 1;
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.free_doc_sent);
    }

    @Override
    public void setTitle() {
        String typeName = requireArguments().getString(DOC_TYPE_NAME);
        setTitle(TextUtils.isEmpty(typeName) ? getString(R.string.free_docs) : typeName);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_free_doc_action", null);
    }

    /**
     * The file is with the bank: the document will name it, and the form shows it.
     */
    private static class UploadListener extends OverContentRequestListener<FreeDocActionFragment> {

        private final String name;

        UploadListener(FreeDocActionFragment fragment, String name) {
            super(fragment);
            this.name = name;
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.fileName = resultData.getString("saved_bundle_data");
            fragment.attach.setText(name);
        }
    }

    /**
     * The document is there: the lists that show documents load again, then the screen closes.
     */
    static class SentListener extends ConfirmationRequestListener {

        SentListener(DataDroidFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            KoinJavaComponent.get(IFreeDocTypeViewModel.class).refreshDocs();
            BaseActivity activity = fragment.getBaseActivity();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, fragment.getConfirmMessage(), Toast.LENGTH_LONG).show();
            for (int i = fragment.getBackStepCountAfterConfirm(); i > 0; i--) {
                activity.onBackPressed();
            }
        }
    }
}
