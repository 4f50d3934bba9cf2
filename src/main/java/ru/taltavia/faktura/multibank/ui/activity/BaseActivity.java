/*
 * Keeps one stack of screens in content_frame: addToBackStack pushes a fragment with a back stack
 * entry, setRootFragment clears the stack and puts in a fragment with no entry, and
 * replaceLastFragment swaps the top one. Dialog fragments skip the container and go through
 * showDialog. Back is offered to the current screen first, then pops the stack or finishes. Login
 * and logout update FakturaApp, the bank data and the view model, which onCreate takes from Koin
 * and every delegating method needs.
 */
package ru.taltavia.faktura.multibank.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import kotlin.Pair;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.AbstractSession;

/**
 * An activity showing the app's screens in content_frame: it moves between them, keeps the login
 * state and tells the view models which screen is shown.
 */
public abstract class BaseActivity extends AppCompatActivity implements DrawerMenuLayout.Host {

    protected IBaseActivityViewModel baseActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivityViewModel = KoinJavaComponent.get(IBaseActivityViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentManager fm = getSupportFragmentManager();
        FragmentHelper.attachFragmentRequestListeners(fm);
        // The session ran out while the app was away: back to the way in, unless the screen
        // works without a session.
        if (Session.expired()) {
            Fragment last = FragmentHelper.getLastInBackStack(this);
            // Only a ResetHost answering true skips the logout; any other screen, or none at all,
            // logs out.
            if (!(last instanceof AbstractSession.ResetHost)
                    || !((AbstractSession.ResetHost) last).noNeedResetWhenResumeAndSessionExpired()) {
                // byUser is false, so onLogout also shows the session_expired toast.
                onLogout(true, false);
            }
        }
    }

    public abstract FakturaToolbar getToolbar();

    public boolean isCurrentFragment(Fragment fragment) {
        // Compares identity: true only for the very instance on top.
        return fragment == FragmentHelper.getLastInBackStack(this);
    }

    public void updateElementsVisibility(String currentScreenTag) {
        baseActivityViewModel.updateElementsVisibility(currentScreenTag);
    }

    public boolean isLogged() {
        return baseActivityViewModel.isLogged();
    }

    /**
     * Opens the screen over the current one; the views of sharedViews move into it.
     */
    public void innerClick(Fragment fragment, ArrayList<Pair<View, String>> sharedViews) {
        addToBackStack(null, fragment, null, true, sharedViews);
    }

    public void addToBackStack(String name, Fragment fragment, Fragment target, boolean animate) {
        addToBackStack(name, fragment, target, animate, null);
    }

    private void addToBackStack(String name, Fragment fragment, Fragment target, boolean animate,
                                ArrayList<Pair<View, String>> sharedViews) {
        // A null fragment or a finishing activity makes the call do nothing.
        if (fragment == null || isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The target is set only when it belongs to this activity's manager.
        if (target != null && target.getParentFragmentManager() == fm) {
            fragment.setTargetFragment(target, 0);
        }
        // Dialogs get no back stack entry, animation or shared views; the target set above still
        // holds.
        if (fragment instanceof DialogFragment) {
            showDialog((DialogFragment) fragment);
            return;
        }
        String tag = FragmentHelper.getTag(fragment);
        FragmentTransaction transaction = fm.beginTransaction();
        if (animate && !FakturaApp.NEED_DISABLE_FADE_ANIMATION) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Each pair names a view of the current screen and the transition name it takes in the new
        // one.
        if (sharedViews != null) {
            for (Pair<View, String> pair : sharedViews) {
                transaction.addSharedElement(pair.getFirst(), pair.getSecond());
            }
        }
        // The entry is named by name, or by the tag when name is null; commitAllowingStateLoss
        // lets this run even after the state is saved.
        transaction.replace(R.id.content_frame, fragment, tag)
                .addToBackStack(name != null ? name : tag)
                .commitAllowingStateLoss();
    }

    /**
     * Puts the fragment in place of the current screen, so back skips the one replaced.
     */
    public void replaceLastFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Example: with 2 entries, the top is popped at once and the fragment pushed, leaving 2;
        // with 0 entries it becomes the root.
        if (fm.getBackStackEntryCount() > 0) {
            // Immediate, so the stack is already shorter when innerClick pushes.
            fm.popBackStackImmediate();
            innerClick(fragment, null);
        } else {
            setRootFragment(fragment);
        }
    }

    /**
     * Makes the fragment the only screen.
     */
    public void setRootFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // removeAllExceptMain runs only while the state is not saved; the replace below runs
        // either way.
        if (!fm.isStateSaved()) {
            FragmentHelper.removeAllExceptMain(fm);
        }
        // No back stack entry is added, so with an empty stack back finishes the activity through
        // goBack.
        fm.beginTransaction()
                .replace(R.id.content_frame, fragment, FragmentHelper.getTag(fragment))
                .commitAllowingStateLoss();
    }

    @Override
    public void showDialog(DialogFragment dialog) {
        if (!isFinishing()) {
            dialog.show(getSupportFragmentManager(), FragmentHelper.POPUP_TAG);
        }
    }

    @Override
    public void onDrawerItemClick(Fragment fragment, boolean mainFragment, int count) {
        // A main entry replaces the whole stack; any other is pushed over the current screen.
        if (mainFragment) {
            setRootFragment(fragment);
        } else {
            innerClick(fragment, null);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment last = FragmentHelper.getLastInBackStack(this);
        // true means the screen handled back; false lets the checks below run.
        if (last instanceof BackInterface && ((BackInterface) last).customBackBehaviour()) {
            return;
        }
        // Checked after BackInterface, so a screen that is both and returns false still lands
        // here.
        if (last instanceof CustomNotificationBackInterface) {
            // The screen goes back itself, through goBack, once it knows where to.
            ((CustomNotificationBackInterface) last).customBackBehaviour();
            return;
        }
        goBack();
    }

    /**
     * Back without asking the screen: the previous screen, or out of the app from the first one.
     */
    public void goBack() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous: the pop runs when the manager next executes its pending
        // work.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The user is in: the first screen after login, or the PIN to set first.
     */
    public void onLogin(LoginResponse info, boolean needConfigurePin) {
        // Order: app state, bank infos, new root, view model, then the bank name.
        FakturaApp.getInstance().onLogin(info);
        BanksHelper.setBankInfos(info.getBankInfos());
        // The way in leaves first: popping back to it resumes GreetingsFragment, which marks the user out.
        setRootFragment(needConfigurePin ? PinCodeFragment.newSetInstance() : getFirstPageAfterLogin());
        baseActivityViewModel.onLogin();
        onBankChanged();
    }

    protected abstract Fragment getFirstPageAfterLogin();

    /**
     * Ends the session; openEntry shows the way in again, byUser tells a logout the user asked for
     * from an expired session.
     */
    public void onLogout(boolean openEntry, boolean byUser) {
        Session.resetSession();
        baseActivityViewModel.onLogout();
        FakturaApp.getInstance().onLogout();
        // A logout the user did not ask for, such as the expiry in onResume, shows the
        // session_expired toast for long.
        if (!byUser) {
            android.widget.Toast.makeText(this, R.string.session_expired, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    public void onBankChanged() {
        String name = BanksHelper.getSelectedBankName();
        // A null name leaves the view model's name as it was.
        if (name != null) {
            baseActivityViewModel.updateSelectedBankName(name);
        }
    }
}
