/*
 * Feeds a RecyclerView in a navigation drawer with one row per module, each showing the module
 * label and an icon chosen by matching that label against a fixed set of names. Tapping a row
 * schedules ListModuleRecordsActivity to start 250 milliseconds later, with the module's id, name
 * and label as extras. Each Holder built in onCreateViewHolder writes its view's context and the
 * listener into the adapter's own fields. As a result, the context used for the launch belongs to
 * the most recently created row.
 */
package com.zalsavel.sameeraestates.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.ResponseDAO.home.ModulesListResponse;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;
import com.zalsavel.sameeraestates.exceptions.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationListAdpater extends RecyclerView.Adapter<NavigationListAdpater.Holder> {


    /**
     * Set in the constructor and then replaced by every Holder constructor with that row view's
     * context.
     */
    Context context;

    private List<ModulesListResponse> list_models = new ArrayList<>();

    /**
     * Handed to every Holder, which writes it back into this same field.
     */
    private ItemClickListener mlistener;
    /**
     * The drawer that hosts this list, stored from the constructor.
     */
    private DrawerLayout drawer;
    /**
     * The last holder made by onCreateViewHolder, overwritten on every call.
     */
    Holder holder;


    public NavigationListAdpater(Context context, List<ModulesListResponse> list_models, DrawerLayout drawerLayout) {

        this.context = context;
        this.list_models = list_models;
        this.drawer= drawerLayout;

    }


    /**
     * Uses RecyclerView's default, so all rows share one view type and the single layout inflated
     * below.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Uses the default, which returns RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching to the RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigationlistitem, parent, false);
        this.holder = new Holder(v, mlistener);
        return this.holder;

    }

    @Override
    public void onBindViewHolder(Holder  holder, int position) {

        // Each branch below lower-cases the label again before comparing. The mix of equals and
        // equalsIgnoreCase gives the same result because the left side is already lower case.
        holder.nav_list_title.setText(list_models.get(position).getLabel());


        // Matching uses the lower-cased label, so the server's capitalisation does not matter. A
        // label not listed here clears the image.
        if (list_models.get(position).getLabel().toLowerCase().equals("quotes")) {
            holder.nav_list_img.setImageResource(R.drawable.quotes);
        } else if (list_models.get(position).getLabel().toLowerCase().equals("sales order")) {
            // For example, a server label of "Sales Order" becomes "sales order" and picks the
            // salesorder icon.
            holder.nav_list_img.setImageResource(R.drawable.salesorder);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("invoice")) {
            holder.nav_list_img.setImageResource(R.drawable.invoice);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("leads")) {
            holder.nav_list_img.setImageResource(R.drawable.leads);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("organizations")) {
            holder.nav_list_img.setImageResource(R.drawable.organizations);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("customers")) {
            holder.nav_list_img.setImageResource(R.drawable.ic_person_black_24dp);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("site visits")) {
            holder.nav_list_img.setImageResource(R.drawable.opportunities);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("tickets")) {
            holder.nav_list_img.setImageResource(R.drawable.tickets);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("tracklocation")) {
            holder.nav_list_img.setImageResource(R.drawable.tracklocation);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("calls")) {
            holder.nav_list_img.setImageResource(R.drawable.calls);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("claims")) {
            holder.nav_list_img.setImageResource(R.drawable.claims);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("attendance")) {
            holder.nav_list_img.setImageResource(R.drawable.attendance);
        } else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("payments")) {
            holder.nav_list_img.setImageResource(R.drawable.payments);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("groups")) {
            // groups, currency, documentfolders and companydetails all map to the same
            // ic_menu_logout icon.
            holder.nav_list_img.setImageResource(R.drawable.ic_menu_logout);
        }
        else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("currency")) {
            holder.nav_list_img.setImageResource(R.drawable.ic_menu_logout);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("documentfolders")) {
            holder.nav_list_img.setImageResource(R.drawable.ic_menu_logout);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("companydetails")) {
            holder.nav_list_img.setImageResource(R.drawable.ic_menu_logout);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("plots details")) {
            holder.nav_list_img.setImageResource(R.drawable.documents);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("projects")) {
            holder.nav_list_img.setImageResource(R.drawable.projects);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("visitors")) {
            holder.nav_list_img.setImageResource(R.drawable.visitors);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("vendors")) {
            holder.nav_list_img.setImageResource(R.drawable.vendors);
        }else if (list_models.get(position).getLabel().toLowerCase().equalsIgnoreCase("purchase order")) {
            holder.nav_list_img.setImageResource(R.drawable.purchaseorder);
        } else {
            // Clearing the drawable matters because rows are recycled. Without it, an unmatched
            // label would keep the icon of the module the row showed before.
            holder.nav_list_img.setImageDrawable(null);
        }





        // Read once into a final local so the lambda captures the module bound now. Each rebind
        // installs a new listener that carries the new module.
        final ModulesListResponse moduleList = list_models.get(position);


        holder.itemView.setOnClickListener(view -> {


            callfragment(moduleList);

        });


        // Tags the row view with its holder, so code that has only the view can reach the holder's
        // fields.
        holder.itemView.setTag(holder);


    }

    /**
     * The extras carry the module id, name and label, plus a Hint that names this adapter as the
     * source.
     */
    private void callfragment(ModulesListResponse moduleList) {

        // new Handler() uses the looper of the calling thread (the UI thread for a click), so the
        // launch runs there after 250 milliseconds rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(context, ListModuleRecordsActivity.class);
                String id = moduleList.getId();
                String name = moduleList.getName();
                String label = moduleList.getLabel();
                intent.putExtra("Moduleid",id);
                intent.putExtra("ModuleName",name);
                intent.putExtra("Modulelabel",label);
                intent.putExtra("Hint","NavigationListAdapter");
                // NEW_TASK lets startActivity work from a context that is not an activity.
                // CLEAR_TOP closes the activities above an existing ListModuleRecordsActivity in
                // the task instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }, 250);


    }

    @Override
    public int getItemCount() {
        return list_models.size();
    }


    /**
     * Looks up the row's icon and title views once, when the row is created, so binds only set
     * their content.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView nav_list_title;
        ImageView nav_list_img;


        public Holder(View view, ItemClickListener listener) {

            super(view);

            // These assignments go to the adapter's fields, not the holder's, so every new row
            // replaces the adapter's context and listener.
            context = view.getContext();
            mlistener = listener;

            nav_list_img = (ImageView) view.findViewById(R.id.nav_list_img);
            nav_list_title = (TextView) view.findViewById(R.id.nav_list_title);

        }
    }
}
