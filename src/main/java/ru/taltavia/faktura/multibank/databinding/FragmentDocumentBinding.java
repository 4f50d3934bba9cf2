/*
 * Binds the document layout under a RelativeLayout root to typed fields: header views (back
 * button, title, date, answered and image icons, menu button), a Barrier, a button, a content
 * LinearLayout, a FreeDocFormLayout, a parent container and a StateView. Both inflate methods
 * build the tree and hand it to bind. bind resolves twelve child ids in a fixed order, with ids
 * drawn from three app R classes and the Lottie library's R class. It throws on the first one
 * missing; otherwise it constructs the binding once with every field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.StateView;

/**
 * View binding for the {@code fragment_document} layout.
 */
public final class FragmentDocumentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the incoming view to RelativeLayout, so
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageButton backButton;

  /**
   * Looked up anywhere below the root, since findViewById searches all descendants, not only
   * direct children.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton menuContainer;

  @NonNull
  public final FrameLayout parentDocContainer;

  /**
   * The form view class from the app's model.forms package, found by id like the other children.
   */
  @NonNull
  public final FreeDocFormLayout props;

  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after all twelve lookups have returned non-null views.
   */
  private FragmentDocumentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answered,
      @NonNull ImageButton backButton, @NonNull Barrier barrier1, @NonNull AppCompatButton btn,
      @NonNull LinearLayout content, @NonNull TextView date, @NonNull ImageView image,
      @NonNull ImageButton menuContainer, @NonNull FrameLayout parentDocContainer,
      @NonNull FreeDocFormLayout props, @NonNull StateView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.backButton = backButton;
    this.barrier1 = barrier1;
    this.btn = btn;
    this.content = content;
    this.date = date;
    this.image = image;
    this.menuContainer = menuContainer;
    this.parentDocContainer = parentDocContainer;
    this.props = props;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given, the view a caller attaches or returns as the
    // screen content.
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root itself; with true
    // it would return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    // Attaching is done manually after inflating; parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still names the lookup that
    // failed.
    int id;
    // Lookups stop at the first missing view; for example, if menu_container is absent, id holds
    // R.id.menu_container at the throw, and parent_doc_container, props, state and title are never
    // looked up.
    missingId: {
      id = R.id.answered;
      ImageView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      // The btn id comes from the ru.taltavia.faktura.vitabank R class, so the layout's button must
      // carry that id.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The image id is taken from the Lottie library's R class, so the layout's image view must
      // use that id.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.menu_container;
      ImageButton menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.parent_doc_container;
      FrameLayout parentDocContainer = rootView.findViewById(id);
      if (parentDocContainer == null) {
        break missingId;
      }

      id = R.id.props;
      FreeDocFormLayout props = rootView.findViewById(id);
      if (props == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // title is resolved through ru.taltavia.faktura.R rather than the app's own R class.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast is what ties this binding to a
      // RelativeLayout root.
      return new FragmentDocumentBinding((RelativeLayout) rootView, answered, backButton, barrier1,
          btn, content, date, image, menuContainer, parentDocContainer, props, state, title);
    }
    // Only reached by a break; getResourceName turns the failing numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
