/*
 * Parsing and publishing are separate steps. parse builds an instance without touching the static
 * fields, and only setStaticField copies its values into them, so the static copies change through
 * this class only when that method is called. The static fields are plain and non-final, and the
 * whole process shares them.
 */
package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Login data for the self-employed (NPD) web site. The static copies are what the web view reads;
 * setStaticField fills them from the last received info.
 */
public class NpdLoginInfo {
    public static String NPD_URL;
    public static String AUTH_TOKEN;
    public static String PARTHNER_FAKTURA_ID;

    private String npdUrl;
    private String authToken;
    private String partnerFakturaId;

    public static NpdLoginInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        NpdLoginInfo info = new NpdLoginInfo();
        info.npdUrl = JsonParser.getNullableString(json, "npdUrl");
        info.authToken = JsonParser.getNullableString(json, "authToken");
        info.partnerFakturaId = JsonParser.getNullableString(json, "partnerFakturaId");
        return info;
    }

    /**
     * A null info clears the static copies, so no stale token outlives a login without NPD data.
     */
    public static void setStaticField(NpdLoginInfo info) {
        // All three copies are taken from the same info, so after this call they come from one
        // login.
        NPD_URL = info == null ? null : info.npdUrl;
        AUTH_TOKEN = info == null ? null : info.authToken;
        PARTHNER_FAKTURA_ID = info == null ? null : info.partnerFakturaId;
    }
}
