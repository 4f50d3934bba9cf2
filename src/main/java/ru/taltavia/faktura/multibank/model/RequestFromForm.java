/*
 * Names the form a search started from; there is only one constant.
 */
package ru.taltavia.faktura.multibank.model;

/**
 * Where a service search came from; the name is passed on to the payment screens.
 */
public enum RequestFromForm {
    FROM_ADDRESS
}
