/*
 * Gives a screen typed, non-null access to the views of the poi_detail layout, so callers never
 * search by id themselves. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks each required view up once, in a fixed order, and throws on the first one that
 * is absent. The constructor then only stores the results. The week block is kept as a nested
 * WorkWeekBinding rather than a plain view, and an instance holds nothing besides these final
 * references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate; every
 * field therefore points at a view that bind found under the given root.
 */
public final class PoiDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout atmDescription;

  @NonNull
  public final TextView contactsTitle;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView currTitle;

  @NonNull
  public final ImageView currentWorkStatus;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView detailCurr;

  @NonNull
  public final FrameLayout detailHeader;

  @NonNull
  public final TextView detailServices;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final RelativeLayout helper;

  @NonNull
  public final TextView paymentsTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton repeatButton;

  @NonNull
  public final TextView title;

  /**
   * findViewById's result is assigned to the HideEmptyTextView type, so a view of another class
   * under R.id.value fails with ClassCastException inside bind.
   */
  @NonNull
  public final HideEmptyTextView value;

  /**
   * Holds a child binding, not a view; its own fields reach the views inside the week block.
   */
  @NonNull
  public final WorkWeekBinding week;

  @NonNull
  public final RelativeLayout workDescription;

  /**
   * Only assigns and checks nothing; bind has already verified every argument before calling it.
   */
  private PoiDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout atmDescription,
      @NonNull TextView contactsTitle, @NonNull LinearLayout content, @NonNull TextView currTitle,
      @NonNull ImageView currentWorkStatus, @NonNull TextView detail, @NonNull TextView detailCurr,
      @NonNull FrameLayout detailHeader, @NonNull TextView detailServices,
      @NonNull TextView detailTitle, @NonNull LinearLayout empty, @NonNull TextView emptyText,
      @NonNull ImageView expand, @NonNull RelativeLayout helper, @NonNull TextView paymentsTitle,
      @NonNull ProgressBar progress, @NonNull AppCompatButton repeatButton, @NonNull TextView title,
      @NonNull HideEmptyTextView value, @NonNull WorkWeekBinding week,
      @NonNull RelativeLayout workDescription) {
    this.rootView = rootView;
    this.atmDescription = atmDescription;
    this.contactsTitle = contactsTitle;
    this.content = content;
    this.currTitle = currTitle;
    this.currentWorkStatus = currentWorkStatus;
    this.detail = detail;
    this.detailCurr = detailCurr;
    this.detailHeader = detailHeader;
    this.detailServices = detailServices;
    this.detailTitle = detailTitle;
    this.empty = empty;
    this.emptyText = emptyText;
    this.expand = expand;
    this.helper = helper;
    this.paymentsTitle = paymentsTitle;
    this.progress = progress;
    this.repeatButton = repeatButton;
    this.title = title;
    this.value = value;
    this.week = week;
    this.workDescription = workDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // stays false here and is done below, so the view is added at most once.
    View root = inflater.inflate(R.layout.poi_detail, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws when the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static PoiDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the lookup in progress, so a break leaves the block with id naming the
    // view not found; control then skips the return and reaches the throw below.
    missingId: {
      id = R.id.atm_description;
      // findViewById searches rootView and all its descendants, so a view at any depth matches; if
      // several share an id, only one of them is bound.
      LinearLayout atmDescription = rootView.findViewById(R.id.atm_description);
      if (atmDescription == null) {
        break missingId;
      }

      id = R.id.contacts_title;
      TextView contactsTitle = rootView.findViewById(R.id.contacts_title);
      if (contactsTitle == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.curr_title;
      TextView currTitle = rootView.findViewById(R.id.curr_title);
      if (currTitle == null) {
        break missingId;
      }

      id = R.id.current_work_status;
      ImageView currentWorkStatus = rootView.findViewById(R.id.current_work_status);
      if (currentWorkStatus == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(R.id.detail);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detail_curr;
      TextView detailCurr = rootView.findViewById(R.id.detail_curr);
      if (detailCurr == null) {
        break missingId;
      }

      id = R.id.detail_header;
      FrameLayout detailHeader = rootView.findViewById(R.id.detail_header);
      if (detailHeader == null) {
        break missingId;
      }

      id = R.id.detail_services;
      TextView detailServices = rootView.findViewById(R.id.detail_services);
      if (detailServices == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = rootView.findViewById(R.id.detail_title);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(R.id.empty_text);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = rootView.findViewById(R.id.expand);
      if (expand == null) {
        break missingId;
      }

      id = R.id.helper;
      RelativeLayout helper = rootView.findViewById(R.id.helper);
      if (helper == null) {
        break missingId;
      }

      id = R.id.payments_title;
      TextView paymentsTitle = rootView.findViewById(R.id.payments_title);
      if (paymentsTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatButton repeatButton = rootView.findViewById(R.id.repeat_button);
      if (repeatButton == null) {
        break missingId;
      }

      // This id comes from the ru.taltavia.faktura R class, not the multibank one; the layout must use
      // an id that resolves to that same value.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(ru.taltavia.faktura.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      HideEmptyTextView value = rootView.findViewById(R.id.value);
      if (value == null) {
        break missingId;
      }

      id = R.id.week;
      // Kept as a plain View because it is passed to WorkWeekBinding.bind rather than stored.
      View week = rootView.findViewById(R.id.week);
      if (week == null) {
        break missingId;
      }
      // The week block is bound before workDescription is checked, so an exception from this call
      // ends bind before that last lookup.
      WorkWeekBinding binding_week = WorkWeekBinding.bind(week);

      id = R.id.work_description;
      RelativeLayout workDescription = rootView.findViewById(R.id.work_description);
      if (workDescription == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups succeed; a root of another
      // class throws ClassCastException rather than the missing-view error.
      return new PoiDetailBinding((RelativeLayout) rootView, atmDescription, contactsTitle,
          content, currTitle, currentWorkStatus, detail, detailCurr, detailHeader, detailServices,
          detailTitle, empty, emptyText, expand, helper, paymentsTitle, progress, repeatButton,
          title, value, binding_week, workDescription);
    }
    // getResourceName turns the numeric id into its full resource name; for example, when the
    // expand lookup fails, the message ends in "id/expand".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so callers never see a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
