package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment;

/**
 * View model of the web view screen. Its screen is not in the app yet, so no code calls a member of it.
 */
public interface IWebViewFragmentViewModel {
}
