/*
 * Keeps one list, mDatas, which every mutator changes in place and then refreshes with
 * notifyDataSetChanged. getView inflates layoutId once per recycled view, tags it with a
 * ViewHolderHelper, and passes that helper, the position and the item to fillData.
 */
package com.velratix.schoolu.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器: 子类在 fillData 中填充每一行. 传入的列表为 null 时使用空列表.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * The caller's list is stored as given, so changes made to it outside show up after the next
     * refresh.
     */
    protected List<T> mDatas;
    private int layoutId;

    public BaseListAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    protected abstract void fillData(ViewHolderHelper helper, int position, T model);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolderHelper(convertView));
        }
        fillData((ViewHolderHelper) convertView.getTag(), position, getItem(position));
        return convertView;
    }

    public void setDatas(List<T> datas) {
        clearAddData(datas);
    }

    /** 替换全部数据 */
    public void clearAddData(List<T> datas) {
        // mDatas itself must not be cleared first, or addAll would read an already-empty list;
        // this case only refreshes.
        if (datas == mDatas) {
            notifyDataSetChanged();
            return;
        }
        mDatas.clear();
        // With null datas the list ends up empty.
        addMoreData(datas);
    }

    /** 在末尾追加数据 */
    public void addMoreData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first element equal to item; if none matches nothing is removed, but the
        // list still refreshes.
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
