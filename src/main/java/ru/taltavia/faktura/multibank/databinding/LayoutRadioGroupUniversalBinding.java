/*
 * Wraps R.layout.layout_radio_group_universal: a LinearLayoutCompat root with a title and a radio
 * group. The radio group type is this project's ui.view.RadioGroup, not android.widget.RadioGroup.
 * The inflate overloads inflate the layout and delegate to bind, which finds both children or
 * throws with the name of the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

public final class LayoutRadioGroupUniversalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final HideEmptyTextView title;

  private LayoutRadioGroupUniversalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadioGroup radioGroup, @NonNull HideEmptyTextView title) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRadioGroupUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRadioGroupUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params; attaching is left to the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_radio_group_universal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRadioGroupUniversalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radio_group;
      // A framework RadioGroup under this id would not match the project's RadioGroup type, and
      // the assignment would throw ClassCastException.
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // Uses the title id from ru.taltavia.faktura R, shared with the other titled layouts here.
      id = ru.taltavia.faktura.R.id.title;
      HideEmptyTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both children were found. The cast requires a LinearLayoutCompat root.
      return new LayoutRadioGroupUniversalBinding((LinearLayoutCompat) rootView, radioGroup, title);
    }
    // id holds whichever of radio_group or title was looked up last, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
