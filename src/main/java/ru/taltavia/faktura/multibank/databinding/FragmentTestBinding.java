/*
 * Holds direct references to the seventeen named child views of the fragment_test layout, whose
 * root must be a ScrollView, so callers reach them without repeated lookups. The two inflate
 * methods turn the layout into a view tree and hand it to bind. bind finds each child by id in a
 * fixed order and then either builds the binding through the private constructor or throws, naming
 * the first id it could not find. Every field is final and set once, so a binding always reflects
 * the tree it was built from.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.taltavia.faktura.multibank.R;

public final class FragmentTestBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; it is typed as ScrollView because bind
   * casts the root it receives to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appCode;

  @NonNull
  public final TextView bic;

  @NonNull
  public final TextView bicTitle;

  @NonNull
  public final AppCompatButton buttonSet;

  @NonNull
  public final MaterialButton cardNameButtonOk;

  @NonNull
  public final TextInputEditText cardNameEditText;

  @NonNull
  public final LinearLayout cardNameLayout;

  @NonNull
  public final TextView commitInfo;

  @NonNull
  public final CheckBox customCheckBox;

  @NonNull
  public final EditText customUrl;

  @NonNull
  public final AppCompatButton getPushToken;

  @NonNull
  public final AppCompatButton goInPast;

  @NonNull
  public final SwitchCompat pushEnabled;

  @NonNull
  public final Spinner secretChooseOfScheme;

  @NonNull
  public final SwitchCompat switchAutonomousMode;

  @NonNull
  public final SwitchCompat switchIconCard;

  @NonNull
  public final TextView timePanel;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given with no checks here.
   */
  private FragmentTestBinding(@NonNull ScrollView rootView, @NonNull TextView appCode,
      @NonNull TextView bic, @NonNull TextView bicTitle, @NonNull AppCompatButton buttonSet,
      @NonNull MaterialButton cardNameButtonOk, @NonNull TextInputEditText cardNameEditText,
      @NonNull LinearLayout cardNameLayout, @NonNull TextView commitInfo,
      @NonNull CheckBox customCheckBox, @NonNull EditText customUrl,
      @NonNull AppCompatButton getPushToken, @NonNull AppCompatButton goInPast,
      @NonNull SwitchCompat pushEnabled, @NonNull Spinner secretChooseOfScheme,
      @NonNull SwitchCompat switchAutonomousMode, @NonNull SwitchCompat switchIconCard,
      @NonNull TextView timePanel) {
    this.rootView = rootView;
    this.appCode = appCode;
    this.bic = bic;
    this.bicTitle = bicTitle;
    this.buttonSet = buttonSet;
    this.cardNameButtonOk = cardNameButtonOk;
    this.cardNameEditText = cardNameEditText;
    this.cardNameLayout = cardNameLayout;
    this.commitInfo = commitInfo;
    this.customCheckBox = customCheckBox;
    this.customUrl = customUrl;
    this.getPushToken = getPushToken;
    this.goInPast = goInPast;
    this.pushEnabled = pushEnabled;
    this.secretChooseOfScheme = secretChooseOfScheme;
    this.switchAutonomousMode = switchAutonomousMode;
    this.switchIconCard = switchIconCard;
    this.timePanel = timePanel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching is wanted. The parent is still passed so
    // the inflater can build layout params for the root. Attaching is left to addView below
    // because inflating with true would return the parent, and bind would then receive the wrong
    // root.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    // With attachToParent true the parent must be non-null; a null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that failed; reaching the return means all seventeen views were found.
    // findViewById searches the root and its descendants. The order of these checks decides which
    // id is reported when several are missing: if both bic and time_panel are absent, only bic is
    // named.
    missingId: {
      id = R.id.app_code;
      TextView appCode = rootView.findViewById(id);
      if (appCode == null) {
        break missingId;
      }

      id = R.id.bic;
      TextView bic = rootView.findViewById(id);
      if (bic == null) {
        break missingId;
      }

      id = R.id.bic_title;
      TextView bicTitle = rootView.findViewById(id);
      if (bicTitle == null) {
        break missingId;
      }

      id = R.id.button_set;
      AppCompatButton buttonSet = rootView.findViewById(id);
      if (buttonSet == null) {
        break missingId;
      }

      id = R.id.cardNameButtonOk;
      MaterialButton cardNameButtonOk = rootView.findViewById(id);
      if (cardNameButtonOk == null) {
        break missingId;
      }

      id = R.id.cardNameEditText;
      TextInputEditText cardNameEditText = rootView.findViewById(id);
      if (cardNameEditText == null) {
        break missingId;
      }

      id = R.id.cardNameLayout;
      LinearLayout cardNameLayout = rootView.findViewById(id);
      if (cardNameLayout == null) {
        break missingId;
      }

      id = R.id.commitInfo;
      TextView commitInfo = rootView.findViewById(id);
      if (commitInfo == null) {
        break missingId;
      }

      id = R.id.custom_check_box;
      CheckBox customCheckBox = rootView.findViewById(id);
      if (customCheckBox == null) {
        break missingId;
      }

      id = R.id.custom_url;
      EditText customUrl = rootView.findViewById(id);
      if (customUrl == null) {
        break missingId;
      }

      id = R.id.get_push_token;
      AppCompatButton getPushToken = rootView.findViewById(id);
      if (getPushToken == null) {
        break missingId;
      }

      id = R.id.go_in_past;
      AppCompatButton goInPast = rootView.findViewById(id);
      if (goInPast == null) {
        break missingId;
      }

      id = R.id.push_enabled;
      SwitchCompat pushEnabled = rootView.findViewById(id);
      if (pushEnabled == null) {
        break missingId;
      }

      id = R.id.secret_choose_of_scheme;
      Spinner secretChooseOfScheme = rootView.findViewById(id);
      if (secretChooseOfScheme == null) {
        break missingId;
      }

      id = R.id.switchAutonomousMode;
      SwitchCompat switchAutonomousMode = rootView.findViewById(id);
      if (switchAutonomousMode == null) {
        break missingId;
      }

      id = R.id.switchIconCard;
      SwitchCompat switchIconCard = rootView.findViewById(id);
      if (switchIconCard == null) {
        break missingId;
      }

      id = R.id.time_panel;
      TextView timePanel = rootView.findViewById(id);
      if (timePanel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ScrollView, even
      // after every child id was found.
      return new FragmentTestBinding((ScrollView) rootView, appCode, bic, bicTitle, buttonSet,
          cardNameButtonOk, cardNameEditText, cardNameLayout, commitInfo, customCheckBox, customUrl,
          getPushToken, goInPast, pushEnabled, secretChooseOfScheme, switchAutonomousMode,
          switchIconCard, timePanel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and itself throws Resources.NotFoundException if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
