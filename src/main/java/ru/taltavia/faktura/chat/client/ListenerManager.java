/*
 * Fans out the thread lifecycle events of a chat websocket to every registered ThreadListener, in
 * registration order.
 */
package ru.taltavia.faktura.chat.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the lifecycle events of a websocket's threads to the registered listeners.
 */
class ListenerManager
{
    interface ThreadListener
    {
        void onThreadCreated(ThreadType type, Thread thread);

        void onThreadStarted(ThreadType type, Thread thread);

        void onThreadStopping(ThreadType type, Thread thread);
    }


    /**
     * A copy-on-write list lets listeners be added or removed while another thread loops over
     * them; each loop sees the list as it was when the loop began.
     */
    private final List<ThreadListener> listeners = new CopyOnWriteArrayList<>();


    void addListener(ThreadListener listener)
    {
        // A null listener is ignored, so the call loops never meet one.
        if (listener != null)
            listeners.add(listener);
    }


    void removeListener(ThreadListener listener)
    {
        listeners.remove(listener);
    }


    void callOnThreadCreated(ThreadType type, Thread thread)
    {
        for (ThreadListener listener : listeners)
            listener.onThreadCreated(type, thread);
    }


    void callOnThreadStarted(ThreadType type, Thread thread)
    {
        for (ThreadListener listener : listeners)
            listener.onThreadStarted(type, thread);
    }


    void callOnThreadStopping(ThreadType type, Thread thread)
    {
        for (ThreadListener listener : listeners)
            listener.onThreadStopping(type, thread);
    }
}
