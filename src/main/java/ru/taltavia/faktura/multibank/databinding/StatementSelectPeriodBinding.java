/*
 * Binds the statement period selector layout, whose root is a ConstraintLayout: navigation arrows,
 * calendar and search controls, a helper text, the selected period label, a total container and a
 * nested HistorySumMounthBinding for the card actions. inflate creates
 * R.layout.statement_select_period and passes the root to bind. bind looks up ten child ids in
 * order, builds the nested binding as soon as its container is found, and takes the root itself as
 * the selectPeriod field. The first id found missing is reported in a NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class StatementSelectPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView calendarBtn;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final HistorySumMounthBinding cardActions;

  @NonNull
  public final HideEmptyTextView helperText;

  @NonNull
  public final ImageView next;

  @NonNull
  public final View periodDivider;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextView searchButtonText;

  /**
   * Holds the same object as rootView; bind assigns the root to it without a lookup.
   */
  @NonNull
  public final ConstraintLayout selectPeriod;

  @NonNull
  public final TextView selectedPeriod;

  /**
   * FlexboxLayout from the Google flexbox library, looked up by total_container.
   */
  @NonNull
  public final FlexboxLayout totalContainer;

  private StatementSelectPeriodBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView calendarBtn, @NonNull LinearLayout calendarContainer,
      @NonNull HistorySumMounthBinding cardActions, @NonNull HideEmptyTextView helperText,
      @NonNull ImageView next, @NonNull View periodDivider, @NonNull ImageView searchButton,
      @NonNull TextView searchButtonText, @NonNull ConstraintLayout selectPeriod,
      @NonNull TextView selectedPeriod, @NonNull FlexboxLayout totalContainer) {
    this.rootView = rootView;
    this.back = back;
    this.calendarBtn = calendarBtn;
    this.calendarContainer = calendarContainer;
    this.cardActions = cardActions;
    this.helperText = helperText;
    this.next = next;
    this.periodDivider = periodDivider;
    this.searchButton = searchButton;
    this.searchButtonText = searchButtonText;
    this.selectPeriod = selectPeriod;
    this.selectedPeriod = selectedPeriod;
    this.totalContainer = totalContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementSelectPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatementSelectPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not the parent, comes back, and parent only
    // supplies layout params; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.statement_select_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementSelectPeriodBinding bind(@NonNull View rootView) {
    // id follows each lookup in turn so that the failure path can name the absent view.
    int id;
    missingId: {
      id = R.id.back;
      // findViewById covers the root and all its descendants; a view with this id of another class
      // throws ClassCastException rather than taking the break.
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }
      id = R.id.calendar_btn;
      ImageView calendarBtn = (ImageView) rootView.findViewById(id);
      if (calendarBtn == null) {
        break missingId;
      }
      id = R.id.calendar_container;
      LinearLayout calendarContainer = (LinearLayout) rootView.findViewById(id);
      if (calendarContainer == null) {
        break missingId;
      }
      id = R.id.card_actions;
      View cardActions = rootView.findViewById(id);
      if (cardActions == null) {
        break missingId;
      }
      // The card actions binding is built immediately from its container, before helper_text and
      // the later ids are checked.
      HistorySumMounthBinding cardActionsBinding = HistorySumMounthBinding.bind(cardActions);
      id = R.id.helper_text;
      HideEmptyTextView helperText = (HideEmptyTextView) rootView.findViewById(id);
      if (helperText == null) {
        break missingId;
      }
      id = R.id.next;
      ImageView next = (ImageView) rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }
      id = R.id.period_divider;
      View periodDivider = rootView.findViewById(id);
      if (periodDivider == null) {
        break missingId;
      }
      id = R.id.search_button;
      ImageView searchButton = (ImageView) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }
      id = R.id.search_button_text;
      TextView searchButtonText = (TextView) rootView.findViewById(id);
      if (searchButtonText == null) {
        break missingId;
      }
      // The root itself is used as selectPeriod with no id lookup, so this step never breaks, but
      // a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout selectPeriod = (ConstraintLayout) rootView;
      id = R.id.selected_period;
      TextView selectedPeriod = (TextView) rootView.findViewById(id);
      if (selectedPeriod == null) {
        break missingId;
      }
      id = R.id.total_container;
      FlexboxLayout totalContainer = (FlexboxLayout) rootView.findViewById(id);
      if (totalContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it and selectPeriod refer to the same view.
      return new StatementSelectPeriodBinding((ConstraintLayout) rootView, back, calendarBtn,
          calendarContainer, cardActionsBinding, helperText, next, periodDivider, searchButton,
          searchButtonText, selectPeriod, selectedPeriod, totalContainer);
    }
    // Only a break reaches this point; e.g. if search_button exists but search_button_text is
    // missing, id is left at R.id.search_button_text and that resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
