/*
 * Binds the views of the card change-PIN layout to typed final fields, so callers reach each child
 * without their own findViewById calls. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up every required child by id in a fixed order, then calls the private
 * constructor with the results. The first absent view stops the lookups and is reported by
 * resource name in a NullPointerException, so any instance that exists holds all fifteen children
 * plus the root. Instances share no state, and each call builds a new one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * One instance wraps one inflated tree; every field is final and set only in the constructor, so a
 * binding never switches to other views later.
 */
public final class FragmentCardChangePinBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object bind received, narrowed to RelativeLayout.
   */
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

  @NonNull
  public final ImageButton fragmentChangePinActionReply;

  @NonNull
  public final ImageButton fragmentChangePinBackButton;

  @NonNull
  public final TextView fragmentChangePinTitle;

  @NonNull
  public final Toolbar fragmentChangePinToolbar;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View fragmentFormEmptySpaceForKeyboardScroll;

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
   * Private, so bind is the only caller, and bind reaches this point only after every argument has
   * been found non-null.
   */
  private FragmentCardChangePinBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsControl accountFromFragmentForm, @NonNull HideEmptyTextView bottomBlock,
      @NonNull AppCompatButton btn, @NonNull RelativeLayout content,
      @NonNull FreeDocFormLayout formLayout, @NonNull ImageButton fragmentChangePinActionReply,
      @NonNull ImageButton fragmentChangePinBackButton, @NonNull TextView fragmentChangePinTitle,
      @NonNull Toolbar fragmentChangePinToolbar, @NonNull View fragmentFormEmptySpaceForKeyboardScroll,
      @NonNull FrameLayout noPaddingContainer, @NonNull ExtendScrollView scroll, @NonNull Space space,
      @NonNull HideEmptyTextView topBlock, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.accountFromFragmentForm = accountFromFragmentForm;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.content = content;
    this.formLayout = formLayout;
    this.fragmentChangePinActionReply = fragmentChangePinActionReply;
    this.fragmentChangePinBackButton = fragmentChangePinBackButton;
    this.fragmentChangePinTitle = fragmentChangePinTitle;
    this.fragmentChangePinToolbar = fragmentChangePinToolbar;
    this.fragmentFormEmptySpaceForKeyboardScroll = fragmentFormEmptySpaceForKeyboardScroll;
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

  /**
   * Passes no parent, so the layout root's own layout_ attributes get no parent to build params
   * from, and the returned root is left detached for the caller to add.
   */
  @NonNull
  public static FragmentCardChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so layout params suited to it are built. Attaching is a
   * separate addView step, so attachToParent true needs a non-null parent, or the call on the next
   * lines throws NullPointerException.
   */
  @NonNull
  public static FragmentCardChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, which
    // is the view bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_card_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; each lookup searches rootView and its
   * descendants.
   */
  @NonNull
  public static FragmentCardChangePinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, so reaching the return
    // inside means all fifteen lookups succeeded.
    missingId: {
      id = R.id.account_from_fragment_form;
      AccountsControl accountFromFragmentForm = rootView.findViewById(R.id.account_from_fragment_form);
      if (accountFromFragmentForm == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = rootView.findViewById(R.id.bottom_block);
      if (bottomBlock == null) {
        break missingId;
      }

      // This id and the one for scroll come from a second R class. Each lookup still records the
      // same constant it searches for, so a failure names the right id.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.btn);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = rootView.findViewById(R.id.form_layout);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.fragment_change_pin_action_reply;
      ImageButton fragmentChangePinActionReply = rootView.findViewById(R.id.fragment_change_pin_action_reply);
      if (fragmentChangePinActionReply == null) {
        break missingId;
      }

      id = R.id.fragment_change_pin_BackButton;
      ImageButton fragmentChangePinBackButton = rootView.findViewById(R.id.fragment_change_pin_BackButton);
      if (fragmentChangePinBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_change_pin_title;
      TextView fragmentChangePinTitle = rootView.findViewById(R.id.fragment_change_pin_title);
      if (fragmentChangePinTitle == null) {
        break missingId;
      }

      id = R.id.fragment_change_pin_toolbar;
      Toolbar fragmentChangePinToolbar = rootView.findViewById(R.id.fragment_change_pin_toolbar);
      if (fragmentChangePinToolbar == null) {
        break missingId;
      }

      id = R.id.fragmentFormEmptySpaceForKeyboardScroll;
      View fragmentFormEmptySpaceForKeyboardScroll = rootView.findViewById(R.id.fragmentFormEmptySpaceForKeyboardScroll);
      if (fragmentFormEmptySpaceForKeyboardScroll == null) {
        break missingId;
      }

      id = R.id.no_padding_container;
      FrameLayout noPaddingContainer = rootView.findViewById(R.id.no_padding_container);
      if (noPaddingContainer == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.scroll;
      ExtendScrollView scroll = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_block;
      HideEmptyTextView topBlock = rootView.findViewById(R.id.top_block);
      if (topBlock == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(R.id.top_space);
      if (topSpace == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root that is not a RelativeLayout fails
      // here with ClassCastException, not the missing-view error.
      return new FragmentCardChangePinBinding((RelativeLayout) rootView, accountFromFragmentForm,
          bottomBlock, btn, content, formLayout, fragmentChangePinActionReply,
          fragmentChangePinBackButton, fragmentChangePinTitle, fragmentChangePinToolbar,
          fragmentFormEmptySpaceForKeyboardScroll, noPaddingContainer, scroll, space, topBlock,
          topSpace);
    }
    // Example: if top_block is absent, id still holds R.id.top_block, the later lookup for
    // top_space is skipped, and the name resolves to the package:id/top_block form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and also passes out of both inflate overloads, so a layout that
    // lacks a required view fails at inflation time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
