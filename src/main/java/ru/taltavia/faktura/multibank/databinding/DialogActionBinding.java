/*
 * Binds the dialog_action layout, an action dialog with a title, an image and a RecyclerView of
 * actions, all under a ConstraintLayout root. Inflation hands the root to bind, which resolves the
 * three children by id and wraps them. The actions list is returned as a bare RecyclerView, so a
 * caller must set its layout manager and adapter before it shows any items.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DialogActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actionDialogActionsList;

  @NonNull
  public final ImageView actionDialogImage;

  @NonNull
  public final TextView actionDialogTitle;

  private DialogActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionDialogActionsList, @NonNull ImageView actionDialogImage,
      @NonNull TextView actionDialogTitle) {
    this.rootView = rootView;
    this.actionDialogActionsList = actionDialogActionsList;
    this.actionDialogImage = actionDialogImage;
    this.actionDialogTitle = actionDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the dialog root comes back detached, as a dialog
    // content view would be.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below if
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionBinding bind(@NonNull View rootView) {
    // The labelled block gives one exit for all three failed lookups, and id records which lookup
    // failed.
    int id;
    missingId: {
      // All three ids come from the vitabank R class, so the lookups match only if the inflated
      // views carry those same integer values.
      id = ru.taltavia.faktura.vitabank.R.id.actionDialogActionsList;
      RecyclerView actionDialogActionsList = rootView.findViewById(id);
      if (actionDialogActionsList == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.actionDialogImage;
      ImageView actionDialogImage = rootView.findViewById(id);
      if (actionDialogImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.actionDialogTitle;
      TextView actionDialogTitle = rootView.findViewById(id);
      if (actionDialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws after the lookups have
      // passed.
      return new DialogActionBinding((ConstraintLayout) rootView, actionDialogActionsList,
          actionDialogImage, actionDialogTitle);
    }
    // Only a break reaches this line; the message carries the resource name of the id stored just
    // before that break.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
