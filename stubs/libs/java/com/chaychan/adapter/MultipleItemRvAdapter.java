/*
 * Stand-in for chaychan's MultipleItemRvAdapter (served only by JitPack): a RecyclerView adapter
 * whose rows are drawn by the provider registered for getViewType(item).
 */
package com.chaychan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends RecyclerView.Adapter<V> {

    protected List<T> mData;
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Builds the delegate and lets the subclass register its providers.
     */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T item);

    public abstract void registerItemProvider();

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false);
        // Always builds a plain BaseViewHolder, even when V is a subclass; the library's adapter
        // creates an instance of V itself, so a V with its own members fails the cast here.
        return (V) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final V holder, int position) {
        final T item = mData.get(position);
        final BaseItemProvider provider = mProviderDelegate.getItemProviders().get(holder.getItemViewType());
        provider.convert(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provider.onClick(holder, item, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return provider.onLongClick(holder, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
