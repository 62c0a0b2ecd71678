/*
 * Shows a list of strings in a RecyclerView, one row per entry: onCreateViewHolder inflates a
 * statement-list row, the holder looks up its text view once, and onBindViewHolder writes the
 * string at the row's position into it. The adapter keeps the caller's list reference, so edits to
 * that list appear only after the caller notifies the adapter.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private List<String> mCountryList ;
    private Context mContext;
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView mcityText;
        public CountryViewHolder(View view) {
            super(view);
            mcityText = view.findViewById(R.id.tv_istatement_text);

        }
    }
    public CountryAdapter(Context mContext, List<String> mCountryList) {
        this.mContext = mContext;
        this.mCountryList = mCountryList;
    }

    @Override
    public CountryAdapter.CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layuot_statement_list, parent, false);

        return new CountryAdapter.CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.mcityText.setText(mCountryList.get(position));


    }
    @Override
    public int getItemCount() {
        return mCountryList.size();
    }
}
