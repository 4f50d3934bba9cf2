/*
 * Binds the views of the fragment_sign_document_view layout to typed public fields, including a
 * RecyclerView and a HideEmptyTextView. The inflate overloads inflate the layout and delegate to
 * bind; bind can also wrap a root inflated elsewhere. bind performs seven id lookups in order and
 * treats the root itself as content. The first lookup that returns null ends the work with an
 * exception naming that id, so a constructed binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

@SuppressWarnings({"PMD.ExcessiveImports", "PMD.ClassNamingConventions", "PMD.ClassNamingConventions"})
public final class FragmentSignDocumentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDocViewFragment;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final AppCompatButton signDocButton;

  @NonNull
  public final ImageView signDocImg;

  @NonNull
  public final TextView signDocLink;

  @NonNull
  public final TextView signDocName;

  @NonNull
  public final HideEmptyTextView signDocumentFragmentDetailInfo;

  // Only bind calls this, after every argument has passed its null check.
  private FragmentSignDocumentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDocViewFragment, @NonNull ConstraintLayout content,
      @NonNull RecyclerView optionsList, @NonNull AppCompatButton signDocButton,
      @NonNull ImageView signDocImg, @NonNull TextView signDocLink, @NonNull TextView signDocName,
      @NonNull HideEmptyTextView signDocumentFragmentDetailInfo) {
    this.rootView = rootView;
    this.closeDocViewFragment = closeDocViewFragment;
    this.content = content;
    this.optionsList = optionsList;
    this.signDocButton = signDocButton;
    this.signDocImg = signDocImg;
    this.signDocLink = signDocLink;
    this.signDocName = signDocName;
    this.signDocumentFragmentDetailInfo = signDocumentFragmentDetailInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignDocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container: no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignDocumentViewBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressWarnings("PMD.UseObjectForClearerAPI") @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root rather than the parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sign_document_view, parent, false);
    // Calling with true and a null parent fails here, after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignDocumentViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.close_doc_view_fragment;
      ImageView closeDocViewFragment = rootView.findViewById(R.id.close_doc_view_fragment);
      if (closeDocViewFragment == null) {
        break missingId;
      }

      // Taken before the remaining lookups; a root that is not a ConstraintLayout stops bind with
      // ClassCastException rather than the missing-id message.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.optionsList;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      RecyclerView optionsList = rootView.findViewById(R.id.optionsList);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.sign_doc_button;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      AppCompatButton signDocButton = rootView.findViewById(R.id.sign_doc_button);
      if (signDocButton == null) {
        break missingId;
      }

      id = R.id.sign_doc_img;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      ImageView signDocImg = rootView.findViewById(R.id.sign_doc_img);
      if (signDocImg == null) {
        break missingId;
      }

      id = R.id.sign_doc_link;
      TextView signDocLink = rootView.findViewById(R.id.sign_doc_link);
      if (signDocLink == null) {
        break missingId;
      }

      id = R.id.sign_doc_name;
      TextView signDocName = rootView.findViewById(R.id.sign_doc_name);
      if (signDocName == null) {
        break missingId;
      }

      id = R.id.signDocumentFragmentDetailInfo;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      HideEmptyTextView signDocumentFragmentDetailInfo = rootView.findViewById(R.id.signDocumentFragmentDetailInfo);
      if (signDocumentFragmentDetailInfo == null) {
        break missingId;
      }

      // All seven lookups succeeded; rootView and content end up as the same ConstraintLayout.
      return new FragmentSignDocumentViewBinding((ConstraintLayout) rootView,
          closeDocViewFragment, content, optionsList, signDocButton, signDocImg, signDocLink,
          signDocName, signDocumentFragmentDetailInfo);
    }
    // id is the one set just before the failing check. If sign_doc_link is absent, for instance,
    // the four lookups before it succeeded and the message names sign_doc_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
