// Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry
// serves: the members this app calls, written for it.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/** Headers use their own layout, which is also their view type, and are bound by convertHead. */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() && mData.get(position).isHeader ? mSectionHeadResId : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == mSectionHeadResId) {
            // Unlike the library, a header is not set to span the full width when the list uses a
            // StaggeredGridLayoutManager.
            convertHead(holder, getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
