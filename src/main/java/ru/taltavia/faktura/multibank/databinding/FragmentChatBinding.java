/*
 * Binds the chat layout, whose root is a MotionLayout, to typed fields for a message list, a
 * message input and several containers. inflate builds the tree from R.layout.fragment_chat and
 * passes the root to bind. bind finds six children by id, reuses the root itself for motionChat,
 * and throws naming the first id not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.chat.ui.MessageInputView;
import ru.taltavia.faktura.chat.ui.MessagesListView;
import ru.taltavia.faktura.multibank.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Same object as motionChat, since both are set from the view passed to bind.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final FrameLayout chatFrame;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Kept as a plain View, so bind does no cast for it and any view class under divider_chat is
   * accepted; viewResize is handled the same way.
   */
  @NonNull
  public final View dividerChat;

  @NonNull
  public final MessageInputView input;

  @NonNull
  public final MessagesListView messagesList;

  /**
   * Not looked up by id: bind stores the root here, so no missing-id error can come from this
   * field.
   */
  @NonNull
  public final MotionLayout motionChat;

  @NonNull
  public final View viewResize;

  private FragmentChatBinding(@NonNull MotionLayout rootView, @NonNull FrameLayout chatFrame,
      @NonNull ConstraintLayout content, @NonNull View dividerChat,
      @NonNull MessageInputView input, @NonNull MessagesListView messagesList,
      @NonNull MotionLayout motionChat, @NonNull View viewResize) {
    this.rootView = rootView;
    this.chatFrame = chatFrame;
    this.content = content;
    this.dividerChat = dividerChat;
    this.input = input;
    this.messagesList = messagesList;
    this.motionChat = motionChat;
    this.viewResize = viewResize;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the new root, not parent; the attach, if requested,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and the first null breaks out to the throw, so only one missing id is
    // reported.
    missingId: {
      id = R.id.chat_frame;
      FrameLayout chatFrame = (FrameLayout) rootView.findViewById(id);
      if (chatFrame == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_chat;
      View dividerChat = rootView.findViewById(id);
      if (dividerChat == null) {
        break missingId;
      }

      id = R.id.input;
      // MessageInputView and MessagesListView come from the chat UI package, and a view of another
      // class under these ids fails the cast with ClassCastException.
      MessageInputView input = (MessageInputView) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messages_list;
      MessagesListView messagesList = (MessagesListView) rootView.findViewById(id);
      if (messagesList == null) {
        break missingId;
      }

      // The root view itself is the motion_chat layout
      MotionLayout motionChat = (MotionLayout) rootView;

      // Because motionChat needs no lookup, id changes again only here, and a missing viewResize
      // is the id the message names.
      id = R.id.viewResize;
      View viewResize = rootView.findViewById(id);
      if (viewResize == null) {
        break missingId;
      }

      // rootView and motionChat receive the same object, so getRoot() == motionChat holds for
      // every binding returned here.
      return new FragmentChatBinding((MotionLayout) rootView, chatFrame, content, dividerChat,
          input, messagesList, motionChat, viewResize);
    }
    // For example, a missing messages_list gives a message ending in id/messages_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
