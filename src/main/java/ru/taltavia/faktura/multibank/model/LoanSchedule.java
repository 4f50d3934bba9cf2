/*
 * Collects loan schedule payments into two lists, actual and planned, and keeps a running total
 * for each. addPayment fills the lists, routing each payment by isActual and feeding it to the
 * matching total. The four values are parcelled in a fixed order that the parcel constructor
 * repeats.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoanSchedule implements Parcelable {

    public static final Creator<LoanSchedule> CREATOR = new Creator<LoanSchedule>() {
        @Override
        public LoanSchedule createFromParcel(final Parcel in) {
            return new LoanSchedule(in);
        }

        @Override
        public LoanSchedule[] newArray(final int size) {
            return new LoanSchedule[size];
        }
    };

    private ArrayList<LoanSchedulePayment> factPayments = new ArrayList<>();
    /**
     * The two totals differ only in their first argument: true for the actual side, false for the
     * planned side.
     */
    private LoanSchedulePayment factTotal = new LoanSchedulePayment(true, 0d, 0d, 0d, 0d, 0d);

    private ArrayList<LoanSchedulePayment> planPayments = new ArrayList<>();
    private LoanSchedulePayment planTotal = new LoanSchedulePayment(false, 0d, 0d, 0d, 0d, 0d);

    public LoanSchedule() {
    }

    protected LoanSchedule(final Parcel in) {
        // Field initialisers run before this body, so readTypedList fills the already-created
        // lists, while each total is replaced by the parcelled one.
        in.readTypedList(factPayments, LoanSchedulePayment.CREATOR);
        factTotal = in.readParcelable(LoanSchedulePayment.class.getClassLoader());
        in.readTypedList(planPayments, LoanSchedulePayment.CREATOR);
        planTotal = in.readParcelable(LoanSchedulePayment.class.getClassLoader());
    }

    public ArrayList<LoanSchedulePayment> getFactPayments() {
        return factPayments;
    }

    public ArrayList<LoanSchedulePayment> getPlanPayments() {
        return planPayments;
    }

    public void addPayment(LoanSchedulePayment payment) {
        // A null payment is ignored, leaving both lists and totals unchanged.
        if (payment != null) {
            if (payment.isActual()) {
                factPayments.add(payment);
                factTotal.addPayment(payment);
            } else {
                planPayments.add(payment);
                planTotal.addPayment(payment);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(factPayments);
        dest.writeParcelable(factTotal, flags);
        dest.writeTypedList(planPayments);
        dest.writeParcelable(planTotal, flags);
    }
}
