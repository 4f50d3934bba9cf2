/*
 * Inflates sbp_settings_bottom_sheet and binds its ConstraintLayout root plus seven child views.
 * They are an icon, an items LinearLayout, a progress RelativeLayout with its ProgressBar, a title
 * TextView, a title ConstraintLayout and a FrameLayout. containerBottomSheet is not looked up by
 * ID: it is the root view itself, so it and getRoot() return the same object. bind checks the
 * child IDs in declaration order and throws a NullPointerException naming the first missing one.
 * Otherwise the constructor stores every reference.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class SbpSettingsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; bind sets it by casting the root rather than by findViewById.
   */
  @NonNull
  public final ConstraintLayout containerBottomSheet;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBottomSheet;

  @NonNull
  public final FrameLayout viewBottomSheet;

  private SbpSettingsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerBottomSheet, @NonNull ImageView icon,
      @NonNull LinearLayout itemsContainer, @NonNull RelativeLayout progress,
      @NonNull ProgressBar progressBar, @NonNull TextView title,
      @NonNull ConstraintLayout titleBottomSheet, @NonNull FrameLayout viewBottomSheet) {
    this.rootView = rootView;
    this.containerBottomSheet = containerBottomSheet;
    this.icon = icon;
    this.itemsContainer = itemsContainer;
    this.progress = progress;
    this.progressBar = progressBar;
    this.title = title;
    this.titleBottomSheet = titleBottomSheet;
    this.viewBottomSheet = viewBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true with a null parent, the
    // call fails at addView.
    View root = inflater.inflate(R.layout.sbp_settings_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpSettingsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID is checked. A root that is not a ConstraintLayout therefore
      // throws ClassCastException rather than the missing-ID NullPointerException.
      ConstraintLayout containerBottomSheet = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = rootView.findViewById(id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // title's constant comes from the ru.taltavia.faktura R class. The lookup succeeds only if its
      // value matches the ID in this layout.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottomSheet;
      ConstraintLayout titleBottomSheet = rootView.findViewById(id);
      if (titleBottomSheet == null) {
        break missingId;
      }

      id = R.id.view_bottomSheet;
      FrameLayout viewBottomSheet = rootView.findViewById(id);
      if (viewBottomSheet == null) {
        break missingId;
      }

      return new SbpSettingsBottomSheetBinding((ConstraintLayout) rootView, containerBottomSheet,
          icon, itemsContainer, progress, progressBar, title, titleBottomSheet, viewBottomSheet);
    }
    // Reached only through a break. id holds the last ID assigned, which is the one whose lookup
    // returned null, and getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
