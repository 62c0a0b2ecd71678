/*
 * Lists city names and narrows them by a case-insensitive substring search. The constructor copies
 * the caller's list into filteredList, which is what the rows display. Each call to filter
 * rebuilds that copy from the full list and then redraws the whole list.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;

import java.util.ArrayList;
import java.util.Locale;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder>
{
    private Context mContext;
    private ArrayList<String>mCityList;
    /**
     * The rows actually shown; the full mCityList is only read here, never changed.
     */
    private ArrayList<String>filteredList;

    public CityAdapter(Context mContext, ArrayList<String> mCityList)
    {
        this.mContext = mContext;
        this.mCityList = mCityList;
        this.filteredList = new ArrayList<>();
        this.filteredList.addAll(this.mCityList);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layuot_statement_list, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position)
    {
        // Trimming happens only for display; filter matches against the untrimmed name.
        String cityName = filteredList.get(position).trim();
        holder.mcityText.setText(cityName);
    }

    @Override
    public int getItemCount()
    {
        return filteredList.size();
    }


    public class CityViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mcityText;
        public CityViewHolder(View itemView)
        {
            super(itemView);

            mcityText = itemView.findViewById(R.id.tv_istatement_text);
        }
    }

    public void filter(String newText)
    {
        // Both sides are lowercased with the default locale, so 'AR' matches 'Paris'. A null query
        // throws here.
        newText = newText.toLowerCase(Locale.getDefault());
        filteredList.clear();
        // An empty query restores every city rather than matching none.
        if (newText.length() == 0)
        {
            filteredList.addAll(mCityList);
        }
        else
        {
            for (String city : mCityList)
            {
                if (city.toLowerCase(Locale.getDefault()).contains(newText))
                {
                    filteredList.add(city);
                }
            }
        }
        notifyDataSetChanged();
    }
}
