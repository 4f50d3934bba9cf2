/*
 * Shows PFM categories as rows with the category's tinted icon, its name and a divider, and passes
 * the tapped category to the ClickListener. RecyclerView sizes the list through getItemCount,
 * creates rows in onCreateViewHolder, which inflates PfmCategoryBinding into a CategoryHolder, and
 * fills them in onBindViewHolder. The ImageWorker field is the only state carried from one bind to
 * the next.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.databinding.PfmCategoryBinding;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * PFM categories to pick one from: the category icon in its colour and the name.
 */
public class PfmCategoriesAdapter extends RecyclerView.Adapter<PfmCategoriesAdapter.CategoryHolder> {

    /**
     * Implemented by the screen that hosts the list; PfmLegendAdapter takes the same listener
     * type, so one handler can serve both lists.
     */
    public interface ClickListener {
        void onPfmCategoryClick(PfmCategory pfmCategory);
    }

    private final ClickListener listener;
    private final List<PfmCategory> categories;
    private ImageWorker imageWorker;

    /**
     * Keeps the given list itself, not a copy; a null list gives an empty adapter.
     */
    public PfmCategoriesAdapter(ClickListener listener, List<PfmCategory> categories) {
        this.listener = listener;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(PfmCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        PfmCategory category = categories.get(position);
        PfmIcon icon = category.getPfmIcon();
        holder.binding.pfmName.setText(category.getName());
        // The worker returned by the previous bind is handed in, and the new one is kept for the
        // next bind; a category without an icon passes null as the image.
        imageWorker = ImageWorker.loadPfmIcon(imageWorker, icon == null ? null : icon.getIcon(), holder.binding.color);
        // SRC_ATOP paints the colour only over the image's own pixels. Gray is used when the
        // category has no icon, and it is also the fallback passed to UiUtils.getColor.
        holder.binding.color.setColorFilter(icon == null ? Color.GRAY : UiUtils.getColor(icon.getBackgroundColor(), Color.GRAY),
                PorterDuff.Mode.SRC_ATOP);
        // The last row hides its divider: with 5 rows, position 4 hides it.
        holder.binding.pfmDivider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onPfmCategoryClick(category));
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final PfmCategoryBinding binding;

        CategoryHolder(PfmCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
