/*
 * Binds the pfm_totals layout, a RelativeLayout holding two SumTextView amounts, expenses and
 * incoming, each with a TextView label. inflate creates the tree detached, attaches it to the
 * parent only on request, and passes the root to bind. bind looks up the four children in a fixed
 * order and returns a binding holding them, or throws naming the first missing id. Callers reach
 * the amount views through the public fields and the whole row through getRoot().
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
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class PfmTotalsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SumTextView expenses;

  @NonNull
  public final TextView expensesName;

  @NonNull
  public final SumTextView incoming;

  @NonNull
  public final TextView incomingName;

  private PfmTotalsBinding(@NonNull RelativeLayout rootView, @NonNull SumTextView expenses,
      @NonNull TextView expensesName, @NonNull SumTextView incoming,
      @NonNull TextView incomingName) {
    this.rootView = rootView;
    this.expenses = expenses;
    this.expensesName = expensesName;
    this.incoming = incoming;
    this.incomingName = incomingName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfmTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfmTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to produce layout params, and attachment is done by addView so the
    // binding wraps the inflated root; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.pfm_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfmTotalsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id on the missing view; for example, if
    // incoming is absent, expenses and expensesName are found, id is R.id.incoming at the break,
    // and the message names it.
    missingId: {
      id = R.id.expenses;
      SumTextView expenses = rootView.findViewById(id);
      if (expenses == null) {
        break missingId;
      }

      id = R.id.expenses_name;
      TextView expensesName = rootView.findViewById(id);
      if (expensesName == null) {
        break missingId;
      }

      id = R.id.incoming;
      SumTextView incoming = rootView.findViewById(id);
      if (incoming == null) {
        break missingId;
      }

      id = R.id.incoming_name;
      TextView incomingName = rootView.findViewById(id);
      if (incomingName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise it throws
      // ClassCastException instead of the missing-id exception.
      return new PfmTotalsBinding((RelativeLayout) rootView, expenses, expensesName, incoming,
          incomingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
