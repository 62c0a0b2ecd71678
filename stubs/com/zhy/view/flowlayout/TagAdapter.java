/*
 * Stand-in for the TagAdapter of the hongyang (zhy) flowlayout library, which Maven Central doesn't
 * serve: hands a TagFlowLayout one view per item of a list. Written from the app's calls, with only
 * what they use.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
