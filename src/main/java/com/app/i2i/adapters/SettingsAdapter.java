/*
 * Lists setting values in a RecyclerView where the last row is drawn differently from the rest.
 * Rows before the last show their text in textView. The last row shows its text in textViewChange
 * beside a change icon, and the icon's colour depends on the which argument.
 */
package com.app.i2i.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.customviews.CustomTextView;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

    private String which;

    private List<String> list;

    public SettingsAdapter(List<String> list, String which) {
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
    public void onBindViewHolder(SettingsAdapter.MyViewHolder holder, int position) {

        // With 4 entries, positions 0 to 2 take the plain branch and position 3 takes the change
        // branch. Both branches set the visibility of every view, because a recycled holder may
        // come from the other kind of row.
        if (position != list.size() - 1) {
            holder.textView.setText(list.get(position));
            holder.textView.setVisibility(View.VISIBLE);
            holder.textViewChange.setVisibility(View.GONE);
            holder.changeImage.setVisibility(View.GONE);
        } else {
            holder.textViewChange.setText(list.get(position));
            holder.textViewChange.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.changeImage.setVisibility(View.VISIBLE);
            // A value of "humour", in any case, picks the orange icon, and any other value picks
            // green. which must be non-null whenever the list has entries, because this call runs
            // on the last row.
            if (which.equalsIgnoreCase("humour")) {
                holder.changeImage.setImageResource(R.mipmap.change_orange_circle);
                holder.changeImage.setVisibility(View.VISIBLE);

            } else {
                holder.changeImage.setVisibility(View.VISIBLE);
                holder.changeImage.setImageResource(R.mipmap.change_green_circle);
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, so neither branch of onBindViewHolder runs.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView textViewChange;
        private CustomTextView textView;
        private ImageView changeImage;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textview);
            textViewChange = view.findViewById(R.id.textview_change);
            changeImage = view.findViewById(R.id.change_image);
        }
    }
}
