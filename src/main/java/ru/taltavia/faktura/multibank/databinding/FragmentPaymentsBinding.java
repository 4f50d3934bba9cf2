/*
 * Wraps the fragment_payments layout in typed, non-null references to its views, so callers reach
 * each widget through a field instead of repeated id lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind resolves every required id under the root, casts the root to
 * MotionLayout and passes everything to the private constructor. If any id is absent, binding
 * stops with a NullPointerException that names that resource, so a returned instance always has
 * every field set. Instances hold only these final references to the bound tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentPaymentsBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RelativeLayout allEmpty;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentFps;

  @NonNull
  public final RecyclerView fpsRecycler;

  @NonNull
  public final TextView fpsShowAll;

  @NonNull
  public final TextView fpsTitle;

  /**
   * Set from the same cast as rootView, so this field and getRoot() return one and the same
   * object; it is never looked up by id.
   */
  @NonNull
  public final MotionLayout motionTemplates;

  @NonNull
  public final RecyclerView paymentsRecycler;

  @NonNull
  public final TextView paymentsTitle;

  @NonNull
  public final RecyclerView serviceRecycler;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final NestedScrollView templatesContainer;

  @NonNull
  public final RecyclerView templatesRecycler;

  @NonNull
  public final TextView templatesShowAll;

  @NonNull
  public final TextView templatesTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView transfersAndPaymentsGrid;

  @NonNull
  public final TextView transfersTitle;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private FragmentPaymentsBinding(@NonNull MotionLayout rootView, @NonNull RelativeLayout allEmpty,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout content,
      @NonNull LinearLayout contentFps, @NonNull RecyclerView fpsRecycler,
      @NonNull TextView fpsShowAll, @NonNull TextView fpsTitle,
      @NonNull MotionLayout motionTemplates, @NonNull RecyclerView paymentsRecycler,
      @NonNull TextView paymentsTitle, @NonNull RecyclerView serviceRecycler,
      @NonNull TextView serviceTitle, @NonNull NestedScrollView templatesContainer,
      @NonNull RecyclerView templatesRecycler, @NonNull TextView templatesShowAll,
      @NonNull TextView templatesTitle, @NonNull Toolbar toolbar,
      @NonNull RecyclerView transfersAndPaymentsGrid, @NonNull TextView transfersTitle) {
    this.rootView = rootView;
    this.allEmpty = allEmpty;
    this.appBar = appBar;
    this.content = content;
    this.contentFps = contentFps;
    this.fpsRecycler = fpsRecycler;
    this.fpsShowAll = fpsShowAll;
    this.fpsTitle = fpsTitle;
    this.motionTemplates = motionTemplates;
    this.paymentsRecycler = paymentsRecycler;
    this.paymentsTitle = paymentsTitle;
    this.serviceRecycler = serviceRecycler;
    this.serviceTitle = serviceTitle;
    this.templatesContainer = templatesContainer;
    this.templatesRecycler = templatesRecycler;
    this.templatesShowAll = templatesShowAll;
    this.templatesTitle = templatesTitle;
    this.toolbar = toolbar;
    this.transfersAndPaymentsGrid = transfersAndPaymentsGrid;
    this.transfersTitle = transfersTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    // Required by ViewBinding; returns the view that bind received, already cast to MotionLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params suited to
    // that parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    // A caller passing true must also pass a non-null parent, since the root is added to it
    // directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is reassigned before each findViewById, so after
    // a break it names the view that was missing.
    int id;
    // Leaving this block by break is the only way to reach the throw; the successful path returns
    // from inside the block.
    missingId: {
      id = R.id.all_empty;
      // findViewById searches the root and its descendants, so a view may sit at any depth; if an
      // id repeats, the first match in the tree wins.
      RelativeLayout allEmpty = rootView.findViewById(R.id.all_empty);
      if (allEmpty == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_fps;
      LinearLayout contentFps = rootView.findViewById(R.id.content_fps);
      if (contentFps == null) {
        break missingId;
      }

      id = R.id.fps_recycler;
      RecyclerView fpsRecycler = rootView.findViewById(R.id.fps_recycler);
      if (fpsRecycler == null) {
        break missingId;
      }

      id = R.id.fps_show_all;
      TextView fpsShowAll = rootView.findViewById(R.id.fps_show_all);
      if (fpsShowAll == null) {
        break missingId;
      }

      id = R.id.fps_title;
      TextView fpsTitle = rootView.findViewById(R.id.fps_title);
      if (fpsTitle == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is used. The cast happens here, before the remaining
      // lookups, so a non-MotionLayout root fails with a ClassCastException even if every later
      // view exists.
      MotionLayout motionTemplates = (MotionLayout) rootView;

      id = R.id.payments_recycler;
      RecyclerView paymentsRecycler = rootView.findViewById(R.id.payments_recycler);
      if (paymentsRecycler == null) {
        break missingId;
      }

      id = R.id.payments_title;
      TextView paymentsTitle = rootView.findViewById(R.id.payments_title);
      if (paymentsTitle == null) {
        break missingId;
      }

      id = R.id.service_recycler;
      RecyclerView serviceRecycler = rootView.findViewById(R.id.service_recycler);
      if (serviceRecycler == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = rootView.findViewById(R.id.service_title);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.templates_container;
      NestedScrollView templatesContainer = rootView.findViewById(R.id.templates_container);
      if (templatesContainer == null) {
        break missingId;
      }

      id = R.id.templates_recycler;
      RecyclerView templatesRecycler = rootView.findViewById(R.id.templates_recycler);
      if (templatesRecycler == null) {
        break missingId;
      }

      id = R.id.templates_show_all;
      TextView templatesShowAll = rootView.findViewById(R.id.templates_show_all);
      if (templatesShowAll == null) {
        break missingId;
      }

      id = R.id.templates_title;
      TextView templatesTitle = rootView.findViewById(R.id.templates_title);
      if (templatesTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfers_and_payments_grid;
      RecyclerView transfersAndPaymentsGrid = rootView.findViewById(R.id.transfers_and_payments_grid);
      if (transfersAndPaymentsGrid == null) {
        break missingId;
      }

      id = R.id.transfers_title;
      TextView transfersTitle = rootView.findViewById(R.id.transfers_title);
      if (transfersTitle == null) {
        break missingId;
      }

      // Every local passed here has passed its null check, and rootView is cast again for the root
      // field.
      return new FragmentPaymentsBinding((MotionLayout) rootView, allEmpty, appBar, content,
          contentFps, fpsRecycler, fpsShowAll, fpsTitle, motionTemplates, paymentsRecycler,
          paymentsTitle, serviceRecycler, serviceTitle, templatesContainer, templatesRecycler,
          templatesShowAll, templatesTitle, toolbar, transfersAndPaymentsGrid, transfersTitle);
    }
    // Reached only after a break. For example, if both fps_title and toolbar were missing,
    // fps_title is checked first, so only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names just the first missing view in lookup order, not every missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
