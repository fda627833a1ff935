package com.misavio.sharecar.mine.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * CommonAdapter whose data can be replaced in place.
 */
public abstract class MyBaseAdapter<T> extends CommonAdapter<T> {

    private List<T> mList;

    /**
     * @param datas the list shown; it stays the caller's list, and setNewDatas refills it
     */
    public MyBaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        mList = datas;
    }

    /**
     * Replaces the contents of the list given to the constructor with datas and redraws.
     */
    public void setNewDatas(List<T> datas) {
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
    }
}
