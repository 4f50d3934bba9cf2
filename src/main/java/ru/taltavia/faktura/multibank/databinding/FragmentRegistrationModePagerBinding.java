/*
 * Binds the fragment_registration_mode_pager layout: a FrameLayout root with a back button, a
 * ConstraintLayout container, a logo image and text, a CustomTabLayout, a divider View and a
 * ViewPager. inflate builds the tree without attaching it, attaches it on request and hands it to
 * bind. bind resolves seven views in declaration order. It returns a holder only when every one is
 * present; otherwise it throws with the resource name of the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

public final class FragmentRegistrationModePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView registrationModeLogo;

  @NonNull
  public final TextView registrationModeLogoText;

  @NonNull
  public final CustomTabLayout registrationModeTabLayout;

  /**
   * Declared as a plain View, so the divider can be any view class; bind only checks that it is
   * present.
   */
  @NonNull
  public final View registrationModeTabLayoutDivider;

  @NonNull
  public final ViewPager registrationModeViewPager;

  private FragmentRegistrationModePagerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout content,
      @NonNull ImageView registrationModeLogo, @NonNull TextView registrationModeLogoText,
      @NonNull CustomTabLayout registrationModeTabLayout,
      @NonNull View registrationModeTabLayoutDivider, @NonNull ViewPager registrationModeViewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.content = content;
    this.registrationModeLogo = registrationModeLogo;
    this.registrationModeLogoText = registrationModeLogoText;
    this.registrationModeTabLayout = registrationModeTabLayout;
    this.registrationModeTabLayoutDivider = registrationModeTabLayoutDivider;
    this.registrationModeViewPager = registrationModeViewPager;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationModePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a parent, and false means nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationModePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registration_mode_pager, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationModePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.registrationModeLogo;
      ImageView registrationModeLogo = rootView.findViewById(id);
      if (registrationModeLogo == null) {
        break missingId;
      }

      id = R.id.registrationModeLogoText;
      TextView registrationModeLogoText = rootView.findViewById(id);
      if (registrationModeLogoText == null) {
        break missingId;
      }

      id = R.id.registrationModeTabLayout;
      // findViewById is generic, so a view with this id that is not a CustomTabLayout throws
      // ClassCastException at this assignment rather than taking the missing-id path.
      CustomTabLayout registrationModeTabLayout = rootView.findViewById(id);
      if (registrationModeTabLayout == null) {
        break missingId;
      }

      id = R.id.registrationModeTabLayoutDivider;
      View registrationModeTabLayoutDivider = rootView.findViewById(id);
      if (registrationModeTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.registrationModeViewPager;
      ViewPager registrationModeViewPager = rootView.findViewById(id);
      if (registrationModeViewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view passed to bind is a FrameLayout.
      // Passing a child of this layout instead would fail here or in the lookups above.
      return new FragmentRegistrationModePagerBinding((FrameLayout) rootView, backButton, content,
          registrationModeLogo, registrationModeLogoText, registrationModeTabLayout,
          registrationModeTabLayoutDivider, registrationModeViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
