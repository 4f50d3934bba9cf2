/*
 * Declares the single call through which the SBP settings form reaches the state its settings
 * screens share.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment;

import java.util.List;

/**
 * View model of the fast payments settings: the SBP settings form the screens of those settings
 * read (the phone, the accounts transfers may come to and the chosen one).
 */
public interface IFpsSettingsFragmentViewModel {

    void updateForm(String phoneNumber, String defaultAccount, List<String> accounts);
}
