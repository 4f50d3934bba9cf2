// Stand-in for the skeleton library (com.ethanhua.skeleton.Skeleton), written from the app's callers.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {

    private Skeleton() {
    }

    /** Starts a skeleton over the list: placeholder rows stand in for its adapter until hidden. */
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
