/*
 * Binds a course header row: a LinearLayout root holding three text views, a flag image, an inner
 * LinearLayout and a spacer View, looked up by id in field order. inflate builds the tree and
 * passes it to bind. bind either returns a binding holding all six children or throws a
 * NullPointerException with the resource name of the first id it could not find. The lookups mix
 * ids from two R classes, but all go through the same findViewById call on the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.header_for_courses; buy, item and sale ids come from
 * ru.taltavia.faktura.vitabank.R, the others from this module's R.
 */
public final class HeaderForCoursesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView sale;

  /**
   * Typed as a plain View, so any view type carrying the top_padding id satisfies bind; no
   * narrower cast is applied to it.
   */
  @NonNull
  public final View topPadding;

  private HeaderForCoursesBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull TextView currency, @NonNull ImageView flag, @NonNull LinearLayout item,
      @NonNull TextView sale, @NonNull View topPadding) {
    this.rootView = rootView;
    this.buy = buy;
    this.currency = currency;
    this.flag = flag;
    this.item = item;
    this.sale = sale;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached while inflating, so bind gets the layout's own root; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.header_for_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForCoursesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // A break leaves id holding whichever id failed, drawn from either R class, so the message
    // below names that id.
    missingId: {
      // This id is taken from ru.taltavia.faktura.vitabank.R, so the layout must contain a view with
      // that id value or bind fails here.
      id = ru.taltavia.faktura.vitabank.R.id.buy;
      TextView buy = rootView.findViewById(id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      // The assignment casts the found view to ImageView; a view of another type under this id
      // throws ClassCastException instead of taking the break.
      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      // Also read from ru.taltavia.faktura.vitabank.R, like buy and sale.
      id = ru.taltavia.faktura.vitabank.R.id.item;
      LinearLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.sale;
      TextView sale = rootView.findViewById(id);
      if (sale == null) {
        break missingId;
      }

      id = R.id.top_padding;
      View topPadding = rootView.findViewById(id);
      if (topPadding == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new HeaderForCoursesBinding((LinearLayout) rootView, buy, currency, flag, item, sale,
          topPadding);
    }
    // getResourceName also resolves ids taken from the other R class, provided these resources
    // know the id; the returned name includes its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
