/*
 * Fills a grid with one card per module, labelled with that module's name. Each cell's views are
 * found once at inflation and cached in a Holder kept as the view's tag. Each bind then only sets
 * the label text. The module list is held by reference, so the grid reflects the caller's list at
 * each bind.
 */
package com.zalsavel.sameeraestates.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.login.ModullistResponseSuccess;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    private Activity activity;
    List<ModullistResponseSuccess> listdata = new ArrayList<>();

    public GridAdapter(Activity activity, List<ModullistResponseSuccess> listdata) {
        this.activity = activity;
        this.listdata = listdata;

    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {

        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Both the item and its id are just the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
            // A new Holder is built on every call, but it is filled and kept only when a row is
            // inflated. For a recycled row it is replaced by the stored tag.
            Holder holder = new Holder();
            LayoutInflater layout_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView==null) {
                View row_view = new View(activity);

                row_view = layout_inflater.inflate(R.layout.inflate_module_list_grid_items, null);

                holder.List_grid_item_crd = (CardView) row_view.findViewById(R.id.crd_mod_list);
                holder.Image_grd = (ImageView) row_view.findViewById(R.id.image_mod_list);
                holder.Label_grd = (TextView) row_view.findViewById(R.id.label_mod_list);

                // The tag lets the else branch get this row's cached views back when the row is
                // recycled.
                row_view.setTag(holder);
                convertView = row_view;
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Only the label changes per bind; the image and card keep what the layout inflated. A
            // null name shows as "null" through the string concatenation.
            holder.Label_grd.setText(""+listdata.get(position).getName());

            return convertView;



    }

    /**
     * Caches the card, image and label found in one inflated grid cell.
     */
    public class Holder {

        ImageView Image_grd;
        TextView Label_grd;
        CardView List_grid_item_crd;
    }
}
