/*
 * Models a promotional banner with a small preview and a list of inner detail pages, built from
 * JSON or restored from a Parcel. JSON parsing filters twice: each inner entry must carry an image
 * reference or text, and the banner itself needs preview text and at least one surviving inner
 * entry, otherwise parse returns null. The BannerSmall methods expose the preview, and
 * getBannerDetailPage hands this instance to BannerDetailFragment.newInstance.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.BannerDetailFragment;

/**
 * Модель баннера
 */

public class Banner implements BannerSmall, Parcelable {
    private String smallBanner;
    private String smallBannerText;

    /**
     * Null when the JSON has no innerBanners array; otherwise it holds only the entries that
     * passed InnerBanner validation.
     */
    private ArrayList<InnerBanner> innerBanners;

    private String urlButton;

    public static Banner parse(JSONObject o) {
        if (o == null) {
            return null;
        }
        Banner banner = new Banner(o);
        // Invalid banners are dropped, so parse returns either a banner with text and inner pages
        // or null.
        return banner.isValid() ? banner : null;
    }

    private Banner(JSONObject json) {
        smallBanner = JsonParser.getNullableString(json, "smallBanner");
        smallBannerText = JsonParser.getNullableString(json, "smallBannerText");
        urlButton = JsonParser.getNullableString(json, "urlButton");
        JSONArray innerBannersArray = json.optJSONArray("innerBanners");
        int cnt = innerBannersArray == null ? 0 : innerBannersArray.length();
        if (cnt > 0) {
            innerBanners = new ArrayList<>(cnt);
            for (int i = 0; i < cnt; i++) {
                // Entries that are not objects, or that have neither bigBanner nor bigBannerText,
                // come back null and are skipped. For three entries with one empty, the list holds
                // two.
                InnerBanner innerBanner = InnerBanner.parse(innerBannersArray.optJSONObject(i));
                if (innerBanner != null) {
                    innerBanners.add(innerBanner);
                }
            }
        }
    }

    /**
     * smallBanner is not checked, so a banner with no preview image can still pass. Text "Offer"
     * with one valid inner entry passes; the same text with every inner entry dropped fails.
     */
    private boolean isValid() {
        return !TextUtils.isEmpty(smallBannerText) && innerBanners != null && !innerBanners.isEmpty();
    }

    @Override
    public String bannerImageRef() {
        return smallBanner;
    }

    @Override
    public int bannerImageRes() {
        return 0;
    }

    /**
     * Ignores the context and returns the text from the JSON unchanged.
     */
    @Override
    public String bannerText(Context context) {
        return smallBannerText;
    }

    @Override
    public int getBannerType() {
        return 7;
    }

    @Override
    public boolean bannerCloseable() {
        return true;
    }

    @Override
    public Fragment getBannerDetailPage() {
        return BannerDetailFragment.newInstance(this);
    }

    public String getUrlButton() {
        return urlButton;
    }

    public ArrayList<InnerBanner> getInnerBanners() {
        return innerBanners;
    }

    /**
     * Restores without running isValid. It reads in the same order writeToParcel writes, which
     * differs from the order the fields are declared.
     */
    protected Banner(Parcel in) {
        smallBanner = in.readString();
        smallBannerText = in.readString();
        urlButton = in.readString();
        innerBanners = in.createTypedArrayList(InnerBanner.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smallBanner);
        dest.writeString(smallBannerText);
        dest.writeString(urlButton);
        dest.writeTypedList(innerBanners);
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public static class InnerBanner implements Parcelable {
        private String bigBanner;
        private String bigBannerText;

        public static InnerBanner parse(JSONObject o) {
            if (o == null) {
                return null;
            }
            InnerBanner banner = new InnerBanner(o);
            return banner.isValid() ? banner : null;
        }

        private InnerBanner(JSONObject json) {
            bigBanner = JsonParser.getNullableString(json, "bigBanner");
            bigBannerText = JsonParser.getNullableString(json, "bigBannerText");
        }

        /**
         * Either field alone is enough: an image with no text, or text with no image, both count
         * as valid.
         */
        private boolean isValid() {
            return !TextUtils.isEmpty(bigBanner) || !TextUtils.isEmpty(bigBannerText);
        }

        public String getBigBanner() {
            return bigBanner;
        }

        public String getBigBannerText() {
            return bigBannerText;
        }

        /**
         * Order matches writeToParcel: image reference first, then text.
         */
        protected InnerBanner(Parcel in) {
            bigBanner = in.readString();
            bigBannerText = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bigBanner);
            dest.writeString(bigBannerText);
        }

        public static final Creator<InnerBanner> CREATOR = new Creator<InnerBanner>() {
            @Override
            public InnerBanner createFromParcel(Parcel in) {
                return new InnerBanner(in);
            }

            @Override
            public InnerBanner[] newArray(int size) {
                return new InnerBanner[size];
            }
        };
    }
}
