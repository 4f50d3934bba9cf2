/*
 * Maps the ten id'd views of fragment_cashback_by_check onto final fields of a single binding;
 * among them are an agreement control, a button, a scroll view, a recycler and a swipe-refresh
 * container. Control flows from either inflate method into bind, or straight into bind for a root
 * inflated elsewhere. bind walks the ids in declaration order, stops at the first absent view and
 * throws, so a binding that exists always carries all ten views. Nothing is cached between calls,
 * and each bind call performs a fresh set of lookups.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Binding for R.layout.fragment_cashback_by_check: every view with an id is required, and a missing
 * one raises a NullPointerException naming it.
 */
public final class FragmentCashbackByCheckBinding implements ViewBinding {
    /**
     * Same object that getRoot returns, kept with its FrameLayout type so callers need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckboxControl agreement;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final ImageButton cashbackByCheckBackButton;

    @NonNull
    public final LinearLayout cashbackByCheckProductBlock;

    @NonNull
    public final HideEmptyTextView helperText;

    @NonNull
    public final TextView productsList;

    @NonNull
    public final NestedScrollView promoPageScroll;

    @NonNull
    public final TextView promoProductsList;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private FragmentCashbackByCheckBinding(@NonNull FrameLayout rootView,
            @NonNull CheckboxControl agreement, @NonNull AppCompatButton btn,
            @NonNull ImageButton cashbackByCheckBackButton,
            @NonNull LinearLayout cashbackByCheckProductBlock,
            @NonNull HideEmptyTextView helperText, @NonNull TextView productsList,
            @NonNull NestedScrollView promoPageScroll, @NonNull TextView promoProductsList,
            @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.btn = btn;
        this.cashbackByCheckBackButton = cashbackByCheckBackButton;
        this.cashbackByCheckProductBlock = cashbackByCheckProductBlock;
        this.helperText = helperText;
        this.productsList = productsList;
        this.promoPageScroll = promoPageScroll;
        this.promoProductsList = promoProductsList;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the result is detached, and its root's XML
     * layout parameters are not applied until it is added to a parent.
     */
    @NonNull
    public static FragmentCashbackByCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters to the inflater, which is always told not to
     * attach; any attaching happens in the next step.
     */
    @NonNull
    public static FragmentCashbackByCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_cashback_by_check, parent, false);
        // If attachToParent is true and parent is null, this calls addView on null and throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById checks the given view and its descendants. R.id.recycler is also looked up by
     * FragmentBonusCategoriesBinding, and each search stays under its own root, so the two do not
     * collide.
     */
    @NonNull
    public static FragmentCashbackByCheckBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when the block is left by break it holds the id whose
        // lookup failed.
        int id;
        // Ten checks in a row, and the first null wins. If helper_text and refresh_layout are both
        // missing, the message names helper_text, because it is looked up fifth and refresh_layout
        // tenth.
        missingId: {
            id = R.id.agreement;
            CheckboxControl agreement = rootView.findViewById(id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.btn;
            AppCompatButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.cashback_by_check_back_button;
            ImageButton cashbackByCheckBackButton = rootView.findViewById(id);
            if (cashbackByCheckBackButton == null) {
                break missingId;
            }

            id = R.id.cashback_by_check_product_block;
            LinearLayout cashbackByCheckProductBlock = rootView.findViewById(id);
            if (cashbackByCheckProductBlock == null) {
                break missingId;
            }

            id = R.id.helper_text;
            HideEmptyTextView helperText = rootView.findViewById(id);
            if (helperText == null) {
                break missingId;
            }

            id = R.id.products_list;
            TextView productsList = rootView.findViewById(id);
            if (productsList == null) {
                break missingId;
            }

            id = R.id.promo_page_scroll;
            NestedScrollView promoPageScroll = rootView.findViewById(id);
            if (promoPageScroll == null) {
                break missingId;
            }

            id = R.id.promo_products_list;
            TextView promoProductsList = rootView.findViewById(id);
            if (promoProductsList == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeeded; the cast requires the root to be a
            // FrameLayout and otherwise throws a ClassCastException.
            return new FragmentCashbackByCheckBinding((FrameLayout) rootView, agreement, btn,
                    cashbackByCheckBackButton, cashbackByCheckProductBlock, helperText,
                    productsList, promoPageScroll, promoProductsList, recycler, refreshLayout);
        }
        // Converts the numeric id to its package:id/entry name, using the Resources of the root
        // view itself.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so no partly bound instance ever escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
