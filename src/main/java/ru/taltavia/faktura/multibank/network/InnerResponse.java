/*
 * Gson fills these package-private fields by name; raw is the full answer text.
 */
package ru.taltavia.faktura.multibank.network;

/**
 * The "response" node of a service answer: result code, message and the payload object.
 */
public class InnerResponse<T> {

    T object;
    String message;
    int result;
    String raw;
}
