/*
 * Wraps seven views of the fragment_notification_devices layout, and its FrameLayout root, in
 * typed fields. Inflation goes through the two inflate overloads into bind, which finds each view
 * by id in a fixed order and throws with the resource name of the first missing one. One field
 * uses a class from the project's forms model package, so the layout must place a view of that
 * class under its id. The binding holds only these references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentNotificationDevicesBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView missDeviceHint;

  @NonNull
  public final RelativeLayout newContainer;

  @NonNull
  public final AppCompatButton newDeviceBtn;

  /**
   * Typed as TextboxControl; if the view under new_device_name is not one, bind fails the cast
   * with ClassCastException instead of raising the missing-view exception.
   */
  @NonNull
  public final TextboxControl newDeviceName;

  @NonNull
  public final TextView title;

  private FragmentNotificationDevicesBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView content, @NonNull RecyclerView list,
      @NonNull TextView missDeviceHint, @NonNull RelativeLayout newContainer,
      @NonNull AppCompatButton newDeviceBtn, @NonNull TextboxControl newDeviceName,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.missDeviceHint = missDeviceHint;
    this.newContainer = newContainer;
    this.newDeviceBtn = newDeviceBtn;
    this.newDeviceName = newDeviceName;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root; parent, if given, only supplies
    // layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_notification_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      NestedScrollView content = (NestedScrollView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.miss_device_hint;
      TextView missDeviceHint = (TextView) rootView.findViewById(id);
      if (missDeviceHint == null) {
        break missingId;
      }

      id = R.id.new_container;
      RelativeLayout newContainer = (RelativeLayout) rootView.findViewById(id);
      if (newContainer == null) {
        break missingId;
      }

      id = R.id.new_device_btn;
      AppCompatButton newDeviceBtn = (AppCompatButton) rootView.findViewById(id);
      if (newDeviceBtn == null) {
        break missingId;
      }

      id = R.id.new_device_name;
      TextboxControl newDeviceName = (TextboxControl) rootView.findViewById(id);
      if (newDeviceName == null) {
        break missingId;
      }

      // This id is read from ru.taltavia.faktura.R, not from the imported R.
      id = ru.taltavia.faktura.R.id.title;
      // The lookup runs against this root, so the view must be present in this layout's tree even
      // though its id is taken from another R class.
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentNotificationDevicesBinding((FrameLayout) rootView, content, list,
          missDeviceHint, newContainer, newDeviceBtn, newDeviceName, title);
    }
    // Reached only by a break, because a full match returns from inside the block; id then holds
    // the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
