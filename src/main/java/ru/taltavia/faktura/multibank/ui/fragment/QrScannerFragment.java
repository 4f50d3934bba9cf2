/*
 * Reads one QR code, either from the camera or from a picked picture, depending on the
 * FROM_GALLERY argument. In gallery mode the system picker opens and the chosen image goes to the
 * scanner. In camera mode the scanner is attached to the view. The scanner reports through
 * DecodeCallback, and each report is posted to the UI thread. deliver closes this screen and then
 * gives the text to the target QrDecoderCallback; the decoded flag lets only the first result
 * through. The resume, pause and destroy-view steps are passed on to the scanner.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.MlCodeScaner;
import ru.taltavia.faktura.barcode.DecodeCallback;
import ru.taltavia.faktura.common.ActivityHost;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Reads a QR code with the camera, or from a picture of the gallery, and gives its text to the
 * screen that opened it; this screen closes with the first code read.
 */
public class QrScannerFragment extends BaseFragment implements DecodeCallback {

    private static final String FROM_GALLERY = "from_gallery";
    private static final String HOST_NAME = "host_name";
    /**
     * Request code that tells this picker's result apart in onActivityResult.
     */
    private static final int PICK_IMAGE = 4321;

    public interface QrDecoderCallback {
        void onDecoded(String result);
    }

    private final MlCodeScaner scanner = new MlCodeScaner();
    /**
     * Becomes true with the first delivered result; later decodes are dropped.
     */
    private boolean decoded;

    /**
     * fromGallery: the code is read from a picture the user picks instead of the camera.
     */
    public static <T extends Fragment & QrDecoderCallback> QrScannerFragment newInstance(T callback, boolean fromGallery,
                                                                                        String hostName) {
        QrScannerFragment fragment = new QrScannerFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_GALLERY, fromGallery);
        args.putString(HOST_NAME, hostName);
        fragment.setArguments(args);
        // The opener is kept as the target fragment and gets the text in deliver.
        fragment.setTargetFragment(callback, 0);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_scanner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (requireArguments().getBoolean(FROM_GALLERY)) {
            scanner.initScanerForImage(this);
            // The picker opens only on first creation; after recreation its result still comes
            // back through onActivityResult.
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        } else {
            // The activity is fetched only when the scanner needs it.
            ActivityHost host = this::requireActivity;
            scanner.initScaner(view.findViewById(R.id.parent_rel), host, this, FakturaApp.crashlytics);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE) {
            // A cancelled or empty pick closes the scanner without a result.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                scanner.decodeImage(data.getData(), requireContext());
            } else {
                getParentFragmentManager().popBackStack();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDecoded(String result) {
        Activity activity = getActivity();
        if (activity != null) {
            // The scanner's callback thread may not be the UI thread, and fragment transactions
            // and views need the UI thread.
            activity.runOnUiThread(() -> deliver(result));
        }
    }

    private void deliver(String result) {
        // If the camera reads a code twice quickly, the second call stops here; so does a call
        // that arrives after the fragment was removed.
        if (decoded || !isAdded()) {
            return;
        }
        decoded = true;
        // The target is taken before the pop.
        Fragment target = getTargetFragment();
        // The screen that opened the scanner is back (with its view) before it gets the text.
        getParentFragmentManager().popBackStackImmediate();
        // Any other target just sees the scanner close.
        if (target instanceof QrDecoderCallback) {
            ((QrDecoderCallback) target).onDecoded(result);
        }
    }

    @Override
    public void onError(String message) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The view can be gone by the time the posted action runs.
                View view = getView();
                if (view != null) {
                    ((TextView) view.findViewById(R.id.error)).setText(message);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.onResume();
    }

    @Override
    public void onPause() {
        // The scanner pauses before the fragment does, the reverse of the order in onResume.
        scanner.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The scanner is released together with the view it was attached to.
        scanner.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_c_qr_title);
    }

    @Override
    protected void setBundleInfoForLogScreen() {
        // Records which screen opened the scanner for the screen log.
        bundleInfo.putString(Analytics.HOST_FRAGMENT, requireArguments().getString(HOST_NAME));
    }
}
