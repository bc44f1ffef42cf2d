/*
 * Shows dashboard entries in a RecyclerView, each with its label, its count and an icon glyph
 * looked up by name among the app's string resources. Tapping an entry opens
 * ListModuleRecordsActivity with that entry's cvid, module name and label as extras. The holder's
 * constructor overwrites the adapter's context with the item view's context. callfragment then
 * starts the activity from that context.
 */
package com.zalsavel.sameeraestates.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.home.DashboardResponse;
import com.zalsavel.sameeraestates.Utils.RoundedLetterView;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeAdpater extends RecyclerView.Adapter<HomeAdpater.Holder>
{
    Context context;
    Typeface font;

    private List<DashboardResponse> list_models = new ArrayList<>();

    public HomeAdpater(Context context, List<DashboardResponse> list_models) {
        this.context = context;
        this.list_models = list_models;
    }



    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recyclerview_list_item,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position)
    {

        holder.grid_item_name.setText(""+list_models.get(position).getLabel());

        holder.grid_item_count.setText(""+list_models.get(position).getCount());

        String modulename = ""+list_models.get(position).getLabel();


        String icon_name = list_models.get(position).getIconname();

        // icon names map to string resources holding the icon glyph
        int resourceId = context.getResources().getIdentifier("@string/"+icon_name, null, context.getPackageName());
        // A result of 0 means no string resource has that name. In that case the icon text is
        // cleared.
        if (resourceId != 0) {
            holder.open_list_item_img.setText(resourceId);

        } else {
            holder.open_list_item_img.setText("");
        }


        // Captured per bind so a tap opens the entry bound to this holder when the listener was
        // set.
        final DashboardResponse responsemodule = list_models.get(position);


        holder.itemView.setOnClickListener(view1 -> {
            callfragment(responsemodule);


        });


    }

    @Override
    public int getItemCount() {
        return list_models.size();
    }

    public class Holder extends RecyclerView.ViewHolder {



        TextView grid_item_name,grid_item_count;
        TextView open_list_item_img;
        RoundedLetterView roundedlatter;

        public Holder(View itemView) {
            super(itemView);
            // Replaces the adapter's shared context field with this view's context. callfragment
            // later uses that field.
            context = itemView.getContext();
            grid_item_count = (TextView)itemView.findViewById(R.id.grid_item_count);
            grid_item_name = (TextView)itemView.findViewById(R.id.grid_item_name);
            roundedlatter= (RoundedLetterView)itemView.findViewById(R.id.roundedlatter);
            open_list_item_img = (TextView)itemView.findViewById(R.id.open_list_item_img);

        }
    }

    private void callfragment(DashboardResponse dataModel) {
        Intent intent = new Intent(context, ListModuleRecordsActivity.class);


        String Cvid = dataModel.getCvid();
        String ModuleName = dataModel.getModulename();
        String ModuleLabel = dataModel.getLabel();

        // These keys must match the ones the started activity reads, including the exact case of
        // "Modulelabel". Hint is always the fixed text "ModulesActivity".
        intent.putExtra("Cvid", Cvid);
        intent.putExtra("ModuleName", ModuleName);
        intent.putExtra("Modulelabel", ModuleLabel);
        intent.putExtra("Hint", "ModulesActivity");
        // NEW_TASK lets the start work from a context that is not an activity. CLEAR_TOP reuses an
        // existing instance of the target, finishing the screens above it, instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);



        context.startActivity(intent);



    }

}
