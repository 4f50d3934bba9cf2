/*
 * Binds the views of the fragment_loan_detail layout to typed public fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child by id and calls the private constructor only after every
 * lookup succeeds, so each field of a returned instance holds a non-null view. The first lookup
 * that finds nothing ends bind with a NullPointerException naming the missing id, and no partial
 * binding is returned. An instance holds only these references, all tied to the one tree it was
 * built from.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; every field is
 * final and assigned once in the constructor.
 */
public final class FragmentLoanDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given,
   * so it is the same object the inflater returned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumTextView additionalAmount;

  @NonNull
  public final TextView additionalHint;

  @NonNull
  public final SwipeRefreshLayout container;

  @NonNull
  public final ImageView dividerMuchCardBlock;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root view rather
   * than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final ImageButton loanDetailFragmentBackButton;

  @NonNull
  public final TextView loanDetailFragmentCloseDate;

  @NonNull
  public final ImageView loanDetailFragmentCreditInfoImage;

  @NonNull
  public final ImageView loanDetailFragmentImageHideProduct;

  @NonNull
  public final ImageView loanDetailFragmentImageHideSum;

  @NonNull
  public final SumTextView loanDetailFragmentMainSum;

  @NonNull
  public final CardView loanDetailFragmentNextPaymentBlock;

  @NonNull
  public final SumTextView loanDetailFragmentNextPaymentSum;

  @NonNull
  public final AppCompatButton loanDetailFragmentPayButton;

  @NonNull
  public final TextView loanDetailFragmentProductName;

  @NonNull
  public final TextView loanDetailFragmentSignHideSum;

  @NonNull
  public final TextView loanDetailFragmentTotalDebt;

  @NonNull
  public final SumTextView loanDetailSum;

  /**
   * Declared as a plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View productDetailTabLayoutDivider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textLoanDataNext;

  @NonNull
  public final TextView textSubName;

  @NonNull
  public final TextView textTitleDetailSumAccount;

  @NonNull
  public final ConstraintLayout topBlockDetail;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores the references and validates nothing.
   */
  private FragmentLoanDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView additionalAmount, @NonNull TextView additionalHint,
      @NonNull SwipeRefreshLayout container, @NonNull ImageView dividerMuchCardBlock,
      @NonNull ConstraintLayout frame, @NonNull ImageButton loanDetailFragmentBackButton,
      @NonNull TextView loanDetailFragmentCloseDate,
      @NonNull ImageView loanDetailFragmentCreditInfoImage,
      @NonNull ImageView loanDetailFragmentImageHideProduct,
      @NonNull ImageView loanDetailFragmentImageHideSum,
      @NonNull SumTextView loanDetailFragmentMainSum,
      @NonNull CardView loanDetailFragmentNextPaymentBlock,
      @NonNull SumTextView loanDetailFragmentNextPaymentSum,
      @NonNull AppCompatButton loanDetailFragmentPayButton,
      @NonNull TextView loanDetailFragmentProductName,
      @NonNull TextView loanDetailFragmentSignHideSum, @NonNull TextView loanDetailFragmentTotalDebt,
      @NonNull SumTextView loanDetailSum, @NonNull View productDetailTabLayoutDivider,
      @NonNull TabLayout tabLayout, @NonNull TextView textLoanDataNext,
      @NonNull TextView textSubName, @NonNull TextView textTitleDetailSumAccount,
      @NonNull ConstraintLayout topBlockDetail, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.additionalAmount = additionalAmount;
    this.additionalHint = additionalHint;
    this.container = container;
    this.dividerMuchCardBlock = dividerMuchCardBlock;
    this.frame = frame;
    this.loanDetailFragmentBackButton = loanDetailFragmentBackButton;
    this.loanDetailFragmentCloseDate = loanDetailFragmentCloseDate;
    this.loanDetailFragmentCreditInfoImage = loanDetailFragmentCreditInfoImage;
    this.loanDetailFragmentImageHideProduct = loanDetailFragmentImageHideProduct;
    this.loanDetailFragmentImageHideSum = loanDetailFragmentImageHideSum;
    this.loanDetailFragmentMainSum = loanDetailFragmentMainSum;
    this.loanDetailFragmentNextPaymentBlock = loanDetailFragmentNextPaymentBlock;
    this.loanDetailFragmentNextPaymentSum = loanDetailFragmentNextPaymentSum;
    this.loanDetailFragmentPayButton = loanDetailFragmentPayButton;
    this.loanDetailFragmentProductName = loanDetailFragmentProductName;
    this.loanDetailFragmentSignHideSum = loanDetailFragmentSignHideSum;
    this.loanDetailFragmentTotalDebt = loanDetailFragmentTotalDebt;
    this.loanDetailSum = loanDetailSum;
    this.productDetailTabLayoutDivider = productDetailTabLayoutDivider;
    this.tabLayout = tabLayout;
    this.textLoanDataNext = textLoanDataNext;
    this.textSubName = textSubName;
    this.textTitleDetailSumAccount = textTitleDetailSumAccount;
    this.topBlockDetail = topBlockDetail;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns exactly the root that bind received; when inflate was called without attaching, the
    // caller must add this view to a hierarchy itself.
    return rootView;
  }

  @NonNull
  public static FragmentLoanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflated root gets no layout params from
    // a parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches separately below, so the parent, when
    // given, only supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_loan_detail, parent, false);
    // Passing true together with a null parent fails at addView with a NullPointerException, so a
    // parent is required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first miss. findViewById searches the root and
   * its descendants, and its generic return is cast at each assignment, so a view with the right
   * id but the wrong class throws ClassCastException rather than the NullPointerException below.
   */
  @NonNull
  public static FragmentLoanDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Worked case: if the first two lookups succeed but the container lookup returns null, id
      // holds R.id.container when the break runs, so the message names container and none of the
      // later lookups happen.
      id = ru.taltavia.faktura.vitabank.R.id.additional_amount;
      SumTextView additionalAmount = rootView.findViewById(id);
      if (additionalAmount == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.additional_hint;
      TextView additionalHint = rootView.findViewById(id);
      if (additionalHint == null) {
        break missingId;
      }

      id = R.id.container;
      SwipeRefreshLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_much_card_block;
      ImageView dividerMuchCardBlock = rootView.findViewById(id);
      if (dividerMuchCardBlock == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once those four ids have been found.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.loanDetailFragmentBackButton;
      ImageButton loanDetailFragmentBackButton = rootView.findViewById(id);
      if (loanDetailFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentCloseDate;
      TextView loanDetailFragmentCloseDate = rootView.findViewById(id);
      if (loanDetailFragmentCloseDate == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentCreditInfoImage;
      ImageView loanDetailFragmentCreditInfoImage = rootView.findViewById(id);
      if (loanDetailFragmentCreditInfoImage == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentImageHideProduct;
      ImageView loanDetailFragmentImageHideProduct = rootView.findViewById(id);
      if (loanDetailFragmentImageHideProduct == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentImageHideSum;
      ImageView loanDetailFragmentImageHideSum = rootView.findViewById(id);
      if (loanDetailFragmentImageHideSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentMainSum;
      SumTextView loanDetailFragmentMainSum = rootView.findViewById(id);
      if (loanDetailFragmentMainSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentNextPaymentBlock;
      CardView loanDetailFragmentNextPaymentBlock = rootView.findViewById(id);
      if (loanDetailFragmentNextPaymentBlock == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentNextPaymentSum;
      SumTextView loanDetailFragmentNextPaymentSum = rootView.findViewById(id);
      if (loanDetailFragmentNextPaymentSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentPayButton;
      AppCompatButton loanDetailFragmentPayButton = rootView.findViewById(id);
      if (loanDetailFragmentPayButton == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentProductName;
      TextView loanDetailFragmentProductName = rootView.findViewById(id);
      if (loanDetailFragmentProductName == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentSignHideSum;
      TextView loanDetailFragmentSignHideSum = rootView.findViewById(id);
      if (loanDetailFragmentSignHideSum == null) {
        break missingId;
      }

      id = R.id.loanDetailFragmentTotalDebt;
      TextView loanDetailFragmentTotalDebt = rootView.findViewById(id);
      if (loanDetailFragmentTotalDebt == null) {
        break missingId;
      }

      id = R.id.loanDetailSum;
      SumTextView loanDetailSum = rootView.findViewById(id);
      if (loanDetailSum == null) {
        break missingId;
      }

      id = R.id.productDetailTabLayoutDivider;
      View productDetailTabLayoutDivider = rootView.findViewById(id);
      if (productDetailTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_loan_data_next;
      TextView textLoanDataNext = rootView.findViewById(id);
      if (textLoanDataNext == null) {
        break missingId;
      }

      id = R.id.text_sub_name;
      TextView textSubName = rootView.findViewById(id);
      if (textSubName == null) {
        break missingId;
      }

      id = R.id.textTitleDetailSumAccount;
      TextView textTitleDetailSumAccount = rootView.findViewById(id);
      if (textTitleDetailSumAccount == null) {
        break missingId;
      }

      id = R.id.topBlockDetail;
      ConstraintLayout topBlockDetail = rootView.findViewById(id);
      if (topBlockDetail == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again here, and frame passed
      // alongside it is the same object.
      return new FragmentLoanDetailBinding((ConstraintLayout) rootView, additionalAmount,
          additionalHint, container, dividerMuchCardBlock, frame, loanDetailFragmentBackButton,
          loanDetailFragmentCloseDate, loanDetailFragmentCreditInfoImage,
          loanDetailFragmentImageHideProduct, loanDetailFragmentImageHideSum,
          loanDetailFragmentMainSum, loanDetailFragmentNextPaymentBlock,
          loanDetailFragmentNextPaymentSum, loanDetailFragmentPayButton,
          loanDetailFragmentProductName, loanDetailFragmentSignHideSum,
          loanDetailFragmentTotalDebt, loanDetailSum, productDetailTabLayoutDivider, tabLayout,
          textLoanDataNext, textSubName, textTitleDetailSumAccount, topBlockDetail, viewPager);
    }
    // Every break follows an assignment to id, so id is always set here; getResourceName turns the
    // numeric id into its full resource name, so the message reads by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws during bind rather than leaving a null field to fail later at some unrelated use of
    // the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
