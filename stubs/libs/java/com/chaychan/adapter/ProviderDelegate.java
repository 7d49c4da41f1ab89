/*
 * Stand-in for chaychan's ProviderDelegate (served only by JitPack): the providers of an adapter
 * by their view type.
 */
package com.chaychan.adapter;

import android.util.SparseArray;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
