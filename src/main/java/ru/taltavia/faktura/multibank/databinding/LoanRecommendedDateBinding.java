/*
 * Binds the loan_recommended_date layout, whose RelativeLayout root holds a calendar image, a date
 * and a text, into an object of typed final references. inflate inflates the layout and passes the
 * root to bind, and bind can also take a root inflated elsewhere. bind looks up each child by ID
 * in order and throws, naming the ID, at the first one it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class LoanRecommendedDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final RobotoTextView date;

  /**
   * Refers to the same object as rootView, so writing to this field and writing to getRoot()
   * change the same view.
   */
  @NonNull
  public final RelativeLayout recommendedDateView;

  @NonNull
  public final TextView text;

  /**
   * Private; bind is the only caller and supplies non-null references for every parameter.
   */
  private LoanRecommendedDateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView calendar,
      @NonNull RobotoTextView date, @NonNull RelativeLayout recommendedDateView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.date = date;
    this.recommendedDateView = recommendedDateView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanRecommendedDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, a non-null parent only shapes the root's LayoutParams.
   */
  @NonNull
  public static LoanRecommendedDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loan_recommended_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanRecommendedDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar;
      ImageView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.date;
      RobotoTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The root view itself is the recommended date view
      RelativeLayout recommendedDateView = (RelativeLayout) rootView;

      // The root is cast before text is looked up, so a root that is not a RelativeLayout throws
      // ClassCastException even if text is missing.
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new LoanRecommendedDateBinding((RelativeLayout) rootView, calendar, date,
          recommendedDateView, text);
    }
    // id holds the last ID assigned, which is the lookup that failed, so the message names that
    // view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
