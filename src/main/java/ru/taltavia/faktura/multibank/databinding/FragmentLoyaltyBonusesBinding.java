package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Typed references to the views of fragment_loyalty_bonuses, resolved once in bind().
 */
public final class FragmentLoyaltyBonusesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout progress;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recycler;

    /**
     * @param progress Automatically generated non-null reference to the View identified by the
     * "progress" ID from {@code rootView}.
     * @param progressBar Automatically generated non-null reference to the View identified by the
     * "progress_bar" ID from {@code rootView}.
     * @param recycler Automatically generated non-null reference to the View identified by the
     * "recycler" ID from {@code rootView}.
     */
    private FragmentLoyaltyBonusesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout progress, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressBar = progressBar;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoyaltyBonusesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is needed when attachToParent is true, or addView throws.
     */
    @NonNull
    public static FragmentLoyaltyBonusesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is attached below only on request.
        View root = inflater.inflate(R.layout.fragment_loyalty_bonuses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout with the progress, progress_bar and recycler ids,
     * checked in that order.
     */
    @NonNull
    public static FragmentLoyaltyBonusesBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.progress;
            RelativeLayout progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // This id comes from a different R class than the other two lookups, so it must match
            // the id used in this layout.
            id = ru.taltavia.faktura.vitabank.R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new FragmentLoyaltyBonusesBinding((ConstraintLayout) rootView, progress,
                    progressBar, recycler);
        }
        // Names the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
