/*
 * Binds the change-password layout to typed fields. inflate builds the tree from
 * R.layout.fragment_change_password and passes its root to bind. bind finds nine child views by id
 * and hands them to the private constructor. Both inflate overloads end in bind, so a caller that
 * already has the inflated view can call bind directly. A layout lacking any of the nine ids fails
 * at once with an exception rather than producing a binding with a null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the view it is given to
   * RelativeLayout, so this is always the top view of the tree, not a child looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton changePassword;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descriptionForChangePassword;

  @NonNull
  public final RelativeLayout negativeResult;

  /**
   * bind casts the view under each password id to TextboxControl, so a layout using another class
   * there fails with ClassCastException, which bind does not catch.
   */
  @NonNull
  public final TextboxControl newPassword;

  @NonNull
  public final TextboxControl oldPassword;

  @NonNull
  public final RelativeLayout positiveResult;

  @NonNull
  public final TextboxControl reEnterNewPassword;

  @NonNull
  public final TextView recommendations;

  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton changePassword, @NonNull TextView desc,
      @NonNull TextView descriptionForChangePassword, @NonNull RelativeLayout negativeResult,
      @NonNull TextboxControl newPassword, @NonNull TextboxControl oldPassword,
      @NonNull RelativeLayout positiveResult, @NonNull TextboxControl reEnterNewPassword,
      @NonNull TextView recommendations) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.desc = desc;
    this.descriptionForChangePassword = descriptionForChangePassword;
    this.negativeResult = negativeResult;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.positiveResult = positiveResult;
    this.reEnterNewPassword = reEnterNewPassword;
    this.recommendations = recommendations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is left
    // detached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater would
    // return parent instead of the new root and bind would search the wrong view. Passing parent
    // still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Lookups run in the order below and the first null breaks out, so only the first missing id
    // is reported and later ones are not checked.
    missingId: {
      id = R.id.change_password;
      AppCompatButton changePassword = (AppCompatButton) rootView.findViewById(id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.descriptionForChangePassword;
      TextView descriptionForChangePassword = (TextView) rootView.findViewById(id);
      if (descriptionForChangePassword == null) {
        break missingId;
      }

      id = R.id.negative_result;
      RelativeLayout negativeResult = (RelativeLayout) rootView.findViewById(id);
      if (negativeResult == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextboxControl newPassword = (TextboxControl) rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      TextboxControl oldPassword = (TextboxControl) rootView.findViewById(id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.positive_result;
      RelativeLayout positiveResult = (RelativeLayout) rootView.findViewById(id);
      if (positiveResult == null) {
        break missingId;
      }

      id = R.id.re_enter_new_password;
      TextboxControl reEnterNewPassword = (TextboxControl) rootView.findViewById(id);
      if (reEnterNewPassword == null) {
        break missingId;
      }

      id = R.id.recommendations;
      TextView recommendations = (TextView) rootView.findViewById(id);
      if (recommendations == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every field of the result is non-null.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, changePassword, desc,
          descriptionForChangePassword, negativeResult, newPassword, oldPassword, positiveResult,
          reEnterNewPassword, recommendations);
    }
    // getResourceName turns the int into its package:type/entry name, so a missing desc gives a
    // message ending in id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial result: it either yields a complete binding or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
