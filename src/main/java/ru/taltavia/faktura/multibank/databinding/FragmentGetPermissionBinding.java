/*
 * Binds the four views of the fragment_get_permission layout, whose root is a RelativeLayout.
 * inflate creates the tree and calls bind, which checks btn, content, permission_error and text in
 * that order. It then either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentGetPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View content;

  @NonNull
  public final LinearLayout permissionError;

  @NonNull
  public final TextView text;

  private FragmentGetPermissionBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btn,
      @NonNull View content, @NonNull LinearLayout permissionError, @NonNull TextView text) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.permissionError = permissionError;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root for bind; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_get_permission, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id constant is read from another package's R class; the lookup compares only its int
      // value.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.permission_error;
      LinearLayout permissionError = rootView.findViewById(id);
      if (permissionError == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentGetPermissionBinding((RelativeLayout) rootView, btn, content,
          permissionError, text);
    }
    // getResourceName turns the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
