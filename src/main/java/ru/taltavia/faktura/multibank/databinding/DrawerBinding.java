/*
 * Binds the drawer layout's RecyclerView by inflating the layout straight into a caller-supplied
 * container and treating that container as the root. The only inflate overload takes a parent, so
 * callers must always pass one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DrawerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView menuItems;

  private DrawerBinding(@NonNull View rootView, @NonNull RecyclerView menuItems) {
    this.rootView = rootView;
    this.menuItems = menuItems;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * inflate(resource, parent) attaches the inflated views to parent, and bind then searches
   * parent, so getRoot returns the caller's container rather than a newly created view.
   */
  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.drawer, parent);
    return bind(parent);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.menu_items;
      RecyclerView menuItems = rootView.findViewById(id);
      if (menuItems == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any container type works.
      return new DrawerBinding(rootView, menuItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
