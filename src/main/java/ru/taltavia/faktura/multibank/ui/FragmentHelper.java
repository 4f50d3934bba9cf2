/*
 * Static helpers that work on a FragmentManager for the main activity flow. They derive navigation
 * tags, read the fragment in the content frame, clear the back stack, and find the first added
 * fragment of a given type. They also reattach request listeners recursively through child
 * managers, retry drawer clicks until MainActivity is current, and find the confirm dialog at top
 * level or inside a phone-transfer settings fragment. Lookups that take an activity mostly return
 * null when it is null.
 */
package ru.taltavia.faktura.multibank.ui;

import android.os.Handler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractFinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.TransferByPhoneSettingsFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class FragmentHelper {

  public static final String POPUP_TAG = "up";
  public static final String PROGRESS_TAG = "up_prs";
  /**
   * Tag that getConfirmDialog looks up, both in the given manager and in child managers.
   */
  public static final String CONFIRM_TAG = "c";

  /**
   * BaseFragments supply their own navigation tag; any other fragment uses its simple class name,
   * matching getTag(Class).
   */
  public static String getTag(Fragment fragment) {
    return fragment instanceof BaseFragment
        ? ((BaseFragment) fragment).getNavigationTag()
        : fragment.getClass().getSimpleName();
  }

  public static String getTag(Class fragmentClass) {
    return fragmentClass.getSimpleName();
  }

  public static Fragment getLastInBackStack(FragmentManager manager) {
    // "Last in back stack" means the fragment currently in the content_frame container.
    return manager.findFragmentById(R.id.content_frame);
  }

  public static Fragment getLastInBackStack(FragmentActivity activity) {
    return activity == null ? null : getLastInBackStack(activity.getSupportFragmentManager());
  }

  /**
   * Очистка стека
   */
  public static Fragment removeAllExceptMain(FragmentManager fm) {
    try {
      List<Fragment> fList = fm.getFragments();
      for (Fragment f : fList) {
        if (f instanceof DialogFragment && f.isAdded()) {
          ((DialogFragment) f).dismiss();
        }
      }

      // getTag() returning null on the last fragment throws NullPointerException here, which the
      // catch below records.
      if (!(fList.isEmpty()) && !fList.get(fList.size() - 1).getTag().equals(PushActivateFragment.class.getSimpleName())) {
        // With a null name every entry is popped.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); // очищаем бэкстек
      }
      return getLastInBackStack(fm);
    } catch (NullPointerException e) {
      // Records the exception plus a diagnostic, then rethrows so callers still see the failure.
      FakturaApp.crashlytics.recordException(e);
      FakturaApp.crashlytics.recordException(new RuntimeException("FragmentManager " + fm == null ? "null fragments " + fm != null ? fm.getFragments().toString() : "empty is session expired: " + Session.expired() : fm.toString()));
      throw e;
    }
  }

  public static MainPageFragment getMainFragment(FragmentActivity activity) {
    // Unlike getMainPageFragment, this lookup also requires a logged-in session.
    if (activity != null && Session.logged()) {
      final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
      if (fragments != null) {
        for (Fragment f : fragments) {
          if (f instanceof MainPageFragment && f.isAdded()) {
            return (MainPageFragment) f;
          }
        }
      }
    }
    return null;
  }

  public static boolean checkConfirmDialog(FragmentActivity activity, int confirmRequestId) {
    if (activity == null) return false;
    Fragment fCandidate = getConfirmDialog(activity.getSupportFragmentManager());

    // True only if the dialog found is a ConfirmDialog registered under confirmRequestId; a
    // missing dialog or another fragment type gives false.
    return (fCandidate instanceof ConfirmDialog && ((ConfirmDialog) fCandidate).getRegId() == confirmRequestId);
  }

  public static boolean hasOpenedDialogs(FragmentManager fm) {
    final List<Fragment> fragments = fm.getFragments();
    if (fragments != null) {
      for (Fragment f : fragments) {
        if (f instanceof DialogFragment && f.isAdded()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Переподключим слушатели запросов к слушателям ответов
   */
  public static void attachFragmentRequestListeners(FragmentManager fm) {
    final List<Fragment> fList = fm.getFragments();
    if (fList != null) {
      for (Fragment f : fList) {
        if (f instanceof BaseFragment && f.isAdded()) {
          if (f instanceof DataDroidFragment) {
            ((DataDroidFragment) f).onAttachRequestListeners();
          }

          if (((BaseFragment) f).hasChildFragmentManager()) {
            attachFragmentRequestListeners(f.getChildFragmentManager());
          }
        }
      }
    }
  }

  public static void wrapOnDrawerItemClick(final Fragment targetF, final boolean isMainFragment, final int attemptsCount) {
    // Bounds the retries at 10. Each attempt waits 10 ms and lets MainActivity.onDrawerItemClick
    // proceed with the count raised by one. Starting from 0, it gives up after about 100 ms.
    if (attemptsCount < 10) {
      // new Handler() binds to the calling thread's looper, so this must be called from a thread
      // that has one.
      final Handler handler = new Handler();
      handler.postDelayed(() -> {
        BaseActivity base = FakturaApp.getInstance().getCurrentBaseActivity();
        // If the current activity is not a MainActivity, this attempt ends the retry chain.
        if (base instanceof MainActivity) {
          ((MainActivity) base).onDrawerItemClick(targetF, isMainFragment, attemptsCount + 1);
        }
      }, 10);
    }
  }

  /**
   * Returns the first added finances fragment that is not in hidden-products-only mode;
   * hidden-only ones are passed over.
   */
  public static AbstractFinancesFragment getFinancesFragment(FragmentActivity activity) {
    if (activity != null) {
      final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
      if (fragments != null) {
        for (Fragment f : fragments) {
          if (f instanceof AbstractFinancesFragment && f.isAdded()) {
            AbstractFinancesFragment financesF = (AbstractFinancesFragment) f;
            if (!financesF.showOnlyHiddenProducts()) {
              return financesF;
            }
          }
        }
      }
    }

    return null;
  }

  public static MainPageFragment getMainPageFragment(FragmentActivity activity) {
    if (activity != null) {
      final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
      if (fragments != null) {
        for (Fragment f : fragments) {
          if (f instanceof MainPageFragment && f.isAdded()) {
            return (MainPageFragment) f;
          }
        }
      }
    }

    return null;
  }

  /**
   * Returns the first added CardDetailFragment in the manager's list order, or null.
   */
  public static CardDetailFragment getCardDetailFragment(FragmentActivity activity) {
    final List<Fragment> fragments = activity == null ? null : activity.getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment f : fragments) {
        if (f instanceof CardDetailFragment && f.isAdded()) {
          return (CardDetailFragment) f;
        }
      }
    }

    return null;
  }

  public static AndroidPayApi.Host getProvisionHostToAndroid(FragmentActivity activity) {
    // Unlike the neighbouring lookups, this one has no null guard, so activity must be non-null.
    final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment f : fragments) {
        if (f instanceof AndroidPayApi.Host && f.isAdded()) {
          return (AndroidPayApi.Host) f;
        }
      }
    }

    return null;
  }

  /**
   * Returns the first added fragment implementing SamsungPayApi.Host, or null for a null activity
   * or no match.
   */
  public static SamsungPayApi.Host getProvisionHostToSamsung(FragmentActivity activity) {
    final List<Fragment> fragments = activity == null ? null : activity.getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment f : fragments) {
        if (f instanceof SamsungPayApi.Host && f.isAdded()) {
          return (SamsungPayApi.Host) f;
        }
      }
    }

    return null;
  }

  /**
   * Checks the top-level tag first. Otherwise it searches the child managers of every
   * TransferByPhoneSettingsFragment, and a later match overwrites an earlier one. It returns null
   * when no confirm dialog exists.
   */
  public static Fragment getConfirmDialog(FragmentManager fragmentManager) {
    Fragment confDialog = fragmentManager.findFragmentByTag(CONFIRM_TAG);
    if (confDialog == null) {
      for (Fragment candidate : fragmentManager.getFragments()) {
        if (candidate instanceof TransferByPhoneSettingsFragment) {
          FragmentManager childFragmentManager = candidate.getChildFragmentManager();
          if (childFragmentManager.findFragmentByTag(CONFIRM_TAG) != null) {
            confDialog = childFragmentManager.findFragmentByTag(CONFIRM_TAG);
          }
        }
      }
    }
    return confDialog;
  }
}
