/*
 * Inflates the rss_item_detail layout and exposes its RelativeLayout root, a WebView description,
 * an ImageView link and TextViews for pubDate and title. inflate passes the result to bind. bind
 * checks the four IDs in the order description, link, pub_date, title and stops at the first one
 * absent from the tree. Nothing is kept beyond these view references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class RssItemDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView description;

  @NonNull
  public final ImageView link;

  @NonNull
  public final TextView pubDate;

  @NonNull
  public final TextView title;

  private RssItemDetailBinding(@NonNull RelativeLayout rootView, @NonNull WebView description,
      @NonNull ImageView link, @NonNull TextView pubDate, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.link = link;
    this.pubDate = pubDate;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RssItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RssItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and attaching is done explicitly afterward, so a
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.rss_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RssItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each lookup, the error always names the view that failed.
    // For example, a layout without link reports link's ID even though description was already
    // found, and pub_date and title are never checked.
    missingId: {
      id = R.id.description;
      WebView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.link;
      ImageView link = rootView.findViewById(id);
      if (link == null) {
        break missingId;
      }

      id = R.id.pub_date;
      TextView pubDate = rootView.findViewById(id);
      if (pubDate == null) {
        break missingId;
      }

      // title uses the ru.taltavia.faktura R constant, which must match the layout's ID for
      // findViewById to return the view.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Every child reference is non-null at this point. The root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new RssItemDetailBinding((RelativeLayout) rootView, description, link, pubDate,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
