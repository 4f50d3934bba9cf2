/*
 * Shows one cashback cheque as a scrolling column of labelled rows built in code rather than from
 * a layout. newInstance stores the cheque as a Parcelable argument, and onCreateView reads it back
 * and fills the rows through PropsHelper. The title and the screen event come from the
 * BaseFragment onResume path when this screen becomes the current one.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AdmitadCheque;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * One scanned cheque of the cashback programme: when it was bought, its sum and the cashback
 * accrued for it.
 */
public class AdmitadChequeFragment extends BaseFragment {

    private static final String CHEQUE = "cheque";

    public static AdmitadChequeFragment newInstance(AdmitadCheque cheque) {
        AdmitadChequeFragment fragment = new AdmitadChequeFragment();
        Bundle args = new Bundle();
        args.putParcelable(CHEQUE, cheque);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout props = new LinearLayout(inflater.getContext());
        props.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(props);
        // A missing argument leaves an empty scroll view instead of failing, so the screen still
        // opens.
        AdmitadCheque cheque = requireArguments().getParcelable(CHEQUE);
        if (cheque != null) {
            PropsHelper helper = new PropsHelper(props);
            helper.addPropsView(R.string.frag_a_cheque_date, cheque.getDate());
            // Both sums are always shown in roubles; the cheque carries no currency of its own
            // here.
            helper.addDoubleInline(getString(R.string.detail_sum), cheque.getAmount(), Currency.RUB);
            helper.addDoubleInline(getString(R.string.cashback), cheque.getCashback(), Currency.RUB);
            helper.addPropsView(R.string.frag_a_cheque_state, cheque.getState());
        }
        return scroll;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_cheque);
    }

    @Override
    public void onScreenView() {
        // Replaces the base logScreen call with a fixed event name, so bundleInfo is never sent
        // for this screen.
        Analytics.onScreenView("screen_cashback_cheque", null);
    }
}
