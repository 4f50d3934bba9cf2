/*
 * Holds typed references to the views of the fragment_exp_list layout, so callers reach them
 * without repeating lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up the eight child views by id under that root and passes them to the private
 * constructor only once every one is found. No half-filled object can exist, because a missing
 * view makes bind throw before construction. getRoot returns the top-level RelativeLayout that all
 * other fields sit under.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentExpListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Spinner chooseBankSpinner;

  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final ExpandableListView expList;

  @NonNull
  public final ImageButton expListBackButton;

  @NonNull
  public final ImageButton expListNotificationsbutton;

  @NonNull
  public final TextView freeDocTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentExpListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Spinner chooseBankSpinner, @NonNull SwipeRefreshLayout content,
      @NonNull ExpandableListView expList, @NonNull ImageButton expListBackButton,
      @NonNull ImageButton expListNotificationsbutton, @NonNull TextView freeDocTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chooseBankSpinner = chooseBankSpinner;
    this.content = content;
    this.expList = expList;
    this.expListBackButton = expListBackButton;
    this.expListNotificationsbutton = expListNotificationsbutton;
    this.freeDocTitle = freeDocTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout parameters for the root; attachToRoot
    // stays false, and attachment happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_exp_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores its id before the lookup, so after a break id still names the failing view:
    // with both exp_list and toolbar absent, the break at exp_list leaves id as exp_list.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.choose_bank_spinner;
      Spinner chooseBankSpinner = rootView.findViewById(id);
      if (chooseBankSpinner == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.exp_list;
      ExpandableListView expList = rootView.findViewById(id);
      if (expList == null) {
        break missingId;
      }

      id = R.id.exp_list_back_button;
      ImageButton expListBackButton = rootView.findViewById(id);
      if (expListBackButton == null) {
        break missingId;
      }

      id = R.id.exp_list_notificationsbutton;
      ImageButton expListNotificationsbutton = rootView.findViewById(id);
      if (expListNotificationsbutton == null) {
        break missingId;
      }

      id = R.id.free_doc_title;
      TextView freeDocTitle = rootView.findViewById(id);
      if (freeDocTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root handed to bind to be a RelativeLayout; any other root type throws
      // ClassCastException here even though every lookup succeeded.
      return new FragmentExpListBinding((RelativeLayout) rootView, appBar, chooseBankSpinner,
          content, expList, expListBackButton, expListNotificationsbutton, freeDocTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
