/*
 * Gives typed access to the views of the fragment_free_doc layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which looks up fourteen
 * ids in a fixed order and builds the instance through the private constructor, so a returned
 * object never holds a null view. One entry, include2, is not kept as a view. The view found for
 * it is wrapped in an EmptyViewStateBinding, and callers reach the included layout's children
 * through that nested binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class FragmentFreeDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageButton arrowBack;

  @NonNull
  public final LinearLayout attachContainer;

  /**
   * Kept like the other views even though it is a ConstraintLayout helper, not visible content;
   * bind still fails if it is absent.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  /**
   * Nested binding built in bind from the view that carries the include2 id, not the view itself.
   */
  @NonNull
  public final EmptyViewStateBinding include2;

  @NonNull
  public final ImageButton menuContainer;

  @NonNull
  public final FrameLayout parentDocContainer;

  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance comes from bind after all fourteen lookups have passed.
   */
  private FragmentFreeDocBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView answered,
      @NonNull ImageButton arrowBack, @NonNull LinearLayout attachContainer,
      @NonNull Barrier barrier1, @NonNull AppCompatButton btn, @NonNull ConstraintLayout content,
      @NonNull TextView date, @NonNull ImageView image, @NonNull EmptyViewStateBinding include2,
      @NonNull ImageButton menuContainer, @NonNull FrameLayout parentDocContainer,
      @NonNull StateView state, @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.answered = answered;
    this.arrowBack = arrowBack;
    this.attachContainer = attachContainer;
    this.barrier1 = barrier1;
    this.btn = btn;
    this.content = content;
    this.date = date;
    this.image = image;
    this.include2 = include2;
    this.menuContainer = menuContainer;
    this.parentDocContainer = parentDocContainer;
    this.state = state;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams. Attaching is done below so that bind always
    // gets the layout root and never the parent.
    View root = inflater.inflate(R.layout.fragment_free_doc, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeDocBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; only the first
    // missing one in this order is reported.
    missingId: {
      id = R.id.answered;
      ImageView answered = rootView.findViewById(id);
      if (answered == null) {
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

      id = R.id.barrier1;
      Barrier barrier1 = rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      // This id constant is read from another package's R class. findViewById compares only its
      // int value against the ids in the inflated tree.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // Also read from outside this module, here the lottie library's R class; only the int value
      // matters for the lookup.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.include2;
      // Found as a plain View because the include's id ends up on the included layout's root. That
      // root is what EmptyViewStateBinding.bind receives.
      View include2 = rootView.findViewById(id);
      if (include2 == null) {
        break missingId;
      }
      // The nested binding is created at this point in the sequence, before menu_container and the
      // later ids are checked.
      EmptyViewStateBinding binding_include2 = EmptyViewStateBinding.bind(include2);

      id = R.id.menu_container;
      ImageButton menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.parent_doc_container;
      FrameLayout parentDocContainer = rootView.findViewById(id);
      if (parentDocContainer == null) {
        break missingId;
      }

      id = R.id.state;
      // The result is cast to StateView on assignment, so a view of another class under this id
      // throws ClassCastException rather than counting as missing.
      StateView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentFreeDocBinding((ConstraintLayout) rootView, answered, arrowBack,
          attachContainer, barrier1, btn, content, date, image, binding_include2, menuContainer,
          parentDocContainer, state, title, webView);
    }
    // getResourceName converts the int left in id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
