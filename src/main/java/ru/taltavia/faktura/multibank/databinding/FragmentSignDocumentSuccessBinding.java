/*
 * Binds the views of the fragment_sign_document_success layout to typed public fields, so callers
 * reach them without repeated lookups. There are two ways in: the inflate overloads build the
 * layout and hand its root to bind, or a caller passes an already inflated root to bind directly.
 * bind finds the six children by id in a fixed order and stops at the first one that is absent. It
 * then throws with that id's resource name, so a returned instance never holds a null view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings({"PMD.ExcessiveImports", "PMD.ClassNamingConventions", "PMD.ClassNamingConventions"})
public final class FragmentSignDocumentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDocViewSuccessFragment;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guidelineTopSignDocView;

  @NonNull
  public final AppCompatButton signDocSuccessButton;

  @NonNull
  public final ImageView signDocSuccessImg;

  @NonNull
  public final TextView signDocSuccessName;

  @NonNull
  public final TextView signDocSuccessText;

  // Private, so instances come only from bind, which has already checked each lookup for null.
  private FragmentSignDocumentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDocViewSuccessFragment, @NonNull ConstraintLayout content,
      @NonNull Guideline guidelineTopSignDocView, @NonNull AppCompatButton signDocSuccessButton,
      @NonNull ImageView signDocSuccessImg, @NonNull TextView signDocSuccessName,
      @NonNull TextView signDocSuccessText) {
    this.rootView = rootView;
    this.closeDocViewSuccessFragment = closeDocViewSuccessFragment;
    this.content = content;
    this.guidelineTopSignDocView = guidelineTopSignDocView;
    this.signDocSuccessButton = signDocSuccessButton;
    this.signDocSuccessImg = signDocSuccessImg;
    this.signDocSuccessName = signDocSuccessName;
    this.signDocSuccessText = signDocSuccessText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignDocumentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignDocumentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressWarnings("PMD.UseObjectForClearerAPI") @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent and still
    // return the new root. With true it would return the parent, and bind would then search and
    // cast the parent instead.
    View root = inflater.inflate(R.layout.fragment_sign_document_success, parent, false);
    // attachToParent true needs a non-null parent; adding after inflation keeps the returned
    // binding pointed at the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignDocumentSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.close_doc_view_success_fragment;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      ImageView closeDocViewSuccessFragment = rootView.findViewById(R.id.close_doc_view_success_fragment);
      if (closeDocViewSuccessFragment == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException and the
      // later lookups never run.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.guideline_top_sign_doc_view;
      Guideline guidelineTopSignDocView = rootView.findViewById(R.id.guideline_top_sign_doc_view);
      if (guidelineTopSignDocView == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_button;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      AppCompatButton signDocSuccessButton = rootView.findViewById(R.id.sign_doc_success_button);
      if (signDocSuccessButton == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_img;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      ImageView signDocSuccessImg = rootView.findViewById(R.id.sign_doc_success_img);
      if (signDocSuccessImg == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_name;
      TextView signDocSuccessName = rootView.findViewById(R.id.sign_doc_success_name);
      if (signDocSuccessName == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_text;
      TextView signDocSuccessText = rootView.findViewById(R.id.sign_doc_success_text);
      if (signDocSuccessText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the second cast yields the same
      // object stored in content.
      return new FragmentSignDocumentSuccessBinding((ConstraintLayout) rootView,
          closeDocViewSuccessFragment, content, guidelineTopSignDocView, signDocSuccessButton,
          signDocSuccessImg, signDocSuccessName, signDocSuccessText);
    }
    // Reached only through a break, so id holds the id assigned just before the failed check. For
    // example, if sign_doc_success_img is absent, the message names that entry, not the button
    // found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
