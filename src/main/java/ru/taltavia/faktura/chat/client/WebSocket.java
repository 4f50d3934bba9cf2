/*
 * Wraps an OkHttp websocket. Incoming text and failures go straight to the Listener, while
 * sendText queues frames that a WritingThread takes and sends in order. connect must come first,
 * since it opens the socket and starts the writer.
 */
package ru.taltavia.faktura.chat.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/**
 * A websocket connection of the chat. OkHttp's WebSocket carries the frames; the frames the app
 * sends wait for the writing thread, whose lifecycle events go to the listeners.
 */
public class WebSocket
{
    /**
     * What the connection hears, on its own threads.
     */
    public interface Listener
    {
        void onText(String text);

        void onError(String message);
    }


    private final ListenerManager listenerManager = new ListenerManager();
    /**
     * The queue is unbounded, so sendText never blocks; frames queued before connect wait until
     * the writer starts.
     */
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
    private okhttp3.WebSocket socket;
    private WritingThread writer;


    ListenerManager getListenerManager()
    {
        return listenerManager;
    }


    public void connect(String url, final Listener listener)
    {
        // OkHttp calls these methods on its own threads, not the caller's.
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener()
        {
            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text)
            {
                listener.onText(text);
            }


            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response)
            {
                listener.onError(t.getMessage());
            }
        });
        // The writer starts only after socket is set, so write never sees it unset for this
        // connection.
        writer = new WritingThread(this);
        writer.callOnThreadCreated();
        writer.start();
    }


    public void sendText(String text)
    {
        frames.add(text);
    }


    public void disconnect()
    {
        // The interrupt wakes the writer out of its wait; frames still queued are left unsent.
        if (writer != null)
            writer.interrupt();
        if (socket != null)
            socket.close(1000, null);
    }


    String nextFrame() throws InterruptedException
    {
        return frames.take();
    }


    void write(String frame)
    {
        socket.send(frame);
    }
}
