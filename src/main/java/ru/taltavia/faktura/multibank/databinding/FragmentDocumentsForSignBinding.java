/*
 * Binds the documents-for-sign layout, a ConstraintLayout holding an app bar with a toolbar, back
 * button and title text, a SwipeRefreshExtendLayout, a content block with a RecyclerView, and an
 * error block with its own image and title. Both inflate methods build the tree and call bind.
 * bind resolves the ten child ids in a fixed order and throws with the resource name of the first
 * one not found; otherwise it builds the binding once through the private constructor. Both blocks
 * are required, so a layout variant lacking either one cannot be bound.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;

/**
 * View binding for the {@code fragment_documents_for_sign} layout.
 */
public final class FragmentDocumentsForSignBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the incoming view to ConstraintLayout, so another
   * root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as the app's SwipeRefreshExtendLayout, so the view with the content id must be that
   * class or a subclass.
   */
  @NonNull
  public final SwipeRefreshExtendLayout content;

  @NonNull
  public final ConstraintLayout documentForSignFragmentContentBlock;

  /**
   * Found by its own id like every other field; it is required even though it holds the error
   * image and title.
   */
  @NonNull
  public final ConstraintLayout documentForSignFragmentErrorBlock;

  @NonNull
  public final ImageView documentForSignFragmentErrorBlockImage;

  @NonNull
  public final TextView documentForSignFragmentErrorBlockTitle;

  /**
   * The list view; found by the recycler_signed_documents id, so the field name follows that id
   * rather than the layout's wording.
   */
  @NonNull
  public final RecyclerView recyclerSignedDocuments;

  @NonNull
  public final ImageButton signedDocumentsBackButton;

  @NonNull
  public final TextView textSignedDocuments;

  /**
   * An AndroidX Toolbar, so the layout's toolbar view must be that class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after all ten lookups have returned non-null views.
   */
  private FragmentDocumentsForSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SwipeRefreshExtendLayout content,
      @NonNull ConstraintLayout documentForSignFragmentContentBlock,
      @NonNull ConstraintLayout documentForSignFragmentErrorBlock,
      @NonNull ImageView documentForSignFragmentErrorBlockImage,
      @NonNull TextView documentForSignFragmentErrorBlockTitle,
      @NonNull RecyclerView recyclerSignedDocuments,
      @NonNull ImageButton signedDocumentsBackButton, @NonNull TextView textSignedDocuments,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.documentForSignFragmentContentBlock = documentForSignFragmentContentBlock;
    this.documentForSignFragmentErrorBlock = documentForSignFragmentErrorBlock;
    this.documentForSignFragmentErrorBlockImage = documentForSignFragmentErrorBlockImage;
    this.documentForSignFragmentErrorBlockTitle = documentForSignFragmentErrorBlockTitle;
    this.recyclerSignedDocuments = recyclerSignedDocuments;
    this.signedDocumentsBackButton = signedDocumentsBackButton;
    this.textSignedDocuments = textSignedDocuments;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsForSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container supplies layout
    // params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsForSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attach stays false so the
    // call returns the new root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_documents_for_sign, parent, false);
    // Attaching happens here by hand; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsForSignBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so the code after the block knows
    // which view was missing.
    int id;
    // The first null lookup ends the block. For example, with
    // documentForSignFragmentErrorBlockImage absent, id holds that view's id at the throw, and the
    // error title, recycler, back button, text and toolbar are not looked up.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshExtendLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentContentBlock;
      ConstraintLayout documentForSignFragmentContentBlock = rootView.findViewById(id);
      if (documentForSignFragmentContentBlock == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentErrorBlock;
      ConstraintLayout documentForSignFragmentErrorBlock = rootView.findViewById(id);
      if (documentForSignFragmentErrorBlock == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentErrorBlockImage;
      ImageView documentForSignFragmentErrorBlockImage = rootView.findViewById(id);
      if (documentForSignFragmentErrorBlockImage == null) {
        break missingId;
      }

      id = R.id.documentForSignFragmentErrorBlockTitle;
      TextView documentForSignFragmentErrorBlockTitle = rootView.findViewById(id);
      if (documentForSignFragmentErrorBlockTitle == null) {
        break missingId;
      }

      id = R.id.recycler_signed_documents;
      RecyclerView recyclerSignedDocuments = rootView.findViewById(id);
      if (recyclerSignedDocuments == null) {
        break missingId;
      }

      id = R.id.signed_documents_back_button;
      ImageButton signedDocumentsBackButton = rootView.findViewById(id);
      if (signedDocumentsBackButton == null) {
        break missingId;
      }

      id = R.id.text_signed_documents;
      TextView textSignedDocuments = rootView.findViewById(id);
      if (textSignedDocuments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to ConstraintLayout is the last point
      // where bind can still fail.
      return new FragmentDocumentsForSignBinding((ConstraintLayout) rootView, appBar, content,
          documentForSignFragmentContentBlock, documentForSignFragmentErrorBlock,
          documentForSignFragmentErrorBlockImage, documentForSignFragmentErrorBlockTitle,
          recyclerSignedDocuments, signedDocumentsBackButton, textSignedDocuments, toolbar);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
