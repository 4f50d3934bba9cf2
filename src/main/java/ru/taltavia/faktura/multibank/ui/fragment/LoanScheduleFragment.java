/*
 * Shows a loan's payment schedule as two lists, payments made and payments planned, with two tabs
 * to switch between them. onCreateView restores the schedule and the chosen tab from saved state,
 * or requests the schedule by loan id. ScheduleListener hands the result to setSchedule, which
 * picks the starting list. selectList recolours the two tab labels and sets a new ScheduleAdapter
 * for the chosen list, whose first row is a header with the list total. The schedule and the tab
 * are both saved, so a re-created view shows them again without a request.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetLoanScheduleRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentLoanSheduleBinding;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanSchedule;
import ru.taltavia.faktura.multibank.model.LoanSchedulePayment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Payment schedule of the loan in the arguments (the loan itself or the loan of an account): the
 * payments made and the planned ones, each list with its total.
 */
public class LoanScheduleFragment extends DataDroidFragment {

    /**
     * Saved-state keys for the loaded schedule and for which tab was chosen.
     */
    private static final String SCHEDULE_KEY = "loan_schedule_key";
    private static final String PLANNED_KEY = "loan_schedule_planned";

    private FragmentLoanSheduleBinding binding;
    /**
     * Progress is shown in a dialog over the screen; getViewState returns this object.
     */
    private ProgressDialogViewState progressViewState;
    private Loan loan;
    private LoanSchedule schedule;
    /**
     * True by default, so planned payments show first unless saved state or setSchedule chooses
     * otherwise.
     */
    private boolean showPlanned = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoanSheduleBinding.inflate(inflater, container, false);
        progressViewState = new ProgressDialogViewState(getActivity());
        loan = getArguments() == null ? null : ProductDetailFragment.getLoan(getArguments());

        binding.loanScheduleBackButton.setOnClickListener(v -> onBackPressed());
        binding.textTitleLoanShedule.setText(R.string.loans_detail_schedule);
        binding.content.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.cardCompleted.setOnClickListener(v -> selectList(false));
        binding.cardPlanned.setOnClickListener(v -> selectList(true));

        // A restored schedule is shown at once with the restored tab, and no request is sent.
        if (savedInstanceState != null) {
            schedule = savedInstanceState.getParcelable(SCHEDULE_KEY);
            showPlanned = savedInstanceState.getBoolean(PLANNED_KEY, true);
        }
        if (schedule != null) {
            selectList(showPlanned);
        } else if (loan != null) {
            sendRequest(new GetLoanScheduleRequest(loan.getId()).addListener(new ScheduleListener(this)));
        }
        return binding.getRoot();
    }

    @Override
    public ViewStateInterface getViewState() {
        return progressViewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.loans_detail_schedule);
    }

    /**
     * The planned list is chosen unless it is empty while some payments were made. For example, 0
     * planned and 3 made opens the made list, while 0 and 0 opens the planned list with its empty
     * header.
     */
    private void setSchedule(LoanSchedule schedule) {
        this.schedule = schedule;
        // With nothing planned the payments made are shown first.
        selectList(!schedule.getPlanPayments().isEmpty() || schedule.getFactPayments().isEmpty());
    }

    /**
     * Called from the tab clicks and after loading. The label colours change even before a
     * schedule exists, but the adapter is set only once there is one. Each call builds a new
     * adapter, which works out the total again.
     */
    private void selectList(boolean planned) {
        showPlanned = planned;
        int selected = ContextCompat.getColor(requireContext(), R.color.accent_color);
        int normal = ContextCompat.getColor(requireContext(), R.color.gray_standart);
        binding.textPlanned.setText(R.string.loan_schedule_planned);
        binding.textCompleted.setText(R.string.loan_schedule_completed);
        binding.textPlanned.setTextColor(planned ? selected : normal);
        binding.textCompleted.setTextColor(planned ? normal : selected);
        if (schedule != null) {
            List<LoanSchedulePayment> payments = planned ? schedule.getPlanPayments() : schedule.getFactPayments();
            // The currency comes from the loan in the arguments, not from the schedule; with no
            // loan it is null.
            binding.content.setAdapter(new ScheduleAdapter(payments, loan == null ? null : loan.getCurrency()));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SCHEDULE_KEY, schedule);
        outState.putBoolean(PLANNED_KEY, showPlanned);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_loan_schedule", null);
    }

    private static class ScheduleListener extends OverContentRequestListener<LoanScheduleFragment> {

        ScheduleListener(LoanScheduleFragment fragment) {
            // Uses the base listener's default constructor, unlike the form screen's listener.
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            LoanSchedule schedule = resultData == null ? null : resultData.getParcelable(GetLoanScheduleRequest.URL);
            // A missing result becomes an empty schedule, so setSchedule always gets an object.
            fragment.setSchedule(schedule == null ? new LoanSchedule() : schedule);
        }
    }

    /**
     * A header with the total of the list, then one row per payment: its date and parts on the
     * left, the amount on the right; payments made are ticked.
     */
    private static class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Row 0 is always the header and every payment row is shifted down by one.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_PAYMENT = 1;

        private final List<LoanSchedulePayment> payments;
        private final Currency currency;
        /**
         * Running total of the list, built once in the constructor and shown in the header.
         */
        private final LoanSchedulePayment total;

        ScheduleAdapter(List<LoanSchedulePayment> payments, Currency currency) {
            // A null list is replaced with an empty one, so counting, totalling and the empty
            // header all work.
            this.payments = payments == null ? new ArrayList<>() : payments;
            this.currency = currency;
            // Starts as a payment whose amounts are all zero, and addPayment folds each payment of
            // the list into it.
            total = new LoanSchedulePayment(false, 0d, 0d, 0d, 0d, null);
            for (LoanSchedulePayment payment : this.payments) {
                total.addPayment(payment);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_PAYMENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_HEADER ? R.layout.loan_schedule_header : R.layout.loan_schedule_item;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            TextView left = itemView.findViewById(R.id.left);
            if (position == 0) {
                TextView right = itemView.findViewById(R.id.right);
                // An empty list still has its header row, which shows the empty text and no sum.
                left.setText(payments.isEmpty() ? itemView.getContext().getString(R.string.loan_schedule_empty)
                        : itemView.getContext().getString(R.string.loan_schedule_total));
                right.setText(payments.isEmpty() ? "" : NumberUtils.formatSum(total.getAmount())
                        + sign());
                return;
            }
            // Subtracting one skips the header: adapter position 1 is payment 0.
            LoanSchedulePayment payment = payments.get(position - 1);
            left.setText(describe(itemView, payment));
            ((SumTextView) itemView.findViewById(R.id.right)).setSum(payment.getAmount(), currency);
            // INVISIBLE keeps the space of the tick, so rows line up whether or not the payment
            // was made.
            itemView.findViewById(R.id.check).setVisibility(payment.isActual() ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * The date comes first and is empty if missing. Then comes one line per part with a
         * non-zero value; a payment with zero interest, for example, gets no interest line.
         */
        private String describe(View itemView, LoanSchedulePayment payment) {
            StringBuilder text = new StringBuilder(payment.getDate() == null ? "" : payment.getDate());
            appendPart(itemView, text, R.string.loan_schedule_main_debt, payment.getMainDebt());
            appendPart(itemView, text, R.string.loan_schedule_interest, payment.getInterest());
            appendPart(itemView, text, R.string.loan_schedule_commission, payment.getCommission());
            appendPart(itemView, text, R.string.loan_schedule_debt_rest, payment.getDebtRest());
            return text.toString();
        }

        private void appendPart(View itemView, StringBuilder text, int nameRes, Double value) {
            if (value != null && !NumberUtils.isZero(value)) {
                text.append('\n').append(itemView.getContext().getString(nameRes)).append(": ")
                        .append(NumberUtils.formatSum(value)).append(sign());
            }
        }

        /**
         * Returns the currency sign, or an empty string so that a missing sign never prints
         * "null".
         */
        private String sign() {
            String sign = SumTextView.formatCurrency(currency, true);
            return sign == null ? "" : sign;
        }

        @Override
        public int getItemCount() {
            // One extra item for the header.
            return payments.size() + 1;
        }
    }
}
