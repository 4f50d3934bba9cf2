/*
 * Base for the chat client's socket worker threads: run reports the start to the socket's listener
 * manager, runs the subclass body through runMain, then reports stopping; callOnThreadCreated
 * sends a separate creation notice only when called.
 */
package ru.taltavia.faktura.chat.client;

/**
 * A thread base class.
 */
abstract class WebSocketThread extends Thread
{
    protected final WebSocket webSocket;
    private final ThreadType threadType;


    WebSocketThread(String name, WebSocket webSocket, ThreadType type)
    {
        super(name);

        this.webSocket  = webSocket;
        this.threadType = type;
    }


    @Override
    public void run()
    {
        ListenerManager manager = webSocket.getListenerManager();

        if (manager != null)
            manager.callOnThreadStarted(threadType, this);

        // No finally guards this call, so if runMain throws, the stopping callback is not sent.
        runMain();

        if (manager != null)
            manager.callOnThreadStopping(threadType, this);
    }


    public void callOnThreadCreated()
    {
        ListenerManager manager = webSocket.getListenerManager();

        if (manager != null)
            manager.callOnThreadCreated(threadType, this);
    }


    protected abstract void runMain();
}
