/*
 * Binds the fragment_greetings layout, whose root is a CoordinatorLayout. inflate builds the tree
 * and hands the root to bind, which checks seven ids in order. The one for fragmentLinks is an
 * included layout, so it is wrapped in a FragmentLinksBinding instead of being kept as a view.
 * When every id is present the private constructor stores the views and the nested binding;
 * otherwise a NullPointerException names the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentGreetingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton enterButton;

  /**
   * Nested binding of the included layout, built in bind from the view that carries the
   * fragmentLinks id.
   */
  @NonNull
  public final FragmentLinksBinding fragmentLinks;

  @NonNull
  public final ImageView greetingsLogo;

  @NonNull
  public final TextView greetingsLogoText;

  @NonNull
  public final AppCompatButton greetingsTestButton;

  @NonNull
  public final TextView greetingsWelcomeText;

  @NonNull
  public final TextView linkBecomeClient;

  /**
   * Private, so instances come only from bind once all seven lookups have passed.
   */
  private FragmentGreetingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton enterButton, @NonNull FragmentLinksBinding fragmentLinks,
      @NonNull ImageView greetingsLogo, @NonNull TextView greetingsLogoText,
      @NonNull AppCompatButton greetingsTestButton, @NonNull TextView greetingsWelcomeText,
      @NonNull TextView linkBecomeClient) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.fragmentLinks = fragmentLinks;
    this.greetingsLogo = greetingsLogo;
    this.greetingsLogoText = greetingsLogoText;
    this.greetingsTestButton = greetingsTestButton;
    this.greetingsWelcomeText = greetingsWelcomeText;
    this.linkBecomeClient = linkBecomeClient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root that bind needs;
    // parent only contributes LayoutParams.
    View root = inflater.inflate(R.layout.fragment_greetings, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreetingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is stored before each lookup, so a break leaves it naming the view that was absent. Only
    // the first missing id in this order is ever reported.
    missingId: {
      id = R.id.enter_button;
      AppCompatButton enterButton = rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.fragmentLinks;
      // Found as a plain View, because the include's id sits on the root of the included layout;
      // that root is then passed to FragmentLinksBinding.bind.
      View fragmentLinks = rootView.findViewById(id);
      if (fragmentLinks == null) {
        break missingId;
      }
      // The nested binding is created here in the sequence, before greetingsLogo and the later ids
      // are checked.
      FragmentLinksBinding binding_fragmentLinks = FragmentLinksBinding.bind(fragmentLinks);

      id = R.id.greetingsLogo;
      ImageView greetingsLogo = rootView.findViewById(id);
      if (greetingsLogo == null) {
        break missingId;
      }

      id = R.id.greetingsLogoText;
      TextView greetingsLogoText = rootView.findViewById(id);
      if (greetingsLogoText == null) {
        break missingId;
      }

      id = R.id.greetingsTestButton;
      // Cast to AppCompatButton on assignment, so a view of another class under this id throws
      // ClassCastException rather than being treated as missing.
      AppCompatButton greetingsTestButton = rootView.findViewById(id);
      if (greetingsTestButton == null) {
        break missingId;
      }

      id = R.id.greetingsWelcomeText;
      TextView greetingsWelcomeText = rootView.findViewById(id);
      if (greetingsWelcomeText == null) {
        break missingId;
      }

      id = R.id.linkBecomeClient;
      TextView linkBecomeClient = rootView.findViewById(id);
      if (linkBecomeClient == null) {
        break missingId;
      }

      // Reached only when all seven ids were found. The cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new FragmentGreetingsBinding((CoordinatorLayout) rootView, enterButton,
          binding_fragmentLinks, greetingsLogo, greetingsLogoText, greetingsTestButton,
          greetingsWelcomeText, linkBecomeClient);
    }
    // Reached only through a break. getResourceName turns the stored int into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
