/*
 * Connects the id'd views of the fragment_about_app layout to typed fields, so callers never look
 * them up by id themselves. Callers start with one of the inflate methods, which build the view
 * tree and pass its root to bind, or they call bind directly on a root inflated elsewhere. bind
 * looks up thirteen ids in a fixed order under that root and stops at the first one that is
 * absent. It builds an instance only once all are found, so every public field of a created
 * binding is non-null and set exactly once.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.fragment_about_app: every view with an id is required, and a missing one
 * raises a NullPointerException naming it.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
    /**
     * Kept private and typed as the layout's root class; getRoot returns this same object, which
     * bind casts from the view it was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton aboutAppBackButton;

    @NonNull
    public final TextView aboutAppLegalInfoTitle;

    @NonNull
    public final ImageView aboutAppLogo;

    @NonNull
    public final TextView aboutAppLogoText;

    @NonNull
    public final TextView additionalLink;

    @NonNull
    public final TextView copyrightView;

    @NonNull
    public final TextView fakturaSiteView;

    @NonNull
    public final TextView instructionSiteView;

    @NonNull
    public final TextView instructionTitle;

    @NonNull
    public final TextView licenseAgreementsView;

    @NonNull
    public final TextView officialSitesView;

    @NonNull
    public final TextView privacyPolicyView;

    @NonNull
    public final TextView version;

    /**
     * Private, so bind is the only way to create an instance, and bind passes each view in only
     * after checking it is not null.
     */
    private FragmentAboutAppBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton aboutAppBackButton, @NonNull TextView aboutAppLegalInfoTitle,
            @NonNull ImageView aboutAppLogo, @NonNull TextView aboutAppLogoText,
            @NonNull TextView additionalLink, @NonNull TextView copyrightView,
            @NonNull TextView fakturaSiteView, @NonNull TextView instructionSiteView,
            @NonNull TextView instructionTitle, @NonNull TextView licenseAgreementsView,
            @NonNull TextView officialSitesView, @NonNull TextView privacyPolicyView,
            @NonNull TextView version) {
        this.rootView = rootView;
        this.aboutAppBackButton = aboutAppBackButton;
        this.aboutAppLegalInfoTitle = aboutAppLegalInfoTitle;
        this.aboutAppLogo = aboutAppLogo;
        this.aboutAppLogoText = aboutAppLogoText;
        this.additionalLink = additionalLink;
        this.copyrightView = copyrightView;
        this.fakturaSiteView = fakturaSiteView;
        this.instructionSiteView = instructionSiteView;
        this.instructionTitle = instructionTitle;
        this.licenseAgreementsView = licenseAgreementsView;
        this.officialSitesView = officialSitesView;
        this.privacyPolicyView = privacyPolicyView;
        this.version = version;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; without a parent, the layout
     * parameters declared on the root element in XML are not applied until the view is added
     * somewhere.
     */
    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, it goes to the inflater only so the root gets layout parameters that
     * match that parent. The inflater's own attach flag is always false, and attaching is done by
     * hand below. If attachToParent is true and parent is null, addView throws a
     * NullPointerException.
     */
    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
        // The view is added before bind runs, so the binding comes back already attached; bind
        // searches only under root, so attaching does not change which views it finds.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view but expects the root of fragment_about_app. Lookups use findViewById, which
     * searches the view and its descendants. The final cast needs a LinearLayout root, or it
     * throws a ClassCastException.
     */
    @NonNull
    public static FragmentAboutAppBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each null check leaves this labelled block early, skips construction and falls through
        // to the throw below. The lookup order decides which id is reported when several are
        // absent: with both about_app_logo and version gone, only about_app_logo is named.
        missingId: {
            id = R.id.aboutAppBackButton;
            ImageButton aboutAppBackButton = rootView.findViewById(id);
            if (aboutAppBackButton == null) {
                break missingId;
            }

            id = R.id.about_app_legal_info_title;
            TextView aboutAppLegalInfoTitle = rootView.findViewById(id);
            if (aboutAppLegalInfoTitle == null) {
                break missingId;
            }

            id = R.id.about_app_logo;
            ImageView aboutAppLogo = rootView.findViewById(id);
            if (aboutAppLogo == null) {
                break missingId;
            }

            id = R.id.about_app_logo_text;
            TextView aboutAppLogoText = rootView.findViewById(id);
            if (aboutAppLogoText == null) {
                break missingId;
            }

            id = R.id.additional_link;
            TextView additionalLink = rootView.findViewById(id);
            if (additionalLink == null) {
                break missingId;
            }

            id = R.id.copyright_view;
            TextView copyrightView = rootView.findViewById(id);
            if (copyrightView == null) {
                break missingId;
            }

            id = R.id.faktura_site_view;
            TextView fakturaSiteView = rootView.findViewById(id);
            if (fakturaSiteView == null) {
                break missingId;
            }

            id = R.id.instruction_site_view;
            TextView instructionSiteView = rootView.findViewById(id);
            if (instructionSiteView == null) {
                break missingId;
            }

            id = R.id.instruction_title;
            TextView instructionTitle = rootView.findViewById(id);
            if (instructionTitle == null) {
                break missingId;
            }

            id = R.id.license_agreements_view;
            TextView licenseAgreementsView = rootView.findViewById(id);
            if (licenseAgreementsView == null) {
                break missingId;
            }

            id = R.id.official_sites_view;
            TextView officialSitesView = rootView.findViewById(id);
            if (officialSitesView == null) {
                break missingId;
            }

            id = R.id.privacy_policy_view;
            TextView privacyPolicyView = rootView.findViewById(id);
            if (privacyPolicyView == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = rootView.findViewById(id);
            if (version == null) {
                break missingId;
            }
            return new FragmentAboutAppBinding((LinearLayout) rootView, aboutAppBackButton,
                    aboutAppLegalInfoTitle, aboutAppLogo, aboutAppLogoText, additionalLink,
                    copyrightView, fakturaSiteView, instructionSiteView, instructionTitle,
                    licenseAgreementsView, officialSitesView, privacyPolicyView, version);
        }
        // getResourceName gives the full name of the id in package:type/entry form, so a missing
        // version view yields a message ending in :id/version.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
