/*
 * Shows the terms of one deposit as a swipeable pager with one DepositPropsFragment page per
 * contract account. Tabs above the pager are labelled with each account's currency code and are
 * hidden for a deposit that is not multi-currency. The deposit and the starting page both come
 * from the fragment arguments.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class DepositMultiPropsFragment extends BaseFragment {

    /**
     * Set in onCreateView before the adapter is created, because the adapter reads it for the page
     * count, page contents and titles.
     */
    protected Deposit deposit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        deposit = DepositDetailFragment.getDeposit(getArguments());
        View layout = inflater.inflate(R.layout.fragment_deposit_info, container, false);

        ViewPager viewPager = layout.findViewById(R.id.pager);
        // With this behavior only the visible page is resumed; neighbouring pages stay started but
        // not resumed.
        viewPager.setAdapter(new DepositInfoAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

        TabLayout tabLayout = layout.findViewById(R.id.tabLayout_deposit_info);
        tabLayout.setupWithViewPager(viewPager);

        // Hiding the tabs does not disable swiping, so a single-currency deposit still pages
        // through all its accounts.
        if(!deposit.isMultiCurrency())
            tabLayout.setVisibility(View.GONE);

        // Defaults to 0 when the key is absent; a value of 1 opens on the second account's page.
        viewPager.setCurrentItem(getArguments().getInt("currency_position_in_deposit",0));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.back_button_deposit_info).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void setTitle() {
        setTitle(R.string.product_detail_terms);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_deposit_details", null);
    }

    private class DepositInfoAdapter extends FragmentStatePagerAdapter {

        public DepositInfoAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built for each position, with arguments derived from the deposit
            // and that position.
            Fragment fragment = new DepositPropsFragment();
            fragment.setArguments(DepositPropsFragment.getArguments(deposit, position));
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per contract account, so an empty list leaves the pager with no pages.
            return deposit.getContractAccounts().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The list element is cast to DepositContractAccount; a null currency gives a tab with
            // no title.
            Currency currency = ((DepositContractAccount) deposit.getContractAccounts().get(position)).getCurrency();
            return currency == null ? null : currency.getDisplayCode();
        }
    }
}
