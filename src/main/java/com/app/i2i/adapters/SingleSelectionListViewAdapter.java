/*
 * Backs a ListView in which each row pairs a text with a checkbox, and at most one row can be
 * checked at a time. selectedPosition holds the checked row, or -1 for none. getView derives each
 * checkbox from it, and the click listener updates it and asks for every row to be redrawn.
 */
package com.app.i2i.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.i2i.R;

import java.util.ArrayList;

public class SingleSelectionListViewAdapter extends ArrayAdapter<String> {

    /**
     * -1 never matches a row position, so no checkbox starts out checked.
     */
    private int selectedPosition = -1;
    private Activity activity;
    private ArrayList<String> myFriends;

    public SingleSelectionListViewAdapter(Activity activity, int resources, ArrayList<String> myFriends) {
        super(activity, resources, myFriends);

        this.activity = activity;
        this.myFriends = myFriends;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are recycled: a new row stores its holder as the view tag, so later reuse skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_single_item_selection_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            // view already defined, retrieve view holder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mText.setText(myFriends.get(position));
        // The checked state is recomputed on every bind, so a recycled row never keeps another
        // row's tick.
        viewHolder.mCheckBox.setChecked(position == selectedPosition);
        // A new listener is set on each bind because the same checkbox can stand for a different
        // position after recycling.
        viewHolder.mCheckBox.setOnClickListener(onStateChangedListener(viewHolder.mCheckBox, position));

        return convertView;
    }

    private View.OnClickListener onStateChangedListener(final CheckBox checkBox, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the checkbox has already toggled. Ticking row 5 while
                // row 2 is selected sets 5, and the redraw then unticks row 2. Unticking row 5
                // resets the selection to -1.
                if (checkBox.isChecked()) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }
                notifyDataSetChanged();
            }
        };
    }

    private static class ViewHolder {

        private TextView mText;
        private CheckBox mCheckBox;

        public ViewHolder(View view) {
            mCheckBox = view.findViewById(R.id.checkbox_item);
            mText = view.findViewById(R.id.tv_text);
        }
    }
}
