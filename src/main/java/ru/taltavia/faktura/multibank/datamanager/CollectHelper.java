/*
 * Ties the location permission check and request to one fragment, and starts a location read
 * through PermissionUtils once the permission is held. startCollect is the entry point. The two
 * result callbacks must be forwarded by the fragment so that a grant made in the system dialog or
 * in settings also leads to a collection. The shared view model records that the question was
 * asked, and a preference counter of main-page entries gates it.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

/**
 * Collects the device location that requests send along (FakturaApp.getLastKnownLocation). The
 * permission is asked for at most once per activity, recorded in the shared view model, and not
 * on the first main-page entry.
 */
public class CollectHelper {

    /**
     * Preference counting main-page entries.
     */
    public static final String ENTRY_COUNT_KEY = "collect_entry_count";

    /**
     * Request code of this helper's permission request; it differs from PermissionType.GEO's, so
     * the screens' own location flows are not triggered by it.
     */
    private static final int COLLECT_PERMISSION_REQUEST = 145;

    private final SignedDocumentsViewModel viewModel;
    private final Fragment fragment;

    /**
     * The fragment must stay the one whose results are forwarded here, since the request is made
     * through it.
     */
    public CollectHelper(SignedDocumentsViewModel viewModel, Fragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    /**
     * Collects right away when allowed; otherwise, with askPermission, asks for the permission.
     */
    public void startCollect(boolean askPermission) {
        // isGranted needs an attached fragment, so a detached one neither collects nor asks.
        if (isGranted()) {
            collect();
        } else if (askPermission && viewModel.getChoosePermission() == null
                && FakturaApp.getPrefs().getInt(ENTRY_COUNT_KEY, 0) > 1 && fragment.isAdded()) {
            // Recorded before the request, so a later call asks no more even after a denial. For
            // the entry count, 0 or 1 never asks, while 2 and above may.
            viewModel.setChoosePermission(PermissionType.GEO);
            fragment.requestPermissions(new String[]{PermissionType.GEO.getManifestPermission()},
                    COLLECT_PERMISSION_REQUEST);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Other request codes and an empty result, as when the dialog is interrupted, are ignored.
        if (requestCode == COLLECT_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            collect();
        }
    }

    /**
     * Back from another screen, such as the permission settings: collects if now allowed.
     */
    public void onActivityResult(int requestCode) {
        // The request code is not checked; any return re-tests the permission.
        if (isGranted()) {
            collect();
        }
    }

    private boolean isGranted() {
        return fragment.getContext() != null && ContextCompat.checkSelfPermission(fragment.getContext(),
                PermissionType.GEO.getManifestPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    private void collect() {
        // Skipped when the fragment has left its activity.
        if (fragment.getActivity() != null) {
            PermissionUtils.requestLocation(fragment.getActivity());
        }
    }
}
