// Stand-in for the skeleton library (com.ethanhua.skeleton.RecyclerViewSkeletonScreen), written from the app's callers.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Swaps a placeholder adapter into the RecyclerView that shows the given layout count times;
 * hide() puts the real adapter back while the placeholders are still showing.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final SkeletonAdapter skeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        skeletonAdapter = new SkeletonAdapter(builder.layoutRes, builder.count,
                builder.colorRes == 0 ? 0 : ContextCompat.getColor(recyclerView.getContext(), builder.colorRes),
                builder.angle);
    }

    private void show() {
        recyclerView.setAdapter(skeletonAdapter);
    }

    @Override
    public void hide() {
        if (recyclerView.getAdapter() == skeletonAdapter) {
            recyclerView.setAdapter(actualAdapter);
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutRes;
        private int colorRes;
        /**
         * When count is never set it stays 0 and the skeleton shows no rows, whereas the library's
         * builder starts with 10.
         */
        private int count;
        private int angle = -1;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The real adapter, given back on hide(). */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /** The placeholder row layout. */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Shimmer colour resource, used when the row layout's root is a ShimmerLayout. */
        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /** Shimmer angle, used when the row layout's root is a ShimmerLayout. */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final int color;
        private final int angle;

        SkeletonAdapter(int layoutRes, int count, int color, int angle) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.color = color;
            this.angle = angle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            // Shimmer is applied only when the row layout's own root is a ShimmerLayout; the
            // library instead wraps every row in a ShimmerLayout of its own while shimmer is on,
            // which is its default.
            if (row instanceof ShimmerLayout) {
                ShimmerLayout shimmer = (ShimmerLayout) row;
                if (color != 0) {
                    shimmer.setShimmerColor(color);
                }
                if (angle >= 0) {
                    shimmer.setShimmerAngle(angle);
                }
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof ShimmerLayout) {
                ((ShimmerLayout) holder.itemView).startShimmerAnimation();
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder.itemView instanceof ShimmerLayout) {
                ((ShimmerLayout) holder.itemView).stopShimmerAnimation();
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
