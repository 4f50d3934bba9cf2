/*
 * Gives typed access to the views of the fragment_free_doc_new layout, whose root is a
 * CoordinatorLayout. inflate builds the tree and passes the root to bind, which looks up twelve
 * child views by id, takes mainContainer directly from the root, and hands everything to the
 * private constructor. An instance is created only when every view exists. Otherwise bind throws a
 * NullPointerException naming the first id in its order that was not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentFreeDocNewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as mainContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View alpha;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton arrowBack;

  @NonNull
  public final LinearLayout attachContainer;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final CollapsingToolbarLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HideEmptyTextView limitDays;

  /**
   * Assigned in bind from rootView without any lookup, so this and getRoot() return the same view.
   */
  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final ImageButton menuContainer;

  @NonNull
  public final WebView webView;

  /**
   * Private, so the only path to an instance is bind, after all its checks.
   */
  private FragmentFreeDocNewBinding(@NonNull CoordinatorLayout rootView, @NonNull View alpha,
      @NonNull AppBarLayout appbar, @NonNull ImageButton arrowBack,
      @NonNull LinearLayout attachContainer, @NonNull AppCompatButton btn,
      @NonNull NestedScrollView content, @NonNull View fakeToolbar,
      @NonNull CollapsingToolbarLayout frame, @NonNull ImageView image,
      @NonNull HideEmptyTextView limitDays, @NonNull CoordinatorLayout mainContainer,
      @NonNull ImageButton menuContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.appbar = appbar;
    this.arrowBack = arrowBack;
    this.attachContainer = attachContainer;
    this.btn = btn;
    this.content = content;
    this.fakeToolbar = fakeToolbar;
    this.frame = frame;
    this.image = image;
    this.limitDays = limitDays;
    this.mainContainer = mainContainer;
    this.menuContainer = menuContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeDocNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeDocNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root; parent
    // is used only for LayoutParams.
    View root = inflater.inflate(R.layout.fragment_free_doc_new, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeDocNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view. Checks
    // stop at the first failure in this order.
    missingId: {
      id = R.id.alpha;
      View alpha = rootView.findViewById(id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.arrow_back;
      ImageButton arrowBack = rootView.findViewById(id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.attach_container;
      LinearLayout attachContainer = rootView.findViewById(id);
      if (attachContainer == null) {
        break missingId;
      }

      // The id constant comes from another package's R class. findViewById matches only its int
      // value.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = rootView.findViewById(id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.frame;
      CollapsingToolbarLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      // Also read from outside this module, from the lottie library's R class.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.limit_days;
      // Cast to HideEmptyTextView on assignment, so a view of another class with this id throws
      // ClassCastException instead of being reported as missing.
      HideEmptyTextView limitDays = rootView.findViewById(id);
      if (limitDays == null) {
        break missingId;
      }

      // No lookup: the root itself is this container. The cast throws ClassCastException here,
      // before menu_container is checked, if the root is another type.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

      id = R.id.menu_container;
      ImageButton menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. rootView is passed twice, once as the root
      // and once as mainContainer.
      return new FragmentFreeDocNewBinding((CoordinatorLayout) rootView, alpha, appbar, arrowBack,
          attachContainer, btn, content, fakeToolbar, frame, image, limitDays, mainContainer,
          menuContainer, webView);
    }
    // Reached only through a break. getResourceName turns the stored id into a readable
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
