/*
 * Shows a list of tag strings in a RecyclerView, one row per entry, with the tag text trimmed
 * before display.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;

import java.util.ArrayList;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagListViewHolder> {


    private Context mContext;
    private ArrayList<String> mTagArrList;

    public TagListAdapter(Context mContext, ArrayList<String> tagArrList) {
        this.mTagArrList = tagArrList;
        this.mContext = mContext;
    }

    @Override
    public TagListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_tag_list, parent, false);

        return new TagListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TagListViewHolder holder, int position) {
        String tagText = mTagArrList.get(position);
        // Entries must be non-null because trim is called on each one. " travel " is shown as
        // "travel", while the list keeps the original string.
        holder.mTagText.setText(tagText.trim());

    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return mTagArrList.size();
    }

    public class TagListViewHolder extends RecyclerView.ViewHolder {
        private TextView mTagText;
        /**
         * Holds the row's delete icon view, which is found by id when the holder is created.
         */
        private ImageView mDeleteTagImg;

        public TagListViewHolder(View view) {
            super(view);
            mTagText = view.findViewById(R.id.tv_tag_text);
            mDeleteTagImg = view.findViewById(R.id.img_delete_tag);
        }
    }
}
