/*
 * Binds the chat_user_item layout, a ConstraintLayout with a frame, a guideline, a cloud image and
 * two text views. bind finds the five children in order and builds the holder, or throws a
 * NullPointerException naming the first id it could not find; inflate only creates the tree,
 * optionally adds it to a parent, then calls bind.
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

public final class ChatUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fakeTextForCloud;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Guideline guidelineEndMessage;

  @NonNull
  public final ImageView imageCloudChat;

  /**
   * Looked up with text_chat_bot_imitation, the same R.id constant the bot item binding uses; the
   * lookup is scoped to this root, so the two layouts do not clash.
   */
  @NonNull
  public final TextView textChatBotImitation;

  private ChatUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fakeTextForCloud, @NonNull FrameLayout frameLayout,
      @NonNull Guideline guidelineEndMessage, @NonNull ImageView imageCloudChat,
      @NonNull TextView textChatBotImitation) {
    this.rootView = rootView;
    this.fakeTextForCloud = fakeTextForCloud;
    this.frameLayout = frameLayout;
    this.guidelineEndMessage = guidelineEndMessage;
    this.imageCloudChat = imageCloudChat;
    this.textChatBotImitation = textChatBotImitation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater from adding the view itself, so the later addView is the
    // only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first; a null result breaks out with id still set, so a missing
    // image_cloud_chat is named after three lookups pass.
    missingId: {
      id = R.id.fake_text_for_cloud;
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

      // The root cast to ConstraintLayout happens last, so a missing child is reported before a
      // wrong root type.
      return new ChatUserItemBinding((ConstraintLayout) rootView, fakeTextForCloud, frameLayout,
          guidelineEndMessage, imageCloudChat, textChatBotImitation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
