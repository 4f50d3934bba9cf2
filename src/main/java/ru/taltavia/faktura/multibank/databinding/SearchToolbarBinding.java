/*
 * Inflates search_toolbar and binds its ConstraintLayout root to six children: clear, mic,
 * profile-or-back and settings ImageButtons, a LottieAnimationView notification and the search
 * EditText. bind resolves them one at a time in field order. A null from any lookup jumps to the
 * error path with that ID. The resulting object only holds references; it keeps no state of its
 * own and attaches no listeners.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import ru.taltavia.faktura.multibank.R;

public final class SearchToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final LottieAnimationView notification;

  @NonNull
  public final ImageButton profileOrBackButton;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageButton settingsButton;

  private SearchToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearButton, @NonNull ImageButton micButton,
      @NonNull LottieAnimationView notification, @NonNull ImageButton profileOrBackButton,
      @NonNull EditText search, @NonNull ImageButton settingsButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.micButton = micButton;
    this.notification = notification;
    this.profileOrBackButton = profileOrBackButton;
    this.search = search;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clear_button and search use constants from the ru.taltavia.faktura.vitabank R class, the rest
      // use this module's R. Each must equal the layout's ID for the view to be found.
      id = ru.taltavia.faktura.vitabank.R.id.clear_button;
      ImageButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageButton micButton = rootView.findViewById(id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.notification;
      // The result is assigned to a LottieAnimationView, so the layout element with this ID must
      // be that class or a subclass, or the implicit cast throws ClassCastException.
      LottieAnimationView notification = rootView.findViewById(id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.profileOrBackButton;
      ImageButton profileOrBackButton = rootView.findViewById(id);
      if (profileOrBackButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.search;
      EditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. All six children were already checked non-null, so
      // every field meets its @NonNull annotation.
      return new SearchToolbarBinding((ConstraintLayout) rootView, clearButton, micButton,
          notification, profileOrBackButton, search, settingsButton);
    }
    // Only the first missing view is reported; once a break happens, the later IDs are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
