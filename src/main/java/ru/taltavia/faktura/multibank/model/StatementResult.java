/*
 * Turns the server's statement JSON into two flat lists for display, holds and operations. In each
 * list, a run of operations sharing a date is preceded by an OperationsByDate header row. parse
 * fills both lists through addByDate. The Parcel constructor and writeToParcel move these mixed
 * lists item by item, so headers and operations keep their own types.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A statement: holds (operations not settled yet) and operations, each list with a date row before
 * the operations of every date.
 */
public class StatementResult implements Parcelable {

    public static final Creator<StatementResult> CREATOR = new Creator<StatementResult>() {
        @Override
        public StatementResult createFromParcel(Parcel in) {
            return new StatementResult(in);
        }

        @Override
        public StatementResult[] newArray(int size) {
            return new StatementResult[size];
        }
    };

    /**
     * These lists hold both Operation items and OperationsByDate header rows, which are stored as
     * Operations.
     */
    private final ArrayList<Operation> holds = new ArrayList<>();
    private final ArrayList<Operation> operations = new ArrayList<>();

    /**
     * A null object gives an empty statement.
     */
    public static StatementResult parse(JSONObject json) {
        StatementResult result = new StatementResult();
        if (json != null) {
            addByDate(json.optJSONArray("holds"), result.holds);
            addByDate(json.optJSONArray("operations"), result.operations);
        }
        return result;
    }

    /**
     * The server sends operations in date order; a date row goes before each new date.
     */
    private static void addByDate(JSONArray array, ArrayList<Operation> to) {
        String lastDate = null;
        // A missing array adds nothing. A null entry, or one that Operation.parse turns into null,
        // is skipped and gets no header.
        for (int i = 0; array != null && i < array.length(); i++) {
            Operation operation = Operation.parse(array.optJSONObject(i));
            if (operation == null) {
                continue;
            }
            // to.isEmpty() forces a header for the first item even when its date is null, since
            // lastDate starts null and TextUtils.equals(null, null) is true. For dates A, A, B the
            // list becomes header A, op, op, header B, op. A date that comes back after a
            // different date gets a second header.
            if (to.isEmpty() || !TextUtils.equals(lastDate, operation.getDate())) {
                lastDate = operation.getDate();
                to.add(new OperationsByDate(lastDate));
            }
            to.add(operation);
        }
    }

    private StatementResult() {
    }

    public ArrayList<Operation> getHolds() {
        return holds;
    }

    public ArrayList<Operation> getOperations() {
        return operations;
    }

    protected StatementResult(Parcel in) {
        readOperations(in, holds);
        readOperations(in, operations);
    }

    private static void readOperations(Parcel in, ArrayList<Operation> to) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Reads the count, then each item with readParcelable, which rebuilds every item as
            // its own class, matching writeOperations.
            to.add(in.readParcelable(Operation.class.getClassLoader()));
        }
    }

    /**
     * Written one by one with their class, so date rows come back as date rows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeOperations(dest, holds, flags);
        writeOperations(dest, operations, flags);
    }

    private static void writeOperations(Parcel dest, ArrayList<Operation> list, int flags) {
        dest.writeInt(list.size());
        for (Operation operation : list) {
            dest.writeParcelable(operation, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
