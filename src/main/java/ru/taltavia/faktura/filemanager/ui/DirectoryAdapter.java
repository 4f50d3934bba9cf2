/*
 * Binds FileItem rows to the platform's two-line list item and forwards row clicks to one optional
 * listener, with the row's current position.
 */
package ru.taltavia.faktura.filemanager.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.filemanager.model.FileItem;

/**
 * Rows of the file chooser: the name of a file, folder or storage and, under it, its size, kind
 * or free space.
 */
public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The list is held as passed, not copied, so changes to the caller's list show once the
     * adapter is notified.
     */
    private final List<FileItem> items;
    private OnItemClickListener onItemClickListener;

    public DirectoryAdapter(List<FileItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FileItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // A row without a file gets an empty subtitle, and getSubtitle is not called for it.
        holder.subtitle.setText(item.getFile() == null ? "" : item.getSubtitle(holder.itemView.getContext()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so a row moved since binding reports its current
            // index; with no listener set, the click is ignored.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two lines of simple_list_item_2.
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
