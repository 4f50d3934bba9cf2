package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;
import ru.taltavia.faktura.multibank.ui.view.WrapContentHeightViewPager;

/**
 * Typed references to the views of fragment_loyalty_info, resolved once in bind(). The root is a
 * FrameLayout.
 */
public final class FragmentLoyaltyInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WrapContentHeightViewPager bannersPager;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final CirclePageIndicator indicator;

    @NonNull
    public final RelativeLayout pagerContainer;

    @NonNull
    public final LinearLayout propsLayout;

    /**
     * @param bannersPager Automatically generated non-null reference to the View identified by the
     * "banners_pager" ID from {@code rootView}.
     * @param content Automatically generated non-null reference to the View identified by the
     * "content" ID from {@code rootView}.
     * @param indicator Automatically generated non-null reference to the View identified by the
     * "indicator" ID from {@code rootView}.
     * @param pagerContainer Automatically generated non-null reference to the View identified by the
     * "pager_container" ID from {@code rootView}.
     * @param propsLayout Automatically generated non-null reference to the View identified by the
     * "props_layout" ID from {@code rootView}.
     */
    private FragmentLoyaltyInfoBinding(@NonNull FrameLayout rootView,
            @NonNull WrapContentHeightViewPager bannersPager, @NonNull LinearLayout content,
            @NonNull CirclePageIndicator indicator, @NonNull RelativeLayout pagerContainer,
            @NonNull LinearLayout propsLayout) {
        this.rootView = rootView;
        this.bannersPager = bannersPager;
        this.content = content;
        this.indicator = indicator;
        this.pagerContainer = pagerContainer;
        this.propsLayout = propsLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoyaltyInfoBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static FragmentLoyaltyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent's layout params apply without adding the root twice.
        View root = inflater.inflate(R.layout.fragment_loyalty_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout holding all five ids. A missing one raises a
     * NullPointerException naming it.
     */
    @NonNull
    public static FragmentLoyaltyInfoBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // Lookups run in field order; the first null skips the rest and jumps to the error below.
        missingId: {
            id = R.id.banners_pager;
            WrapContentHeightViewPager bannersPager = rootView.findViewById(id);
            if (bannersPager == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.indicator;
            CirclePageIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.pager_container;
            RelativeLayout pagerContainer = rootView.findViewById(id);
            if (pagerContainer == null) {
                break missingId;
            }

            id = R.id.props_layout;
            LinearLayout propsLayout = rootView.findViewById(id);
            if (propsLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new FragmentLoyaltyInfoBinding((FrameLayout) rootView, bannersPager, content,
                    indicator, pagerContainer, propsLayout);
        }
        // id holds the last attempted lookup, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
