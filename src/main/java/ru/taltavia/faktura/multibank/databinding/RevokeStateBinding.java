/*
 * Binds the revoke_state layout, a ConstraintLayout holding an icon and three TextViews for date,
 * reason and status. inflate creates the tree and bind resolves each child by ID in a fixed order,
 * returning only when all four are found. The root itself is exposed again as revokeInfo.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class RevokeStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView revokeIcon;

  /**
   * Same ConstraintLayout as rootView; bind casts the root rather than looking up an ID.
   */
  @NonNull
  public final ConstraintLayout revokeInfo;

  @NonNull
  public final TextView revokeInfoDate;

  @NonNull
  public final TextView revokeInfoReason;

  @NonNull
  public final TextView revokeInfoStatus;

  private RevokeStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView revokeIcon,
      @NonNull ConstraintLayout revokeInfo, @NonNull TextView revokeInfoDate,
      @NonNull TextView revokeInfoReason, @NonNull TextView revokeInfoStatus) {
    this.rootView = rootView;
    this.revokeIcon = revokeIcon;
    this.revokeInfo = revokeInfo;
    this.revokeInfoDate = revokeInfoDate;
    this.revokeInfoReason = revokeInfoReason;
    this.revokeInfoStatus = revokeInfoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RevokeStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RevokeStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new view rather than the parent, which bind needs.
    // attachToParent true then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.revoke_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevokeStateBinding bind(@NonNull View rootView) {
    // Carries the ID in progress. The order is revokeIcon, revokeInfoDate, revokeInfoReason,
    // revokeInfoStatus, and the first null lookup exits the labeled block with its ID kept.
    int id;
    missingId: {
      id = R.id.revokeIcon;
      ImageView revokeIcon = rootView.findViewById(id);
      if (revokeIcon == null) {
        break missingId;
      }

      ConstraintLayout revokeInfo = (ConstraintLayout) rootView;

      id = R.id.revokeInfoDate;
      TextView revokeInfoDate = rootView.findViewById(id);
      if (revokeInfoDate == null) {
        break missingId;
      }

      id = R.id.revokeInfoReason;
      TextView revokeInfoReason = rootView.findViewById(id);
      if (revokeInfoReason == null) {
        break missingId;
      }

      id = R.id.revokeInfoStatus;
      TextView revokeInfoStatus = rootView.findViewById(id);
      if (revokeInfoStatus == null) {
        break missingId;
      }

      return new RevokeStateBinding((ConstraintLayout) rootView, revokeIcon, revokeInfo,
          revokeInfoDate, revokeInfoReason, revokeInfoStatus);
    }
    // For example, with revokeInfoReason absent, the icon and date resolve, the reason lookup
    // breaks out, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
