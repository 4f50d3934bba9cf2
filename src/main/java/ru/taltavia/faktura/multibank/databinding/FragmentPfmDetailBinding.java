/*
 * Binds the fragment_pfm_detail layout, rooted in a NestedScrollView, to typed references for an
 * operation's amounts, date, icon, category spinner, motion list, state view and decoration. Two
 * of its children are included layouts: bind finds their root views by id, hands each one to the
 * matching binding class, and stores that binding instead of the raw view. As in the other
 * bindings, inflate builds the tree and calls bind. bind throws a NullPointerException naming the
 * first id it cannot find, so a returned instance has every field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.PfmCategoriesSpinner;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentPfmDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a binding for the included actions block, so that block's children are reached through
   * this object's own fields.
   */
  @NonNull
  public final OperationActionsDetailBinding actions;

  @NonNull
  public final View alpha;

  @NonNull
  public final SumTextView amount;

  @NonNull
  public final TextView amountCurrency;

  /**
   * Same pattern as actions: a nested binding built over the view found under the bonus_container
   * id.
   */
  @NonNull
  public final BlockBonusTransparentBinding bonusContainer;

  @NonNull
  public final SumTextView commissionAmount;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView dateOperation;

  @NonNull
  public final ImageView dividerDetali;

  @NonNull
  public final SumTextView extraAmount;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final ImageView fonIconHistory;

  @NonNull
  public final ImageView fpsLayout;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final FrameLayout frameIconHistory;

  /**
   * A ConstraintLayout guideline, a helper view that other constrained views are positioned
   * against. It is bound like any other required view, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final PfmImageView icon;

  @NonNull
  public final ImageView imageDecorDetali;

  @NonNull
  public final TextView infoOperation;

  @NonNull
  public final RecyclerView motions;

  @NonNull
  public final PfmCategoriesSpinner pfmCategory;

  @NonNull
  public final LinearLayout props;

  @NonNull
  public final FrameLayout revokeFrame;

  @NonNull
  public final StateView state;

  /**
   * Takes the nested bindings, not their root views, for actions and bonusContainer.
   */
  private FragmentPfmDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull OperationActionsDetailBinding actions, @NonNull View alpha,
      @NonNull SumTextView amount, @NonNull TextView amountCurrency,
      @NonNull BlockBonusTransparentBinding bonusContainer,
      @NonNull SumTextView commissionAmount, @NonNull LinearLayout content,
      @NonNull TextView dateOperation, @NonNull ImageView dividerDetali,
      @NonNull SumTextView extraAmount, @NonNull View fakeToolbar,
      @NonNull ImageView fonIconHistory, @NonNull ImageView fpsLayout,
      @NonNull ConstraintLayout frame, @NonNull FrameLayout frameIconHistory,
      @NonNull Guideline guideline2, @NonNull PfmImageView icon,
      @NonNull ImageView imageDecorDetali, @NonNull TextView infoOperation,
      @NonNull RecyclerView motions, @NonNull PfmCategoriesSpinner pfmCategory,
      @NonNull LinearLayout props, @NonNull FrameLayout revokeFrame,
      @NonNull StateView state) {
    this.rootView = rootView;
    this.actions = actions;
    this.alpha = alpha;
    this.amount = amount;
    this.amountCurrency = amountCurrency;
    this.bonusContainer = bonusContainer;
    this.commissionAmount = commissionAmount;
    this.content = content;
    this.dateOperation = dateOperation;
    this.dividerDetali = dividerDetali;
    this.extraAmount = extraAmount;
    this.fakeToolbar = fakeToolbar;
    this.fonIconHistory = fonIconHistory;
    this.fpsLayout = fpsLayout;
    this.frame = frame;
    this.frameIconHistory = frameIconHistory;
    this.guideline2 = guideline2;
    this.icon = icon;
    this.imageDecorDetali = imageDecorDetali;
    this.infoOperation = infoOperation;
    this.motions = motions;
    this.pfmCategory = pfmCategory;
    this.props = props;
    this.revokeFrame = revokeFrame;
    this.state = state;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentPfmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPfmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater produce layout params for
    // that parent. The attach, when requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pfm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPfmDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actions;
      // Looked up as a plain View; the typed children come from the nested binding built next.
      View actions = rootView.findViewById(R.id.actions);
      if (actions == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included root is found, before the remaining lookups.
      // It therefore runs even if a later view turns out to be missing and this bind throws.
      OperationActionsDetailBinding binding_actions = OperationActionsDetailBinding.bind(actions);

      id = R.id.alpha;
      View alpha = rootView.findViewById(R.id.alpha);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.amount;
      SumTextView amount = rootView.findViewById(R.id.amount);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_currency;
      TextView amountCurrency = rootView.findViewById(R.id.amount_currency);
      if (amountCurrency == null) {
        break missingId;
      }

      id = R.id.bonus_container;
      View bonusContainer = rootView.findViewById(R.id.bonus_container);
      if (bonusContainer == null) {
        break missingId;
      }
      // As with actions, the stored field is this nested binding; the raw bonus_container view is
      // not kept.
      BlockBonusTransparentBinding binding_bonusContainer = BlockBonusTransparentBinding.bind(bonusContainer);

      id = R.id.commission_amount;
      SumTextView commissionAmount = rootView.findViewById(R.id.commission_amount);
      if (commissionAmount == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.date_operation;
      TextView dateOperation = rootView.findViewById(R.id.date_operation);
      if (dateOperation == null) {
        break missingId;
      }

      id = R.id.divider_detali;
      ImageView dividerDetali = rootView.findViewById(R.id.divider_detali);
      if (dividerDetali == null) {
        break missingId;
      }

      id = R.id.extra_amount;
      SumTextView extraAmount = rootView.findViewById(R.id.extra_amount);
      if (extraAmount == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = rootView.findViewById(R.id.fake_toolbar);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.fon_icon_history;
      ImageView fonIconHistory = rootView.findViewById(R.id.fon_icon_history);
      if (fonIconHistory == null) {
        break missingId;
      }

      id = R.id.fps_layout;
      ImageView fpsLayout = rootView.findViewById(R.id.fps_layout);
      if (fpsLayout == null) {
        break missingId;
      }

      id = R.id.frame;
      ConstraintLayout frame = rootView.findViewById(R.id.frame);
      if (frame == null) {
        break missingId;
      }

      id = R.id.frame_icon_history;
      FrameLayout frameIconHistory = rootView.findViewById(R.id.frame_icon_history);
      if (frameIconHistory == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(R.id.guideline2);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.icon;
      PfmImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_decor_detali;
      ImageView imageDecorDetali = rootView.findViewById(R.id.image_decor_detali);
      if (imageDecorDetali == null) {
        break missingId;
      }

      id = R.id.info_operation;
      TextView infoOperation = rootView.findViewById(R.id.info_operation);
      if (infoOperation == null) {
        break missingId;
      }

      id = R.id.motions;
      RecyclerView motions = rootView.findViewById(R.id.motions);
      if (motions == null) {
        break missingId;
      }

      id = R.id.pfm_category;
      PfmCategoriesSpinner pfmCategory = rootView.findViewById(R.id.pfm_category);
      if (pfmCategory == null) {
        break missingId;
      }

      id = R.id.props;
      LinearLayout props = rootView.findViewById(R.id.props);
      if (props == null) {
        break missingId;
      }

      id = R.id.revoke_frame;
      FrameLayout revokeFrame = rootView.findViewById(R.id.revoke_frame);
      if (revokeFrame == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = rootView.findViewById(R.id.state);
      if (state == null) {
        break missingId;
      }

      // Passes the nested bindings in place of their root views. rootView is cast to
      // NestedScrollView here, after all lookups, so a root of another type fails with a
      // ClassCastException only once every id has been found.
      return new FragmentPfmDetailBinding((NestedScrollView) rootView, binding_actions, alpha,
          amount, amountCurrency, binding_bonusContainer, commissionAmount, content, dateOperation,
          dividerDetali, extraAmount, fakeToolbar, fonIconHistory, fpsLayout, frame,
          frameIconHistory, guideline2, icon, imageDecorDetali, infoOperation, motions,
          pfmCategory, props, revokeFrame, state);
    }
    // Reached only by a break, when id holds the failed lookup, for example R.id.motions if that
    // RecyclerView is absent. getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
