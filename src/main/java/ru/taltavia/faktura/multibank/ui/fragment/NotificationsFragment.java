/*
 * Builds a tabbed screen from the selected bank's settings. The tab list is worked out once in
 * onCreateView, and that same list feeds both the pager adapter and the tab titles. The adapter
 * then makes each page from the string id at its position. A category given to the constructor
 * travels in the arguments, selects the last tab on a fresh start and is passed on to the message
 * page. Leaving the screen sends a request that refreshes the unread state, and
 * OnBackHaveUnreadListener closes the screen once that request ends.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.FragmentNotificationsBinding;
import ru.taltavia.faktura.multibank.databinding.NotificationsTabTitleBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.GetHaveUnreadNotificationInfo;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.MessageListFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The documents exchanged with the bank and the message history, a tab each as the bank offers
 * them. A message category (e.g. "SECURITY" from a link) opens the messages at once; it goes to
 * the message list under MessageListFragment's "filter" argument.
 */
public class NotificationsFragment extends DataDroidFragment {

    /**
     * Argument key for the category inside this fragment; the message page reads the same value
     * under FILTER instead.
     */
    private static final String CATEGORY = "category";
    public static final String FILTER = "filter";

    private FragmentNotificationsBinding binding;

    /**
     * The no-argument constructor lets the framework recreate the fragment; a category given
     * earlier then comes back with the saved arguments.
     */
    public NotificationsFragment() {
    }

    /**
     * @param category the message category to show, null for the documents first
     */
    public NotificationsFragment(String category) {
        // With no category no arguments are set, so getCategory returns null through its null
        // check.
        if (category != null) {
            Bundle args = new Bundle();
            args.putString(CATEGORY, category);
            setArguments(args);
        }
    }

    private String getCategory() {
        return getArguments() == null ? null : getArguments().getString(CATEGORY);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false);
        binding.notificationsTitle.setText(R.string.notifications_title);
        binding.notificationsBackButton.setOnClickListener(v -> goBack());
        binding.fragmentContainer.setVisibility(View.GONE);

        BankSettings settings = BanksHelper.getSelectedBankSettings();
        // When no bank settings are loaded, the documents are shown and the message history is
        // not.
        boolean docs = settings == null || settings.isShowDocsSection();
        boolean messages = settings != null && settings.isShowMessageHistory();
        binding.createNewStatement.setVisibility(docs ? View.VISIBLE : View.GONE);
        binding.createNewStatement.setOnClickListener(v -> innerClick(FreeDocTypesFragment.newInstance((Long) null)));

        List<Integer> tabs = new ArrayList<>();
        if (docs) {
            tabs.add(R.string.notifications_docs);
        }
        // The messages tab also appears whenever documents are off, so the pager never has zero
        // pages. For example, with documents off and history off it still gets one tab, messages.
        if (messages || !docs) {
            tabs.add(R.string.notifications_messages);
        }
        binding.viewPager.setAdapter(new TabsAdapter(this, tabs, getCategory()));
        // Each tab gets a custom title view filled from the same list the adapter uses, so titles
        // and pages match by position.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            NotificationsTabTitleBinding title = NotificationsTabTitleBinding.inflate(inflater);
            title.title.setText(tabs.get(position));
            tab.setCustomView(title.getRoot());
        }).attach();
        // With a single page the tab bar is hidden.
        binding.tabLayout.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        // This only runs on a first start; after a restore the pager stays on the page the user
        // left. The last tab is the messages tab whenever that tab exists; with documents only, it
        // is tab 0.
        if (savedInstanceState == null && getCategory() != null) {
            binding.viewPager.setCurrentItem(tabs.size() - 1, false);
        }
        return binding.getRoot();
    }

    /**
     * The unread mark is brought up to date before the screen closes.
     */
    private void goBack() {
        // The screen is not closed here; OnBackHaveUnreadListener closes it after the answer or
        // after an error.
        sendRequest(new GetHaveUnreadNotificationInfo().addListener(new OnBackHaveUnreadListener(this)), false);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.notifications_title);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_notifications", null);
    }

    /**
     * Pages come from the tab list by string id, so the order of the list is the order of the
     * pages.
     */
    private static class TabsAdapter extends FragmentStateAdapter {

        private final List<Integer> tabs;
        private final String category;

        TabsAdapter(Fragment fragment, List<Integer> tabs, String category) {
            super(fragment);
            this.tabs = tabs;
            this.category = category;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (tabs.get(position) == R.string.notifications_docs) {
                return new DocListFragment();
            }
            MessageListFragment messages = new MessageListFragment();
            // The category reaches the message page as its FILTER argument; without a category
            // that page gets no arguments.
            if (category != null) {
                Bundle args = new Bundle();
                args.putString(FILTER, category);
                messages.setArguments(args);
            }
            return messages;
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }
}
