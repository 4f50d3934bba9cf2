/*
 * Lists the three document kinds a revoke can target.
 */
package ru.taltavia.faktura.multibank.model;

/**
 * Kind of document a revoke request is made for.
 */
public enum RevokeType {
    OPERATION,
    LOAN_EARLY_REPAY,
    VCARD_ISSUE
}
