/*
 * Converts between device time and the chat server's clock by shifting by serverTimeDiff.
 * Formatting and parsing use the device's default time zone.
 */
package ru.taltavia.faktura.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chat message times as the chat server writes them. serverTimeDiff is how far the server clock
 * is ahead of the device clock, in milliseconds.
 */
public class ChatDateFormatter {

    private static final String SERVER_FORMAT = "dd.MM.yyyy HH:mm:ss";

    private ChatDateFormatter() {
    }

    /** The current moment in server time, as the server writes it. */
    public static String getNowString(long serverTimeDiff) {
        // A new formatter on each call keeps SimpleDateFormat's internal state out of reach of
        // other threads.
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date(System.currentTimeMillis() + serverTimeDiff));
    }

    /** The server time turned into device time; null for a missing or unreadable date. */
    public static Date parseDateFromServer(String date, long serverTimeDiff) {
        if (date == null || date.isEmpty()) return null;
        try {
            Date serverDate = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date);
            // Subtracting the offset maps server time back to device time: with serverTimeDiff
            // 60000, server time 12:01:00 becomes 12:00:00.
            return serverDate == null ? null : new Date(serverDate.getTime() - serverTimeDiff);
        } catch (ParseException e) {
            return null;
        }
    }
}
