/*
 * A request screen that opts out of the reset done when the session has expired, so it works
 * before login.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

/**
 * A request screen that is also open before login, so an expired session does not reset it.
 */
public abstract class BeforeLoginDataDroidFragment extends DataDroidFragment {

    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return true;
    }
}
