/*
 * Supplies SexualOrientationBean entries to a Spinner or similar AdapterView, drawing both the
 * closed view and each drop-down row through getCustomView so they look identical. getCustomView
 * takes the bean at the given position from the list passed to the constructor, then fills the
 * row's text from getOrientation and its icon from getSrcId.
 */
package com.app.i2i.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.beans.createprofilebean.SexualOrientationBean;

import java.util.List;

/**
 * This class is a custom adapter which is used to display the sexual orientation options, each
 * with an icon.
 */
public class CustomAdapter extends ArrayAdapter<SexualOrientationBean> {

    private Activity activity;
    LayoutInflater inflater;
    private List<SexualOrientationBean> data;

    public CustomAdapter(Activity activity, int textViewResourceId, List<SexualOrientationBean> objects) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        data = objects;
        // The inflater is fetched from the activity once and then shared by every row built
        // afterwards.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call instead of recycling convertView, so nothing from an
        // earlier position carries over; both text and icon are set fresh each time.
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        ImageView icon = row.findViewById(R.id.iv_icon);
        TextView tv_item = row.findViewById(R.id.tv_item);

        SexualOrientationBean orientation = data.get(position);
        tv_item.setText(orientation.getOrientation());
        // getSrcId is passed straight to setImageResource, so it has to hold a drawable resource
        // id.
        icon.setImageResource(orientation.getSrcId());

        return row;
    }
}
