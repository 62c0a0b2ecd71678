/*
 * Shows a list of strings, one per row, in the statement row layout; binding only puts the string
 * at the position into the row's single TextView.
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

public class IStatementAdapter extends RecyclerView.Adapter<IStatementAdapter.StatementViewHolder> {

    private Context mContext;
    private List<String> iStatementList;

    public IStatementAdapter(Context mContext, List<String> iStatementList) {
        this.mContext = mContext;
        // Held by reference and read directly by getItemCount and onBindViewHolder, so it must not
        // be null.
        this.iStatementList = iStatementList;
    }

    @Override
    public StatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView adds the row.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layuot_statement_list, parent, false);
        return new StatementViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(StatementViewHolder holder, final int position) {
        holder.tv_istatement_text.setText(iStatementList.get(position));
    }

    @Override
    public int getItemCount() {
        return iStatementList.size();
    }

    public class StatementViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_istatement_text;

        public StatementViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused on every bind.
            tv_istatement_text = itemView.findViewById(R.id.tv_istatement_text);
        }
    }

}
