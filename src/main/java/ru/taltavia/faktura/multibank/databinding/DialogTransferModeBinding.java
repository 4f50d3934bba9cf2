/*
 * Binds a FrameLayout-rooted layout holding two LinearLayout step containers, giving callers typed
 * access to both. The inflate overloads delegate to bind, which looks the containers up in order
 * and throws with the resource name of the first one absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DialogTransferModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerStepOne;

  @NonNull
  public final LinearLayout containerStepTwo;

  /**
   * Set to the root FrameLayout itself rather than a looked-up child, so view and getRoot return
   * the same object.
   */
  @NonNull
  public final FrameLayout view;

  private DialogTransferModeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerStepOne, @NonNull LinearLayout containerStepTwo,
      @NonNull FrameLayout view) {
    this.rootView = rootView;
    this.containerStepOne = containerStepOne;
    this.containerStepTwo = containerStepTwo;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent only shapes the layout params, then attaches manually;
   * attachToParent true with a null parent makes addView throw.
   */
  @NonNull
  public static DialogTransferModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_transfer_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If container_step_one is missing the check for container_step_two never runs; a root that is
   * not a FrameLayout throws ClassCastException at the cast after both lookups succeed.
   */
  @NonNull
  public static DialogTransferModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.container_step_one;
      LinearLayout containerStepOne = rootView.findViewById(id);
      if (containerStepOne == null) {
        break missingId;
      }

      id = R.id.container_step_two;
      LinearLayout containerStepTwo = rootView.findViewById(id);
      if (containerStepTwo == null) {
        break missingId;
      }

      FrameLayout view = (FrameLayout) rootView;

      return new DialogTransferModeBinding((FrameLayout) rootView, containerStepOne,
          containerStepTwo, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
