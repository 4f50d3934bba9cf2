/*
 * Binds the pay_choose_template layout, a LinearLayout root holding an arrow ImageView, a
 * templates RecyclerView and a templates_title RelativeLayout. inflate builds the tree and calls
 * bind. bind looks up arrow, templates and templates_title and stops at the first one absent with
 * a NullPointerException naming it. Otherwise it returns an instance whose fields are all
 * non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PayChooseTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView templates;

  /**
   * Not a separate child: bind casts the root into this field, so templatesContainer and getRoot()
   * are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout templatesContainer;

  @NonNull
  public final RelativeLayout templatesTitle;

  private PayChooseTemplateBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull RecyclerView templates, @NonNull LinearLayout templatesContainer,
      @NonNull RelativeLayout templatesTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.templates = templates;
    this.templatesContainer = templatesContainer;
    this.templatesTitle = templatesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChooseTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayChooseTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException after inflation.
    View root = inflater.inflate(R.layout.pay_choose_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayChooseTemplateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.templates;
      RecyclerView templates = rootView.findViewById(id);
      if (templates == null) {
        break missingId;
      }

      // Unlike the lookups, this cast can't break out; a root that is not a LinearLayout throws
      // ClassCastException only after arrow and templates have been found.
      LinearLayout templatesContainer = (LinearLayout) rootView;

      id = R.id.templates_title;
      RelativeLayout templatesTitle = rootView.findViewById(id);
      if (templatesTitle == null) {
        break missingId;
      }

      return new PayChooseTemplateBinding((LinearLayout) rootView, arrow, templates,
          templatesContainer, templatesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
