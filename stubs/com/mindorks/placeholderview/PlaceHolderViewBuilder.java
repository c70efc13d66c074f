// Stands for PlaceHolderView's PlaceHolderViewBuilder: sets a PlaceHolderView's RecyclerView options.
package com.mindorks.placeholderview;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceHolderViewBuilder {

    private final PlaceHolderView placeHolderView;

    PlaceHolderViewBuilder(PlaceHolderView placeHolderView) {
        this.placeHolderView = placeHolderView;
    }

    public PlaceHolderViewBuilder setHasFixedSize(boolean hasFixedSize) {
        placeHolderView.setHasFixedSize(hasFixedSize);
        return this;
    }

    public PlaceHolderViewBuilder setItemViewCacheSize(int size) {
        placeHolderView.setItemViewCacheSize(size);
        return this;
    }

    public PlaceHolderViewBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        placeHolderView.setLayoutManager(layoutManager);
        return this;
    }
}
