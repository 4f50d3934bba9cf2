/*
 * Binds the payment_for_services_fragment layout to fourteen public fields plus the private
 * CoordinatorLayout root. The public fields include three RecyclerViews, a NestedScrollView, an
 * EditText with an ImageView, and three TextViews. inflate builds the tree detached and calls
 * bind. bind runs thirteen ID lookups in a fixed order and casts the root for coordinatorServices.
 * It throws a NullPointerException naming the first ID not found. The IDs come from two packages,
 * so the layout must keep both sets resolvable.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class PaymentForServicesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButtonPaymentForServices;

  @NonNull
  public final FrameLayout content;

  /**
   * Same object as rootView: bind stores the root cast to CoordinatorLayout here, so this field
   * and getRoot() never differ.
   */
  @NonNull
  public final CoordinatorLayout coordinatorServices;

  @NonNull
  public final ImageView imgChatSendMessage;

  /**
   * Typed as ConstraintLayout and found by motion_layout; a view under that ID that is not a
   * ConstraintLayout or a subclass fails the assignment with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerChat;

  /**
   * recyclerChooseProps and recyclerChoosePropsTop are two RecyclerViews with separate IDs; bind
   * requires both, so a layout keeping only one of them cannot be bound.
   */
  @NonNull
  public final RecyclerView recyclerChooseProps;

  @NonNull
  public final RecyclerView recyclerChoosePropsTop;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final EditText sendMessage;

  @NonNull
  public final TextView textContactProps;

  @NonNull
  public final TextView textContactPropsTop;

  @NonNull
  public final TextView titlePaymentForServices;

  private PaymentForServicesFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton backButtonPaymentForServices,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorServices,
      @NonNull ImageView imgChatSendMessage, @NonNull ConstraintLayout motionLayout,
      @NonNull RecyclerView recyclerChat, @NonNull RecyclerView recyclerChooseProps,
      @NonNull RecyclerView recyclerChoosePropsTop, @NonNull NestedScrollView scroll,
      @NonNull EditText sendMessage, @NonNull TextView textContactProps,
      @NonNull TextView textContactPropsTop, @NonNull TextView titlePaymentForServices) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButtonPaymentForServices = backButtonPaymentForServices;
    this.content = content;
    this.coordinatorServices = coordinatorServices;
    this.imgChatSendMessage = imgChatSendMessage;
    this.motionLayout = motionLayout;
    this.recyclerChat = recyclerChat;
    this.recyclerChooseProps = recyclerChooseProps;
    this.recyclerChoosePropsTop = recyclerChoosePropsTop;
    this.scroll = scroll;
    this.sendMessage = sendMessage;
    this.textContactProps = textContactProps;
    this.textContactPropsTop = textContactPropsTop;
    this.titlePaymentForServices = titlePaymentForServices;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentForServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentForServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params from parent's type
    // while leaving it detached; with attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.payment_for_services_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentForServicesFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Several IDs in this method come from the ru.taltavia.faktura.vitabank R class and the rest from
      // this module's R; each view in the layout must use the ID from the class named here.
      id = ru.taltavia.faktura.vitabank.R.id.back_button_payment_for_services;
      ImageButton backButtonPaymentForServices = rootView.findViewById(id);
      if (backButtonPaymentForServices == null) {
        break missingId;
      }

      // R.id.content is also the ID PaymentSearchListBinding looks up, but there it must be a
      // RecyclerView; here the same ID must name a FrameLayout.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // This cast sits midway through the lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException only after appBar, the back button and content are found.
      CoordinatorLayout coordinatorServices = (CoordinatorLayout) rootView;

      id = ru.taltavia.faktura.vitabank.R.id.img_chat_send_message;
      ImageView imgChatSendMessage = rootView.findViewById(id);
      if (imgChatSendMessage == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      ConstraintLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.recycler_chat;
      RecyclerView recyclerChat = rootView.findViewById(id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.recycler_choose_props;
      RecyclerView recyclerChooseProps = rootView.findViewById(id);
      if (recyclerChooseProps == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.recycler_choose_props_top;
      RecyclerView recyclerChoosePropsTop = rootView.findViewById(id);
      if (recyclerChoosePropsTop == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.send_message;
      EditText sendMessage = rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      // text_contact_props comes from this module's IDs while its _top counterpart on the next
      // lookup uses the vitabank package, so the two TextViews draw their IDs from different
      // packages.
      id = R.id.text_contact_props;
      TextView textContactProps = rootView.findViewById(id);
      if (textContactProps == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.text_contact_props_top;
      TextView textContactPropsTop = rootView.findViewById(id);
      if (textContactPropsTop == null) {
        break missingId;
      }

      id = R.id.title_payment_for_services;
      TextView titlePaymentForServices = rootView.findViewById(id);
      if (titlePaymentForServices == null) {
        break missingId;
      }

      return new PaymentForServicesFragmentBinding((CoordinatorLayout) rootView, appBar,
          backButtonPaymentForServices, content, coordinatorServices, imgChatSendMessage,
          motionLayout, recyclerChat, recyclerChooseProps, recyclerChoosePropsTop, scroll,
          sendMessage, textContactProps, textContactPropsTop, titlePaymentForServices);
    }
    // id holds the constant that failed; with send_message absent after nine successful lookups,
    // the message names send_message with the prefix of whichever package defines it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
