/*
 * Holds the UTF-8 charset used for request parameters, bodies and headers.
 */
package ru.taltavia.faktura.network;

import java.nio.charset.Charset;

public final class Constants {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Constants() {
    }
}
