/*
 * Fills the navigation drawer's ListView with one row per DrawerBean, showing its name. The list
 * is kept in the adapter's own field, and getCount and getView read from it.
 */
package com.zalsavel.sameeraestates.aditional;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsavel.sameeraestates.R;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter<DrawerBean> {

	private Context context;
    private ArrayList<DrawerBean> beanArrayList;
	

	public DrawerAdapter(Context context, int resource,
                         ArrayList<DrawerBean> arrayList) {
		// The list is not passed to ArrayAdapter, so its own storage stays empty; the getCount
		// override is what sets the number of rows.
		super(context, resource);
        this.beanArrayList = arrayList;
		this.context = context;
	}


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerBean bean;
        bean = beanArrayList.get(position);
        TextView txt_name;
        ImageView img;
        TextView mTxtName;

        // A recycled row is reused, and only a null convertView is inflated again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.drawer_item_lv, parent, false);
        }
        txt_name = (TextView) convertView.findViewById(R.id.drawer_name);
        img = (ImageView) convertView.findViewById(R.id.drawer_image);
        mTxtName = (TextView)convertView.findViewById(R.id.drawer_name_id);
        txt_name.setText(bean.getName());

        return convertView;
    }

    @Override
    public int getCount() {
        return beanArrayList.size();
    }
}
