package ru.taltavia.faktura.multibank.model;

/**
 * Row of an operations list (a statement operation or a PFM operation); the list adapters take
 * any of them through this type.
 */
public interface AdapterOperation {
}
