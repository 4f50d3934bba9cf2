/*
 * Worker that blocks on the WebSocket's frame queue and sends each frame as it arrives; an
 * interrupt ends the loop, whether it is waiting or between frames.
 */
package ru.taltavia.faktura.chat.client;

/**
 * Sends the frames the app queued, one after another, until the connection is closed.
 */
class WritingThread extends WebSocketThread
{
    WritingThread(WebSocket webSocket)
    {
        super("WritingThread", webSocket, ThreadType.WRITING);
    }


    @Override
    protected void runMain()
    {
        try
        {
            while (!isInterrupted())
                webSocket.write(webSocket.nextFrame());
        }
        catch (InterruptedException e)
        {
            // The connection was closed.
        }
    }
}
