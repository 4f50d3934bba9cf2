/*
 * Turns one server JSON object into an offer of an extra service that the user can switch on or
 * off. The private constructor means `parse` is the only way to build one. `parse` copies every
 * field and builds the nested `CardInfo` only when a card object is present. After parsing, the
 * `selected` flag is the only state that changes, and only through `setSelected`. The card record
 * is immutable, and its package-private constructor is called from `parse` here.
 */
package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * An extra service (e.g. card insurance) offered with a payment. It is preselected once the sum
 * reaches switchMinSum; wayPay "Y" marks a service that may be selected with any sum.
 */
public class CrossService {

    private String name;
    private String description;
    private String detailsLink;
    private String offerLink;
    private String offerFile;
    private String licence;
    private String icon;
    private Integer periodToMonth;
    private Double serviceAmount;
    /**
     * Boxed like the other numbers, so it is null when the server omits it. Any comparison with a
     * payment sum must check for null first.
     */
    private Double switchMinSum;
    private String wayPay;
    private CardInfo cardInfo;
    /**
     * Starts false for every parsed service, and nothing in this class sets it from
     * `switchMinSum`.
     */
    private boolean selected;

    /**
     * Returns null for a null object. Otherwise it reads each key through the `JsonParser`
     * nullable getters, so absent keys give null fields.
     */
    public static CrossService parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CrossService service = new CrossService();
        service.name = JsonParser.getNullableString(json, "name");
        // The texts are shown as they are, so missing ones become empty rather than null.
        service.description = emptyIfNull(JsonParser.getNullableString(json, "description"));
        service.detailsLink = emptyIfNull(JsonParser.getNullableString(json, "detailsLink"));
        service.offerLink = emptyIfNull(JsonParser.getNullableString(json, "offerLink"));
        // Unlike the three texts above, `offerFile`, `licence` and `icon` stay null when absent,
        // so callers must check them before use.
        service.offerFile = JsonParser.getNullableString(json, "offerFile");
        service.licence = JsonParser.getNullableString(json, "licence");
        service.icon = JsonParser.getNullableString(json, "icon");
        service.periodToMonth = JsonParser.getNullableInteger(json, "periodToMonth");
        service.serviceAmount = JsonParser.getNullableDouble(json, "serviceAmount");
        service.switchMinSum = JsonParser.getNullableDouble(json, "switchMinSum");
        service.wayPay = JsonParser.getNullableString(json, "wayPay");
        // `optJSONObject` yields null when the key is missing or holds a non-object, and
        // `cardInfo` is then left null.
        JSONObject card = json.optJSONObject("cardInfo");
        // The raw card type string goes to `CardType.getCardType` unchanged. A missing number
        // becomes an empty string, not null.
        service.cardInfo = card == null ? null : new CardInfo(
                CardType.getCardType(JsonParser.getNullableString(card, "cardType")),
                emptyIfNull(JsonParser.getNullableString(card, "num")));
        return service;
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    private CrossService() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailsLink() {
        return detailsLink;
    }

    public String getOfferLink() {
        return offerLink;
    }

    public String getOfferFile() {
        return offerFile;
    }

    public String getLicence() {
        return licence;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getPeriodToMonth() {
        return periodToMonth;
    }

    public Double getServiceAmount() {
        return serviceAmount;
    }

    public Double getSwitchMinSum() {
        return switchMinSum;
    }

    public String getWayPay() {
        return wayPay;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The card the service covers: its payment system and number.
     */
    public static class CardInfo {
        /**
         * Both fields are final; a card record never changes after `parse` creates it.
         */
        private final CardType cardType;
        private final String num;

        CardInfo(CardType cardType, String num) {
            this.cardType = cardType;
            this.num = num;
        }

        public CardType getCardType() {
            return cardType;
        }

        public String getNum() {
            return num;
        }
    }
}
