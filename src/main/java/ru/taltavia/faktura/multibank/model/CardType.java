/*
 * Maps a payment-system name from the server to a constant that carries its logo drawable, falling
 * back to DEFAULT.
 */
package ru.taltavia.faktura.multibank.model;

import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;

/**
 * Payment system of a card; DEFAULT is an unknown one and has no logo.
 */
public enum CardType {
    DEFAULT(0),
    VISA(R.drawable.ic_card_type_visa),
    MASTERCARD(R.drawable.ic_card_type_mastercard),
    MIR(R.drawable.ic_card_type_mir);

    private final int icon;

    CardType(int icon) {
        this.icon = icon;
    }

    /**
     * Logo resource, 0 for DEFAULT.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * By constant name; an empty or unknown name gives DEFAULT.
     */
    public static CardType getCardType(String name) {
        // The match against the constant name is exact and case-sensitive: "MIR" gives MIR, while
        // "mir" or "Visa" fall through to DEFAULT.
        if (!TextUtils.isEmpty(name)) {
            for (CardType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return DEFAULT;
    }
}
