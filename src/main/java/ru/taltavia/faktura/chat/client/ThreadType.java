/*
 * Labels which worker of a chat websocket a lifecycle event concerns.
 */
package ru.taltavia.faktura.chat.client;

/**
 * The kind of a websocket worker thread, passed with its lifecycle events.
 */
enum ThreadType
{
    READING,
    WRITING
}
