/*
 * Passes request and receiver pairs between threads through a static first-in-first-out queue that
 * is locked on itself. putRequest appends a pair; getRequest removes the oldest and keeps it in a
 * thread-local slot, so a later getRequestReceiver on the same thread returns the receiver paired
 * with that request.
 */
package ru.taltavia.faktura.utils;

import java.util.ArrayDeque;
import java.util.Deque;

import ru.taltavia.faktura.network.impl.RequestManager;
import ru.taltavia.faktura.network.request.Request;

/**
 * Hands requests to RequestWorkManager jobs, which cannot take them as input data. Each
 * getRequest takes the oldest waiting request and binds it to the calling thread; getRequestReceiver
 * then returns that request's receiver.
 */
public final class DataHelper {

    private static final Deque<Object[]> PENDING = new ArrayDeque<>();
    private static final ThreadLocal<Object[]> CURRENT = new ThreadLocal<>();

    private DataHelper() {
    }

    public static void putRequest(Request request, RequestManager.RequestReceiver receiver) {
        synchronized (PENDING) {
            PENDING.addLast(new Object[]{request, receiver});
        }
    }

    public static Request getRequest() {
        Object[] entry;
        synchronized (PENDING) {
            entry = PENDING.pollFirst();
        }
        // Stored even when the queue was empty, so a following getRequestReceiver returns null
        // rather than an earlier entry's receiver.
        CURRENT.set(entry);
        return entry == null ? null : (Request) entry[0];
    }

    public static RequestManager.RequestReceiver getRequestReceiver() {
        Object[] entry = CURRENT.get();
        return entry == null ? null : (RequestManager.RequestReceiver) entry[1];
    }
}
