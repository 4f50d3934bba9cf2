/*
 * Binds the fragment_push_activate layout, whose root is a RelativeLayout, to eight typed fields
 * including a TextboxControl. bind looks up seven views by id in declaration order and throws a
 * NullPointerException naming the first one absent. The eighth field, content, is not looked up:
 * it is the root view itself, so content and getRoot return the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentPushActivateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final TextView codeExp;

  /**
   * Same object as rootView; bind assigns the root here instead of searching by id.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout frameVerificationCode;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleExp;

  /**
   * Typed as the project's TextboxControl, so bind only succeeds if the layout uses that class
   * under this id.
   */
  @NonNull
  public final TextboxControl verificationCode;

  private FragmentPushActivateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btn, @NonNull TextView codeExp, @NonNull RelativeLayout content,
      @NonNull FrameLayout frameVerificationCode, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView titleExp,
      @NonNull TextboxControl verificationCode) {
    this.rootView = rootView;
    this.btn = btn;
    this.codeExp = codeExp;
    this.content = content;
    this.frameVerificationCode = frameVerificationCode;
    this.image = image;
    this.title = title;
    this.titleExp = titleExp;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the root has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_push_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, as it is cast to that type twice: once for content and once
   * for the constructor.
   */
  @NonNull
  public static FragmentPushActivateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.code_exp;
      TextView codeExp = rootView.findViewById(id);
      if (codeExp == null) {
        break missingId;
      }

      // No lookup and no null check: the root is the content view. The cast runs before the later
      // lookups, so a wrong root type throws ClassCastException even when frame_verification_code
      // is also missing.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.frame_verification_code;
      FrameLayout frameVerificationCode = rootView.findViewById(id);
      if (frameVerificationCode == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_exp;
      TextView titleExp = rootView.findViewById(id);
      if (titleExp == null) {
        break missingId;
      }

      id = R.id.verification_code;
      TextboxControl verificationCode = rootView.findViewById(id);
      if (verificationCode == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; content and the first argument are the same
      // view.
      return new FragmentPushActivateBinding((RelativeLayout) rootView, btn, codeExp, content,
          frameVerificationCode, image, title, titleExp, verificationCode);
    }
    // id is the lookup that failed; getResourceName turns it into the package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
