/*
 * Supplies spinner rows that each show an entry's id and its view name. The closed spinner and its
 * drop-down list both go through rowview, so they share one layout and one way of binding. A
 * recycled row is reused and only its two texts are rewritten. The inflater is taken from the
 * activity once, in the constructor.
 */
package com.zalsavel.sameeraestates.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.Viewname;

import java.util.ArrayList;
import java.util.List;

public class ListModuleSpinnerAdapter extends BaseAdapter {

    private Activity activity;
    private List<Viewname> spinnerlistValues = new ArrayList<>();
    LayoutInflater inflater = null;

    public ListModuleSpinnerAdapter(Activity activity, List<Viewname> spinnerlist) {
        this.activity = activity;
        this.spinnerlistValues = spinnerlist;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return spinnerlistValues.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Viewname, and getItemId matches it, so selection callbacks
        // report an index into spinnerlistValues.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return rowview(view, position);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return rowview(view, position);
    }

    /**
     * Reuses the view passed in when it is non-null, so the layout is inflated only for rows the
     * spinner has not made yet. No holder is kept, so both findViewById calls run on every bind.
     */
    private View rowview(View view, int position) {

        if (view == null)
            view = inflater.inflate(R.layout.inflate_list_module_spinner, null);

        TextView itemID = (TextView) view.findViewById(R.id.item_id);
        TextView itemName = (TextView) view.findViewById(R.id.item_name);
        itemID.setText(spinnerlistValues.get(position).getCvid());
        itemName.setText(spinnerlistValues.get(position).getViewname());

        return view;
    }
}
