/*
 * Binds the loan_element layout, a RelativeLayout root holding a date, a name and a value view,
 * into one object with typed final references. inflate inflates the layout and hands the root to
 * bind; bind can also be called on a root inflated elsewhere. Lookups run in the order date, name,
 * value, and the first one that returns null ends binding with an exception naming its ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class LoanElementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RobotoTextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final SumTextView value;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private LoanElementBinding(@NonNull RelativeLayout rootView, @NonNull RobotoTextView date,
      @NonNull TextView name, @NonNull SumTextView value) {
    this.rootView = rootView;
    this.date = date;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView; with false the parent, if given, only
   * provides LayoutParams for the new root.
   */
  @NonNull
  public static LoanElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loan_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so the three views may sit at any depth
   * under the root.
   */
  @NonNull
  public static LoanElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      RobotoTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // This ID is taken from the ru.taltavia.faktura.vitabank R class, not the multibank one, so the
      // layout must use that exact resource.
      id = ru.taltavia.faktura.vitabank.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      SumTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, because the constructor
      // takes the root as that type.
      return new LoanElementBinding((RelativeLayout) rootView, date, name, value);
    }
    // id names the lookup that returned null, because each ID is stored before it is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
