/*
 * Binds an intro screen layout with a RelativeLayout root holding an image, a body text and a
 * title of type HideEmptyTextView. bind resolves the three children in order (image, text, title)
 * and throws with the first ID that is absent. The three ID constants come from three different R
 * classes, so the layout's views must carry exactly those resource IDs.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class IntroScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    @NonNull
    public final HideEmptyTextView title;

    private IntroScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
            @NonNull TextView text, @NonNull HideEmptyTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the call returns the inflated RelativeLayout itself, which is what bind
        // needs; attaching is done separately.
        View root = inflater.inflate(R.layout.intro_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This ID is taken from the Lottie library's R class rather than the app's own, so the
            // image view in the layout has to use that same resource ID.
            id = com.airbnb.lottie.R.id.image;
            ImageView image = (ImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The title ID comes from the ru.taltavia.faktura R class, not the multibank one
            // imported above.
            id = ru.taltavia.faktura.R.id.title;
            HideEmptyTextView title = (HideEmptyTextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other view fails here with
            // ClassCastException.
            return new IntroScreenBinding((RelativeLayout) rootView, image, text, title);
        }
        // The lookup order decides which ID is reported: if both text and title are absent, only
        // text is named, because the search stops there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
