/*
 * Gives subclasses one optional progress row after their data. getItemCount adds one while
 * needProgress is set, getItemViewType types every index past the data as TYPE_PROGRESS, and
 * onCreateViewHolder builds only that row. Data rows are created and all rows are bound by the
 * subclass.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.databinding.ProgressViewSmallBinding;

/**
 * A list of data rows (view type 71) that can end with a progress row (view type 70) while more
 * rows are being loaded. Subclasses create and bind the data rows.
 */
public abstract class EndlessAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_PROGRESS = 70;
    protected static final int TYPE_DATA = 71;

    protected final LayoutInflater inflater;
    protected List<T> dataList;
    private boolean needProgress;

    public EndlessAdapter(Context context, List<T> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /**
     * Shows or hides the progress row at the end of the list.
     */
    public void setNeedProgress(boolean needProgress) {
        // The redraw is skipped when the flag is unchanged, so repeated calls while loading cost
        // nothing.
        if (this.needProgress != needProgress) {
            this.needProgress = needProgress;
            notifyDataSetChanged();
        }
    }

    public boolean isNeedProgress() {
        return needProgress;
    }

    protected int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (needProgress ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 data rows and progress on, positions 0 to 9 are TYPE_DATA and position 10 is
        // TYPE_PROGRESS.
        return position < getDataCount() ? TYPE_DATA : TYPE_PROGRESS;
    }

    /**
     * Only the progress row is made here; a subclass makes its own rows before calling this.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type reaching here is one the subclass did not handle before calling up.
        if (viewType != TYPE_PROGRESS) {
            throw new IllegalArgumentException("Unknown view type " + viewType);
        }
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the progress row
        // needs no binding.
        return new RecyclerView.ViewHolder(ProgressViewSmallBinding.inflate(inflater, parent, false).getRoot()) {
        };
    }
}
