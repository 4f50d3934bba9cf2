/*
 * Gives typed access to a bottom-sheet layout with a back icon, a title row with its text, two
 * step containers and a FrameLayout content area. bind walks the six required ids in a fixed order
 * and builds the holder only if every lookup succeeds; otherwise it throws naming the first id not
 * found. The root ConstraintLayout doubles as containerBottomSheet, and both inflate overloads
 * route through bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DialogTransfermodeBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIconTransferModeBottomSheet;

  /**
   * Filled with the root view in bind, not found by id, so it is identical to getRoot's result.
   */
  @NonNull
  public final ConstraintLayout containerBottomSheet;

  @NonNull
  public final LinearLayout containerStepOneBottomSheet;

  @NonNull
  public final LinearLayout containerStepTwoBottomSheet;

  @NonNull
  public final TextView titleTextViewTransferModeBottomSheet;

  /**
   * Unlike containerBottomSheet this one is found by id, so it is a nested ConstraintLayout, or
   * the root only if the root itself carries this id.
   */
  @NonNull
  public final ConstraintLayout titleTransferModeBottomSheet;

  @NonNull
  public final FrameLayout viewTransferModeBottomSheet;

  private DialogTransfermodeBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIconTransferModeBottomSheet,
      @NonNull ConstraintLayout containerBottomSheet,
      @NonNull LinearLayout containerStepOneBottomSheet,
      @NonNull LinearLayout containerStepTwoBottomSheet,
      @NonNull TextView titleTextViewTransferModeBottomSheet,
      @NonNull ConstraintLayout titleTransferModeBottomSheet,
      @NonNull FrameLayout viewTransferModeBottomSheet) {
    this.rootView = rootView;
    this.backIconTransferModeBottomSheet = backIconTransferModeBottomSheet;
    this.containerBottomSheet = containerBottomSheet;
    this.containerStepOneBottomSheet = containerStepOneBottomSheet;
    this.containerStepTwoBottomSheet = containerStepTwoBottomSheet;
    this.titleTextViewTransferModeBottomSheet = titleTextViewTransferModeBottomSheet;
    this.titleTransferModeBottomSheet = titleTransferModeBottomSheet;
    this.viewTransferModeBottomSheet = viewTransferModeBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransfermodeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the view itself when attachToParent is set;
   * that path dereferences parent, so it must not be null there.
   */
  @NonNull
  public static DialogTransfermodeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_transfermode_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is cast to the declared field type, so a view with the right id but a
   * different class throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DialogTransfermodeBottomsheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.back_icon_transferModeBottomSheet;
      ImageView backIconTransferModeBottomSheet = rootView.findViewById(id);
      if (backIconTransferModeBottomSheet == null) {
        break missingId;
      }

      // The root cast happens between the first and second lookups, so a wrong root type is only
      // noticed after the back icon is found.
      ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

      id = R.id.container_step_one_bottomSheet;
      LinearLayout containerStepOneBottomSheet = rootView.findViewById(id);
      if (containerStepOneBottomSheet == null) {
        break missingId;
      }

      id = R.id.container_step_two_bottomSheet;
      LinearLayout containerStepTwoBottomSheet = rootView.findViewById(id);
      if (containerStepTwoBottomSheet == null) {
        break missingId;
      }

      id = R.id.titleTextView_transferMode_bottomSheet;
      TextView titleTextViewTransferModeBottomSheet = rootView.findViewById(id);
      if (titleTextViewTransferModeBottomSheet == null) {
        break missingId;
      }

      id = R.id.title_transferMode_bottomSheet;
      ConstraintLayout titleTransferModeBottomSheet = rootView.findViewById(id);
      if (titleTransferModeBottomSheet == null) {
        break missingId;
      }

      id = R.id.view_transferMode_bottomSheet;
      FrameLayout viewTransferModeBottomSheet = rootView.findViewById(id);
      if (viewTransferModeBottomSheet == null) {
        break missingId;
      }

      return new DialogTransfermodeBottomsheetBinding((ConstraintLayout) rootView,
          backIconTransferModeBottomSheet, containerBottomSheet, containerStepOneBottomSheet,
          containerStepTwoBottomSheet, titleTextViewTransferModeBottomSheet,
          titleTransferModeBottomSheet, viewTransferModeBottomSheet);
    }
    // id still holds the lookup that failed, for example
    // R.id.titleTextView_transferMode_bottomSheet when only that view is absent, and
    // getResourceName renders it as a package:id/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
