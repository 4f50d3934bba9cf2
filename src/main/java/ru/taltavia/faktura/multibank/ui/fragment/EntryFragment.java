/*
 * Base for the screens of the way in. After the view is made, it makes sure the layout has a
 * progress view and wraps the root in a ViewState, which getViewState hands to the base class and
 * subclasses. The fragment is also its own PermissionUtils host, naming the internet permission
 * and the no-network text shown when that permission is denied.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.ProgressViewStateBinding;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

/**
 * A screen of the way in (login, registration): its progress covers the form while the request is
 * on its way, and its action runs once its permission is settled.
 */
public abstract class EntryFragment extends DataDroidFragment implements PermissionUtils.Host {

    private ViewState entryViewState;

    /**
     * The id of the user who came in, as the login response gave it; null while nobody is in.
     */
    public static String getUserId() {
        // Reads the static field on User, so it returns whatever was last stored there.
        return User.USER_ID;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A progress view is inflated into the root only when the layout has none, so layouts with
        // their own progress keep it; a root that is not a ViewGroup gets none.
        if (view instanceof ViewGroup && view.findViewById(R.id.progress) == null) {
            ProgressViewStateBinding.inflate(LayoutInflater.from(view.getContext()), (ViewGroup) view, true);
        }
        // Built once the progress view is in the tree; before onViewCreated runs, getViewState
        // returns null.
        entryViewState = new ViewState(view, savedInstanceState, false);
    }

    @Override
    public ViewState getViewState() {
        return entryViewState;
    }

    /**
     * The way in needs nothing but the network.
     */
    @Override
    public String getPermission() {
        return Manifest.permission.INTERNET;
    }

    @Override
    public int getDeniedText() {
        return R.string.error_no_network;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return true;
    }
}
