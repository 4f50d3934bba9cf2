/*
 * Maps a payment status code from the server to the colour and icons the UI draws for it.
 * getPaymentStatus turns a raw code into a constant and never returns null. The getters hand out
 * resource ids.
 */
package ru.taltavia.faktura.multibank.model;

import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;

/**
 * Status of a payment or document; the constant names are the server codes.
 */
public enum PaymentStatus {
    /**
     * Each constant carries a colour, a list icon and a detail icon. Every constant uses the same
     * drawable for both icons, and processed, on_confirm and unknown look identical.
     */
    failed(R.color.debit_color, R.drawable.ic_status_return, R.drawable.ic_status_return),
    successes(R.color.executed_color, R.drawable.ic_status_success, R.drawable.ic_status_success),
    processed(R.color.positive_sum, R.drawable.ic_status_processing, R.drawable.ic_status_processing),
    on_confirm(R.color.positive_sum, R.drawable.ic_status_processing, R.drawable.ic_status_processing),
    unknown(R.color.positive_sum, R.drawable.ic_status_processing, R.drawable.ic_status_processing),
    hold(R.color.header_color, R.drawable.ic_operation_hold, R.drawable.ic_operation_hold);

    private final int color;
    private final int icon;
    private final int detailIcon;

    PaymentStatus(int color, int icon, int detailIcon) {
        this.color = color;
        this.icon = icon;
        this.detailIcon = detailIcon;
    }

    /**
     * Empty or unknown names (the match is case-sensitive) give unknown.
     */
    public static PaymentStatus getPaymentStatus(String name) {
        if (TextUtils.isEmpty(name)) {
            return unknown;
        }
        // Scans the constants by exact name: "processed" gives processed, while "success" or
        // "FAILED" match nothing and fall through to unknown.
        for (PaymentStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return unknown;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public int getDetailIcon() {
        return detailIcon;
    }
}
