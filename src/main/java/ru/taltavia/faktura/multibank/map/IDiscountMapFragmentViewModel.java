package ru.taltavia.faktura.multibank.map;

/**
 * View model of the discount map screen. Its screen is not in the app yet, so no code calls a member of it.
 */
public interface IDiscountMapFragmentViewModel {
}
