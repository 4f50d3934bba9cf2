/*
 * A single callback through which the outcome of a visibility change reaches the product screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

/**
 * A product screen told whether hiding or showing its product in the list succeeded.
 */
public interface ProductVisibilityDetail {

    void productVisibilityChanged(boolean status);
}
