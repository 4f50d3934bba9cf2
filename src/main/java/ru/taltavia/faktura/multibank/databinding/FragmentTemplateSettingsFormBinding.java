/*
 * Holds typed references to the eleven child views of the fragment_template_settings_form layout,
 * whose root is a ConstraintLayout. Its own view types FreeDocFormLayout, TemplateSettingsControl
 * and ExtendScrollView sit beside a toolbar, back and delete buttons, a button, an icon and a
 * title. Both inflate overloads end in bind. bind checks each view in a fixed order and returns a
 * complete binding or throws, naming the first missing id. The fields are final, so the references
 * are fixed for the binding's lifetime.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;

public final class FragmentTemplateSettingsFormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btn;

  public final RelativeLayout changeTemplateParams;

  /**
   * Declared as ExtendScrollView, so the view with the content id must be that class or the cast
   * in bind throws.
   */
  public final ExtendScrollView content;

  public final ImageButton deleteTemplateButton;

  public final FreeDocFormLayout formLayout;

  public final ImageView icon;

  public final TemplateSettingsControl templateSettings;

  public final AppBarLayout templateSettingsFragmentAppBar;

  public final ImageButton templateSettingsFragmentBackButton;

  public final Toolbar templateSettingsFragmentToolbar;

  public final TextView title;

  /**
   * Private; instances exist only through bind, after all eleven lookups have succeeded.
   */
  private FragmentTemplateSettingsFormBinding(ConstraintLayout rootView, AppCompatButton btn,
      RelativeLayout changeTemplateParams, ExtendScrollView content,
      ImageButton deleteTemplateButton, FreeDocFormLayout formLayout, ImageView icon,
      TemplateSettingsControl templateSettings, AppBarLayout templateSettingsFragmentAppBar,
      ImageButton templateSettingsFragmentBackButton, Toolbar templateSettingsFragmentToolbar,
      TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.changeTemplateParams = changeTemplateParams;
    this.content = content;
    this.deleteTemplateButton = deleteTemplateButton;
    this.formLayout = formLayout;
    this.icon = icon;
    this.templateSettings = templateSettings;
    this.templateSettingsFragmentAppBar = templateSettingsFragmentAppBar;
    this.templateSettingsFragmentBackButton = templateSettingsFragmentBackButton;
    this.templateSettingsFragmentToolbar = templateSettingsFragmentToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateSettingsFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateSettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the optional addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_template_settings_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateSettingsFormBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw after the block; id keeps the id of that failed
    // lookup.
    missingId: {
      // The btn id is read from the vitabank package's R class, unlike most ids here, which use
      // this module's R.
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.changeTemplateParams;
      RelativeLayout changeTemplateParams = rootView.findViewById(id);
      if (changeTemplateParams == null) {
        break missingId;
      }

      id = R.id.content;
      ExtendScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deleteTemplateButton;
      ImageButton deleteTemplateButton = rootView.findViewById(id);
      if (deleteTemplateButton == null) {
        break missingId;
      }

      // The snake-case resource ids form_layout and template_settings map to the camelCase fields
      // formLayout and templateSettings.
      id = R.id.form_layout;
      FreeDocFormLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.template_settings;
      TemplateSettingsControl templateSettings = rootView.findViewById(id);
      if (templateSettings == null) {
        break missingId;
      }

      id = R.id.templateSettingsFragmentAppBar;
      AppBarLayout templateSettingsFragmentAppBar = rootView.findViewById(id);
      if (templateSettingsFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.templateSettingsFragmentBackButton;
      ImageButton templateSettingsFragmentBackButton = rootView.findViewById(id);
      if (templateSettingsFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.templateSettingsFragmentToolbar;
      Toolbar templateSettingsFragmentToolbar = rootView.findViewById(id);
      if (templateSettingsFragmentToolbar == null) {
        break missingId;
      }

      // The title id is read from the ru.taltavia.faktura package's R class, a third R class used
      // in this method, so it must match the id the layout assigns.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root fails with
      // ClassCastException.
      return new FragmentTemplateSettingsFormBinding((ConstraintLayout) rootView, btn,
          changeTemplateParams, content, deleteTemplateButton, formLayout, icon, templateSettings,
          templateSettingsFragmentAppBar, templateSettingsFragmentBackButton,
          templateSettingsFragmentToolbar, title);
    }
    // Example: if only title is missing, the first ten lookups pass, id ends as the faktura
    // R.id.title, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
