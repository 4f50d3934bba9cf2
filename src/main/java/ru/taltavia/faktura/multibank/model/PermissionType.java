/*
 * Bundles what is needed to offer one runtime permission: the onboarding picture and texts as
 * resource ids, the Android permission string and a request code. Only GEO is defined, and it asks
 * for fine location.
 */
package ru.taltavia.faktura.multibank.model;

import android.Manifest;

import ru.taltavia.faktura.multibank.R;

/**
 * Runtime permission the app offers with an onboarding dialog: its picture and texts, the
 * manifest permission and the request code used to ask for it.
 */
public enum PermissionType {
    /**
     * Android hands the request code back with the permission result, and the result is matched to
     * this request by that code.
     */
    GEO(R.drawable.ic_onboarding_geo, R.string.allow_acces_location, R.string.geo_permission_description,
            Manifest.permission.ACCESS_FINE_LOCATION, 144);

    private final int drawable;
    private final int title;
    private final int text;
    private final String manifestPermission;
    private final int requestPermission;

    /**
     * Every value is a constant fixed at compile time, so a PermissionType holds no state that
     * changes at run time.
     */
    PermissionType(int drawable, int title, int text, String manifestPermission, int requestPermission) {
        this.drawable = drawable;
        this.title = title;
        this.text = text;
        this.manifestPermission = manifestPermission;
        this.requestPermission = requestPermission;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getTitle() {
        return title;
    }

    public int getText() {
        return text;
    }

    public String getManifestPermission() {
        return manifestPermission;
    }

    public int getRequestPermission() {
        return requestPermission;
    }
}
