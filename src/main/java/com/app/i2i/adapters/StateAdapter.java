/*
 * Shows a list of statement strings in a RecyclerView, one row per entry, with leading and
 * trailing whitespace trimmed before display.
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

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {


    private Context mContext;
    private List<String> mStateList;

    public StateAdapter(Context mContext, List<String> stateList) {
        this.mContext = mContext;
        this.mStateList = stateList;
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layuot_statement_list, parent, false);

        return new StateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StateViewHolder holder, int position) {
        String statement = mStateList.get(position);
        holder.mStateText.setText(statement.trim());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so an empty list shows nothing.
        return mStateList.size();
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {
        private TextView mStateText;

        public StateViewHolder(View view) {
            super(view);
            mStateText = view.findViewById(R.id.tv_istatement_text);

        }
    }
}
