/*
 * Binds the document detail layout, whose root is a FrameLayout, to typed fields for the title,
 * date, message, several image views, a documents list, a parent container and a StateView. The
 * two inflate methods create the view tree and pass it to bind. bind searches the tree for each
 * child id in turn, stops at the first id it cannot find and throws with that id's resource name;
 * otherwise it builds the binding through the private constructor. The fields are final and set
 * once, so a binding always refers to the views of a single inflated tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.StateView;

/**
 * View binding for the {@code fragment_doc_detail_layout} layout.
 */
public final class FragmentDocDetailLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the incoming view to FrameLayout, so any other
   * root type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageView attach;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayoutCompat documentsList;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout parentDocContainer;

  /**
   * StateView is the app's own view class, found by id the same way as the platform widgets.
   */
  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private FragmentDocDetailLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView answered,
      @NonNull ImageView attach, @NonNull ImageButton backButton, @NonNull TextView date,
      @NonNull LinearLayoutCompat documentsList, @NonNull ImageView image,
      @NonNull TextView message, @NonNull FrameLayout parentDocContainer,
      @NonNull StateView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.attach = attach;
    this.backButton = backButton;
    this.date = date;
    this.documentsList = documentsList;
    this.image = image;
    this.message = message;
    this.parentDocContainer = parentDocContainer;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Gives the ViewBinding contract the FrameLayout root, the view a caller places on screen.
    return rootView;
  }

  @NonNull
  public static FragmentDocDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; passing false keeps the return value the
    // inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_doc_detail_layout, parent, false);
    // When attaching is requested, the root is added as the parent's last child after inflating,
    // so parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocDetailLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block knows which view was
    // missing.
    int id;
    // Each step sets id first and then searches, so a break always leaves id pointing at the view
    // not found; for example, a layout without date stops at R.id.date, and documents_list and the
    // later ids are never searched.
    missingId: {
      id = R.id.answered;
      ImageView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.attach;
      ImageView attach = rootView.findViewById(id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.documents_list;
      LinearLayoutCompat documentsList = rootView.findViewById(id);
      if (documentsList == null) {
        break missingId;
      }

      // The image id comes from the Lottie library's R class, so the layout must give its image
      // view that id for this lookup to succeed.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.parent_doc_container;
      FrameLayout parentDocContainer = rootView.findViewById(id);
      if (parentDocContainer == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The title id is taken from the ru.taltavia.faktura R class, not ru.taltavia.faktura.multibank; both
      // must resolve to the same id the layout uses.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentDocDetailLayoutBinding((FrameLayout) rootView, answered, attach,
          backButton, date, documentsList, image, message, parentDocContainer, state, title);
    }
    // Reached only through a break; converts the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
