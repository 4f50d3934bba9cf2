/*
 * Declares an empty public class with no fields or methods.
 */
package ru.taltavia.faktura.multibank.model;

public class Me2MeAcceptForm_$$ExternalSynthetic0 {}
