/*
 * Binds the fragment_recycler_with_btn layout: a RelativeLayout root with a button, a
 * ConstraintLayout and a RecyclerView. inflate builds the tree detached, attaches it on request
 * and then calls bind. bind resolves the three views in the order btn, content, recycler. It
 * either returns a holder with all three set or throws, naming the first id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerWithBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recycler;

  private FragmentRecyclerWithBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btn, @NonNull ConstraintLayout content,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.recycler = recycler;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerWithBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerWithBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout root rather than the
    // parent, which is the view bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_recycler_with_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerWithBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn and recycler come from ru.taltavia.faktura.vitabank.R while content comes from this
      // module's R, so all three ids must exist in the merged resources.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentRecyclerWithBtnBinding((RelativeLayout) rootView, btn, content, recycler);
    }
    // If btn is the missing view, the message names the vitabank id, because id still holds that
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
