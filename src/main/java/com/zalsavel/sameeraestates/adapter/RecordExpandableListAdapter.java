/*
 * Shows a record's detail sections as an expandable list. Each group is one section with its
 * title, and its children are that section's label and value pairs. The group count is the size of
 * the section list, and each group's child count is the size of that section's inner list, so
 * these two levels of list drive the whole layout. getChildView finds a pair by group and child
 * position, and each group header shows an up or down arrow for its expanded state.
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
import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseList;
import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseSuccess;

import java.util.ArrayList;
import java.util.List;

public class RecordExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so counts and rows reflect its contents whenever
     * the list view next asks.
     */
    private List<DetailViewResponseSuccess> successList = new ArrayList<>();

    public RecordExpandableListAdapter(Context context, List<DetailViewResponseSuccess> successlist) {
        this.context = context;
        this.successList = successlist;

    }

    @Override
    public int getGroupCount() {
        return successList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the section's inner list on each call, so a section with an empty list gives a
        // header that expands to nothing.
        return successList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions stand in for both the group and child objects and for their ids, in line with
        // hasStableIds returning false.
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
            // Inflated with no parent, as the child rows are below.
            view = infalInflater.inflate(R.layout.detail_parent_list_item, null);
        }


        TextView list = (TextView) view.findViewById(R.id.listTitle);
        DetailViewResponseSuccess successres = successList.get(groupPosition);

        ImageView imageView = (ImageView) view.findViewById(R.id.listTitle_img);

        // Set on every bind, because a recycled header may have been showing a group in the other
        // state.
        if (isExpanded) {

            imageView.setImageResource(R.drawable.ic_arrow_up);

        } else {
            imageView.setImageResource(R.drawable.ic_arrow_down);

        }

        // The empty-string prefix makes a null title show as the text "null" rather than passing
        // null to setText.
        list.setText("" + successres.getTitle());


        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        View view = convertView;


        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.detail_child_list_item, null);
        }


        TextView label = (TextView) view.findViewById(R.id.list_item_title);
        TextView value = (TextView) view.findViewById(R.id.list_item_value);

        DetailViewResponseSuccess successres = successList.get(groupPosition);
        // groupPosition selects the section, and childPosition selects the field within it.
        DetailViewResponseList detailres = successres.getList().get(childPosition);


        // The same prefix shows a null label or value as "null". For example, group 0 with
        // childPosition 2 shows the third label and value pair of the first section.
        label.setText(""+detailres.getFieldlabel());
        value.setText(""+detailres.getFieldvalue());


        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
