/*
 * Binds the views of the fragment_sms_change_rate_plan layout, a LinearLayout root with an app
 * bar, toolbar, back button, title, confirm button and RecyclerView, to typed public fields. The
 * inflate overloads create the layout and pass its root to bind; bind also accepts a root inflated
 * elsewhere. bind checks six ids in a fixed order and throws at the first missing one with its
 * resource name. Nothing is looked up again after construction, so the fields keep pointing at the
 * views found then.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings({"PMD.ExcessiveImports", "PMD.ClassNamingConventions", "PMD.ClassNamingConventions"})
public final class FragmentSmsChangeRatePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton changeSmsRatePlanBackButton;

  @NonNull
  public final AppCompatButton smsChangeRatePlanConfirmButton;

  @NonNull
  public final RecyclerView smsChangeRatePlanRecycler;

  @NonNull
  public final TextView smsChangeRatePlanTitle;

  @NonNull
  public final Toolbar toolbar;

  // Private; the only caller is bind, after all six views were found non-null.
  private FragmentSmsChangeRatePlanBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton changeSmsRatePlanBackButton,
      @NonNull AppCompatButton smsChangeRatePlanConfirmButton,
      @NonNull RecyclerView smsChangeRatePlanRecycler, @NonNull TextView smsChangeRatePlanTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.changeSmsRatePlanBackButton = changeSmsRatePlanBackButton;
    this.smsChangeRatePlanConfirmButton = smsChangeRatePlanConfirmButton;
    this.smsChangeRatePlanRecycler = smsChangeRatePlanRecycler;
    this.smsChangeRatePlanTitle = smsChangeRatePlanTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsChangeRatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsChangeRatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressWarnings("PMD.UseObjectForClearerAPI") @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated root as the return value; the given parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_sms_change_rate_plan, parent, false);
    // Requires a non-null parent when true; the root is added only after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsChangeRatePlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // findViewById checks the root and then its descendants, so a match anywhere in the tree
      // satisfies each check; the order here only decides which id an error reports.
      id = R.id.appBar;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      AppBarLayout appBar = rootView.findViewById(R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.changeSmsRatePlanBackButton;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      ImageButton changeSmsRatePlanBackButton = rootView.findViewById(R.id.changeSmsRatePlanBackButton);
      if (changeSmsRatePlanBackButton == null) {
        break missingId;
      }

      id = R.id.smsChangeRatePlanConfirmButton;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      AppCompatButton smsChangeRatePlanConfirmButton = rootView.findViewById(R.id.smsChangeRatePlanConfirmButton);
      if (smsChangeRatePlanConfirmButton == null) {
        break missingId;
      }

      id = R.id.smsChangeRatePlanRecycler;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      RecyclerView smsChangeRatePlanRecycler = rootView.findViewById(R.id.smsChangeRatePlanRecycler);
      if (smsChangeRatePlanRecycler == null) {
        break missingId;
      }

      id = R.id.smsChangeRatePlanTitle;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      TextView smsChangeRatePlanTitle = rootView.findViewById(R.id.smsChangeRatePlanTitle);
      if (smsChangeRatePlanTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The last check: reaching it means the five views before it were found.
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens only after every lookup; a root that is not a LinearLayout throws
      // ClassCastException here even though all children were found.
      return new FragmentSmsChangeRatePlanBinding((LinearLayout) rootView, appBar,
          changeSmsRatePlanBackButton, smsChangeRatePlanConfirmButton, smsChangeRatePlanRecycler,
          smsChangeRatePlanTitle, toolbar);
    }
    // For example, if smsChangeRatePlanRecycler is absent, id was set to it just before the break,
    // so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
