/*
 * Lets an expandable list ask each group how many child rows to place under its header.
 */
package ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.models;

/**
 * A group of an expandable list: a header row with child rows under it.
 */
public interface ExpandableGroup {

    int getChildCount();
}
