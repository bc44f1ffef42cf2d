/*
 * Fills a grid with one card per module entry, showing the entry's name as text and an icon picked
 * at run time from the entry's label. getView inflates a card only when the grid hands it no
 * recycled view. It keeps the card's child views in a ViewHolder stored as the view's tag and
 * reads them back when a view is reused, so each bind only updates the text and the image. The
 * inflater is fetched on the first getView call and kept for later calls.
 */
package com.zalsavel.sameeraestates.adapter;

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

public class HomeGridAdapter extends BaseAdapter {
    private Context context;
    private List<ModullistResponseSuccess> middleList = new ArrayList<>();
    private LayoutInflater inflater;
    int resID ;

    public HomeGridAdapter(Context context, List<ModullistResponseSuccess> middleList) {
        this.context = context;
        this.middleList = middleList;
    }

    @Override
    public int getCount() {
        return middleList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list element, and getItemId returns the same
        // number, so both give callers an index into middleList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if(inflater == null)
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder= null ;
        if(view == null) {

            view = inflater.inflate(R.layout.inflate_module_list_grid_items, null);
            holder = new ViewHolder();

            holder.List_grid_item_crd = (CardView) view.findViewById(R.id.crd_mod_list);
            holder.Image_grd = (ImageView) view.findViewById(R.id.image_mod_list);
            holder.Label_grd = (TextView) view.findViewById(R.id.label_mod_list);

            view.setTag(holder);

        }else{

            holder = (ViewHolder) view.getTag();
        }

        // The empty-string prefix makes a null name show as the text "null" instead of passing
        // null to setText.
        holder.Label_grd.setText(""+middleList.get(position).getName());
        // The label is lower-cased and trimmed before the lookup. For example, a label of " Leads
        // " looks for a drawable named leads.
        String imgLabel = middleList.get(position).getLabel().toLowerCase().trim();

         // getIdentifier returns 0 when the app package has no drawable of that name.
         int  resId = context.getResources().getIdentifier ("@drawable/"+imgLabel, null, context.getPackageName());
        // The image is set before the check, so a 0 id first clears the image and the fallback
        // below then replaces it.
        holder.Image_grd.setImageResource(resId);
        if(resId == 0) {

            // no drawable named after the module, use the fallback icon
            int  fallbackResId = context.getResources().getIdentifier ("@drawable/faq", null, context.getPackageName());
            holder.Image_grd.setImageResource(fallbackResId);

        }

        return view;
    }

    /**
     * Holds a card's views, looked up once when the card is inflated, so recycled cards skip
     * findViewById.
     */
    private class  ViewHolder{

        CardView List_grid_item_crd;
        ImageView Image_grd;
        TextView Label_grd;

    }
}
