/*
 * Spinner adapter for gender choices. It puts each list string into a gender_spinner_item row and
 * serves the same row for the closed spinner and the dropdown.
 */
package com.app.i2i.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.i2i.R;

import java.util.List;

public class GenderCustomAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private List<String> data;
    LayoutInflater inflater;

    public GenderCustomAdapter(Activity context, int resource, List<String> arrayList) {
        super(context, resource, arrayList);
        activity = context;
        data = arrayList;
        inflater = (LayoutInflater) activity.getSystemService (
                Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A new row is inflated on every call and convertView is never reused. The resource id given
     * to the constructor reaches only the ArrayAdapter superclass.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent){
        View row = inflater.inflate(R.layout.gender_spinner_item,parent,false);
        String gender = data.get(position);
        TextView tv_item = row.findViewById(R.id.tv_item);
        tv_item.setText(gender);
        return row;
    }
}
