package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment;

/**
 * View model of the fast payments settings screen. Its screen is not in the app yet, so no code calls a member of it.
 */
public interface IFpsSettingsFragmentViewModel {
}
