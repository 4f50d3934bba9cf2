/*
 * Gives typed access to the seven views of the fragment_filter layout under a RelativeLayout root.
 * The inflate overloads create the layout and pass its root to bind. bind finds clear_btn,
 * content, filter, fpsIcon, the back button, the title and the toolbar in that order, and builds
 * the object only when none is missing. Fields are final and set once in the private constructor,
 * so a binding always points at one inflated layout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearBtn;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final EditText filter;

  @NonNull
  public final ImageView fpsIcon;

  @NonNull
  public final ImageButton fragmentFilterBackButton;

  @NonNull
  public final TextView fragmentFilterTitle;

  @NonNull
  public final Toolbar fragmentFilterToolbar;

  private FragmentFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clearBtn,
      @NonNull RecyclerView content, @NonNull EditText filter, @NonNull ImageView fpsIcon,
      @NonNull ImageButton fragmentFilterBackButton, @NonNull TextView fragmentFilterTitle,
      @NonNull Toolbar fragmentFilterToolbar) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.content = content;
    this.filter = filter;
    this.fpsIcon = fpsIcon;
    this.fragmentFilterBackButton = fragmentFilterBackButton;
    this.fragmentFilterTitle = fragmentFilterTitle;
    this.fragmentFilterToolbar = fragmentFilterToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent must be passed whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.clear_btn;
      ImageButton clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      // The id content names a SwipeRefreshLayout in the exp list binding but a RecyclerView here;
      // findViewById casts to the declared type, so a different view type under this id throws
      // ClassCastException.
      id = R.id.content;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.filter;
      EditText filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.fpsIcon;
      ImageView fpsIcon = rootView.findViewById(id);
      if (fpsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_filter_BackButton;
      ImageButton fragmentFilterBackButton = rootView.findViewById(id);
      if (fragmentFilterBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_filter_title;
      TextView fragmentFilterTitle = rootView.findViewById(id);
      if (fragmentFilterTitle == null) {
        break missingId;
      }

      id = R.id.fragment_filter_toolbar;
      Toolbar fragmentFilterToolbar = rootView.findViewById(id);
      if (fragmentFilterToolbar == null) {
        break missingId;
      }

      // All seven lookups passed; the root is cast to RelativeLayout, so bind rejects any other
      // root type.
      return new FragmentFilterBinding((RelativeLayout) rootView, clearBtn, content, filter,
          fpsIcon, fragmentFilterBackButton, fragmentFilterTitle, fragmentFilterToolbar);
    }
    // Reached only after a break; getResourceName converts the numeric id into its full resource
    // name for the message, so a missing filter view is reported by its package-qualified name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
