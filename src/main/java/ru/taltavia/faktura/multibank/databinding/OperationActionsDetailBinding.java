/*
 * Binds the operation_actions_detail layout, a FlexboxLayout root with six RelativeLayout and six
 * ImageView children for bonus, edit, favorite, repeat, revoke and send. inflate builds the tree
 * without attaching through the inflater and calls bind. bind looks up twelve IDs in a fixed
 * button-then-image order and passes them, plus the root cast as actions, to the private
 * constructor. Any absent ID ends binding with a NullPointerException naming it, so every public
 * field is non-null once an instance exists.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;

public final class OperationActionsDetailBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Holds the root again rather than a looked-up child; actions and getRoot() return the same
   * FlexboxLayout.
   */
  @NonNull
  public final FlexboxLayout actions;

  @NonNull
  public final RelativeLayout bonusBtn;

  @NonNull
  public final ImageView bonusImg;

  @NonNull
  public final RelativeLayout editBtn;

  @NonNull
  public final ImageView editImg;

  /**
   * The favorite_btn, repeat_btn and send_btn IDs also appear in OperationActionsBinding, where
   * they are found as FrameLayout; here the same IDs must name RelativeLayout views, so each
   * layout must use the view type its own binding casts to.
   */
  @NonNull
  public final RelativeLayout favoriteBtn;

  @NonNull
  public final ImageView favoriteImg;

  @NonNull
  public final RelativeLayout repeatBtn;

  @NonNull
  public final ImageView repeatImg;

  @NonNull
  public final RelativeLayout revokeBtn;

  @NonNull
  public final ImageView revokeImg;

  @NonNull
  public final RelativeLayout sendBtn;

  @NonNull
  public final ImageView sendImg;

  private OperationActionsDetailBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout actions, @NonNull RelativeLayout bonusBtn,
      @NonNull ImageView bonusImg, @NonNull RelativeLayout editBtn, @NonNull ImageView editImg,
      @NonNull RelativeLayout favoriteBtn, @NonNull ImageView favoriteImg,
      @NonNull RelativeLayout repeatBtn, @NonNull ImageView repeatImg,
      @NonNull RelativeLayout revokeBtn, @NonNull ImageView revokeImg,
      @NonNull RelativeLayout sendBtn, @NonNull ImageView sendImg) {
    this.rootView = rootView;
    this.actions = actions;
    this.bonusBtn = bonusBtn;
    this.bonusImg = bonusImg;
    this.editBtn = editBtn;
    this.editImg = editImg;
    this.favoriteBtn = favoriteBtn;
    this.favoriteImg = favoriteImg;
    this.repeatBtn = repeatBtn;
    this.repeatImg = repeatImg;
    this.revokeBtn = revokeBtn;
    this.revokeImg = revokeImg;
    this.sendBtn = sendBtn;
    this.sendImg = sendImg;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationActionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes produce no layout params; the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperationActionsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation goes through bind even when attachToParent is true, so a layout missing any of the
    // twelve IDs throws after the root has already been added to parent.
    View root = inflater.inflate(R.layout.operation_actions_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationActionsDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The root cast happens first; a root of another type throws ClassCastException before any
      // ID is checked.
      FlexboxLayout actions = (FlexboxLayout) rootView;

      id = R.id.bonus_btn;
      RelativeLayout bonusBtn = rootView.findViewById(id);
      if (bonusBtn == null) {
        break missingId;
      }

      id = R.id.bonus_img;
      ImageView bonusImg = rootView.findViewById(id);
      if (bonusImg == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      RelativeLayout editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_img;
      ImageView editImg = rootView.findViewById(id);
      if (editImg == null) {
        break missingId;
      }

      id = R.id.favorite_btn;
      RelativeLayout favoriteBtn = rootView.findViewById(id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.favorite_img;
      ImageView favoriteImg = rootView.findViewById(id);
      if (favoriteImg == null) {
        break missingId;
      }

      id = R.id.repeat_btn;
      RelativeLayout repeatBtn = rootView.findViewById(id);
      if (repeatBtn == null) {
        break missingId;
      }

      id = R.id.repeat_img;
      ImageView repeatImg = rootView.findViewById(id);
      if (repeatImg == null) {
        break missingId;
      }

      id = R.id.revoke_btn;
      RelativeLayout revokeBtn = rootView.findViewById(id);
      if (revokeBtn == null) {
        break missingId;
      }

      id = R.id.revoke_img;
      ImageView revokeImg = rootView.findViewById(id);
      if (revokeImg == null) {
        break missingId;
      }

      id = R.id.send_btn;
      RelativeLayout sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_img;
      ImageView sendImg = rootView.findViewById(id);
      if (sendImg == null) {
        break missingId;
      }

      return new OperationActionsDetailBinding((FlexboxLayout) rootView, actions, bonusBtn,
          bonusImg, editBtn, editImg, favoriteBtn, favoriteImg, repeatBtn, repeatImg, revokeBtn,
          revokeImg, sendBtn, sendImg);
    }
    // id is the last value assigned before the break; if revoke_img is absent but everything
    // before it is present, nine lookups succeed and the message names revoke_img in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
