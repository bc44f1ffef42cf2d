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

/**
 * Detail view. There is one group per response section, and its children are that section's label
 * and value pairs.
 */
public class RecordExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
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
    public int getChildrenCount(int i) {
        // Each section's getList() must be non-null. An empty list gives a group with no children.
        return successList.get(i).getList().size();
    }

    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public Object getChild(int i, int i1) {
        return i1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExapanded, View convertView, ViewGroup viewGroup) {


        View view = convertView;


        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.detail_parent_list_item, null);
        }


        TextView list = (TextView) view.findViewById(R.id.listTitle);
        DetailViewResponseSuccess successres = successList.get(i);

        ImageView imageView = (ImageView) view.findViewById(R.id.listTitle_img);

        // Set on every bind because views are recycled. Up arrow means expanded, down arrow means
        // collapsed.
        if (isExapanded) {

            imageView.setImageResource(R.drawable.ic_arrow_up);

        } else {
            imageView.setImageResource(R.drawable.ic_arrow_down);

        }

        // String concatenation turns a null title into the text "null" instead of throwing.
        list.setText("" + successres.getTitle());


        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {


        View view = convertView;


        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.detail_child_list_item, null);
        }


        TextView label = (TextView) view.findViewById(R.id.list_item_title);
        TextView value = (TextView) view.findViewById(R.id.list_item_value);

        DetailViewResponseSuccess successres = successList.get(i);
        // i selects the section, and i1 selects the field within it.
        DetailViewResponseList detailres = successres.getList().get(i1);


        // A null label or value is shown as the text "null".
        label.setText(""+detailres.getFieldlabel());
        value.setText(""+detailres.getFieldvalue());


        return view;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
