/*
 * Binds the fragment_form layout, whose RelativeLayout root holds an accounts control, a form
 * layout, a scroll view, text blocks, spacers and a button. inflate builds the layout and passes
 * the root to bind. bind looks up eleven child views one after another and breaks out at the first
 * one missing; only a full set reaches the private constructor. The root is also exposed a second
 * time as fragmentFormRootView, so that field and getRoot return the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountsControl accountFromFragmentForm;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FreeDocFormLayout formLayout;

  /**
   * Declared as plain View, so any view type under this id is accepted.
   */
  @NonNull
  public final View fragmentFormEmptySpaceForKeyboardScroll;

  /**
   * Same instance as rootView; bind fills it from the root itself rather than by id.
   */
  @NonNull
  public final RelativeLayout fragmentFormRootView;

  @NonNull
  public final FrameLayout noPaddingContainer;

  @NonNull
  public final ExtendScrollView scroll;

  @NonNull
  public final Space space;

  @NonNull
  public final HideEmptyTextView topBlock;

  @NonNull
  public final Space topSpace;

  /**
   * Private; bind supplies every argument after its null checks, passing the root twice, as
   * rootView and as fragmentFormRootView.
   */
  private FragmentFormBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsControl accountFromFragmentForm, @NonNull HideEmptyTextView bottomBlock,
      @NonNull AppCompatButton btn, @NonNull RelativeLayout content,
      @NonNull FreeDocFormLayout formLayout,
      @NonNull View fragmentFormEmptySpaceForKeyboardScroll,
      @NonNull RelativeLayout fragmentFormRootView, @NonNull FrameLayout noPaddingContainer,
      @NonNull ExtendScrollView scroll, @NonNull Space space, @NonNull HideEmptyTextView topBlock,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.accountFromFragmentForm = accountFromFragmentForm;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.content = content;
    this.formLayout = formLayout;
    this.fragmentFormEmptySpaceForKeyboardScroll = fragmentFormEmptySpaceForKeyboardScroll;
    this.fragmentFormRootView = fragmentFormRootView;
    this.noPaddingContainer = noPaddingContainer;
    this.scroll = scroll;
    this.space = space;
    this.topBlock = topBlock;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stays detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows layout parameters from parent; the add
    // is done below when asked.
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // After any break, id keeps the last value assigned, so the exception names the first missing
    // view in lookup order; if form_layout and top_space are both absent, the block stops at
    // form_layout and reports that id.
    missingId: {
      id = R.id.account_from_fragment_form;
      AccountsControl accountFromFragmentForm = rootView.findViewById(id);
      if (accountFromFragmentForm == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = rootView.findViewById(id);
      if (bottomBlock == null) {
        break missingId;
      }

      // btn and scroll take their ids from ru.taltavia.faktura.vitabank.R, unlike the other ids here
      // from ru.taltavia.faktura.multibank.R.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.fragmentFormEmptySpaceForKeyboardScroll;
      View fragmentFormEmptySpaceForKeyboardScroll = rootView.findViewById(id);
      if (fragmentFormEmptySpaceForKeyboardScroll == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root is the view itself; the cast throws
      // ClassCastException if it is not a RelativeLayout.
      RelativeLayout fragmentFormRootView = (RelativeLayout) rootView;

      id = R.id.no_padding_container;
      FrameLayout noPaddingContainer = rootView.findViewById(id);
      if (noPaddingContainer == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.scroll;
      // Must resolve to the app's ExtendScrollView class or a subclass, since findViewById casts
      // to the declared type.
      ExtendScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.space;
      // Space here is androidx.legacy.widget.Space, not android.widget.Space, so the view under
      // this id must be that class.
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_block;
      HideEmptyTextView topBlock = rootView.findViewById(id);
      if (topBlock == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // The root is cast again here; because the cast for fragmentFormRootView already succeeded,
      // this one cannot fail.
      return new FragmentFormBinding((RelativeLayout) rootView, accountFromFragmentForm,
          bottomBlock, btn, content, formLayout, fragmentFormEmptySpaceForKeyboardScroll,
          fragmentFormRootView, noPaddingContainer, scroll, space, topBlock, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
