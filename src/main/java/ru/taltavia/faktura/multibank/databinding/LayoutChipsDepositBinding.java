/*
 * Wraps R.layout.layout_chips_deposit: a LinearLayoutCompat root holding a title, a horizontal
 * scroll view and a chip group. The inflate overloads inflate the layout and delegate to bind,
 * which resolves all three children in order and either returns the binding or throws naming the
 * first missing one. The title is a HideEmptyTextView, a view class from this project's ui.view
 * package.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class LayoutChipsDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final HideEmptyTextView title;

  private LayoutChipsDepositBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView scrollView,
      @NonNull HideEmptyTextView title) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipsDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChipsDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater never attaches. The addView below does, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chips_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChipsDepositBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so that a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The title id comes from the ru.taltavia.faktura R class, not this module's, so the layout must
      // use that shared id.
      id = ru.taltavia.faktura.R.id.title;
      // The view under this id must be a HideEmptyTextView. A plain TextView with the same id
      // would make the assignment throw ClassCastException.
      HideEmptyTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when the chip group, scroll view and title were all found. The cast requires
      // a LinearLayoutCompat root.
      return new LayoutChipsDepositBinding((LinearLayoutCompat) rootView, chipGroup, scrollView,
          title);
    }
    // Reports the first absent view in lookup order. If both the chip group and the title are
    // missing, the chip group is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
