/*
 * Extends Operation only to hold a date, so statement rows and date rows fit in one list, and
 * isOperation tells them apart by type. Parceling reuses Operation's format, and the row's own
 * CREATOR makes it come back as OperationsByDate.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Row that opens the operations of one date in a statement list; it carries only the date.
 */
public class OperationsByDate extends Operation {

    public static final Parcelable.Creator<OperationsByDate> CREATOR = new Parcelable.Creator<OperationsByDate>() {
        @Override
        public OperationsByDate createFromParcel(Parcel in) {
            return new OperationsByDate(in);
        }

        @Override
        public OperationsByDate[] newArray(int size) {
            return new OperationsByDate[size];
        }
    };

    public OperationsByDate(String date) {
        super(date);
    }

    protected OperationsByDate(Parcel in) {
        super(in);
    }

    /**
     * True when the row at pos is an operation and not a date row or outside the list.
     */
    public static boolean isOperation(List<? extends AdapterOperation> list, int pos) {
        // For the list [date row, operation], pos 1 gives true, while pos 0 and pos 2 give false.
        return list != null && pos >= 0 && pos < list.size() && !(list.get(pos) instanceof OperationsByDate);
    }
}
