/*
 * Binds the item_document_to_sign layout, which pairs a HideEmptyTextView comment field with a
 * status image and a title and subtitle text. Inflation, optional attachment and the checked
 * lookup all run through bind. The resulting object exposes those four views as final fields and
 * the ConstraintLayout root through getRoot. Callers holding an existing view of this layout can
 * call bind directly instead of inflating again.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class ItemDocumentToSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HideEmptyTextView itemDocumentComment;

  @NonNull
  public final ImageView statusSigned;

  @NonNull
  public final TextView subTitleSigned;

  @NonNull
  public final TextView titleSigned;

  /**
   * Stores the references without further checks; bind has already rejected any null before
   * calling this.
   */
  private ItemDocumentToSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull HideEmptyTextView itemDocumentComment, @NonNull ImageView statusSigned,
      @NonNull TextView subTitleSigned, @NonNull TextView titleSigned) {
    this.rootView = rootView;
    this.itemDocumentComment = itemDocumentComment;
    this.statusSigned = statusSigned;
    this.subTitleSigned = subTitleSigned;
    this.titleSigned = titleSigned;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentToSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentToSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can resolve layout params for the root. Attachment
    // goes through addView so that bind always receives the layout root itself, not the parent
    // that inflate would return if it attached.
    View root = inflater.inflate(R.layout.item_document_to_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentToSignBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order: comment, status image, subtitle, title. That order decides which
    // id is reported when several views are missing.
    missingId: {
      id = ru.taltavia.faktura.vitabank.R.id.itemDocumentComment;
      HideEmptyTextView itemDocumentComment = rootView.findViewById(id);
      if (itemDocumentComment == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.status_signed;
      ImageView statusSigned = rootView.findViewById(id);
      if (statusSigned == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.sub_title_signed;
      TextView subTitleSigned = rootView.findViewById(id);
      if (subTitleSigned == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.title_signed;
      TextView titleSigned = rootView.findViewById(id);
      if (titleSigned == null) {
        break missingId;
      }

      return new ItemDocumentToSignBinding((ConstraintLayout) rootView, itemDocumentComment,
          statusSigned, subTitleSigned, titleSigned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
