/*
 * Binds the account_info_empty layout, whose root is a single TextView, so there are no child
 * views to look up.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class AccountInfoEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AccountInfoEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInfoEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInfoEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand afterwards, so the view returned is always
    // the inflated root and never the parent.
    View root = inflater.inflate(R.layout.account_info_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInfoEmptyBinding bind(@NonNull View rootView) {
    // This check comes before the cast so a null root fails with "rootView" as the message. A root
    // that is not a TextView instead fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AccountInfoEmptyBinding((TextView) rootView);
  }
}
