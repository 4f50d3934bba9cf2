package ru.taltavia.faktura.multibank.ui.dialog;

/**
 * View model of the operation states dialog. Its screen is not in the app yet, so no code calls a member of it.
 */
public interface IStatesDialogViewModel {
}
