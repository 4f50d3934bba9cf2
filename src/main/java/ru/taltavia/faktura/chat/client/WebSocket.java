package ru.taltavia.faktura.chat.client;

/**
 * A websocket connection as its worker threads see it: the listeners of their lifecycle events.
 */
class WebSocket
{
    private final ListenerManager listenerManager = new ListenerManager();


    ListenerManager getListenerManager()
    {
        return listenerManager;
    }
}
