/*
 * Wraps the templates_fragment layout, exposing the RecyclerView that lists templates. inflate
 * loads the layout under this app's R and passes the root to bind. bind looks up the RecyclerView
 * and throws if it is absent, then casts the root to ConstraintLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class TemplatesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerTemplates;

  private TemplatesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerTemplates) {
    this.rootView = rootView;
    this.recyclerTemplates = recyclerTemplates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplatesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplatesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from this app's R while the recycler ID comes from another R class. The
    // inflated layout must contain a view carrying the latter ID. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.templates_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplatesFragmentBinding bind(@NonNull View rootView) {
    // Find each required child; on the first one missing, fall through to report its ID.
    int id;
    missingId: {
      // The ID is taken from the ru.taltavia.faktura.vitabank R class, so the inflated layout must
      // carry that resource ID or bind() reports it missing.
      id = ru.taltavia.faktura.vitabank.R.id.recycler_templates;
      // The result is cast to RecyclerView at assignment, so a view with that ID but of another
      // type throws ClassCastException.
      RecyclerView recyclerTemplates = rootView.findViewById(id);
      if (recyclerTemplates == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after the recycler is found.
      return new TemplatesFragmentBinding((ConstraintLayout) rootView, recyclerTemplates);
    }
    // With one lookup, the message can only name recycler_templates.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
