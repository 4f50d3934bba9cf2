/*
 * Binds the chat_bot_imitation_item layout, a ConstraintLayout holding a frame, a guideline, two
 * image views and two text views. bind looks up all six children in a fixed order and returns the
 * holder only when every one is found; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id. The inflate overloads only create the view tree and
 * delegate to bind.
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

public final class ChatBotImitationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fakeTextForCloud;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Guideline extends View, so it is found by id like any other widget.
   */
  @NonNull
  public final Guideline guidelineEndMessage;

  @NonNull
  public final ImageView imageChatBotImitation;

  @NonNull
  public final ImageView imageCloudChat;

  @NonNull
  public final TextView textChatBotImitation;

  private ChatBotImitationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fakeTextForCloud, @NonNull FrameLayout frameLayout,
      @NonNull Guideline guidelineEndMessage, @NonNull ImageView imageChatBotImitation,
      @NonNull ImageView imageCloudChat, @NonNull TextView textChatBotImitation) {
    this.rootView = rootView;
    this.fakeTextForCloud = fakeTextForCloud;
    this.frameLayout = frameLayout;
    this.guidelineEndMessage = guidelineEndMessage;
    this.imageChatBotImitation = imageChatBotImitation;
    this.imageCloudChat = imageCloudChat;
    this.textChatBotImitation = textChatBotImitation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBotImitationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBotImitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; a null parent is accepted when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.chat_bot_imitation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBotImitationItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are absent: a layout lacking
    // both the frame and the guideline reports the frame, since it is checked first.
    missingId: {
      id = R.id.fake_text_for_cloud;
      // findViewById searches the root and all its descendants, so a matching id anywhere in the
      // tree satisfies the lookup.
      TextView fakeTextForCloud = (TextView) rootView.findViewById(id);
      if (fakeTextForCloud == null) {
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

      id = R.id.text_chat_bot_imitation;
      TextView textChatBotImitation = (TextView) rootView.findViewById(id);
      if (textChatBotImitation == null) {
        break missingId;
      }

      // All six lookups have passed here, so every field of the new holder is non-null as the
      // annotations require.
      return new ChatBotImitationItemBinding((ConstraintLayout) rootView, fakeTextForCloud,
          frameLayout, guidelineEndMessage, imageChatBotImitation, imageCloudChat,
          textChatBotImitation);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
