/*
 * Base of the main-activity screens: every helper reaches the host through getBaseActivity and
 * quietly does nothing when the fragment is detached or hosted by another activity type. On
 * resume, a screen that is the activity's current fragment updates the bars, sets its title, fills
 * bundleInfo and logs its screen event, in that order. createToolbar wires the shared search
 * toolbar. Voice search goes out through startActivityForResult with VOICE_RECOGNIZE_SPEECH and
 * comes back through onActivityResult to onResultVoiceRecognize, which subclasses can override.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Pair;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.AbstractSession;

/**
 * A screen of MainActivity: navigation through the hosting BaseActivity, the toolbar title, the
 * screen analytics and the answers of simple dialogs.
 */
public abstract class BaseFragment extends Fragment implements ISimpleDialogListener, AbstractSession.ResetHost,
        View.OnClickListener {

    /**
     * Request code matched in onActivityResult; a subclass's own request codes must differ from
     * it, or their results are swallowed here.
     */
    public static final int VOICE_RECOGNIZE_SPEECH = 1234;

    /**
     * Extra data sent with the screen event and with the events of dialogs shown over this screen.
     */
    protected Bundle bundleInfo = new Bundle();

    @Override
    public void onResume() {
        // Fragments that are resumed but not current, such as ones under the top of the stack,
        // skip all of this, so only the visible screen sets the title and logs.
        super.onResume();
        BaseActivity activity = getBaseActivity();
        if (activity != null && activity.isCurrentFragment(this)) {
            activity.updateElementsVisibility(getNavigationTag());
            setTitle();
            // Must run before onScreenView so that the event carries the data this call puts into
            // bundleInfo.
            setBundleInfoForLogScreen();
            onScreenView();
        }
    }

    /**
     * The tag under which the screen is put in the back stack and told to the bottom bars.
     */
    public String getNavigationTag() {
        // Two instances of the same class share one tag.
        return getClass().getSimpleName();
    }

    public boolean hasChildFragmentManager() {
        // isAdded is checked first because getChildFragmentManager throws on a fragment that is
        // not attached.
        return isAdded() && !getChildFragmentManager().getFragments().isEmpty();
    }

    public Bundle getBundleInfo() {
        return bundleInfo;
    }

    /**
     * Subclasses put the extra data of their screen event into bundleInfo here.
     */
    protected void setBundleInfoForLogScreen() {
    }

    public void onScreenView() {
        // An empty bundle is sent as null, so screens without extra data log a plain event.
        Analytics.logScreen(getAnalyticsFragmentName(), bundleInfo.isEmpty() ? null : bundleInfo);
    }

    public String getAnalyticsFragmentName() {
        return getClass().getSimpleName();
    }

    public ViewStateInterface getViewState() {
        return null;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Nothing to undo when the session expired while this screen was in the background.
     */
    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        // Returning false leaves this screen to be reset; BeforeLoginDataDroidFragment returns
        // true to be spared.
        return false;
    }

    public SharedPreferences getPrefs() {
        return FakturaApp.getPrefs();
    }

    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // Null when detached or hosted elsewhere; every caller below checks for it.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public DrawerMenuLayout getDrawerMenu() {
        FragmentActivity activity = getActivity();
        // Only MainActivity has the drawer; any other host yields null.
        return activity instanceof MainActivity ? ((MainActivity) activity).getDrawerList() : null;
    }

    /**
     * Called when the screen becomes the current one; screens with a toolbar title set it here.
     */
    public void setTitle() {
    }

    public void setTitle(int title) {
        // getString needs an attached context, so this overload is for attached fragments only.
        setTitle(getString(title));
    }

    public void setTitle(CharSequence title) {
        BaseActivity activity = getBaseActivity();
        FakturaToolbar toolbar = activity == null ? null : activity.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected void showAppNameInToolbar() {
        BaseActivity activity = getBaseActivity();
        FakturaToolbar toolbar = activity == null ? null : activity.getToolbar();
        if (toolbar != null) {
            toolbar.setAppName(ContextCompat.getDrawable(toolbar.getContext(), R.drawable.menu_header_logo));
        }
    }

    protected void setVisibilityToolbar(boolean visible) {
        BaseActivity activity = getBaseActivity();
        FakturaToolbar toolbar = activity == null ? null : activity.getToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void innerClick(Fragment addFragment) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.innerClick(addFragment, null);
        }
    }

    protected void innerClickWithSharedViews(Fragment addFragment, ArrayList<Pair<View, String>> sharedViews) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.innerClick(addFragment, sharedViews);
        }
    }

    /**
     * Opens the fragment over this one; target gets its results.
     */
    public void addToBackStack(Fragment fragment, Fragment target) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.addToBackStack(null, fragment, target, true);
        }
    }

    public void replaceLastFragment(Fragment fragment) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.replaceLastFragment(fragment);
        }
    }

    public void showDialog(DialogFragment dialog) {
        // A dialog that already has a target keeps it, so its answers go to that fragment rather
        // than this one.
        if (dialog.getTargetFragment() == null) {
            dialog.setTargetFragment(this, 0);
        }
        // A dialog lives in the fragment manager of its target.
        dialog.show(dialog.getTargetFragment().getParentFragmentManager(), FragmentHelper.POPUP_TAG);
    }

    protected void invalidateOptionsMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Wires the search toolbar of the main screens: profile, search field, voice search and
     * notifications.
     */
    protected void createToolbar(View view, boolean shouldShowNotifications) {
        // Every view is looked up and null-checked, so layouts that lack any of these buttons
        // still work.
        View profile = view.findViewById(R.id.profileOrBackButton);
        if (profile != null) {
            profile.setOnClickListener(v -> innerClick(new ProfileFragment()));
        }
        EditText search = view.findViewById(R.id.search);
        if (search != null) {
            createSearchCallback(search);
        }
        View mic = view.findViewById(R.id.mic_button);
        if (mic != null) {
            mic.setOnClickListener(v -> startVoiceRecognize());
        }
        View notification = view.findViewById(R.id.notification);
        if (notification != null) {
            // The listener is set even when the button is hidden; visibility alone decides whether
            // it can be tapped.
            notification.setVisibility(shouldShowNotifications ? View.VISIBLE : View.GONE);
            notification.setOnClickListener(v -> innerClick(new NotificationsFragment()));
        }
    }

    /**
     * Outside the search screen the field only opens it.
     */
    protected void createSearchCallback(EditText search) {
        // With focus disabled, a tap opens SearchFragment with an empty query instead of showing
        // the keyboard here.
        search.setFocusable(false);
        search.setOnClickListener(v -> innerClick(SearchFragment.Companion.newInstance("", false)));
    }

    private void startVoiceRecognize() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // The result comes back to onActivityResult under VOICE_RECOGNIZE_SPEECH.
            startActivityForResult(intent, VOICE_RECOGNIZE_SPEECH);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app on the device handles speech recognition; the user gets a long
            // toast instead.
            UiUtils.showRequiredToast(getActivity(), R.string.voice_search_unavailable, android.widget.Toast.LENGTH_LONG);
        }
    }

    /**
     * Outside the search screen the recognised phrase is searched there.
     */
    protected void onResultVoiceRecognize(Intent data) {
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (results != null && !results.isEmpty()) {
            // Recognisers list their results best match first, so only the first phrase is
            // searched.
            innerClick(SearchFragment.Companion.newInstance(results.get(0), false));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VOICE_RECOGNIZE_SPEECH) {
            // A cancelled or empty result is dropped, yet the code is still consumed by the return
            // below and never reaches super.
            if (resultCode == Activity.RESULT_OK && data != null) {
                onResultVoiceRecognize(data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle data) {
        // False means this screen did not handle the dialog's answer.
        return false;
    }

    @Override
    public boolean onCancelButtonClicked(int requestCode, Bundle data) {
        return false;
    }

    /**
     * Screens that listen to their own views' clicks override this; the base has no views of its own.
     */
    @Override
    public void onClick(View v) {
    }
}
