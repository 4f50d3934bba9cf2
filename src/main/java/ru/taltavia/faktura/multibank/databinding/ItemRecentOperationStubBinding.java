/*
 * Binds the item_recent_operation_stub layout, whose root is a ShimmerLayout, to typed fields for
 * its card, images and container, and for six nested placeholders. Each placeholder is found by id
 * and then handed to ItemRecentOperationStubMiniBinding.bind, so this binding owns six child
 * bindings that hold their own views. The inflate methods inflate the layout and pass its root to
 * bind. bind walks every id in order and throws a NullPointerException naming the first id it
 * cannot find. A nested bind throws the same way for an id missing inside a placeholder.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemRecentOperationStubBinding implements ViewBinding {
  /**
   * The ShimmerLayout root, returned by getRoot. bind casts the given view to this type, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView logoFon2;

  @NonNull
  public final ConstraintLayout operationsStubContainer;

  /**
   * stubResentMiniA through stubResentMiniF each wrap one placeholder view. Their inner views are
   * reached through these bindings, for example stubResentMiniA.cardView2, not through fields of
   * this class.
   */
  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniA;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniB;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniC;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniD;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniE;

  @NonNull
  public final ItemRecentOperationStubMiniBinding stubResentMiniF;

  /**
   * Private, so instances come only from bind, after every view and nested binding has been
   * resolved.
   */
  private ItemRecentOperationStubBinding(@NonNull ShimmerLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView51, @NonNull ImageView logoFon2,
      @NonNull ConstraintLayout operationsStubContainer,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniA,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniB,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniC,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniD,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniE,
      @NonNull ItemRecentOperationStubMiniBinding stubResentMiniF) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView51 = imageView51;
    this.logoFon2 = logoFon2;
    this.operationsStubContainer = operationsStubContainer;
    this.stubResentMiniA = stubResentMiniA;
    this.stubResentMiniB = stubResentMiniB;
    this.stubResentMiniC = stubResentMiniC;
    this.stubResentMiniD = stubResentMiniD;
    this.stubResentMiniE = stubResentMiniE;
    this.stubResentMiniF = stubResentMiniF;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentOperationStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentOperationStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the root itself is returned for bind. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_recent_operation_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentOperationStubBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to the failing id; only the
    // return at the end skips the exception.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = rootView.findViewById(id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.logoFon2;
      ImageView logoFon2 = rootView.findViewById(id);
      if (logoFon2 == null) {
        break missingId;
      }

      id = R.id.operations_stub_container;
      ConstraintLayout operationsStubContainer = rootView.findViewById(id);
      if (operationsStubContainer == null) {
        break missingId;
      }

      id = R.id.stub_resent_mini_a;
      // The placeholder is first found as a plain View, so a missing placeholder id is reported by
      // this method. Only then is it bound, and that nested bind throws on its own if one of its
      // three inner views is absent.
      View stubResentMiniA = rootView.findViewById(id);
      if (stubResentMiniA == null) {
        break missingId;
      }
      // The nested bind casts this placeholder view to ShimmerLayout, so each included placeholder
      // must have that root type.
      ItemRecentOperationStubMiniBinding binding_stubResentMiniA = ItemRecentOperationStubMiniBinding.bind(stubResentMiniA);

      // Placeholders B to F follow the same two-step pattern; lookup order decides which missing
      // id is reported when several are absent.
      id = R.id.stub_resent_mini_b;
      View stubResentMiniB = rootView.findViewById(id);
      if (stubResentMiniB == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniB = ItemRecentOperationStubMiniBinding.bind(stubResentMiniB);

      id = R.id.stub_resent_mini_c;
      View stubResentMiniC = rootView.findViewById(id);
      if (stubResentMiniC == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniC = ItemRecentOperationStubMiniBinding.bind(stubResentMiniC);

      id = R.id.stub_resent_mini_d;
      View stubResentMiniD = rootView.findViewById(id);
      if (stubResentMiniD == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniD = ItemRecentOperationStubMiniBinding.bind(stubResentMiniD);

      id = R.id.stub_resent_mini_e;
      View stubResentMiniE = rootView.findViewById(id);
      if (stubResentMiniE == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniE = ItemRecentOperationStubMiniBinding.bind(stubResentMiniE);

      id = R.id.stub_resent_mini_f;
      View stubResentMiniF = rootView.findViewById(id);
      if (stubResentMiniF == null) {
        break missingId;
      }
      ItemRecentOperationStubMiniBinding binding_stubResentMiniF = ItemRecentOperationStubMiniBinding.bind(stubResentMiniF);

      // The root is cast only here, after all lookups succeed, so a non-ShimmerLayout root with
      // all ids present fails at this point.
      return new ItemRecentOperationStubBinding((ShimmerLayout) rootView, cardView, imageView2,
          imageView4, imageView5, imageView51, logoFon2, operationsStubContainer,
          binding_stubResentMiniA, binding_stubResentMiniB, binding_stubResentMiniC,
          binding_stubResentMiniD, binding_stubResentMiniE, binding_stubResentMiniF);
    }
    // Resolves the last attempted id to its package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
