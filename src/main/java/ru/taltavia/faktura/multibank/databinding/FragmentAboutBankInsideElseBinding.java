/*
 * Gives typed, non-null access to the views of the fragment_about_bank_inside_else layout, whose
 * root is a NestedScrollView. Both inflate overloads end in bind, which looks up every required
 * child by its id in a fixed order and hands the found views to the private constructor. An
 * instance therefore exists only when every lookup succeeded. If any view is missing, bind stops
 * at the first gap and throws a NullPointerException naming that resource, instead of returning a
 * partly filled binding. After construction the fields are final and simply hold the references
 * bind found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;

/**
 * Instances come only from bind, because the constructor is private; callers keep the binding for
 * as long as they need the views and reach the layout root through getRoot.
 */
public final class FragmentAboutBankInsideElseBinding implements ViewBinding {
  /**
   * The view bind was given, cast to NestedScrollView; getRoot returns it, and
   * nestedScrolAboutBank holds the same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView atmAll;

  @NonNull
  public final CardView cardForMapWithAtm;

  @NonNull
  public final Spinner chooseBankSpinner;

  @NonNull
  public final ConstraintLayout constraintContacts;

  @NonNull
  public final ConstraintLayout constraintCourses;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView courses;

  @NonNull
  public final AppCompatButton exchangeCurrencyButton;

  @NonNull
  public final ImageView facebookLink;

  @NonNull
  public final ImageView facebookLinkBack;

  @NonNull
  public final FlexboxLayout flexContainer;

  @NonNull
  public final ImageView instagramLink;

  @NonNull
  public final ImageView instagramLinkBack;

  @NonNull
  public final RecyclerView listContact;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to one object.
   */
  @NonNull
  public final NestedScrollView nestedScrolAboutBank;

  @NonNull
  public final TextView rateAll;

  @NonNull
  public final ImageView telgrammLink;

  @NonNull
  public final ImageView telgrammLinkBack;

  @NonNull
  public final TextView textTitleAboutBank;

  @NonNull
  public final TextView textTitleAtm;

  @NonNull
  public final TextView textTitleInformation;

  @NonNull
  public final TextView textTitleRate;

  @NonNull
  public final TextView textViewAgreementBank;

  @NonNull
  public final TextView textViewBankRate;

  @NonNull
  public final TextView textViewCallback;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewSite;

  @NonNull
  public final ImageView twitterLink;

  @NonNull
  public final ImageView twitterLinkBack;

  @NonNull
  public final ImageView viberLink;

  @NonNull
  public final ImageView viberLinkBack;

  @NonNull
  public final ImageView vkLink;

  @NonNull
  public final ImageView vkLinkBack;

  @NonNull
  public final ImageView whatsappLink;

  @NonNull
  public final ImageView whatsappLinkBack;

  /**
   * Only stores the references it is given and does no checking, relying on bind to have rejected
   * missing views before calling it; the argument order must match the order bind passes them in.
   */
  private FragmentAboutBankInsideElseBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView atmAll, @NonNull CardView cardForMapWithAtm,
      @NonNull Spinner chooseBankSpinner, @NonNull ConstraintLayout constraintContacts,
      @NonNull ConstraintLayout constraintCourses, @NonNull LinearLayout content,
      @NonNull RecyclerView courses, @NonNull AppCompatButton exchangeCurrencyButton,
      @NonNull ImageView facebookLink, @NonNull ImageView facebookLinkBack,
      @NonNull FlexboxLayout flexContainer, @NonNull ImageView instagramLink,
      @NonNull ImageView instagramLinkBack, @NonNull RecyclerView listContact,
      @NonNull NestedScrollView nestedScrolAboutBank, @NonNull TextView rateAll,
      @NonNull ImageView telgrammLink, @NonNull ImageView telgrammLinkBack,
      @NonNull TextView textTitleAboutBank, @NonNull TextView textTitleAtm,
      @NonNull TextView textTitleInformation, @NonNull TextView textTitleRate,
      @NonNull TextView textViewAgreementBank, @NonNull TextView textViewBankRate,
      @NonNull TextView textViewCallback, @NonNull TextView textViewEmail,
      @NonNull TextView textViewSite, @NonNull ImageView twitterLink,
      @NonNull ImageView twitterLinkBack, @NonNull ImageView viberLink,
      @NonNull ImageView viberLinkBack, @NonNull ImageView vkLink, @NonNull ImageView vkLinkBack,
      @NonNull ImageView whatsappLink, @NonNull ImageView whatsappLinkBack) {
    this.rootView = rootView;
    this.atmAll = atmAll;
    this.cardForMapWithAtm = cardForMapWithAtm;
    this.chooseBankSpinner = chooseBankSpinner;
    this.constraintContacts = constraintContacts;
    this.constraintCourses = constraintCourses;
    this.content = content;
    this.courses = courses;
    this.exchangeCurrencyButton = exchangeCurrencyButton;
    this.facebookLink = facebookLink;
    this.facebookLinkBack = facebookLinkBack;
    this.flexContainer = flexContainer;
    this.instagramLink = instagramLink;
    this.instagramLinkBack = instagramLinkBack;
    this.listContact = listContact;
    this.nestedScrolAboutBank = nestedScrolAboutBank;
    this.rateAll = rateAll;
    this.telgrammLink = telgrammLink;
    this.telgrammLinkBack = telgrammLinkBack;
    this.textTitleAboutBank = textTitleAboutBank;
    this.textTitleAtm = textTitleAtm;
    this.textTitleInformation = textTitleInformation;
    this.textTitleRate = textTitleRate;
    this.textViewAgreementBank = textViewAgreementBank;
    this.textViewBankRate = textViewBankRate;
    this.textViewCallback = textViewCallback;
    this.textViewEmail = textViewEmail;
    this.textViewSite = textViewSite;
    this.twitterLink = twitterLink;
    this.twitterLinkBack = twitterLinkBack;
    this.viberLink = viberLink;
    this.viberLinkBack = viberLinkBack;
    this.vkLink = vkLink;
    this.vkLinkBack = vkLinkBack;
    this.whatsappLink = whatsappLink;
    this.whatsappLinkBack = whatsappLinkBack;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBankInsideElseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the root get no container to build
    // layout params from, and the caller must add the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBankInsideElseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always refused here and done separately below, so the call returns the new root rather than
    // the parent, and the binding wraps that root.
    View root = inflater.inflate(R.layout.fragment_about_bank_inside_else, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; with false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root whether or not it was attached, so the lookups cover exactly
    // the inflated layout.
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBankInsideElseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A lookup that finds nothing breaks out of this labelled block, skipping the constructor call
    // and falling through to the error path below with id still holding the failed lookup's id.
    // Lookups run in the order written, so when several views are missing only the first is
    // reported, for example atm_all before card_for_map_with_atm.
    missingId: {
      id = R.id.atm_all;
      // findViewById searches the given view and its descendants. Its result is cast to the
      // declared type on assignment, so a view of another class under this id throws
      // ClassCastException rather than reaching the missing-view message.
      TextView atmAll = rootView.findViewById(id);
      if (atmAll == null) {
        break missingId;
      }

      id = R.id.card_for_map_with_atm;
      CardView cardForMapWithAtm = rootView.findViewById(id);
      if (cardForMapWithAtm == null) {
        break missingId;
      }

      id = R.id.choose_bank_spinner;
      Spinner chooseBankSpinner = rootView.findViewById(id);
      if (chooseBankSpinner == null) {
        break missingId;
      }

      id = R.id.constraint_contacts;
      ConstraintLayout constraintContacts = rootView.findViewById(id);
      if (constraintContacts == null) {
        break missingId;
      }

      id = R.id.constraint_courses;
      ConstraintLayout constraintCourses = rootView.findViewById(id);
      if (constraintCourses == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.courses;
      RecyclerView courses = rootView.findViewById(id);
      if (courses == null) {
        break missingId;
      }

      id = R.id.exchangeCurrencyButton;
      AppCompatButton exchangeCurrencyButton = rootView.findViewById(id);
      if (exchangeCurrencyButton == null) {
        break missingId;
      }

      id = R.id.facebook_link;
      ImageView facebookLink = rootView.findViewById(id);
      if (facebookLink == null) {
        break missingId;
      }

      id = R.id.facebook_link_back;
      ImageView facebookLinkBack = rootView.findViewById(id);
      if (facebookLinkBack == null) {
        break missingId;
      }

      id = R.id.flex_container;
      FlexboxLayout flexContainer = rootView.findViewById(id);
      if (flexContainer == null) {
        break missingId;
      }

      id = R.id.instagram_link;
      ImageView instagramLink = rootView.findViewById(id);
      if (instagramLink == null) {
        break missingId;
      }

      id = R.id.instagram_link_back;
      ImageView instagramLinkBack = rootView.findViewById(id);
      if (instagramLinkBack == null) {
        break missingId;
      }

      id = R.id.list_contact;
      RecyclerView listContact = rootView.findViewById(id);
      if (listContact == null) {
        break missingId;
      }

      // The root itself fills this slot, with no id lookup and no null check. If the view passed
      // to bind is not a NestedScrollView, this cast throws ClassCastException, and it does so
      // only after the fourteen lookups above have succeeded.
      NestedScrollView nestedScrolAboutBank = (NestedScrollView) rootView;

      id = R.id.rate_all;
      TextView rateAll = rootView.findViewById(id);
      if (rateAll == null) {
        break missingId;
      }

      id = R.id.telgramm_link;
      ImageView telgrammLink = rootView.findViewById(id);
      if (telgrammLink == null) {
        break missingId;
      }

      id = R.id.telgramm_link_back;
      ImageView telgrammLinkBack = rootView.findViewById(id);
      if (telgrammLinkBack == null) {
        break missingId;
      }

      id = R.id.text_title_about_bank;
      TextView textTitleAboutBank = rootView.findViewById(id);
      if (textTitleAboutBank == null) {
        break missingId;
      }

      id = R.id.textTitleAtm;
      TextView textTitleAtm = rootView.findViewById(id);
      if (textTitleAtm == null) {
        break missingId;
      }

      id = R.id.text_title_information;
      TextView textTitleInformation = rootView.findViewById(id);
      if (textTitleInformation == null) {
        break missingId;
      }

      id = R.id.text_title_rate;
      TextView textTitleRate = rootView.findViewById(id);
      if (textTitleRate == null) {
        break missingId;
      }

      id = R.id.textView_agreement_bank;
      TextView textViewAgreementBank = rootView.findViewById(id);
      if (textViewAgreementBank == null) {
        break missingId;
      }

      id = R.id.textView_bank_rate;
      TextView textViewBankRate = rootView.findViewById(id);
      if (textViewBankRate == null) {
        break missingId;
      }

      id = R.id.textView_callback;
      TextView textViewCallback = rootView.findViewById(id);
      if (textViewCallback == null) {
        break missingId;
      }

      id = R.id.textView_email;
      TextView textViewEmail = rootView.findViewById(id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textView_site;
      TextView textViewSite = rootView.findViewById(id);
      if (textViewSite == null) {
        break missingId;
      }

      id = R.id.twitter_link;
      ImageView twitterLink = rootView.findViewById(id);
      if (twitterLink == null) {
        break missingId;
      }

      id = R.id.twitter_link_back;
      ImageView twitterLinkBack = rootView.findViewById(id);
      if (twitterLinkBack == null) {
        break missingId;
      }

      id = R.id.viber_link;
      ImageView viberLink = rootView.findViewById(id);
      if (viberLink == null) {
        break missingId;
      }

      id = R.id.viber_link_back;
      ImageView viberLinkBack = rootView.findViewById(id);
      if (viberLinkBack == null) {
        break missingId;
      }

      id = R.id.vk_link;
      ImageView vkLink = rootView.findViewById(id);
      if (vkLink == null) {
        break missingId;
      }

      id = R.id.vk_link_back;
      ImageView vkLinkBack = rootView.findViewById(id);
      if (vkLinkBack == null) {
        break missingId;
      }

      id = R.id.whatsapp_link;
      ImageView whatsappLink = rootView.findViewById(id);
      if (whatsappLink == null) {
        break missingId;
      }

      id = R.id.whatsapp_link_back;
      ImageView whatsappLinkBack = rootView.findViewById(id);
      if (whatsappLinkBack == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // argument, so rootView and nestedScrolAboutBank receive the same object.
      return new FragmentAboutBankInsideElseBinding((NestedScrollView) rootView, atmAll,
          cardForMapWithAtm, chooseBankSpinner, constraintContacts, constraintCourses, content,
          courses, exchangeCurrencyButton, facebookLink, facebookLinkBack, flexContainer,
          instagramLink, instagramLinkBack, listContact, nestedScrolAboutBank, rateAll, telgrammLink,
          telgrammLinkBack, textTitleAboutBank, textTitleAtm, textTitleInformation, textTitleRate,
          textViewAgreementBank, textViewBankRate, textViewCallback, textViewEmail, textViewSite,
          twitterLink, twitterLinkBack, viberLink, viberLinkBack, vkLink, vkLinkBack, whatsappLink,
          whatsappLinkBack);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
