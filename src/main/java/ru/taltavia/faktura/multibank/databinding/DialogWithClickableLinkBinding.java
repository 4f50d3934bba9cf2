/*
 * Holds typed references to the title, message and ok-button TextViews of a ConstraintLayout
 * dialog layout. Both inflate overloads end in bind, which checks the three ids in order and
 * throws a NullPointerException naming the first absent one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DialogWithClickableLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the layout's view with this id must be a TextView or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final TextView okButtonDialog;

  @NonNull
  public final TextView textMessageDialog;

  @NonNull
  public final TextView textTitleDialog;

  private DialogWithClickableLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView okButtonDialog, @NonNull TextView textMessageDialog,
      @NonNull TextView textTitleDialog) {
    this.rootView = rootView;
    this.okButtonDialog = okButtonDialog;
    this.textMessageDialog = textMessageDialog;
    this.textTitleDialog = textTitleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithClickableLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, parent only supplying layout params, and adds the root afterwards if asked;
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static DialogWithClickableLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_with_clickable_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is ok button, message, title: with the message and title both missing, the error names
   * textMessageDialog. The root cast comes last, after all three lookups pass.
   */
  @NonNull
  public static DialogWithClickableLinkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.okButtonDialog;
      TextView okButtonDialog = rootView.findViewById(id);
      if (okButtonDialog == null) {
        break missingId;
      }

      id = R.id.textMessageDialog;
      TextView textMessageDialog = rootView.findViewById(id);
      if (textMessageDialog == null) {
        break missingId;
      }

      id = R.id.textTitleDialog;
      TextView textTitleDialog = rootView.findViewById(id);
      if (textTitleDialog == null) {
        break missingId;
      }

      return new DialogWithClickableLinkBinding((ConstraintLayout) rootView, okButtonDialog,
          textMessageDialog, textTitleDialog);
    }
    // Only reached by break; id is the last value assigned, which is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
