/*
 * Binds the fragment_deep_link_error layout, a LinearLayout root with three text views and two
 * images, to typed fields. inflate builds the tree and hands its root to bind. bind finds the five
 * views by id in field order and returns a holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing view's resource.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDeepLinkErrorBinding implements ViewBinding {
    /**
     * Root view, returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final ImageView deepLinkErrorFpsLogo;

    @NonNull
    public final TextView deepLinkText;

    @NonNull
    public final ImageView emptyImg;

    @NonNull
    public final TextView topText;

    /**
     * Private, so every instance comes from bind after all five lookups succeeded.
     */
    private FragmentDeepLinkErrorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bottomText, @NonNull ImageView deepLinkErrorFpsLogo,
            @NonNull TextView deepLinkText, @NonNull ImageView emptyImg,
            @NonNull TextView topText) {
        this.rootView = rootView;
        this.bottomText = bottomText;
        this.deepLinkErrorFpsLogo = deepLinkErrorFpsLogo;
        this.deepLinkText = deepLinkText;
        this.emptyImg = emptyImg;
        this.topText = topText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeepLinkErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeepLinkErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to parent only on request. attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_deep_link_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, because the final cast throws ClassCastException otherwise.
     */
    @NonNull
    public static FragmentDeepLinkErrorBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        missingId: {
            // If bottom_text and top_text were both missing, this check breaks first and the
            // message names bottom_text alone.
            id = R.id.bottom_text;
            TextView bottomText = rootView.findViewById(R.id.bottom_text);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.deepLinkErrorFpsLogo;
            ImageView deepLinkErrorFpsLogo = rootView.findViewById(R.id.deepLinkErrorFpsLogo);
            if (deepLinkErrorFpsLogo == null) {
                break missingId;
            }

            id = R.id.deepLinkText;
            TextView deepLinkText = rootView.findViewById(R.id.deepLinkText);
            if (deepLinkText == null) {
                break missingId;
            }

            id = R.id.empty_img;
            ImageView emptyImg = rootView.findViewById(R.id.empty_img);
            if (emptyImg == null) {
                break missingId;
            }

            id = R.id.top_text;
            TextView topText = rootView.findViewById(R.id.top_text);
            if (topText == null) {
                break missingId;
            }

            // Reached only when none of the five lookups returned null.
            return new FragmentDeepLinkErrorBinding((LinearLayout) rootView, bottomText,
                    deepLinkErrorFpsLogo, deepLinkText, emptyImg, topText);
        }
        // The int id is turned into its package:type/entry name, so the exception text identifies
        // the view, for example one ending in id/empty_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
