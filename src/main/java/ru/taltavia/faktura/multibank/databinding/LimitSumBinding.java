/*
 * Wraps R.layout.limit_sum: a FrameLayout root containing a text view and a SumTextView that shows
 * the limit value. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * the two children and exposes the root a second time as limitContainer, then either returns the
 * binding or throws naming the missing id. Only the two children can be missing, since the
 * container is the root itself.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class LimitSumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView commonLimitText;

  @NonNull
  public final SumTextView limit;

  @NonNull
  public final FrameLayout limitContainer;

  /**
   * rootView and limitContainer end up as the same FrameLayout object, so changes made through
   * either are made to the root.
   */
  private LimitSumBinding(@NonNull FrameLayout rootView, @NonNull TextView commonLimitText,
      @NonNull SumTextView limit, @NonNull FrameLayout limitContainer) {
    this.rootView = rootView;
    this.commonLimitText = commonLimitText;
    this.limit = limit;
    this.limitContainer = limitContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitSumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does, and it requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.limit_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitSumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_limit_text;
      TextView commonLimitText = rootView.findViewById(id);
      if (commonLimitText == null) {
        break missingId;
      }

      id = R.id.limit;
      // The view under this id must be a SumTextView; a plain TextView would make the assignment
      // throw ClassCastException.
      SumTextView limit = rootView.findViewById(id);
      if (limit == null) {
        break missingId;
      }

      // The root layout itself is the limit container.
      FrameLayout limitContainer = (FrameLayout) rootView;

      // The cast throws ClassCastException if the root is not a FrameLayout. The same object is
      // passed as both the root and limitContainer.
      return new LimitSumBinding((FrameLayout) rootView, commonLimitText, limit, limitContainer);
    }
    // Only common_limit_text or limit can be named here, because the container is never looked up
    // by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
