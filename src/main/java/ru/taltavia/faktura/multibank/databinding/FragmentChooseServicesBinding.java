/*
 * Binds the choose-services layout, whose root is a ConstraintLayout, to six typed child fields,
 * among them an ExpandableListView and an appcompat Toolbar. inflate builds the tree from
 * R.layout.fragment_choose_services and passes it to bind. bind looks the children up by id in
 * order and returns a binding only when all are found; otherwise it throws naming the first
 * missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentChooseServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton chooseServiceBackButton;

  /**
   * Named content but typed ExpandableListView, because bind casts the view under R.id.content to
   * that class; a different view type under that id in this layout fails the cast.
   */
  @NonNull
  public final ExpandableListView content;

  @NonNull
  public final ImageButton scanQrFromAppBar;

  @NonNull
  public final TextView titleChooseService;

  /**
   * This is androidx.appcompat.widget.Toolbar per the import, so a framework
   * android.widget.Toolbar under R.id.toolbar fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentChooseServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton chooseServiceBackButton,
      @NonNull ExpandableListView content, @NonNull ImageButton scanQrFromAppBar,
      @NonNull TextView titleChooseService, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chooseServiceBackButton = chooseServiceBackButton;
    this.content = content;
    this.scanQrFromAppBar = scanQrFromAppBar;
    this.titleChooseService = titleChooseService;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller places getRoot in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root; parent, if given, only shapes
    // its layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_choose_services, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseServicesBinding bind(@NonNull View rootView) {
    int id;
    // The first null breaks out while id still names that view, so the throw below reports it and
    // later ids go unchecked.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.chooseServiceBackButton;
      ImageButton chooseServiceBackButton = (ImageButton) rootView.findViewById(id);
      if (chooseServiceBackButton == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableListView content = (ExpandableListView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scanQrFromAppBar;
      ImageButton scanQrFromAppBar = (ImageButton) rootView.findViewById(id);
      if (scanQrFromAppBar == null) {
        break missingId;
      }

      id = R.id.titleChooseService;
      TextView titleChooseService = (TextView) rootView.findViewById(id);
      if (titleChooseService == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the ConstraintLayout cast on the root is the
      // last step that can fail.
      return new FragmentChooseServicesBinding((ConstraintLayout) rootView, appBar,
          chooseServiceBackButton, content, scanQrFromAppBar, titleChooseService, toolbar);
    }
    // getResourceName gives package:type/entry, so a missing toolbar yields a message ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
