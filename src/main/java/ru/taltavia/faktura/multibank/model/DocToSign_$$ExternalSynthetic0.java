package ru.taltavia.faktura.multibank.model;

// Synthetic class
public class DocToSign_$$ExternalSynthetic0 {}
