/*
 * Wraps the view tree inflated from the fragment_main_page layout and exposes its required child
 * views as typed final fields, so callers do not repeat id lookups. Either inflate overload builds
 * the tree and passes its root to bind. bind looks up each child by id in a fixed order, stops at
 * the first one it cannot find, and throws an exception that names that id. Only bind calls the
 * private constructor, and it does so only after every lookup returned non-null, so each public
 * field is set once and is never null. getRoot returns the same CoordinatorLayout that bind
 * received.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ObservableScrollView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.ScrollableGridView;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;

public final class FragmentMainPageBinding implements ViewBinding {
    /**
     * Holds the argument of bind after it is cast to CoordinatorLayout. getRoot returns this
     * object, and every child field below comes from a lookup inside it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field is filled by one findViewById lookup in bind, keyed by the id with the
     * matching snake_case name. The fields are final, so a view that is swapped into the tree
     * after binding does not show up here.
     */
    @NonNull
    public final TextView addFotoSubTitle;

    @NonNull
    public final TextView addFotoTitle;

    @NonNull
    public final ImageView addPhotoForBank;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout constrHistoryMainPage;

    @NonNull
    public final ConstraintLayout constrOpenNewProduct;

    @NonNull
    public final SwipeRefreshExtendLayout content;

    @NonNull
    public final ObservableScrollView contentScrollview;

    @NonNull
    public final RobotoTextView financesBlockTitle;

    @NonNull
    public final RobotoTextView financesHeaderAll;

    @NonNull
    public final RecyclerView financesList;

    @NonNull
    public final RobotoTextView historyBlockTitle;

    @NonNull
    public final RobotoTextView historyHeaderAll;

    @NonNull
    public final ImageView imageNewProduct;

    @NonNull
    public final CardView openNewProduct;

    @NonNull
    public final CardView photoForBankCard;

    @NonNull
    public final ConstraintLayout photoForBankConstraint;

    @NonNull
    public final RecyclerView recentOperationList;

    /**
     * Typed as plain View, so the lookup accepts whatever view class the layout puts under this
     * id.
     */
    @NonNull
    public final View spaceForBottomNavigationView;

    @NonNull
    public final RecyclerView storiesList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RobotoTextView transfersAndPaymentsBlockTitle;

    @NonNull
    public final ScrollableGridView transfersAndPaymentsGrid;

    @NonNull
    public final RobotoTextView transfersAndPaymentsHeaderAll;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The constructor only stores the references and runs no checks of its own.
     */
    private FragmentMainPageBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView addFotoSubTitle,
            @NonNull TextView addFotoTitle, @NonNull ImageView addPhotoForBank, @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout constrHistoryMainPage, @NonNull ConstraintLayout constrOpenNewProduct,
            @NonNull SwipeRefreshExtendLayout content, @NonNull ObservableScrollView contentScrollview,
            @NonNull RobotoTextView financesBlockTitle, @NonNull RobotoTextView financesHeaderAll,
            @NonNull RecyclerView financesList, @NonNull RobotoTextView historyBlockTitle,
            @NonNull RobotoTextView historyHeaderAll, @NonNull ImageView imageNewProduct,
            @NonNull CardView openNewProduct, @NonNull CardView photoForBankCard,
            @NonNull ConstraintLayout photoForBankConstraint, @NonNull RecyclerView recentOperationList,
            @NonNull View spaceForBottomNavigationView, @NonNull RecyclerView storiesList, @NonNull Toolbar toolbar,
            @NonNull RobotoTextView transfersAndPaymentsBlockTitle,
            @NonNull ScrollableGridView transfersAndPaymentsGrid,
            @NonNull RobotoTextView transfersAndPaymentsHeaderAll) {
        this.rootView = rootView;
        this.addFotoSubTitle = addFotoSubTitle;
        this.addFotoTitle = addFotoTitle;
        this.addPhotoForBank = addPhotoForBank;
        this.appBar = appBar;
        this.constrHistoryMainPage = constrHistoryMainPage;
        this.constrOpenNewProduct = constrOpenNewProduct;
        this.content = content;
        this.contentScrollview = contentScrollview;
        this.financesBlockTitle = financesBlockTitle;
        this.financesHeaderAll = financesHeaderAll;
        this.financesList = financesList;
        this.historyBlockTitle = historyBlockTitle;
        this.historyHeaderAll = historyHeaderAll;
        this.imageNewProduct = imageNewProduct;
        this.openNewProduct = openNewProduct;
        this.photoForBankCard = photoForBankCard;
        this.photoForBankConstraint = photoForBankConstraint;
        this.recentOperationList = recentOperationList;
        this.spaceForBottomNavigationView = spaceForBottomNavigationView;
        this.storiesList = storiesList;
        this.toolbar = toolbar;
        this.transfersAndPaymentsBlockTitle = transfersAndPaymentsBlockTitle;
        this.transfersAndPaymentsGrid = transfersAndPaymentsGrid;
        this.transfersAndPaymentsHeaderAll = transfersAndPaymentsHeaderAll;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
     * coordinator-specific methods without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attach. With no parent, the
     * inflater has nothing to build layout params from, so the layout-param attributes on the XML
     * root are not applied.
     */
    @NonNull
    public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true needs a non-null parent, because addView is then called on
     * it and a null parent throws NullPointerException. With attachToParent false, parent may be
     * null.
     */
    @NonNull
    public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself and not
        // parent; with true it would return parent and bind would search from the wrong view.
        // parent still supplies the layout params, and any attaching is done by addView just
        // below.
        View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a root inflated anywhere, not only by inflate. If a child found by id has a class
     * other than its local variable, the assignment from findViewById's generic result throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentMainPageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed, which the error path after the block needs.
        int id;
        // The labeled block gives all lookups one shared failure exit. Each null check breaks out
        // to the code after the block instead of repeating the throw.
        missingId: {
            id = R.id.add_foto_sub_title;
            // findViewById checks rootView and its descendants, so these views may be nested at
            // any depth. If an id occurs more than once, the first match in the search order is
            // used.
            TextView addFotoSubTitle = rootView.findViewById(id);
            if (addFotoSubTitle == null) {
                break missingId;
            }

            id = R.id.add_foto_title;
            TextView addFotoTitle = rootView.findViewById(id);
            if (addFotoTitle == null) {
                break missingId;
            }

            id = R.id.add_photo_for_bank;
            ImageView addPhotoForBank = rootView.findViewById(id);
            if (addPhotoForBank == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.constr_history_main_page;
            ConstraintLayout constrHistoryMainPage = rootView.findViewById(id);
            if (constrHistoryMainPage == null) {
                break missingId;
            }

            id = R.id.constr_open_new_product;
            ConstraintLayout constrOpenNewProduct = rootView.findViewById(id);
            if (constrOpenNewProduct == null) {
                break missingId;
            }

            id = R.id.content;
            SwipeRefreshExtendLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_scrollview;
            ObservableScrollView contentScrollview = rootView.findViewById(id);
            if (contentScrollview == null) {
                break missingId;
            }

            id = R.id.finances_block_title;
            RobotoTextView financesBlockTitle = rootView.findViewById(id);
            if (financesBlockTitle == null) {
                break missingId;
            }

            id = R.id.finances_header_all;
            RobotoTextView financesHeaderAll = rootView.findViewById(id);
            if (financesHeaderAll == null) {
                break missingId;
            }

            id = R.id.finances_list;
            RecyclerView financesList = rootView.findViewById(id);
            if (financesList == null) {
                break missingId;
            }

            id = R.id.history_block_title;
            RobotoTextView historyBlockTitle = rootView.findViewById(id);
            if (historyBlockTitle == null) {
                break missingId;
            }

            id = R.id.history_header_all;
            RobotoTextView historyHeaderAll = rootView.findViewById(id);
            if (historyHeaderAll == null) {
                break missingId;
            }

            id = R.id.image_new_product;
            ImageView imageNewProduct = rootView.findViewById(id);
            if (imageNewProduct == null) {
                break missingId;
            }

            id = R.id.open_new_product;
            CardView openNewProduct = rootView.findViewById(id);
            if (openNewProduct == null) {
                break missingId;
            }

            id = R.id.photo_for_bank_card;
            CardView photoForBankCard = rootView.findViewById(id);
            if (photoForBankCard == null) {
                break missingId;
            }

            id = R.id.photo_for_bank_constraint;
            ConstraintLayout photoForBankConstraint = rootView.findViewById(id);
            if (photoForBankConstraint == null) {
                break missingId;
            }

            id = R.id.recent_operation_list;
            RecyclerView recentOperationList = rootView.findViewById(id);
            if (recentOperationList == null) {
                break missingId;
            }

            id = R.id.space_for_bottom_navigation_view;
            View spaceForBottomNavigationView = rootView.findViewById(id);
            if (spaceForBottomNavigationView == null) {
                break missingId;
            }

            id = R.id.stories_list;
            RecyclerView storiesList = rootView.findViewById(id);
            if (storiesList == null) {
                break missingId;
            }

            // Example: if the layout has no view with the toolbar id, every lookup through
            // stories_list succeeds and this one returns null. id still holds R.id.toolbar when
            // the break leaves the block, so the message ends with that id's resource name, in the
            // form package:id/toolbar.
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.transfers_and_payments_block_title;
            RobotoTextView transfersAndPaymentsBlockTitle = rootView.findViewById(id);
            if (transfersAndPaymentsBlockTitle == null) {
                break missingId;
            }

            id = R.id.transfers_and_payments_grid;
            ScrollableGridView transfersAndPaymentsGrid = rootView.findViewById(id);
            if (transfersAndPaymentsGrid == null) {
                break missingId;
            }

            id = R.id.transfers_and_payments_header_all;
            RobotoTextView transfersAndPaymentsHeaderAll = rootView.findViewById(id);
            if (transfersAndPaymentsHeaderAll == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast still throws
            // ClassCastException if rootView is not a CoordinatorLayout, even when all children
            // were found.
            return new FragmentMainPageBinding((CoordinatorLayout) rootView, addFotoSubTitle, addFotoTitle,
                    addPhotoForBank, appBar, constrHistoryMainPage, constrOpenNewProduct, content, contentScrollview,
                    financesBlockTitle, financesHeaderAll, financesList, historyBlockTitle, historyHeaderAll,
                    imageNewProduct, openNewProduct, photoForBankCard, photoForBankConstraint, recentOperationList,
                    spaceForBottomNavigationView, storiesList, toolbar, transfersAndPaymentsBlockTitle,
                    transfersAndPaymentsGrid, transfersAndPaymentsHeaderAll);
        }
        // Turns the numeric id into a readable package:type/entry name. It throws
        // Resources.NotFoundException instead if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first null, so only the first missing id is reported. After that
        // view is added, the next missing one, if any, shows up on the next run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
