/*
 * Shows a confirmation dialog for one map point and passes the point's location back to the
 * fragment that opened it. The point goes into the argument bundle in newInstance(), so it
 * survives the dialog being recreated. onCreateDialog() reads it back from there. The caller must
 * set a target fragment that implements RouteListener, or confirming does nothing.
 */
package ru.taltavia.faktura.multibank.map;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;

import ru.taltavia.faktura.multibank.R;

/**
 * Asks whether to build the route to a point of the map; the target fragment builds it.
 */
public class RouteFragment extends DialogFragment {

    private static final String POINT_KEY = "route_point";

    /**
     * Builds the route from here to the location.
     */
    public interface RouteListener {
        /**
         * Called only from the dialog's positive button, with the location of the point that was
         * passed to newInstance().
         */
        void sendRouteToRequest(LatLng location);
    }

    /**
     * The point travels as a Parcelable argument rather than a field, because arguments are
     * restored when the fragment is recreated.
     */
    public static RouteFragment newInstance(InputPoint point) {
        Bundle args = new Bundle();
        args.putParcelable(POINT_KEY, point);
        RouteFragment fragment = new RouteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The argument key must match the one used in newInstance().
        InputPoint point = requireArguments().getParcelable(POINT_KEY);
        return new AlertDialog.Builder(requireContext())
                .setTitle(point.getName())
                .setMessage(point.getAddress())
                .setPositiveButton(R.string.route_build, (dialog, which) -> {
                    // If the target is missing or does not implement RouteListener, the click only
                    // closes the dialog.
                    if (getTargetFragment() instanceof RouteListener) {
                        ((RouteListener) getTargetFragment()).sendRouteToRequest(point.getLocation());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
