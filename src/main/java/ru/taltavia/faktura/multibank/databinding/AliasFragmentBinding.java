/*
 * Binds the alias_fragment layout to a typed holder of eleven views under a ConstraintLayout root.
 * These are a text view, an account control, an agreement block, two info blocks, three buttons, a
 * checkbox, a phone field and a NestedScrollView. The inflate overloads build the tree from the
 * layout and pass the root to bind. bind looks each view up in a fixed order and either hands all
 * eleven to the private constructor or throws a NullPointerException naming the first one it could
 * not find. Every field is final, so a binding keeps pointing at the views of the one tree it was
 * built from.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class AliasFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aliasAgreementText;

  @NonNull
  public final AccountsControl aliasFragmentAccount;

  @NonNull
  public final ConstraintLayout aliasFragmentAgreementBlock;

  @NonNull
  public final HideEmptyTextView aliasFragmentBottomInfoBlock;

  @NonNull
  public final AppCompatButton aliasFragmentButton;

  @NonNull
  public final AppCompatButton aliasFragmentCancelButton;

  @NonNull
  public final CheckBox aliasFragmentCheckBox;

  @NonNull
  public final AppCompatButton aliasFragmentDisableButton;

  @NonNull
  public final MaskControl aliasFragmentPhoneField;

  @NonNull
  public final HideEmptyTextView aliasFragmentTopInfoBlock;

  @NonNull
  public final NestedScrollView content;

  /**
   * The constructor is private, so instances only come from bind, and every field it receives is a
   * view that bind already checked is not null.
   */
  private AliasFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aliasAgreementText, @NonNull AccountsControl aliasFragmentAccount,
      @NonNull ConstraintLayout aliasFragmentAgreementBlock,
      @NonNull HideEmptyTextView aliasFragmentBottomInfoBlock,
      @NonNull AppCompatButton aliasFragmentButton,
      @NonNull AppCompatButton aliasFragmentCancelButton, @NonNull CheckBox aliasFragmentCheckBox,
      @NonNull AppCompatButton aliasFragmentDisableButton, @NonNull MaskControl aliasFragmentPhoneField,
      @NonNull HideEmptyTextView aliasFragmentTopInfoBlock,
      @NonNull NestedScrollView content) {
    this.rootView = rootView;
    this.aliasAgreementText = aliasAgreementText;
    this.aliasFragmentAccount = aliasFragmentAccount;
    this.aliasFragmentAgreementBlock = aliasFragmentAgreementBlock;
    this.aliasFragmentBottomInfoBlock = aliasFragmentBottomInfoBlock;
    this.aliasFragmentButton = aliasFragmentButton;
    this.aliasFragmentCancelButton = aliasFragmentCancelButton;
    this.aliasFragmentCheckBox = aliasFragmentCheckBox;
    this.aliasFragmentDisableButton = aliasFragmentDisableButton;
    this.aliasFragmentPhoneField = aliasFragmentPhoneField;
    this.aliasFragmentTopInfoBlock = aliasFragmentTopInfoBlock;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes have no parent to produce
    // layout params, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliasFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout params that match the
    // parent without being added yet. The addView below then attaches it only on request and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.alias_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliasFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // These ids come from the ru.taltavia.faktura.vitabank R class while content comes from this
      // module's R, so both sets must match the ids used in the layout.
      id = ru.taltavia.faktura.vitabank.R.id.aliasAgreementText;
      // The first lookup that returns null leaves the block at once, so views later in the order
      // are never queried and only that one id is reported.
      TextView aliasAgreementText = rootView.findViewById(id);
      if (aliasAgreementText == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentAccount;
      AccountsControl aliasFragmentAccount = rootView.findViewById(id);
      if (aliasFragmentAccount == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentAgreementBlock;
      ConstraintLayout aliasFragmentAgreementBlock = rootView.findViewById(id);
      if (aliasFragmentAgreementBlock == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentBottomInfoBlock;
      HideEmptyTextView aliasFragmentBottomInfoBlock = rootView.findViewById(id);
      if (aliasFragmentBottomInfoBlock == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentButton;
      AppCompatButton aliasFragmentButton = rootView.findViewById(id);
      if (aliasFragmentButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentCancelButton;
      AppCompatButton aliasFragmentCancelButton = rootView.findViewById(id);
      if (aliasFragmentCancelButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentCheckBox;
      CheckBox aliasFragmentCheckBox = rootView.findViewById(id);
      if (aliasFragmentCheckBox == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentDisableButton;
      AppCompatButton aliasFragmentDisableButton = rootView.findViewById(id);
      if (aliasFragmentDisableButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentPhoneField;
      MaskControl aliasFragmentPhoneField = rootView.findViewById(id);
      if (aliasFragmentPhoneField == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.aliasFragmentTopInfoBlock;
      HideEmptyTextView aliasFragmentTopInfoBlock = rootView.findViewById(id);
      if (aliasFragmentTopInfoBlock == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Three of them are AppCompatButton
      // and two are HideEmptyTextView, so a swap would still compile and bind the wrong view to a
      // field. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AliasFragmentBinding((ConstraintLayout) rootView, aliasAgreementText,
          aliasFragmentAccount, aliasFragmentAgreementBlock, aliasFragmentBottomInfoBlock,
          aliasFragmentButton, aliasFragmentCancelButton, aliasFragmentCheckBox,
          aliasFragmentDisableButton, aliasFragmentPhoneField, aliasFragmentTopInfoBlock, content);
    }
    // For example, if all ten vitabank ids are found but content is missing, id still holds
    // R.id.content, so getResourceName turns it into that view's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
