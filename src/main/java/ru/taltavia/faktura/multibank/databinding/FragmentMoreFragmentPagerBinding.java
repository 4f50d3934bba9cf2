/*
 * Binds the fragment_more_fragment_pager layout, whose root is a MotionLayout, to typed fields for
 * its title, frame, tab layout, divider and view pager. bind finds the children by id in order and
 * throws at the first one missing. motionMore is not looked up: it is the root itself, so it and
 * getRoot refer to the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMoreFragmentPagerBinding implements ViewBinding {
    /**
     * Same object as motionMore, because bind passes the cast root into both parameters.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView moreFragmentTitle;

    @NonNull
    public final FrameLayout moreFrame;

    @NonNull
    public final TabLayout moreTabLayout;

    @NonNull
    public final View moreTabLayoutDivider;

    @NonNull
    public final ViewPager moreViewPager;

    @NonNull
    public final MotionLayout motionMore;

    private FragmentMoreFragmentPagerBinding(@NonNull MotionLayout rootView, @NonNull ConstraintLayout content,
            @NonNull TextView moreFragmentTitle, @NonNull FrameLayout moreFrame, @NonNull TabLayout moreTabLayout,
            @NonNull View moreTabLayoutDivider, @NonNull ViewPager moreViewPager,
            @NonNull MotionLayout motionMore) {
        this.rootView = rootView;
        this.content = content;
        this.moreFragmentTitle = moreFragmentTitle;
        this.moreFrame = moreFrame;
        this.moreTabLayout = moreTabLayout;
        this.moreTabLayoutDivider = moreTabLayoutDivider;
        this.moreViewPager = moreViewPager;
        this.motionMore = motionMore;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMoreFragmentPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoreFragmentPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root and not parent. A true
        // attachToParent then calls addView on parent, which must be non-null.
        View root = inflater.inflate(R.layout.fragment_more_fragment_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoreFragmentPagerBinding bind(@NonNull View rootView) {
        // Holds the current id so the error path can name the lookup that failed.
        int id;
        missingId: {
            id = R.id.content;
            ConstraintLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.moreFragmentTitle;
            TextView moreFragmentTitle = rootView.findViewById(id);
            if (moreFragmentTitle == null) {
                break missingId;
            }

            id = R.id.more_frame;
            FrameLayout moreFrame = rootView.findViewById(id);
            if (moreFrame == null) {
                break missingId;
            }

            // This id and the next two come from ru.taltavia.faktura.vitabank.R, not the imported
            // R class. These lookups succeed only if the layout uses the same numeric ids.
            id = ru.taltavia.faktura.vitabank.R.id.moreTabLayout;
            TabLayout moreTabLayout = rootView.findViewById(id);
            if (moreTabLayout == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.moreTabLayoutDivider;
            View moreTabLayoutDivider = rootView.findViewById(id);
            if (moreTabLayoutDivider == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.moreViewPager;
            ViewPager moreViewPager = rootView.findViewById(id);
            if (moreViewPager == null) {
                break missingId;
            }

            // No lookup is needed here, because the root is the motion view. A root that is not a
            // MotionLayout throws ClassCastException at this cast, before any instance exists.
            MotionLayout motionMore = (MotionLayout) rootView;

            return new FragmentMoreFragmentPagerBinding((MotionLayout) rootView, content, moreFragmentTitle,
                    moreFrame, moreTabLayout, moreTabLayoutDivider, moreViewPager, motionMore);
        }
        // Example: if the more_frame view is missing, id still holds R.id.more_frame, and the
        // message names it as package:id/more_frame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
