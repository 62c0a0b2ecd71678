/*
 * Shows a plain list of strings in a RecyclerView, one row per entry. It uses the same row layout
 * as SettingsAdapter but fills only its textView.
 */
package com.app.i2i.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.customviews.CustomTextView;

import java.util.List;

public class TellUsMoreAboutYouAdapter extends RecyclerView.Adapter<TellUsMoreAboutYouAdapter.MyViewHolder> {

    private String which;

    private List<String> list;

    public TellUsMoreAboutYouAdapter(List<String> list, String which) {
        this.list = list;
        this.which = which;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.humor_qualities_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Only the text is set here, so the other views in humor_qualities_row keep the visibility
        // and content the layout gives them.
        holder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textview);
        }
    }
}
