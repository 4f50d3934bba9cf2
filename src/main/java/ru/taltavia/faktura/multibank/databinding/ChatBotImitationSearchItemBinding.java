/*
 * Binds the chat_bot_imitation_search_item layout: a ConstraintLayout with a bottom hint, a frame,
 * a guideline, the chat images and three ellipse image views. bind performs nine required lookups
 * in alphabetical field order, stopping at the first null and throwing a NullPointerException that
 * names its resource; if all succeed it builds the holder. Both inflate overloads create the tree
 * and hand it to bind, so this code never yields a holder with a missing child.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ChatBotImitationSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomHint;

  @NonNull
  public final TextView fakeTextForCloud;

  /**
   * The three ellipse views are checked at separate points of the sequence, interleaved with the
   * other children by name order.
   */
  @NonNull
  public final ImageView firstAnimEllipse;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Guideline is a View subclass, found by id like any other child.
   */
  @NonNull
  public final Guideline guidelineEndMessage;

  @NonNull
  public final ImageView imageChatBotImitation;

  @NonNull
  public final ImageView imageCloudChat;

  @NonNull
  public final ImageView secondAnimEllipse;

  @NonNull
  public final ImageView thirdAnimEllipse;

  /**
   * Private, so instances come only from bind, which has found every argument first.
   */
  private ChatBotImitationSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomHint, @NonNull TextView fakeTextForCloud,
      @NonNull ImageView firstAnimEllipse, @NonNull FrameLayout frameLayout,
      @NonNull Guideline guidelineEndMessage, @NonNull ImageView imageChatBotImitation,
      @NonNull ImageView imageCloudChat, @NonNull ImageView secondAnimEllipse,
      @NonNull ImageView thirdAnimEllipse) {
    this.rootView = rootView;
    this.bottomHint = bottomHint;
    this.fakeTextForCloud = fakeTextForCloud;
    this.firstAnimEllipse = firstAnimEllipse;
    this.frameLayout = frameLayout;
    this.guidelineEndMessage = guidelineEndMessage;
    this.imageChatBotImitation = imageChatBotImitation;
    this.imageCloudChat = imageCloudChat;
    this.secondAnimEllipse = secondAnimEllipse;
    this.thirdAnimEllipse = thirdAnimEllipse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, cast once at construction.
    return rootView;
  }

  @NonNull
  public static ChatBotImitationSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBotImitationSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false; otherwise addView below throws.
    View root = inflater.inflate(R.layout.chat_bot_imitation_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBotImitationSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the constructor and falls to the error path, with id left at the failing
    // lookup.
    missingId: {
      id = R.id.bottom_hint;
      TextView bottomHint = (TextView) rootView.findViewById(id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.fake_text_for_cloud;
      TextView fakeTextForCloud = (TextView) rootView.findViewById(id);
      if (fakeTextForCloud == null) {
        break missingId;
      }

      id = R.id.first_anim_ellipse;
      ImageView firstAnimEllipse = (ImageView) rootView.findViewById(id);
      if (firstAnimEllipse == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline_end_message;
      Guideline guidelineEndMessage = (Guideline) rootView.findViewById(id);
      if (guidelineEndMessage == null) {
        break missingId;
      }

      id = R.id.image_chat_bot_imitation;
      ImageView imageChatBotImitation = (ImageView) rootView.findViewById(id);
      if (imageChatBotImitation == null) {
        break missingId;
      }

      id = R.id.image_cloud_chat;
      ImageView imageCloudChat = (ImageView) rootView.findViewById(id);
      if (imageCloudChat == null) {
        break missingId;
      }

      id = R.id.second_anim_ellipse;
      ImageView secondAnimEllipse = (ImageView) rootView.findViewById(id);
      if (secondAnimEllipse == null) {
        break missingId;
      }

      // Example: if only third_anim_ellipse is absent, the first eight lookups pass and the
      // message names this ninth id.
      id = R.id.third_anim_ellipse;
      ImageView thirdAnimEllipse = (ImageView) rootView.findViewById(id);
      if (thirdAnimEllipse == null) {
        break missingId;
      }

      // Reaching this return means all nine lookups matched, so each constructor argument is
      // non-null.
      return new ChatBotImitationSearchItemBinding((ConstraintLayout) rootView, bottomHint,
          fakeTextForCloud, firstAnimEllipse, frameLayout, guidelineEndMessage,
          imageChatBotImitation, imageCloudChat, secondAnimEllipse, thirdAnimEllipse);
    }
    // getResourceName yields the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
