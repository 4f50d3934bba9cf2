/*
 * Inflates service_found_by_address and binds its RelativeLayout root to twelve children, several
 * of them project view classes such as SumTextView, PfmImageView and PaymentImageView. bind finds
 * each child by ID in constructor-parameter order, and the first null lookup aborts with a
 * NullPointerException that names the resource. The IDs come from three different R classes, so
 * the binding depends on each constant matching the value used in the layout. Once built, the
 * object only exposes the references and holds no other state.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PaymentImageView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ServiceFoundByAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HideEmptyTextView account;

  @NonNull
  public final SumTextView debt;

  @NonNull
  public final TextView debtDescription;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final PfmImageView pfmImage;

  @NonNull
  public final HideEmptyTextView provider;

  @NonNull
  public final ImageView select;

  /**
   * This is androidx.legacy's Space, so the layout element under this ID must be that class, not
   * android.widget.Space, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final PaymentImageView templateImage;

  @NonNull
  public final SumTextView toPayment;

  @NonNull
  public final TextView toPaymentDescription;

  private ServiceFoundByAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull HideEmptyTextView account, @NonNull SumTextView debt,
      @NonNull TextView debtDescription, @NonNull View divider, @NonNull TextView name,
      @NonNull PfmImageView pfmImage, @NonNull HideEmptyTextView provider,
      @NonNull ImageView select, @NonNull Space space, @NonNull PaymentImageView templateImage,
      @NonNull SumTextView toPayment, @NonNull TextView toPaymentDescription) {
    this.rootView = rootView;
    this.account = account;
    this.debt = debt;
    this.debtDescription = debtDescription;
    this.divider = divider;
    this.name = name;
    this.pfmImage = pfmImage;
    this.provider = provider;
    this.select = select;
    this.space = space;
    this.templateImage = templateImage;
    this.toPayment = toPayment;
    this.toPaymentDescription = toPaymentDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceFoundByAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceFoundByAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.service_found_by_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceFoundByAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for error reporting: with two views missing, only the earlier one in
    // this sequence appears in the exception.
    missingId: {
      // Most IDs here come from the ru.taltavia.faktura.vitabank R class. select, space and
      // template_image use this module's R, and divider uses com.warkiz.widget's R. Each constant
      // must equal the ID in the layout.
      id = ru.taltavia.faktura.vitabank.R.id.account;
      HideEmptyTextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.debt;
      // The found view is cast to SumTextView at assignment, here and for to_payment. A different
      // class under these IDs throws ClassCastException rather than the missing-ID error.
      SumTextView debt = rootView.findViewById(id);
      if (debt == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.debt_description;
      TextView debtDescription = rootView.findViewById(id);
      if (debtDescription == null) {
        break missingId;
      }

      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.pfm_image;
      PfmImageView pfmImage = rootView.findViewById(id);
      if (pfmImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.provider;
      HideEmptyTextView provider = rootView.findViewById(id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.template_image;
      PaymentImageView templateImage = rootView.findViewById(id);
      if (templateImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.to_payment;
      SumTextView toPayment = rootView.findViewById(id);
      if (toPayment == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.to_payment_description;
      TextView toPaymentDescription = rootView.findViewById(id);
      if (toPaymentDescription == null) {
        break missingId;
      }

      // All twelve children were found non-null. The root must still be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new ServiceFoundByAddressBinding((RelativeLayout) rootView, account, debt,
          debtDescription, divider, name, pfmImage, provider, select, space, templateImage, toPayment,
          toPaymentDescription);
    }
    // id still holds the constant of the failed lookup. For example, a layout without debt breaks
    // right after account succeeds and reports debt's resource name, and views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
