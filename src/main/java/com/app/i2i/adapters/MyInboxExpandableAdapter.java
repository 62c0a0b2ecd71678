/*
 * Supplies an ExpandableListView with plain string groups and children. Each header title is a
 * group, and its children are the string list stored under that title in the map. Group and child
 * views are inflated only when no recycled view is given, then just get their text set. Every
 * lookup goes through the title, so each title in the header list needs an entry in the map.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.i2i.R;

import java.util.HashMap;
import java.util.List;

public class MyInboxExpandableAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    /**
     * Both collections are stored by reference, so changes the caller makes appear on the next
     * redraw once the adapter is notified.
     */
    public MyInboxExpandableAdapter(Context context, List<String> listDataHeader,
                                    HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two lookups: the group index gives the title, and the title gives the child list. A
        // title missing from the map yields null and this call throws NullPointerException; titles
        // that repeat share one child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions, unique only within a group and shifting whenever the data
        // shifts, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Exceptions while binding are printed and the view is returned as it stands, possibly
        // still showing an earlier child's text.
        try {
            final String childText = (String) getChild(groupPosition,
                    childPosition);


            // Inflated only when there is no recycled view; a recycled one already has the child
            // layout.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.layout_expandable_child_list, null);
            }

            TextView txtListChild = convertView
                    .findViewById(R.id.tv_user_name);

            ImageView mImageView = convertView.findViewById(R.id.img_up_down);

            txtListChild.setText(childText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same title-to-list lookup as getChild, so a title without a map entry throws here too.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions as well, so they follow the header list's order.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_expandable_header_list, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.tv_header_data);
        // Set on every bind; the value never changes, so recycled headers look the same as new
        // ones.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        ImageView mImageView = convertView.findViewById(R.id.img_up_down);

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
