// Stand-in for the NFC card reader library's EmvCardScheme (com.zaltevan.creditCardNfcReader.enums), written from the app's callers.
// The payment scheme of a card, told by the registered application provider id (RID) its AIDs start with.
package com.zaltevan.creditCardNfcReader.enums;

public enum EmvCardScheme {
    UNKNOWN(null),
    VISA("A000000003"),
    MASTER_CARD("A000000004"),
    AMERICAN_EXPRESS("A000000025"),
    JCB("A000000065"),
    UNIONPAY("A000000333"),
    MIR("A000000658");

    private final String rid;

    EmvCardScheme(String rid) {
        this.rid = rid;
    }

    /** The scheme whose RID the AID (hex) starts with; UNKNOWN for any other. */
    public static EmvCardScheme getCardTypeByAid(String aid) {
        if (aid != null) {
            for (EmvCardScheme scheme : values()) {
                if (scheme.rid != null && aid.toUpperCase().startsWith(scheme.rid)) {
                    return scheme;
                }
            }
        }
        return UNKNOWN;
    }
}
