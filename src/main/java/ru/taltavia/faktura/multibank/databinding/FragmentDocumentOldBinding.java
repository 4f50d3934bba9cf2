/*
 * Binds the older document layout, a RelativeLayout holding a button, a content LinearLayout, a
 * FreeDocFormLayout and a StateView. The inflate methods create the tree and pass it to bind,
 * which checks the four ids in order, throws on the first missing one and otherwise builds the
 * binding through the private constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.StateView;

/**
 * View binding for the {@code fragment_document_old} layout.
 */
public final class FragmentDocumentOldBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FreeDocFormLayout props;

  @NonNull
  public final StateView state;

  /**
   * Only bind calls this, with all four views already found.
   */
  private FragmentDocumentOldBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btn, @NonNull LinearLayout content,
      @NonNull FreeDocFormLayout props, @NonNull StateView state) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.props = props;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the new root, the view bind needs.
    View root = inflater.inflate(R.layout.fragment_document_old, parent, false);
    // parent must be non-null when attachToParent is true, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentOldBinding bind(@NonNull View rootView) {
    // Stays set to the id being searched, so after a break it identifies the missing view; if
    // props is absent, the message names props and state is not looked up.
    int id;
    missingId: {
      // btn is resolved from the ru.taltavia.faktura.vitabank R class, as in fragment_document.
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

      return new FragmentDocumentOldBinding((RelativeLayout) rootView, btn, content, props, state);
    }
    // getResourceName converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
