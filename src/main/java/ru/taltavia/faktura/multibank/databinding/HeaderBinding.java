/*
 * Binds the header layout, a ConstraintLayout root holding two CardViews, two ImageViews and two
 * TextViews, to typed fields. inflate builds the tree and passes it to bind. bind looks the six
 * children up by id in field order and either returns a binding holding them or throws a
 * NullPointerException naming the first id not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCostAnalysis;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView sbpayBanner;

  @NonNull
  public final TextView textView1;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardCostAnalysis,
      @NonNull TextView headerName, @NonNull ImageView imageBanner, @NonNull ImageView imageView,
      @NonNull CardView sbpayBanner, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.cardCostAnalysis = cardCostAnalysis;
    this.headerName = headerName;
    this.imageBanner = imageBanner;
    this.imageView = imageView;
    this.sbpayBanner = sbpayBanner;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching happens below,
    // so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Each break leaves id at the lookup that failed. For example, a tree lacking image_banner
    // passes card_cost_analysis and header_name, then breaks with id set to R.id.image_banner,
    // which the message below names.
    missingId: {
      id = R.id.card_cost_analysis;
      CardView cardCostAnalysis = rootView.findViewById(id);
      if (cardCostAnalysis == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.image_banner;
      ImageView imageBanner = rootView.findViewById(id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sbpay_banner;
      CardView sbpayBanner = rootView.findViewById(id);
      if (sbpayBanner == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all the lookups have succeeded.
      return new HeaderBinding((ConstraintLayout) rootView, cardCostAnalysis, headerName,
          imageBanner, imageView, sbpayBanner, textView1);
    }
    // getResourceName turns the failing id into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
