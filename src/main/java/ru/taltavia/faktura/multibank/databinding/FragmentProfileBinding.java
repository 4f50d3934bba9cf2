/*
 * Holds typed references to the twelve required views of the fragment_profile layout so callers
 * skip repeated lookups. Both inflate overloads turn R.layout.fragment_profile into a view tree
 * and pass it to bind. bind finds each child by id in a fixed order and builds the binding only
 * when every view is present. The first absent id stops the search and is reported by resource
 * name in a NullPointerException. getRoot returns the top ConstraintLayout that all the fields sit
 * under.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists, and each
 * keeps pointing at the same view for the binding's life.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as ViewBinding requires; it is the very view bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final CardView cardAvatarProfile;

  /**
   * One of the two RecyclerViews in this layout; each needs its own adapter and layout manager
   * from the caller before it shows items.
   */
  @NonNull
  public final RecyclerView fragmentProfileBankList;

  @NonNull
  public final RelativeLayout fragmentProfileCurrentBank;

  @NonNull
  public final TextView fragmentProfileCurrentBankName;

  @NonNull
  public final ImageButton profileBackButton;

  /**
   * Typed as LottieAnimationView, so callers reach the animation API on this field directly.
   */
  @NonNull
  public final LottieAnimationView profileNotificationsButton;

  @NonNull
  public final RecyclerView recyclerProfile;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that a binding can only be built by bind, after it has null-checked every view.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RoundedImageView avatar, @NonNull CardView cardAvatarProfile,
      @NonNull RecyclerView fragmentProfileBankList,
      @NonNull RelativeLayout fragmentProfileCurrentBank,
      @NonNull TextView fragmentProfileCurrentBankName, @NonNull ImageButton profileBackButton,
      @NonNull LottieAnimationView profileNotificationsButton,
      @NonNull RecyclerView recyclerProfile, @NonNull TextView textProfile,
      @NonNull TextView textUserName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.cardAvatarProfile = cardAvatarProfile;
    this.fragmentProfileBankList = fragmentProfileBankList;
    this.fragmentProfileCurrentBank = fragmentProfileCurrentBank;
    this.fragmentProfileCurrentBankName = fragmentProfileCurrentBankName;
    this.profileBackButton = profileBackButton;
    this.profileNotificationsButton = profileNotificationsButton;
    this.recyclerProfile = recyclerProfile;
    this.textProfile = textProfile;
    this.textUserName = textUserName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no container to be read against, so the root
   * starts without parent-specific LayoutParams.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become matching LayoutParams;
    // attachToRoot stays false so inflate returns the new root and not the parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching by hand keeps root pointing at the layout's own top view; parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids, whether inflated above or elsewhere, but its top view
   * must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw below only when a view is missing.
    missingId: {
      // Lookups run in declaration order, so if appBar and toolbar are both absent only appBar is
      // reported.
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card_avatar_profile;
      CardView cardAvatarProfile = rootView.findViewById(id);
      if (cardAvatarProfile == null) {
        break missingId;
      }

      id = R.id.fragmentProfileBankList;
      RecyclerView fragmentProfileBankList = rootView.findViewById(id);
      if (fragmentProfileBankList == null) {
        break missingId;
      }

      id = R.id.fragmentProfileCurrentBank;
      RelativeLayout fragmentProfileCurrentBank = rootView.findViewById(id);
      if (fragmentProfileCurrentBank == null) {
        break missingId;
      }

      id = R.id.fragmentProfileCurrentBankName;
      TextView fragmentProfileCurrentBankName = rootView.findViewById(id);
      if (fragmentProfileCurrentBankName == null) {
        break missingId;
      }

      id = R.id.profileBackButton;
      ImageButton profileBackButton = rootView.findViewById(id);
      if (profileBackButton == null) {
        break missingId;
      }

      id = R.id.profileNotificationsButton;
      LottieAnimationView profileNotificationsButton = rootView.findViewById(id);
      if (profileNotificationsButton == null) {
        break missingId;
      }

      id = R.id.recycler_profile;
      RecyclerView recyclerProfile = rootView.findViewById(id);
      if (recyclerProfile == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = rootView.findViewById(id);
      if (textProfile == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      TextView textUserName = rootView.findViewById(id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is a different layout class.
      return new FragmentProfileBinding((ConstraintLayout) rootView, appBar, avatar,
          cardAvatarProfile, fragmentProfileBankList, fragmentProfileCurrentBank,
          fragmentProfileCurrentBankName, profileBackButton, profileNotificationsButton,
          recyclerProfile, textProfile, textUserName, toolbar);
    }
    // id still holds the id that failed, and getResourceName expands it to the package:id/entry
    // form, for example ending in id/avatar when the avatar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block and a layout that lacks a view fails at
    // bind time, not at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
