/*
 * Holds typed references to the views of the main_page_history layout, a FrameLayout root
 * containing an operations header with search and pfm images, an operations list with its progress
 * bar and content container, an "all operations" row with divider, title and text, and an
 * empty-history block with image, arrow and text. inflate inflates the layout and passes the root
 * to bind, and bind also accepts a root inflated elsewhere. bind looks up fourteen children in a
 * fixed order and builds the holder only when all are found; the first missing one ends binding
 * with an exception naming its ID. Every field is final and set once.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class MainPageHistoryBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is a FrameLayout because bind casts the
   * root view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View, so any widget with the all_op_divider ID satisfies the lookup.
   */
  @NonNull
  public final View allOpDivider;

  @NonNull
  public final RelativeLayout allOperations;

  @NonNull
  public final RobotoTextView allOperationsText;

  @NonNull
  public final RobotoTextView allOperationsTitle;

  @NonNull
  public final ImageView emptyArrow;

  /**
   * The empty-history container; its image, arrow and text are bound as separate fields, so each
   * can be changed without searching through this view.
   */
  @NonNull
  public final RelativeLayout emptyHistory;

  @NonNull
  public final TextView emptyHistoryText;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final ProgressBar operationProgress;

  @NonNull
  public final LinearLayout operationsContent;

  @NonNull
  public final RelativeLayout operationsHeader;

  /**
   * The RecyclerView is bound as is; adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView operationsList;

  @NonNull
  public final ImageView pfm;

  @NonNull
  public final ImageView searchButton;

  /**
   * Private; bind is the only caller and passes fourteen children that have each been checked for
   * null, plus the cast root.
   */
  private MainPageHistoryBinding(@NonNull FrameLayout rootView, @NonNull View allOpDivider,
      @NonNull RelativeLayout allOperations, @NonNull RobotoTextView allOperationsText,
      @NonNull RobotoTextView allOperationsTitle, @NonNull ImageView emptyArrow,
      @NonNull RelativeLayout emptyHistory, @NonNull TextView emptyHistoryText,
      @NonNull ImageView emptyImg, @NonNull ProgressBar operationProgress,
      @NonNull LinearLayout operationsContent, @NonNull RelativeLayout operationsHeader,
      @NonNull RecyclerView operationsList, @NonNull ImageView pfm,
      @NonNull ImageView searchButton) {
    this.rootView = rootView;
    this.allOpDivider = allOpDivider;
    this.allOperations = allOperations;
    this.allOperationsText = allOperationsText;
    this.allOperationsTitle = allOperationsTitle;
    this.emptyArrow = emptyArrow;
    this.emptyHistory = emptyHistory;
    this.emptyHistoryText = emptyHistoryText;
    this.emptyImg = emptyImg;
    this.operationProgress = operationProgress;
    this.operationsContent = operationsContent;
    this.operationsHeader = operationsHeader;
    this.operationsList = operationsList;
    this.pfm = pfm;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root stays detached and gets no LayoutParams from a container.
   */
  @NonNull
  public static MainPageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies LayoutParams; the addView below
    // attaches, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_page_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so each child may be nested at any
   * depth, for example inside operationsContent or emptyHistory.
   */
  @NonNull
  public static MainPageHistoryBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw, skipping the remaining
    // lookups and the construction.
    missingId: {
      id = R.id.all_op_divider;
      View allOpDivider = rootView.findViewById(id);
      if (allOpDivider == null) {
        break missingId;
      }

      id = R.id.all_operations;
      RelativeLayout allOperations = rootView.findViewById(id);
      if (allOperations == null) {
        break missingId;
      }

      id = R.id.all_operations_text;
      RobotoTextView allOperationsText = rootView.findViewById(id);
      if (allOperationsText == null) {
        break missingId;
      }

      id = R.id.all_operations_title;
      RobotoTextView allOperationsTitle = rootView.findViewById(id);
      if (allOperationsTitle == null) {
        break missingId;
      }

      id = R.id.empty_arrow;
      ImageView emptyArrow = rootView.findViewById(id);
      if (emptyArrow == null) {
        break missingId;
      }

      id = R.id.empty_history;
      RelativeLayout emptyHistory = rootView.findViewById(id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.empty_history_text;
      TextView emptyHistoryText = rootView.findViewById(id);
      if (emptyHistoryText == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.operation_progress;
      ProgressBar operationProgress = rootView.findViewById(id);
      if (operationProgress == null) {
        break missingId;
      }

      id = R.id.operations_content;
      LinearLayout operationsContent = rootView.findViewById(id);
      if (operationsContent == null) {
        break missingId;
      }

      id = R.id.operations_header;
      RelativeLayout operationsHeader = rootView.findViewById(id);
      if (operationsHeader == null) {
        break missingId;
      }

      id = R.id.operations_list;
      RecyclerView operationsList = rootView.findViewById(id);
      if (operationsList == null) {
        break missingId;
      }

      id = R.id.pfm;
      ImageView pfm = rootView.findViewById(id);
      if (pfm == null) {
        break missingId;
      }

      // searchButton is the last lookup, so reaching the return below means all fourteen children
      // were found.
      id = R.id.search_button;
      ImageView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a FrameLayout, even
      // when every child is present.
      return new MainPageHistoryBinding((FrameLayout) rootView, allOpDivider, allOperations,
          allOperationsText, allOperationsTitle, emptyArrow, emptyHistory, emptyHistoryText,
          emptyImg, operationProgress, operationsContent, operationsHeader, operationsList, pfm,
          searchButton);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name, so a missing
    // pfm view, for example, is reported by the name of R.id.pfm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
