/*
 * Gives typed access to the views of the fragment_account_close_form layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind, which finds the six required children in a
 * fixed order and passes them to the private constructor. The first id that finds nothing is named
 * in a thrown NullPointerException. The ids come from three R classes: most from this app's R, btn
 * from the vitabank R and divider from the com.warkiz.widget R.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;

public final class FragmentAccountCloseFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  /**
   * Typed as the app's FreeDocFormLayout; the layout must declare that class under form_layout, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final LinearLayout offerBlock;

  private FragmentAccountCloseFormBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView accountList, @NonNull AppCompatButton btn,
      @NonNull LinearLayout content, @NonNull View divider,
      @NonNull FreeDocFormLayout formLayout, @NonNull LinearLayout offerBlock) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.btn = btn;
    this.content = content;
    this.divider = divider;
    this.formLayout = formLayout;
    this.offerBlock = offerBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCloseFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCloseFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused in the inflate call and done by addView below, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_account_close_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCloseFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = rootView.findViewById(id);
      if (accountList == null) {
        break missingId;
      }

      // This id comes from ru.taltavia.faktura.vitabank.R, not from the R imported here. The button is
      // found only if that constant equals the id used in the layout.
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

      // Like btn, this id is taken from another R class, here the com.warkiz.widget library's; the
      // divider is found only if that constant matches the id on the view in this layout.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.offer_block;
      LinearLayout offerBlock = rootView.findViewById(id);
      if (offerBlock == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six lookups succeed; a root of another
      // class throws ClassCastException here.
      return new FragmentAccountCloseFormBinding((FrameLayout) rootView, accountList, btn, content,
          divider, formLayout, offerBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
