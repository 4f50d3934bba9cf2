package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment;

/**
 * View model of the operation detail screen. Its screen is not in the app yet, so no code calls a member of it.
 */
public interface IPfmOperationDetailViewModel {
}
