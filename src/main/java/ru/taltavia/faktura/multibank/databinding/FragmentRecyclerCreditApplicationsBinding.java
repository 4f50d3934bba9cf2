/*
 * Binds the views of the fragment_recycler_credit_applications layout. inflate builds the view
 * tree, then bind looks up the comment TextView and the RecyclerView by id and wraps them, with
 * the ConstraintLayout root, in a holder whose fields are set once. A caller can also inflate the
 * layout elsewhere and pass the root to bind; either way, no field is left null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerCreditApplicationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentCreditVariants;

  @NonNull
  public final RecyclerView content;

  private FragmentRecyclerCreditApplicationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentCreditVariants, @NonNull RecyclerView content) {
    this.rootView = rootView;
    this.commentCreditVariants = commentCreditVariants;
    this.content = content;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerCreditApplicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerCreditApplicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the parent only supplies layout parameters
    // and attaching happens below. With attachToParent true and a null parent, addView is called
    // on null and throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_recycler_credit_applications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerCreditApplicationsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if the RecyclerView is absent, the message carries the resource name of
    // R.id.content.
    int id;
    missingId: {
      id = R.id.comment_credit_variants;
      TextView commentCreditVariants = rootView.findViewById(id);
      if (commentCreditVariants == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      return new FragmentRecyclerCreditApplicationsBinding((ConstraintLayout) rootView,
          commentCreditVariants, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
