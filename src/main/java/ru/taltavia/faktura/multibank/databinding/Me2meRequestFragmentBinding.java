/*
 * Binds the me2me_request_fragment layout, whose root is a CoordinatorLayout, to fourteen typed
 * fields. The fields cover an app bar with its icon, title and back button, a MotionLayout, a
 * NestedScrollView, three TextboxControl views, a HideEmptyTextView, a button and a title. Both
 * inflate overloads inflate the layout detached and pass the root to bind. bind resolves the
 * children in declaration order, leaves at the first missing one so its ID can be named in the
 * exception, and calls the private constructor only on full success. The binding stores view
 * references only and adds no behaviour of its own.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class Me2meRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout me2MeRequestFragmentAppBar;

  @NonNull
  public final ImageView me2MeRequestFragmentAppBarIcon;

  @NonNull
  public final TextView me2MeRequestFragmentAppbarTitle;

  @NonNull
  public final ImageButton me2MeRequestFragmentBackButton;

  @NonNull
  public final TextboxControl me2MeRequestFragmentBanksSelect;

  @NonNull
  public final ImageView me2MeRequestFragmentDecorator;

  @NonNull
  public final TextboxControl me2MeRequestFragmentFragmentAmount;

  /**
   * HideEmptyTextView is a View subclass from this project; the binding only finds and stores it
   * and calls nothing on it.
   */
  @NonNull
  public final HideEmptyTextView me2MeRequestFragmentFragmentBottomInfoBlock;

  @NonNull
  public final AppCompatButton me2MeRequestFragmentFragmentButton;

  @NonNull
  public final TextboxControl me2MeRequestFragmentFragmentMessage;

  @NonNull
  public final FrameLayout me2MeRequestFragmentIconFrame;

  /**
   * Since the root must be a CoordinatorLayout, this MotionLayout can never be the root itself and
   * is always one of its descendants.
   */
  @NonNull
  public final MotionLayout me2MeRequestFragmentMotionLayout;

  @NonNull
  public final TextView me2MeRequestFragmentTitle;

  /**
   * Takes the root and all fourteen views in the same order bind finds them; only bind calls it,
   * so none of the fields is null.
   */
  private Me2meRequestFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView content, @NonNull AppBarLayout me2MeRequestFragmentAppBar,
      @NonNull ImageView me2MeRequestFragmentAppBarIcon,
      @NonNull TextView me2MeRequestFragmentAppbarTitle,
      @NonNull ImageButton me2MeRequestFragmentBackButton,
      @NonNull TextboxControl me2MeRequestFragmentBanksSelect,
      @NonNull ImageView me2MeRequestFragmentDecorator,
      @NonNull TextboxControl me2MeRequestFragmentFragmentAmount,
      @NonNull HideEmptyTextView me2MeRequestFragmentFragmentBottomInfoBlock,
      @NonNull AppCompatButton me2MeRequestFragmentFragmentButton,
      @NonNull TextboxControl me2MeRequestFragmentFragmentMessage,
      @NonNull FrameLayout me2MeRequestFragmentIconFrame,
      @NonNull MotionLayout me2MeRequestFragmentMotionLayout,
      @NonNull TextView me2MeRequestFragmentTitle) {
    this.rootView = rootView;
    this.content = content;
    this.me2MeRequestFragmentAppBar = me2MeRequestFragmentAppBar;
    this.me2MeRequestFragmentAppBarIcon = me2MeRequestFragmentAppBarIcon;
    this.me2MeRequestFragmentAppbarTitle = me2MeRequestFragmentAppbarTitle;
    this.me2MeRequestFragmentBackButton = me2MeRequestFragmentBackButton;
    this.me2MeRequestFragmentBanksSelect = me2MeRequestFragmentBanksSelect;
    this.me2MeRequestFragmentDecorator = me2MeRequestFragmentDecorator;
    this.me2MeRequestFragmentFragmentAmount = me2MeRequestFragmentFragmentAmount;
    this.me2MeRequestFragmentFragmentBottomInfoBlock = me2MeRequestFragmentFragmentBottomInfoBlock;
    this.me2MeRequestFragmentFragmentButton = me2MeRequestFragmentFragmentButton;
    this.me2MeRequestFragmentFragmentMessage = me2MeRequestFragmentFragmentMessage;
    this.me2MeRequestFragmentIconFrame = me2MeRequestFragmentIconFrame;
    this.me2MeRequestFragmentMotionLayout = me2MeRequestFragmentMotionLayout;
    this.me2MeRequestFragmentTitle = me2MeRequestFragmentTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Me2meRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params, and the caller attaches getRoot itself
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Me2meRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so inflate returns the CoordinatorLayout root, not parent. If
    // attachToParent is true, the root is added at the end of parent's children, and a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.me2me_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static Me2meRequestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single failure exit: each check assigns id before its lookup,
    // and break jumps past the return to the throw below. If content and the app bar are found but
    // the app bar icon is not, id is R.id.me2MeRequestFragmentAppBarIcon when control leaves the
    // block, and the remaining eleven lookups are skipped.
    missingId: {
      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentAppBar;
      AppBarLayout me2MeRequestFragmentAppBar = rootView.findViewById(id);
      if (me2MeRequestFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentAppBarIcon;
      ImageView me2MeRequestFragmentAppBarIcon = rootView.findViewById(id);
      if (me2MeRequestFragmentAppBarIcon == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentAppbarTitle;
      TextView me2MeRequestFragmentAppbarTitle = rootView.findViewById(id);
      if (me2MeRequestFragmentAppbarTitle == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentBackButton;
      ImageButton me2MeRequestFragmentBackButton = rootView.findViewById(id);
      if (me2MeRequestFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentBanksSelect;
      // This is the first of three TextboxControl lookups. Each uses its own ID, and a view of
      // another class under that ID throws ClassCastException before the null check.
      TextboxControl me2MeRequestFragmentBanksSelect = rootView.findViewById(id);
      if (me2MeRequestFragmentBanksSelect == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentDecorator;
      ImageView me2MeRequestFragmentDecorator = rootView.findViewById(id);
      if (me2MeRequestFragmentDecorator == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentFragmentAmount;
      TextboxControl me2MeRequestFragmentFragmentAmount = rootView.findViewById(id);
      if (me2MeRequestFragmentFragmentAmount == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentFragmentBottomInfoBlock;
      HideEmptyTextView me2MeRequestFragmentFragmentBottomInfoBlock = rootView.findViewById(id);
      if (me2MeRequestFragmentFragmentBottomInfoBlock == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentFragmentButton;
      AppCompatButton me2MeRequestFragmentFragmentButton = rootView.findViewById(id);
      if (me2MeRequestFragmentFragmentButton == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentFragmentMessage;
      TextboxControl me2MeRequestFragmentFragmentMessage = rootView.findViewById(id);
      if (me2MeRequestFragmentFragmentMessage == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentIconFrame;
      FrameLayout me2MeRequestFragmentIconFrame = rootView.findViewById(id);
      if (me2MeRequestFragmentIconFrame == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentMotionLayout;
      MotionLayout me2MeRequestFragmentMotionLayout = rootView.findViewById(id);
      if (me2MeRequestFragmentMotionLayout == null) {
        break missingId;
      }

      id = R.id.me2MeRequestFragmentTitle;
      TextView me2MeRequestFragmentTitle = rootView.findViewById(id);
      if (me2MeRequestFragmentTitle == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, so a layout whose root is another class
      // throws ClassCastException even after all fourteen lookups succeeded.
      return new Me2meRequestFragmentBinding((CoordinatorLayout) rootView, content,
          me2MeRequestFragmentAppBar, me2MeRequestFragmentAppBarIcon, me2MeRequestFragmentAppbarTitle,
          me2MeRequestFragmentBackButton, me2MeRequestFragmentBanksSelect,
          me2MeRequestFragmentDecorator, me2MeRequestFragmentFragmentAmount,
          me2MeRequestFragmentFragmentBottomInfoBlock, me2MeRequestFragmentFragmentButton,
          me2MeRequestFragmentFragmentMessage, me2MeRequestFragmentIconFrame,
          me2MeRequestFragmentMotionLayout, me2MeRequestFragmentTitle);
    }
    // Converts the failing ID into its package:type/entry resource name for the message.
    // getResourceName itself throws Resources.NotFoundException if the ID has no name in the
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
