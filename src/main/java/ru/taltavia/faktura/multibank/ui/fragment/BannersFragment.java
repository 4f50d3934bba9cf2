/*
 * Shows a swipeable strip of banners and offers for the selected bank, built from two server
 * responses that both go into one BannerContainer before anything is drawn. onCreateView restores
 * or creates the container, and requestInfo sends only the requests whose data is missing; each
 * listener stores its list and calls showBanners, which waits until both parts are present. Two
 * local broadcast receivers later change the container: one removes an answered free document
 * after moving the pager forward, the other sets wallet promo flags and redraws. A static flag
 * shared by all instances makes redraws after the first pause or restore start at a random page
 * instead of the first.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Objects;
import java.util.Random;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.BannerListRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.FreeDocIsReadRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFirstOffersRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.OffersHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.BannerSmall;
import ru.taltavia.faktura.multibank.ui.adapter.BannersAdapter;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageCache;

public class BannersFragment extends DataDroidFragment implements BannersAdapter.Host, BanksHelper.Changed {

	private static final String BANNERS_STATE_KEY = "banners_state_key";
	private static final String OFFER_HINT_KEY = "offer_hint_visible";
	private static final String OFFERS_FOR_PAGER_KEY = "offers_for_pager_key";
	private static final String WAS_SHOWN = "was_shown";

	/**
	 * Static, so once any instance has paused or restored state it stays true for the whole
	 * process and later redraws pick a random start page.
	 */
	private static Boolean bannersWasShown = false;
	private BroadcastReceiver freeDocReceiver;
	private BroadcastReceiver paysReceiver;
	private BannerContainer banners;
	private ViewPager offersViewPager;
	private CirclePageIndicator indicator;
	/**
	 * Read once when the fragment is constructed; onBankChanged builds a new container but reuses
	 * this same value for the Sbpay flag.
	 */
	BankSettings settings = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId());


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_banners_pager, container, false);
		offersViewPager = (ViewPager) v.findViewById(R.id.banners_pager);
		indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
		// onSaveInstanceState always writes WAS_SHOWN, so any restored instance sets the shared
		// flag to true.
		if (savedInstanceState == null) {
			banners = null;
		} else {
			banners = savedInstanceState.getParcelable(OFFERS_FOR_PAGER_KEY);
			bannersWasShown = Objects.equals(savedInstanceState.getString(BANNERS_STATE_KEY), WAS_SHOWN);

		}
		if (banners == null) {
			banners = new BannerContainer(BanksHelper.getSelectedBankSettings());
		}
		setShowSbpayBanner((settings != null) && settings.isSbpayRegistrationEnabled() && settings.isSbpayBannerEnabled());

		// Must run after the container exists, because it asks the container which parts are still
		// missing.
		requestInfo();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(inflater.getContext());

		// Receivers from an earlier view are replaced; the current ones stay registered until
		// onDestroy, not onDestroyView.
		if (freeDocReceiver != null) {
			localBroadcastManager.unregisterReceiver(freeDocReceiver);
		}
		if (paysReceiver != null) {
			localBroadcastManager.unregisterReceiver(paysReceiver);
		}
		localBroadcastManager.registerReceiver(freeDocReceiver = new FreeDocReceiver(), ActionUtils.createIntentFilter("free_doc_is_answered"));
		localBroadcastManager.registerReceiver(paysReceiver = new PaysReceiver(), ActionUtils.createIntentFilter("btap_received"));

		return v;
	}

	private void setShowSbpayBanner(boolean show) {
		banners.setShowSbpayBanner(show);
	}

	public BannerContainer getBanners() {
		return banners;
	}

	@Override
	public ViewStateInterface getViewState() {
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
		bannersWasShown = true;
	}

	@Override
	public void onBannerClick(BannerSmall banner) {
		// Banners of type 6 are cast to FreeDoc and marked read before their detail page opens.
		if (banner.getBannerType() == 6) {
			setOfferIsRead((FreeDoc) banner);
		}

		Fragment fragment = banner.getBannerDetailPage();
		if (fragment instanceof SbpayDownloadFragment) {
			Bundle bundle = new Bundle();
			bundle.putString("WAY", "main_page");
			Analytics.logEvent("click_on_add_sbpay_button_or_banner", bundle);
		}
		// Dialogs get the parent fragment as target with request code 42; any other page is pushed
		// onto the back stack relative to the parent.
		if (fragment instanceof DialogFragment) {
			fragment.setTargetFragment(getParentFragment(), 42);
			showDialog((DialogFragment) fragment);
		} else {
			addToBackStack(fragment, getParentFragment());
		}
	}

	private void setOfferIsRead(FreeDoc freeDoc) {
		// The read request is sent only on the first click while the document is unread, but the
		// id is added to OffersHelper on every click.
		if (freeDoc.isUnread()) {
			freeDoc.setUnread(false);
			requestManager.execute(new FreeDocIsReadRequest(freeDoc.getId(), freeDoc.getOnlineOfferId()));
		}
		OffersHelper.add(freeDoc.getAnyId());
	}

	@Override
	public void onBankChanged() {
		// Hidden until the new bank's data arrives; showBanners sets visibility again once both
		// parts are in.
		offersViewPager.setVisibility(View.GONE);
		banners = new BannerContainer(BanksHelper.getSelectedBankSettings());
		setShowSbpayBanner((settings != null) && settings.isSbpayRegistrationEnabled() && settings.isSbpayBannerEnabled());
		requestInfo();
	}

	/**
	 * When both parts are already present, as after a restore, no request is sent and nothing here
	 * redraws the pager.
	 */
	private void requestInfo() {
		if (!banners.hasOffersInfo()) {
			sendRequest(new GetFirstOffersRequest().addListener(new FirstOffersListener(this)), false);
		}
		if (!banners.hasBannnersInfo()) {
			BannerListRequest bannerListReq = new BannerListRequest();
			bannerListReq.addListener(new BannersListener(this));
			sendRequest(bannerListReq, false);
		}
	}

	@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
	protected static class FirstOffersListener extends OverContentRequestListener<BannersFragment> {

		FirstOffersListener(BannersFragment fr) { super(fr);}

		@Override
		public void setBundle(Bundle bundle) {
			fragment.banners.setFirstOffers(bundle.getParcelableArrayList("com.ftc.faktura.extra.FirstOffersResponse"));
			// The same list is read twice: once into the container, once to open the first offer
			// marked as expanded.
			fragment.showBanners(bannersWasShown ? fragment.getRandomPosition() : 0);
			fragment.showOffersAtStartApp(bundle.getParcelableArrayList("com.ftc.faktura.extra.FirstOffersResponse"));

		}
	}

	@SuppressWarnings("WeakerAccess")
	protected static class BannersListener extends OverContentRequestListener<BannersFragment> {
		BannersListener(BannersFragment fr) {
			super(fr);
		}

		@Override
		public void setBundle(Bundle bundle) {
			fragment.banners.setBanners(bundle.getParcelableArrayList("json/bannerList"));
			fragment.showBanners(bannersWasShown ? fragment.getRandomPosition() : 0);
		}
	}

	private void showBanners(int startPos) {
		// Whichever response arrives first stops here; the second one builds the pager.
		if (!banners.hasAllInfo()) {
			return;
		}

		final int bannerSize = banners.size();
		final int height = offersViewPager.getHeight();

		BannersAdapter bannersAdapter = new BannersAdapter(this);
		offersViewPager.setAdapter(bannersAdapter);
		// With a single banner the pager stays on its default page, so the start position is used
		// only for two or more.
		if (bannerSize > 1) {
			offersViewPager.setCurrentItem(bannersAdapter.getStartPos(startPos), false);
		}
		// With no banners and a measured height, the pager collapses to zero, is hidden, and 3 ms
		// later gets its old height back so later banners appear at full size.
		if (bannerSize == 0 && height > 0) {
			AnimUtils.resizeHeight(
					offersViewPager,
					0,
					() -> {
						// hide the collapsed pager, then restore its original height
						offersViewPager.setVisibility(View.GONE);
						offersViewPager.postDelayed(() -> {
							offersViewPager.getLayoutParams().height = height;
							// Banners that came while it collapsed (the wallet promos) show again.
							if (!banners.isEmpty()) offersViewPager.setVisibility(View.VISIBLE);
						}, 3);
					}
			);
		} else {
			offersViewPager.setVisibility(bannerSize > 0 ? View.VISIBLE : View.GONE);
		}
		offersViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				int realPosition = 0;
				if (bannerSize > 0) {
					// Pager pages can exceed the banner count; with 3 banners, pager page 7 maps
					// to indicator dot 7 % 3 = 1.
					realPosition = position % bannerSize;
					indicator.setCurrentItem(realPosition);
					indicator.setVisibility(View.VISIBLE);
				} else {
					indicator.setVisibility(View.GONE);

				}
				indicator.setCurrentItem(realPosition);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
		indicator.setCount(bannerSize);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
		// Receivers live from onCreateView until here, across view recreation.
		localBroadcastManager.unregisterReceiver(freeDocReceiver);
		localBroadcastManager.unregisterReceiver(paysReceiver);
		ImageCache.setCacheExpires("img/");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(OFFERS_FOR_PAGER_KEY, banners);
		// Written unconditionally, so every restore treats the banners as already shown.
		outState.putString(BANNERS_STATE_KEY, WAS_SHOWN);

	}

	private void refreshList(final IRemoveElement iRemoveElement, boolean isDeleteItem) {
		BannersAdapter bannersAdapter = (BannersAdapter) offersViewPager.getAdapter();
		// Without an adapter there is nothing to animate, so the element is removed at once.
		if (bannersAdapter == null) {
			iRemoveElement.removeElement();
			return;
		}
		// Moves one page forward with animation when a next page exists, so the removed banner
		// slides out of view.
		int item = offersViewPager.getCurrentItem() + 1;
		if (item < bannersAdapter.getCount()) {
			offersViewPager.setCurrentItem(item, true);
		}

		if (isDeleteItem) {
			// item is decremented back to the page that was current before the move; its real
			// index becomes the start page after removal, e.g. current page 4 gives getRealPos(4).
			int nextPos = bannersAdapter.getRealPos(--item);
			// Removal and redraw wait LONG_DURATION so the scroll animation can finish first.
			offersViewPager.postDelayed(
					() -> {
						iRemoveElement.removeElement();
						showBanners(nextPos);
					},
					AnimUtils.LONG_DURATION
			);
		}
	}

	void showBanner() {
		showBanners(bannersWasShown ? getRandomPosition() : 0);
	}

	private void showOffersAtStartApp(List<FreeDoc> offersResponse) {
		if (offersResponse == null) {
			return;
		}

		// Opens at most one offer: the first flagged as expanded, through the same path as a user
		// click.
		for (FreeDoc offer : offersResponse) {
			if (offer.isShowExpanded()) {
				onBannerClick(offer);
				break;
			}
		}
	}

	private int getRandomPosition() {
		// Returns 0 for a missing container or at most one banner; otherwise an index from 0 to
		// size minus 1.
		if (banners == null || banners.size() <= 1) {
			return 0;
		}
		return new Random().nextInt(banners.size());
	}

	protected class FreeDocReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("free_doc_is_answered".equals(intent.getAction())) {
				final String docId = intent.getStringExtra("free_doc_id");
				// Only documents present in the container trigger removal; other answered
				// documents are ignored.
				if (banners.containsFreeDoc(docId)) {
					refreshList(() -> banners.removeFreeDoc(docId), true);

				}
			}
		}
	}

	protected class PaysReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Set before the action check, so any broadcast this receiver gets marks payments as
			// received.
			banners.setPaysReceive(true);
			if ("btap_received".equals(intent.getAction())) {
				// AppGallery builds never change the promo flags, and an absent extra leaves its
				// flag as it was.
				if (intent.hasExtra("show_sam_promo") && !FakturaApp.isAppGallery) {
					boolean show = intent.getBooleanExtra("show_sam_promo", false);
					banners.setShowSamsungPromo(show);
				}
				if (intent.hasExtra("show_and_promo") && !FakturaApp.isAppGallery) {
					boolean showAndroidP = intent.getBooleanExtra("show_and_promo", false);
					banners.setShowAndroidPromo(showAndroidP);
				}
				showBanners(bannersWasShown ? getRandomPosition() : 0);
			}
		}
	}

	/**
	 * Lets refreshList defer the actual removal until its scroll animation has run.
	 */
	private interface IRemoveElement {
		void removeElement();
	}
}
