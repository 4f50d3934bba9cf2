/*
 * Wraps the one_deposite_in_multiterm_layout view tree so callers reach its child views through
 * typed final fields instead of repeated lookups. Either inflate overload builds the tree and
 * hands it to bind. bind finds each required child by ID in a fixed order and passes them to the
 * private constructor. It can also be called directly on a tree inflated elsewhere. The root must
 * be a ConstraintLayout, and one absent child stops binding with a NullPointerException naming its
 * ID, so no instance holds a null view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class OneDepositeInMultitermLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout additionalTerms;

  @NonNull
  public final TextView additionalTermsTitle;

  @NonNull
  public final AppCompatButton btn;

  /**
   * Not looked up by ID: bind stores the root itself here, so content and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView detailTerms;

  @NonNull
  public final TextView detailTermsTitle;

  @NonNull
  public final LinearLayout termTable;

  @NonNull
  public final TextView termsTitle;

  private OneDepositeInMultitermLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout additionalTerms, @NonNull TextView additionalTermsTitle,
      @NonNull AppCompatButton btn, @NonNull ConstraintLayout content,
      @NonNull TextView detailTerms, @NonNull TextView detailTermsTitle,
      @NonNull LinearLayout termTable, @NonNull TextView termsTitle) {
    this.rootView = rootView;
    this.additionalTerms = additionalTerms;
    this.additionalTermsTitle = additionalTermsTitle;
    this.btn = btn;
    this.content = content;
    this.detailTerms = detailTerms;
    this.detailTermsTitle = detailTermsTitle;
    this.termTable = termTable;
    this.termsTitle = termsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneDepositeInMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneDepositeInMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent's
    // type while the tree stays detached; attachToParent true with a null parent reaches addView
    // on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.one_deposite_in_multiterm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneDepositeInMultitermLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.additional_terms;
      LinearLayout additionalTerms = rootView.findViewById(id);
      if (additionalTerms == null) {
        break missingId;
      }

      id = R.id.additional_terms_title;
      TextView additionalTermsTitle = rootView.findViewById(id);
      if (additionalTermsTitle == null) {
        break missingId;
      }

      // btn is the one lookup in this method whose ID comes from ru.taltavia.faktura.vitabank
      // rather than this module's IDs, so the button in the layout must carry that ID for the
      // lookup to succeed.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.detail_terms;
      TextView detailTerms = rootView.findViewById(id);
      if (detailTerms == null) {
        break missingId;
      }

      id = R.id.detail_terms_title;
      TextView detailTermsTitle = rootView.findViewById(id);
      if (detailTermsTitle == null) {
        break missingId;
      }

      id = R.id.term_table;
      LinearLayout termTable = rootView.findViewById(id);
      if (termTable == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = rootView.findViewById(id);
      if (termsTitle == null) {
        break missingId;
      }

      return new OneDepositeInMultitermLayoutBinding((ConstraintLayout) rootView, additionalTerms,
          additionalTermsTitle, btn, content, detailTerms, detailTermsTitle, termTable, termsTitle);
    }
    // Reached only through a break, so id holds the first ID not found; if detail_terms and
    // terms_title were both absent, the checks stop at detail_terms and only it is named, as a
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
