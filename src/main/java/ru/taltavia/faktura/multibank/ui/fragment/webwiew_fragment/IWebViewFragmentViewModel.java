package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment;

/**
 * View model of the web view screen. It has no members, and WebViewFragment does not ask for it.
 */
public interface IWebViewFragmentViewModel {
}
