/*
 * Drives a fixed expandable list whose content comes entirely from the code: four period groups
 * (Today's, Yesterday's, Monthly, Yearly), each holding the same activity rows. No data is read.
 * Group and child views are chosen purely by position, and each group header shows a plus or minus
 * icon depending on whether it is expanded. Recycled views are reused, and their text and icon are
 * reset on every bind.
 */
package com.zalsavel.sameeraestates.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;

public class ProductExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;

    public ProductExpandableListAdapter(Context context) {
        this.context = context;

    }


    @Override
    public int getGroupCount() {
        // Fixed at four. getGroupView names positions 0 to 2 and gives every other position the
        // Yearly title.
        return 4;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports four children, so childPosition runs from 0 to 3 and each group
        // shows SiteVisit Plans, NotAttempted, Follow Up's and Calls.
        return 4;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group position stands in for the group object, and the ids below equal positions
        // too, in line with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        View view = convertView;
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so this call does not apply the layout params of the XML
            // root.
            view = infalInflater.inflate(R.layout.list_group, null);
        }


        TextView list = (TextView) view.findViewById(R.id.listTitle);
        ImageView imageView =(ImageView)view.findViewById(R.id.listTitle_img);

        // Runs on every bind, not only on inflation, because a recycled header may come from a
        // group in the other state.
        if (isExpanded) {
            imageView.setImageResource(R.drawable.ic_action_minus);
        } else {
            imageView.setImageResource(R.drawable.ic_action_add);
        }

        if(groupPosition == 0){
            list.setText("Today's");
        }else if(groupPosition == 1){
            list.setText("Yesterday's");
        }else if(groupPosition == 2){
            list.setText("Monthly");
        }else{
            list.setText("Yearly");
        }



        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated the same way as the group header, with no parent.
            view = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView list = (TextView) view.findViewById(R.id.listitem_title);
        ImageView imageView =(ImageView)view.findViewById(R.id.listitem_img);

        // Each known position sets both the text and the icon on every bind, so a recycled row
        // never keeps another row's label or image.
        if(childPosition == 0){
            list.setText("SiteVisit Plans ");
            imageView.setImageResource(R.drawable.ic_action_sitevisit);
        }else if(childPosition == 1){
            list.setText("NotAttempted ");
            imageView.setImageResource(R.drawable.ic_action_notattempted);
        }else if(childPosition == 2){
            list.setText("Follow Up's");
            imageView.setImageResource(R.drawable.ic_action_follow_ups);
        }else if(childPosition == 3){
            list.setText("Calls ");
            imageView.setImageResource(R.drawable.ic_action_today_calls);
        }else if(childPosition == 4){
            list.setText("Bookings ");
            imageView.setImageResource(R.drawable.ic_action_booked);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts taps, so the list's child click listener fires for all of them.
        return true;
    }
}
