/*
 * Holds a nested response object and exposes its payload, message, result code and raw text
 * through getters that each read one of its fields directly.
 */
package ru.taltavia.faktura.multibank.network;

public class ApiResponse<T> {

  private InnerResponse<T> response;

  public T getObject() {
    return response.object;
  }

  public String getMessage() {
    return response.message;
  }

  public int getResultCode() {
    return response.result;
  }

  public String getRaw() {
    return response.raw;
  }
}
