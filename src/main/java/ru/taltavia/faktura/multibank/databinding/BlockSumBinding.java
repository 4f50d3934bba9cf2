/*
 * Binds the block_sum layout, whose root is itself a SumTextView, so the holder has no child
 * fields and getRoot returns that view typed as SumTextView.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class BlockSumBinding implements ViewBinding {
  @NonNull
  private final SumTextView rootView;

  private BlockSumBinding(@NonNull SumTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SumTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSumBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.block_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSumBinding bind(@NonNull View rootView) {
    // No child lookups touch rootView here, and casting null succeeds in Java, so without this
    // check a null root would yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a SumTextView.
    return new BlockSumBinding((SumTextView) rootView);
  }
}
