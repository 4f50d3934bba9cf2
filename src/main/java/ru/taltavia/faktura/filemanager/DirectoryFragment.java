/*
 * Shows a browsable list of storage roots or of one directory's contents, and hands a chosen file
 * to the hosting activity. With no current directory it lists the primary external storage,
 * further storages found in /proc/mounts and the filesystem root. Otherwise it lists the
 * directory's entries behind a leading back item. Entering a directory pushes a HistoryEntry with
 * the current directory and its scroll position onto a stack, and going back pops that entry to
 * restore both. The host must implement ChooseFileActivityDelegate, which onAttach casts and
 * stores, so onAttach must run before any listing that updates the toolbar title.
 */
package ru.taltavia.faktura.filemanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.taltavia.faktura.filemanager.model.FileItem;
import ru.taltavia.faktura.filemanager.model.HistoryEntry;
import ru.taltavia.faktura.filemanager.ui.DirectoryAdapter;
import ru.taltavia.faktura.filemanager.ui.EmptyRecyclerView;
import ru.taltavia.faktura.filemanager.utils.FileUtilities;

public class DirectoryFragment extends Fragment implements DirectoryAdapter.OnItemClickListener {

    public static final String CURRENT_DIR_STATE = "fm_current_dir_state";
    public static final String HISTORY_STATE = "fm_history_state";

    private ChooseFileActivityDelegate delegate;
    private DirectoryAdapter listAdapter;
    private EmptyRecyclerView list;
    /**
     * The adapter is given this same list, and it is cleared and refilled in place before the
     * adapter is notified. Reassigning the field would leave the adapter showing the old list.
     */
    private ArrayList<FileItem> items = new ArrayList<>();
    /**
     * Null means the roots view is shown; otherwise this is the directory whose entries are
     * listed.
     */
    private FileItem currentDir;
    /**
     * Stack of directories that were left, newest last; a null element stands for the roots view.
     */
    private ArrayList<HistoryEntry> history = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Null or empty lets every file type through the selection check.
     */
    private List<String> allowedExt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fm_files_list, container, false);

        listAdapter = new DirectoryAdapter(items);
        View emptyView = view.findViewById(R.id.directory_empty_view);
        list = view.findViewById(R.id.directory_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(listAdapter);
        list.setEmptyView(emptyView);
        listAdapter.setOnItemClickListener(this);
        // On recreation, the saved directory and history replace the defaults so the first listing
        // resumes where it was.
        if (savedInstanceState != null) {
            currentDir = savedInstanceState.getParcelable(CURRENT_DIR_STATE);
            history = savedInstanceState.getParcelableArrayList(HISTORY_STATE);
        }
        updateCurrentDir();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement the delegate
        // interface.
        delegate = (ChooseFileActivityDelegate) getActivity();
        allowedExt = delegate.getAllowedExt();
    }

    public void updateCurrentDir() {
        updateContent(currentDir);
    }

    /**
     * Lists first and only then records the item as current, so getCurrentTitle already reflects
     * the new directory when the toolbar is updated.
     */
    private void updateContent(FileItem fileItem) {
        if (fileItem != null) {
            listFiles(fileItem.getFile());
        } else {
            listRoots();
        }
        currentDir = fileItem;
        delegate.updateToolBarName(getCurrentTitle());
    }

    public String getCurrentTitle() {
        return (currentDir == null) ? getString(R.string.fm_choose_a_file) : currentDir.getTitle();
    }

    /**
     * Acts by item kind: the back item (no file) behaves like back navigation, a directory is
     * entered, and a regular file is checked before selection.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions that no longer match the current items.
        if (position < 0 || position >= items.size()) {
            return;
        }
        FileItem fileItem = items.get(position);
        File file = fileItem.getFile();
        if (file == null) {
            onBackPressed();
        } else if (file.isDirectory()) {
            // Stores the first visible row and its pixel top so going back restores the exact
            // scroll. From the roots view a null entry is pushed instead, which onBackPressed
            // turns into a return to the roots at the top.
            HistoryEntry currentDirHistory = (currentDir == null) ? null : new HistoryEntry(currentDir, layoutManager.findFirstVisibleItemPosition(), list.getChildAt(0).getTop());
            history.add(currentDirHistory);
            // Only a successful listing makes the directory current and scrolls the view to its
            // top.
            if (listFiles(file)) {
                updateContent(fileItem);
                layoutManager.scrollToPosition(0);
            }
        } else {
            if (!file.canRead()) {
                Toast.makeText(getContext(), "AccessError", Toast.LENGTH_SHORT).show();
                return;
            }
            // Empty files are ignored without a message.
            if (file.length() == 0) {
                return;
            }
            // Example: with allowed extensions [pdf], report.txt is rejected with a toast, while a
            // name for which getExtension gives null or an empty string skips the check and is
            // selected.
            if (allowedExt != null && !allowedExt.isEmpty()) {
                String extension = FileUtilities.getExtension(file.getName());
                if (extension != null && extension.length() > 0 && !allowedExt.contains(extension)) {
                    Toast.makeText(getContext(), R.string.fm_not_allowed_file, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // This runs only when the file passed the checks above, so the delegate receives
            // allowed files only.
            delegate.selectFile(file);
        }
    }

    /**
     * Order of rows: primary storage, then other mounted storages, then the filesystem root.
     */
    private void listRoots() {
        items.clear();

        String fsRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        items.add(FileItem.getRootItem(getContext(), fsRootPath));
        //External sdcard
        try {
            // Each mounts line is split on spaces into device, mount point and further fields.
            // Only lines mentioning /mnt, /storage or /sdcard are kept, and those mentioning asec,
            // tmpfs or none are skipped.
            BufferedReader mountReader = new BufferedReader(new FileReader("/proc/mounts"));
            String rootDir = null;
            String line = null;
            HashMap<String, ArrayList<String>> mounts = new HashMap<>();
            ArrayList<String> externalStorages = new ArrayList<>();
            while ((line = mountReader.readLine()) != null) {
                if (!line.contains("/mnt") && !line.contains("/storage") && !line.contains("/sdcard")) {
                    continue;
                }
                if (line.contains("asec")) {
                    continue;
                }
                if (line.contains("tmpfs") || line.contains("none")) {
                    continue;
                }
                String[] info = line.split(" ");
                // Groups mount points by device and remembers which device backs the primary
                // storage path.
                if (!mounts.containsKey(info[0])) {
                    mounts.put(info[0], new ArrayList<String>());
                }
                mounts.get(info[0]).add(info[1]);
                if (info[1].equals(fsRootPath)) {
                    rootDir = info[0];
                }
                externalStorages.add(info[1]);
            }
            mountReader.close();
            // Extra storages are added only when the primary storage's device was found. Every
            // mount point of that device is removed, so a device mounted at both the primary path
            // and a second path adds neither of them again.
            if (rootDir != null) {
                ArrayList<String> mountPoint = mounts.get(rootDir);
                if (mountPoint != null) {
                    //removing same device mount points
                    externalStorages.removeAll(mountPoint);
                }

                for (String storage : externalStorages) {
                    try {
                        items.add(FileItem.getExternalItem(getContext(), storage));
                    } catch (Exception e) {
                        Log.e("Choose file ex", e.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Choose file ex", e.toString());
        }
        items.add(FileItem.getSystemRoot());
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false and leaves items untouched when FileUtilities gives null for the directory.
     * Otherwise it replaces items with a back item followed by the entries in the order returned,
     * skipping names that start with a dot.
     */
    private boolean listFiles(File f) {
        List<File> files = FileUtilities.getFileListByDirPath(f);
        if (files == null) {
            Toast.makeText(getContext(), "UnknownError", Toast.LENGTH_SHORT).show();
            return false;
        }
        items.clear();
        items.add(FileItem.getBackItem());
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            items.add(new FileItem(file));
        }
        listAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Pops one level and returns true, or returns false on an empty history so the caller can
     * handle back itself. A null entry restores the roots view at position 0 with offset 0.
     */
    public boolean onBackPressed() {
        if (history.size() > 0) {
            HistoryEntry entry = history.remove(history.size() - 1);
            // A HistoryEntry is a FileItem carrying the directory, so it becomes the current
            // directory directly.
            updateContent(entry);
            int index = entry == null ? 0 : entry.getScrollItem();
            int top = entry == null ? 0 : entry.getScrollOffset();
            layoutManager.scrollToPositionWithOffset(index, top);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(HISTORY_STATE, history);
        // onCreateView reads both keys back after recreation.
        outState.putParcelable(CURRENT_DIR_STATE, currentDir);
    }

    /**
     * Must be implemented by the activity hosting the fragment.
     */
    public interface ChooseFileActivityDelegate {

        void selectFile(File file);

        void updateToolBarName(String currentTitle);

        List<String> getAllowedExt();

    }
}
