/*
 * Binds seven views of the fragment_my_finances layout, plus its FrameLayout root, to public final
 * fields. Both inflate overloads inflate the layout and end in bind, which looks the views up in a
 * fixed order and throws at the first missing one, naming it. bind casts the root to FrameLayout
 * before it builds the object, so the layout's top element must be a FrameLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;

public final class FragmentMyFinancesBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as a project view class, so bind throws ClassCastException if the view under this id has
   * any other class.
   */
  @NonNull
  public final SwipeRefreshExtendLayout content;

  @NonNull
  public final ImageButton financesBackButton;

  @NonNull
  public final ImageButton financesFilterButton;

  @NonNull
  public final TextView financesFragmentTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private FragmentMyFinancesBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull SwipeRefreshExtendLayout content, @NonNull ImageButton financesBackButton,
      @NonNull ImageButton financesFilterButton, @NonNull TextView financesFragmentTitle,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.financesBackButton = financesBackButton;
    this.financesFilterButton = financesFilterButton;
    this.financesFragmentTitle = financesFragmentTitle;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFinancesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFinancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false in the inflater call so that it returns the layout root rather than
    // parent; when attaching is requested, the next lines do it, and they need a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_finances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFinancesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshExtendLayout content = (SwipeRefreshExtendLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.financesBackButton;
      ImageButton financesBackButton = (ImageButton) rootView.findViewById(id);
      if (financesBackButton == null) {
        break missingId;
      }

      id = R.id.financesFilterButton;
      ImageButton financesFilterButton = (ImageButton) rootView.findViewById(id);
      if (financesFilterButton == null) {
        break missingId;
      }

      id = R.id.financesFragmentTitle;
      TextView financesFragmentTitle = (TextView) rootView.findViewById(id);
      if (financesFragmentTitle == null) {
        break missingId;
      }

      // This id comes from ru.taltavia.faktura.vitabank.R rather than the imported R, so it resolves
      // against that resource class.
      id = ru.taltavia.faktura.vitabank.R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all seven lookups, including the one that uses the other R class, have
      // found their views.
      return new FragmentMyFinancesBinding((FrameLayout) rootView, appBar, content,
          financesBackButton, financesFilterButton, financesFragmentTitle, recycler, toolbar);
    }
    // The name is resolved through rootView's resources, which works for whichever R class
    // supplied the id as long as those resources contain it; otherwise getResourceName throws
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
