/*
 * Builds its own view in code: a document icon and the file name, in a horizontal row padded on
 * all sides. setDownloadMode records which attachment it is, and setFragment records who handles
 * the tap. A tap does nothing until a file name is set and the fragment is an IDownloadListener.
 * action() then hands the file name and the download parameters to ActionUtils.downloadFile.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.Manifest;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;

/**
 * A file attached to a document, shown by its name. A tap asks the fragment, when it is an
 * IDownloadListener, to download it; the fragment gets the storage permission and then calls
 * action().
 */
public class FileControl extends LinearLayout {

    /**
     * Downloads the file of the given control once it may write to storage.
     */
    public interface IDownloadListener {
        void download(FileControl control);
    }

    private final TextView name;
    private DataDroidFragment fragment;
    private String docType;
    private String fileName;
    private long docId;
    private int index;

    public FileControl(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp converted to pixels for the screen density, for example 16 px at density 2.0. The
        // same value also spaces the icon from the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        name = new TextView(context);
        name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_doc, 0, 0, 0);
        name.setCompoundDrawablePadding(padding);
        addView(name);
        setOnClickListener(v -> {
            // Without a file, or with a fragment that is not a listener, the tap is ignored.
            if (fileName != null && fragment instanceof IDownloadListener) {
                ((IDownloadListener) fragment).download(this);
            }
        });
    }

    /**
     * The file is the index-th attachment of the document docId of the given kind.
     */
    public void setDownloadMode(String docType, String fileName, long docId, int index) {
        this.docType = docType;
        this.fileName = fileName;
        this.docId = docId;
        this.index = index;
        name.setText(fileName);
    }

    public void setFragment(DataDroidFragment fragment) {
        this.fragment = fragment;
    }

    public String getPermission() {
        // Always asks for write access to external storage.
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /**
     * Text shown when the permission is denied.
     */
    public int getDeniedText() {
        return R.string.access_write_storage;
    }

    public void action() {
        // Does nothing without a fragment or file name, so a call made before setup is harmless.
        if (fragment != null && fileName != null) {
            ActionUtils.downloadFile(fragment.getActivity(), fileName,
                    DownloadFile.getParametersForDownloadAccountFile(docType, docId, fileName, index));
        }
    }
}
