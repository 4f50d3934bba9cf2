/*
 * Binds the small item_recent_operation_stub_mini placeholder, a ShimmerLayout holding two cards
 * and an image, to typed fields. It serves standalone through inflate. It also serves as the
 * nested binding for each placeholder inside ItemRecentOperationStubBinding, which passes an
 * already-found placeholder view to bind. bind looks up three ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemRecentOperationStubMiniBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView imageView;

  /**
   * Private; instances come only from bind once all three views are found.
   */
  private ItemRecentOperationStubMiniBinding(@NonNull ShimmerLayout rootView,
      @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentOperationStubMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentOperationStubMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent; attaching with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.item_recent_operation_stub_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentOperationStubMiniBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up id, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = rootView.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast to ShimmerLayout happens only after all three lookups succeed.
      return new ItemRecentOperationStubMiniBinding((ShimmerLayout) rootView, cardView2, cardView3,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
