/*
 * Shows a banner's inner pages in a ViewPager, with one button that advances through them. Each
 * page is an InnerBannerFragment, built by DepositInfoAdapter from the same Banner plus its index.
 * A page shows an image, HTML text in a WebView, a page indicator, and a collapsing app bar that
 * drives a MotionLayout. The button reads continue on every page except the last; there it opens
 * the banner's url when one is set, or closes the screen. Both fragment levels also put the image
 * file name and text into bundleInfo for screen logging.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Banner;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.DeepLinkOrExternalWebViewClient;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class BannerDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by the outer fragment and its page fragments.
     */
    public static final String ARG_BANNER = "arg_doc_for_fragment_key";
    public static final String ARG_POS = "arg_pos_for_fragment_key";

    private ViewPager viewPager;
    private Banner banner;

    @Override
    protected void setBundleInfoForLogScreen() {
        // Reads the banner itself, so logging does not depend on onCreate having set the field.
        banner = getArguments().getParcelable(ARG_BANNER);
        // The image name is the last path segment: "a/b/c.png" gives "c.png", and a name without a
        // slash is kept whole.
        String[] imagePathArray = banner.bannerImageRef().split("/");
        String imageName = imagePathArray[imagePathArray.length - 1];
        bundleInfo.putString("imageName", imageName);
        bundleInfo.putString("text", banner.bannerText(requireContext()));
    }

    public static Fragment newInstance(Banner banner) {
        BannerDetailFragment fragment = new BannerDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_BANNER, banner);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a banner already loaded by setBundleInfoForLogScreen.
        if (banner == null) {
            banner = getArguments().getParcelable(ARG_BANNER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_banner_detail, container, false);

        viewPager = v.findViewById(R.id.pager);
        TextView btn = v.findViewById(R.id.btn);
        btn.setOnClickListener(this);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new DepositInfoAdapter(getChildFragmentManager(), banner));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Relabels the button each time a page is selected.
                setBtnText(btn);
            }
        });
        // Sets the first label, since the listener only fires on a change of page.
        setBtnText(btn);
        return v;
    }

    private void setBtnText(TextView btn) {
        PagerAdapter adapter = viewPager.getAdapter();
        // With 3 pages, items 0 and 1 read continue and item 2 reads go_to when a url is set, or
        // close otherwise. A missing adapter also gives continue.
        btn.setText(adapter != null && viewPager.getCurrentItem() == adapter.getCount() - 1 ?
                (!TextUtils.isEmpty(banner.getUrlButton()) ?
                        R.string.go_to :
                        R.string.close)
                : R.string.continue_btn);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.empty);
    }

    @Override
    public void onClick(View v) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            // Same last-page test as setBtnText, so the action matches the label.
            if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
                if (!TextUtils.isEmpty(banner.getUrlButton())) {
                    ActionUtils.actionView(getContext(), banner.getUrlButton());
                } else {
                    onBackPressed();
                }
            } else {
                // Moves to the next page with smooth scrolling.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    /**
     * One page of the pager, showing the inner banner at index pos.
     */
    public static class InnerBannerFragment extends BaseFragment {

        private Banner banner;
        private int pos;

        public static Fragment newInstance(Banner banner, int pos) {
            InnerBannerFragment fragment = new InnerBannerFragment();

            Bundle args = new Bundle();
            args.putParcelable(ARG_BANNER, banner);
            args.putInt(ARG_POS, pos);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        protected void setBundleInfoForLogScreen() {
            setBanner();
            // pos indexes the banner's inner banner list, and the entry is cast to InnerBanner.
            Banner.InnerBanner innerBanner = (Banner.InnerBanner) banner.getInnerBanners().get(pos);
            String[] imagePathArray = innerBanner.getBigBanner().split("/");
            String imageName = imagePathArray[imagePathArray.length - 1];
            bundleInfo.putString("imageName", imageName);
            bundleInfo.putString("text", innerBanner.getBigBannerText());
        }

        /**
         * Both the logging method and onCreate call this, since either may need the fields first.
         */
        private void setBanner() {
            Bundle args = getArguments();
            banner = args.getParcelable(ARG_BANNER);
            pos = args.getInt(ARG_POS);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBanner();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_inner_banner, container, false);
            Banner.InnerBanner innerBanner = (Banner.InnerBanner) banner.getInnerBanners().get(pos);
            WebView webView = v.findViewById(R.id.doc_content);
            webView.setWebViewClient(new DeepLinkOrExternalWebViewClient());
            // The page text is loaded as HTML with no base URL, and links go to
            // DeepLinkOrExternalWebViewClient.
            webView.loadDataWithBaseURL(null, innerBanner.getBigBannerText(), "text/html", "UTF-8", null);

            ImageView bigImageView = v.findViewById(R.id.image);
            ImageView bannerBackButton = v.findViewById(R.id.bannerBackButton);
            ImageWorker.bannerCache().loadImage(innerBanner.getBigBanner(), bigImageView);
            bannerBackButton.setOnClickListener(view -> onBackPressed());
            CirclePageIndicator circlePageIndicator = v.findViewById(R.id.indicator);
            // Each page carries its own indicator, set to its position; it shows only when there
            // is more than one page.
            if (banner.getInnerBanners().size() > 1) {
                circlePageIndicator.setCount(banner.getInnerBanners().size());
                circlePageIndicator.setCurrentItem(pos);
                circlePageIndicator.setVisibility(View.VISIBLE);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }

            MotionLayout motionLayout = v.findViewById(R.id.motion_layout);
            AppBarLayout appBarLayout = v.findViewById(R.id.appBar);
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
                // Progress is the share of the app bar scrolled away: an offset of -120 with a
                // range of 240 gives 0.5.
                motionLayout.setProgress(((float) -verticalOffset) / Float.valueOf(appBarLayout1.getTotalScrollRange()));
            });


            return v;
        }
    }

    public static class DepositInfoAdapter extends FragmentStatePagerAdapter {

        private Banner banner;

        DepositInfoAdapter(FragmentManager fm, Banner banner) {
            super(fm);
            this.banner = banner;
        }

        @Override
        public Fragment getItem(int i) {
            // A new page fragment per index, built from arguments so the state adapter can
            // recreate it.
            return InnerBannerFragment.newInstance(banner, i);
        }

        @Override
        public int getCount() {
            // The page count equals the number of inner banners, which the last-page checks
            // compare against.
            return banner.getInnerBanners().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return null;
        }
    }
}
