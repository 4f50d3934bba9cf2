/*
 * Wraps the map_panel layout so callers reach its nine child views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which resolves every child, checks that each is present and only then calls the private
 * constructor. A caller holding an already inflated tree can pass it straight to bind. getRoot
 * returns the RelativeLayout root that a caller attaches or uses as its content view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import ru.taltavia.faktura.multibank.R;

public final class MapPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dragTitle;

  @NonNull
  public final AppCompatButton emptyBtnFilter;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyResults;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ListView panelList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView typeTitle;

  /**
   * Only bind calls this, after every argument has passed its null check, so each public field is
   * set once and is never null afterwards.
   */
  private MapPanelBinding(@NonNull RelativeLayout rootView, @NonNull TextView dragTitle,
      @NonNull AppCompatButton emptyBtnFilter, @NonNull LinearLayout emptyContainer,
      @NonNull ImageView emptyImg, @NonNull TextView emptyResults, @NonNull ViewPager pager,
      @NonNull ListView panelList, @NonNull ProgressBar progress, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.dragTitle = dragTitle;
    this.emptyBtnFilter = emptyBtnFilter;
    this.emptyContainer = emptyContainer;
    this.emptyImg = emptyImg;
    this.emptyResults = emptyResults;
    this.pager = pager;
    this.panelList = panelList;
    this.progress = progress;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than
    // parent, which is what bind needs; attaching is then done by hand. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.map_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break out of this labelled block leaves id
    // naming the first view not found. For example, if drag_title exists but empty_btn_filter does
    // not, id ends as R.id.empty_btn_filter and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.drag_title;
      TextView dragTitle = rootView.findViewById(id);
      if (dragTitle == null) {
        break missingId;
      }

      id = R.id.empty_btn_filter;
      AppCompatButton emptyBtnFilter = rootView.findViewById(id);
      if (emptyBtnFilter == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_results;
      TextView emptyResults = rootView.findViewById(id);
      if (emptyResults == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.panel_list;
      ListView panelList = rootView.findViewById(id);
      if (panelList == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      TextView typeTitle = rootView.findViewById(id);
      if (typeTitle == null) {
        break missingId;
      }

      // The root's type is checked only by this cast; a layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      return new MapPanelBinding((RelativeLayout) rootView, dragTitle, emptyBtnFilter,
          emptyContainer, emptyImg, emptyResults, pager, panelList, progress, typeTitle);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
