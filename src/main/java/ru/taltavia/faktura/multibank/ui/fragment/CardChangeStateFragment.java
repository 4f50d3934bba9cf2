/*
 * Runs a screen that locks or unlocks a card, with the mode and the card both taken from the
 * fragment arguments. When the view is built it either restores the list of allowed states saved
 * in the bundle or requests that list for the current mode, and StatesRequestListener passes the
 * result to setData, which fills the reason chooser or shows the "not available" block. The action
 * button is enabled only while the confirmation checkbox is checked and at least one state is
 * loaded; pressing it sends the lock or unlock request with the chosen state id.
 * ResponseRequestListener then shows the server message, flips the card's local state and
 * refreshes the card detail and finances screens if they are attached.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardChangeStateRequest;
import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardState;
import ru.taltavia.faktura.multibank.model.forms.StringItemChooser;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class CardChangeStateFragment extends DataDroidFragment
    implements ViewStateWithBtn.Host, View.OnClickListener {

  /**
   * Argument key for the mode; it is read in onCreate and again in onScreenView.
   */
  private static final String TYPE_KEY = "type_key";
  private static final int LOCK = 0;
  private static final int UNLOCK = 1;

  /**
   * SOURCE retention means only lint checks that callers pass LOCK or UNLOCK; at run time the
   * value is a plain int.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({LOCK, UNLOCK})
  public @interface TypeMode {}

  protected ViewStateWithBtn mViewState;
  private Button mBtnCall;
  private Button mBtnMap;

  public static CardChangeStateFragment lock() {
    return newInstance(LOCK);
  }

  public static CardChangeStateFragment unlock() {
    return newInstance(UNLOCK);
  }

  private static CardChangeStateFragment newInstance(@TypeMode int mode) {
    CardChangeStateFragment fragment = new CardChangeStateFragment();
    Bundle args = new Bundle();
    args.putInt(TYPE_KEY, mode);
    fragment.setArguments(args);
    return fragment;
  }

  protected @TypeMode int mType;
  protected Card mCard;
  protected ArrayList<CardState> mStates;

  private StringItemChooser mStringItemChooser;
  private CheckBox mCheckBox;
  private TextView mConfirmText;

  public CardChangeStateFragment() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs the arguments that newInstance sets; a fragment with no arguments would fail here.
    mType = getArguments().getInt(TYPE_KEY);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // newInstance stores only the mode, so the card read here must already be in these arguments
    // when the fragment is created.
    mCard = CardDetailFragment.getCard(getArguments());

    View rootView = inflater.inflate(R.layout.fragment_lock_card, container, false);
    // The wrapper switches between content and empty views and owns the R.id.btn_block button,
    // whose clicks come back to onBtnClick because this fragment is the Host.
    mViewState = new ViewStateWithBtn(rootView, savedInstanceState, true, R.id.btn_block, this);
    mConfirmText =
        (TextView) mViewState.getContent().findViewById(R.id.confirm_text);
    mStringItemChooser =
        (StringItemChooser) rootView.findViewById(R.id.fragment_lock_card_stringItemChooser);
    AbstractFinancesFragment financesFragment =
        FragmentHelper.getFinancesFragment(getActivity());
    // The card preview is drawn only when a finances fragment is present in the activity;
    // otherwise the container stays empty.
    if (financesFragment != null) {
      financesFragment.getCardViewForDetailPage((ViewGroup)rootView.findViewById(R.id.container),mCard);
    }

    mBtnCall = (Button) rootView.findViewById(R.id.btn_call);
    mBtnCall.setOnClickListener(this);

    mBtnMap = (Button) rootView.findViewById(R.id.btn_map);
    mBtnMap.setOnClickListener(this);

    // The whole row is clickable and toggles the checkbox through onClick, so tapping the label
    // works as well as tapping the box.
    View checkboxLayout = rootView.findViewById(R.id.layout_checkbox);
    checkboxLayout.setOnClickListener(this);
    mViewState.setBtnText(mType == LOCK ? R.string.lock_card : R.string.unlock_card);
    TextView errorText =
        (TextView) mViewState.getContent().findViewById(R.id.error_text);
    errorText.setText(mType == LOCK ? R.string.lock_not_enable : R.string.unlock_not_enable);

    if (FakturaApp.isLiteMode()) {
      mViewState.inverseForm(true);
      checkboxLayout.setBackgroundResource(R.drawable.item_bg_rounded_selectable);
      errorText.setTextColor(Color.WHITE);
      UiUtils.makeBtnDark(mBtnCall);
      UiUtils.makeBtnDark(mBtnMap);
    }

    mCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox);
    // Fires only when the checked state changes, so if the box is checked before the states arrive
    // the button stays disabled until the box is toggled again.
    mCheckBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mViewState.getBtn()
                .setEnabled(isChecked && mStates != null && !mStates.isEmpty());
          }
        });

    // The assignment inside the condition decides whether to go to the network: a saved bundle
    // with a list goes straight to setData, while no bundle, or a bundle saved before loading
    // finished (null list), sends the request.
    if (savedInstanceState != null
        && (mStates = savedInstanceState.getParcelableArrayList("saved_bundle_data"))
            != null) {
      setData();
    } else {
      // Lock states are requested by account id and aux info code, unlock states by product id,
      // matching the ids used later in onBtnClick.
      sendRequest(
              (mType == LOCK
                      ? CardChangeStateRequest.getLockStatesMap(
                              mCard.getAccountId(), mCard.getAuxInfoCode())
                      : CardChangeStateRequest.getUnlockStatesMap(mCard.getProductId()))
                      .addListener(new StatesRequestListener(this)));
    }
    initToolBar(rootView);
    return rootView;
  }

  private void initToolBar(View view) {
    TextView title=(TextView)view.findViewById(R.id.fragment_lock_card_title);
    title.setText(mType == LOCK ? R.string.lock_card : R.string.unlock_card);
    ImageButton close =(ImageButton)view.findViewById(R.id.fragment_lock_card_BackButton);
    close.setOnClickListener(v -> onBackPressed());
  }

  @Override
  public void onClick(View v) {
    DrawerMenuLayout drawerMenu;
    switch (v.getId()) {
      case R.id.btn_call:
      case R.id.btn_map:
        drawerMenu = getDrawerMenu();
        if (drawerMenu != null){
          drawerMenu.onDrawerItemClick((v.getId() == R.id.btn_call) ? new ContactsFragment() : new AddressesMapFragment(), false);
        }
        break;
      case R.id.layout_checkbox:
        mCheckBox.toggle();
        break;
      default:
        break;
    }
  }

  /**
   * getSelectItem is expected to be non-null here, since the button is shown only after setData
   * has set the first state as the default.
   */
  @Override
  public void onBtnClick() {
    Request request =
        mType == LOCK
            ? CardChangeStateRequest.lock(
                    mCard.getAccountId(),
                    mCard.getAuxInfoCode(),
                    mStringItemChooser.getSelectItem().getId())
            : CardChangeStateRequest.unlock(
                    mCard.getProductId(), mStringItemChooser.getSelectItem().getId());
    sendRequest(request.addListener(new ResponseRequestListener(this)));
  }

  /**
   * Shows the loaded states or the message that none are available.
   */
  private void setData() {
    // Skips the update once the fragment is detached, or once the empty view is already visible
    // (for example after a success message), so late state data does not replace it.
    if (getActivity() == null || mViewState.isEmptyViewVisible()) return;
    mViewState.setContentShow();

    int emptyViewId;
    if (mStates != null && !mStates.isEmpty()) {
      emptyViewId = R.id.states_not_empty;
      mStringItemChooser.setProperties(
          this,
          mType == LOCK ? R.string.choose_reason_of_lock : R.string.choose_reason_of_unlock,
          mStates,
          this::setConfirmText,
              mType == LOCK ? R.string.choose_reason_of_lock : R.string.choose_reason_of_unlock);
      // Preselects the first state so that a reason is always selected before the button can be
      // pressed.
      mStringItemChooser.setDefValue(mStates.get(0));
      mViewState.setBtnShow();

      // An unlock with a single possible state needs no choice, so the chooser is hidden and the
      // confirmation text is filled in directly for that state.
      if (mType == UNLOCK && mStates.size() == 1){
        mStringItemChooser.setVisibility(View.GONE);
        setConfirmText(mStringItemChooser.getSelectItem());
      }
    } else {
      emptyViewId = R.id.states_empty;
      mViewState.setBtnHide();
      // In this build variant the map button is also hidden when no states are available.
      if (FakturaApp.isWildBerries()) {
        mBtnMap.setVisibility(View.GONE);
      }
    }
    // The layout holds both blocks; only the one that matches the result is made visible.
    mViewState.getContent().findViewById(emptyViewId).setVisibility(View.VISIBLE);
  }

  /**
   * Set text of confirm.
   *
   * @param item chosen item
   */
  private void setConfirmText(ComboboxAdapter.IItem item) {
    // The cast relies on the chooser holding the CardState list passed in setData.
    CardState state = (CardState) item;
    String text = state == null ? null : state.getAgreement();
    // A null state or an empty agreement falls back to the mode's default confirmation string; an
    // agreement from the server is first converted to HTML, and either text is then rendered as
    // HTML.
    if (TextUtils.isEmpty(text))
      text = getString(mType == LOCK ? R.string.confirm_lock : R.string.confirm_unlock);
    else text = UiUtils.convertAsHtml(text);
    mConfirmText.setText(UiUtils.getHtmlFromString(text));
  }

  /**
   * Get common view state.
   *
   * @return view state
   */
  @Override
  public ViewState getViewState() {
    return mViewState;
  }

  /**
   * Results that the base class routes to this listener are handled the same way as a direct lock
   * or unlock response.
   */
  @Override
  protected RequestListener getVerifyListener() {
    return new ResponseRequestListener(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores null if the states never loaded, which makes onCreateView send the request again.
    outState.putParcelableArrayList("saved_bundle_data", mStates);
  }

  @Override
  public void onScreenView() {
    // With no arguments the name falls back to the unlock screen.
    String screen =
        (getArguments() != null)
                && getArguments().getInt(TYPE_KEY) == LOCK
            ? "screen_card_block"
            : "screen_card_unlock";
    Analytics.onScreenView(screen, null);
  }

  /** Request listener for get data for spinner. */
  protected static class StatesRequestListener
      extends InsteadOfContentRequestListener<CardChangeStateFragment> {

    StatesRequestListener(CardChangeStateFragment fragment) {
      super(fragment, null);
    }
    @Override
    public void setBundle(Bundle resultData) {
      // A missing "data" list leaves mStates null, and setData then shows the empty block.
      fragment.mStates = resultData.getParcelableArrayList("data");
      fragment.setData();
    }
  }

  /** Request listener for response after sending request. */
  protected static class ResponseRequestListener
      extends OverContentRequestListener<CardChangeStateFragment> {

    ResponseRequestListener(CardChangeStateFragment fragment) {
      super(fragment);
    }

    @Override
    public void setBundle(Bundle resultData) {
      String text = resultData.getString("data");
      // Showing the message in the empty view also makes any later setData call return early.
      fragment.mViewState.setEmptyShowImmediately(text);

      FragmentActivity activity = fragment.getActivity();
      // The message is already shown at this point; only the model update and the refreshes of
      // other screens are skipped when the fragment is detached.
      if (activity == null) return;
      // Only the local card model is changed; the finances refresh below reloads data from its own
      // source.
      if (fragment.mType == LOCK) fragment.mCard.lock();
      else fragment.mCard.unlock();
      // Rebuilds the options menu so that items that depend on the card's state match its new
      // value.
      activity.invalidateOptionsMenu();
      CardDetailFragment cardDetailFragment = FragmentHelper.getCardDetailFragment(activity);

      // Other screens are refreshed only when they exist and are still attached.
      if (cardDetailFragment != null && cardDetailFragment.getActivity() != null)
        cardDetailFragment.updateStatusView();

      AbstractFinancesFragment financesFragment = FragmentHelper.getFinancesFragment(activity);
      if (financesFragment != null && financesFragment.getActivity() != null)
          financesFragment.onRefresh();
    }
  }
}
