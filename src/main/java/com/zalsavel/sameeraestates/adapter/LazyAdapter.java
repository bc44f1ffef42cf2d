/*
 * Shows a list of server records as rows that share one layout, and the module name given to the
 * constructor picks which record values fill which text views and which row actions respond.
 * getView inflates a row and caches its views in a ViewHolder. It then fills the texts in the
 * branch for its module and copies the record id, name and phone that branch chose into final
 * locals. The check-in, comments, call and detail buttons and the row itself capture those locals,
 * and use them to open other activities, open the dialer, or pass the check-in status to the
 * hosting ListModuleRecordsActivity. The check button's own text also serves as state: listeners
 * read it back as the track status they send on.
 */
package com.zalsavel.sameeraestates.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zalsavel.sameeraestates.R;
import com.zalsavel.sameeraestates.RastAPI.SyncPostResponseApi;
import com.zalsavel.sameeraestates.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.sameeraestates.Utils.ColorGenerator;
import com.zalsavel.sameeraestates.Utils.RoundedLetterView;
import com.zalsavel.sameeraestates.Utils.ServerUtils;
import com.zalsavel.sameeraestates.activity.BottomSheetActivity;
import com.zalsavel.sameeraestates.activity.CommentsActivity;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity;
import com.zalsavel.sameeraestates.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.WebviewActivity;

import im.delight.android.location.SimpleLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one module's record list; each instance serves exactly one module, because the
 * module name is fixed at construction and is checked on every bind and every tap.
 */
public class LazyAdapter extends BaseAdapter {
    private String TAG = LazyAdapter.class.getSimpleName();
    private Activity activity;
    /**
     * The inflater of this adapter's activity.
     */
    private LayoutInflater inflater=null;
    protected double latitude,longitude;
    Context context;
    String moduleName="";
    private SimpleLocation mLocation;
    LocationUpdateRequestDAO RequestDAO;
    /**
     * The empty default is replaced in the constructor by the caller's own list reference, so
     * getCount and getView see whatever that list holds when the list view next asks.
     */
    private List<ListRecordResponseSuccess> recordListdata=new ArrayList<ListRecordResponseSuccess>();
    String userid;
    String password;
    String username,SessionId;
    String moduleId,modulelabel;

    String mobile;
    private SyncPostResponseApi responseApi = null;

    /**
     * Keeps the caller's list itself, not a copy, along with the module name, id and label that
     * getView and the listeners read. The inflater comes from the activity, so rows take that
     * activity's theme.
     */
    public LazyAdapter(Activity a, List<ListRecordResponseSuccess> recordListdata,String ModuleName,String ModuleId,String SessionId,String username,String password,String modulelabel) {
        activity = a;
        this.recordListdata=recordListdata;
        moduleName=ModuleName;
        this.moduleId=ModuleId;
        this.SessionId=SessionId;
        this.username = username;
        this.password = password;
        this.modulelabel=modulelabel;
        inflater = (LayoutInflater)activity.  getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    @Override
    public int getViewTypeCount() {
        // one view type, whatever the size of the list; getItemViewType keeps rows from being
        // recycled
        return 1;
    }

    @Override
    public int getCount() {
        // One row per record; an empty list gives zero rows and getView is never called.
        return recordListdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the record, so callers that want the record must index
        // recordListdata themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so inserting a record at index 0 changes the id of every row after
        // it; ids here are not stable across list changes.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // No row is recycled, so the list never hands a row built for one record to another, and
        // it takes an empty list or one that grows after it was attached.
        return IGNORE_ITEM_VIEW_TYPE;

    }

    @Override
    public final View getView(final int position,View convertView,ViewGroup parent) {
        // vi starts as the row handed back by the list, if any; otherwise it is built in the
        // branch below.
        View vi = convertView;
        final ViewHolder holder;

        // If inflating or looking up views throws, the trace is printed and vi is returned as it
        // stands, which is null when no convertView was given.
        try {

            if(convertView == null){
                // Inflated with no parent, so inflate returns the layout's root view itself and
                // does not attach it.
                vi = inflater.inflate(R.layout.inflate_module_list_items, null);
                holder = new ViewHolder();

                holder.txt_record_id =(TextView)vi.findViewById(R.id.txt_record_id);
                holder.txt_val1 =(TextView)vi.findViewById(R.id.lbl_name);
                holder.txt_val2 =(TextView)vi.findViewById(R.id.lbl_companyname);
                holder.txt_val3 =(TextView)vi.findViewById(R.id.lbl_mobile_no);
                holder.txt_val4 =(TextView)vi.findViewById(R.id.lbl_status_follow);
                holder.txt_labelstatus=(TextView)vi.findViewById(R.id.labelstatus);
                holder.txt_lastupdate=(TextView)vi.findViewById(R.id.lastupdate);
                holder.lbl_lastupdate=(TextView)vi.findViewById(R.id.lbl_lastupdate);
               holder.linear_leadstatus=(LinearLayout)vi.findViewById(R.id.linear_leadstatus);
                holder.check_in_layout=(LinearLayout)vi.findViewById(R.id.check_in_layout);
                holder.comments_in_layout=(LinearLayout)vi.findViewById(R.id.comments_in_layout);
                holder.call_in_layout=(LinearLayout)vi.findViewById(R.id.call_in_layout);
                holder.bottom_card_view=(LinearLayout)vi.findViewById(R.id.bottom_card_view);
                holder.detail_in_layout=(LinearLayout)vi.findViewById(R.id.detail_in_layout);
                holder.list_item_call_txt =(TextView)vi.findViewById(R.id.list_item_call_txt);
                holder.list_item_comments_txt =(TextView)vi.findViewById(R.id.list_item_comments_txt);
                holder.list_item_check_txt =(TextView)vi.findViewById(R.id.list_item_check_txt);
                holder.list_item_detail_txt =(TextView)vi.findViewById(R.id.list_item_detail_txt);
                holder.list_item_check_img =(ImageView)vi.findViewById(R.id.list_item_check_img);
                holder.list_item_comments_img =(ImageView)vi.findViewById(R.id.list_item_comments_img);
                holder.list_item_call_img =(ImageView)vi.findViewById(R.id.list_item_call_img);
                holder.list_item_detail_img =(ImageView)vi.findViewById(R.id.list_item_detail_img);
                holder.Btw_view=vi.findViewById(R.id.btw_view);

                // The holder travels with the row, so a row passed back as convertView skips every
                // findViewById above.
                vi.setTag(holder);

            }
            else {
                // Runs only when the list passes back a row this adapter built, since only those
                // rows carry a ViewHolder tag.
                holder = (ViewHolder) vi.getTag();

            }

        } catch (Exception e) {
            e.printStackTrace();
            return vi;
        }
        // Every module branch below assigns all three, which Java needs before the final copies
        // are made after the try.
        String user_name,Mobile_no,record_id;

        // Any exception while binding is caught below, and the row is returned filled only as far
        // as it got, with no listeners and no badge. One example: a getter returns null and the
        // next equalsIgnoreCase call throws NullPointerException.
        try
        {

            // Exact, case-sensitive match: any other value, including an empty one, shows a green
            // "Check In". The text set here is read back later by the check and detail listeners.
            if(recordListdata.get(position).getTrackStatus().equals("Check Out"))
            {
                holder.list_item_check_txt.setTextColor(Color.parseColor("#ff0000"));
                holder.list_item_check_txt.setText("Check Out");
                holder.list_item_check_img.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);
            }
            else {
                holder.list_item_check_txt.setTextColor(Color.parseColor("#15c908"));
                holder.list_item_check_txt.setText("Check In");
                holder.list_item_check_img.setColorFilter(ContextCompat.getColor(activity, R.color.green_light), PorterDuff.Mode.SRC_IN);
            }
            // The branches below colour a missing value red, so a present one is set back to black.
            holder.txt_val3.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.txt_labelstatus.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.txt_lastupdate.setTextColor(ContextCompat.getColor(activity, R.color.black));
            // Module names are matched ignoring case and the first match wins; a name that matches
            // no branch falls through to the generic else at the end.
            if (moduleName.equalsIgnoreCase("Leads")) {

                // For Leads, value0 is the name, value1 the phone, value2 the email, value4 the
                // status and value5 the record id; the last update has its own getter.
                String  name = recordListdata.get(position).getValue0();
                String email = recordListdata.get(position).getValue2();
                String status = recordListdata.get(position).getValue4();

                String phone = recordListdata.get(position).getValue1();
                String track_status = recordListdata.get(position).getTrackStatus();
                String recordId = recordListdata.get(position).getValue5();
                String lastupdate=recordListdata.get(position).getLastUpdate();
                holder.txt_val4.setVisibility(View.GONE);

                // An empty string and the literal text "null" in any case both count as missing. A
                // present name gets its first letter upper-cased, so "john" becomes "John"; the
                // empty check comes first, so substring(0, 1) always has a character to take.
                if(!name.equalsIgnoreCase("") &&!name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
                } else {
                    holder.txt_val1.setText("Unknown User");
                }
                if(!email.equalsIgnoreCase("") &&!email.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText(email);
                } else {
                    holder.txt_val2.setText("Email Unavailable");
                }
                if(!phone.equalsIgnoreCase("") &&!phone.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText(phone);
                } else {
                    holder.txt_val3.setText("Phone number Unavailable");
                    holder.txt_val3.setTextColor(Color.parseColor("#FF0000"));
                }


                if(!status.equalsIgnoreCase("") &&!status.equalsIgnoreCase("null")) {
                    holder.txt_labelstatus.setText(status);
                } else {
                    holder.txt_labelstatus.setText("Status Unavailable");
                    holder.txt_labelstatus.setTextColor(Color.parseColor("#FF0000"));
                }
                // A missing last update is shown as "Status Unavailable" in red, the same text
                // used for a missing status.
                if(!lastupdate.equalsIgnoreCase("") &&!lastupdate.equalsIgnoreCase("null")) {
                    holder.txt_lastupdate.setText(lastupdate);
                } else {
                    holder.txt_lastupdate.setText("Status Unavailable");
                    holder.txt_lastupdate.setTextColor(Color.parseColor("#FF0000"));
                }



                // The name goes to the comments screen and the badge letter, the phone goes to the
                // dialer, and value5 is the id every button sends.
                user_name=name;
                Mobile_no=phone;
                record_id=recordId;

            }
            else if (moduleName.equalsIgnoreCase("Potentials")) {

                // Same value layout as Leads. The one difference is that a missing status is not
                // turned red, so it keeps the black set before the module branches.
                holder.txt_val4.setVisibility(View.GONE);
                String name = recordListdata.get(position).getValue0();
                String phone = recordListdata.get(position).getValue1();
                String status = recordListdata.get(position).getValue4();
                String email = recordListdata.get(position).getValue2();
                String recordId = recordListdata.get(position).getValue5();
                String lastupdate = recordListdata.get(position).getLastUpdate();
                if(!name.equalsIgnoreCase("") &&!name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
                } else {
                    holder.txt_val1.setText("Unknown User");
                }
                if(!email.equalsIgnoreCase("") &&!email.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText(email);
                } else {
                    holder.txt_val2.setText("Email Unavailable");
                }
                if(!phone.equalsIgnoreCase("") &&!phone.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText(phone);
                } else {
                    holder.txt_val3.setText("Phone number Unavailable");
                    holder.txt_val3.setTextColor(Color.parseColor("#FF0000"));
                }


                if(!status.equalsIgnoreCase("") &&!status.equalsIgnoreCase("null")) {
                    holder.txt_labelstatus.setText(status);
                } else {
                    holder.txt_labelstatus.setText("Status Unavailable");
                }
                if(!lastupdate.equalsIgnoreCase("") &&!lastupdate.equalsIgnoreCase("null")) {
                    holder.txt_lastupdate.setText(lastupdate);
                } else {
                    holder.txt_lastupdate.setText("Status Unavailable");
                    holder.txt_lastupdate.setTextColor(Color.parseColor("#FF0000"));
                }
                user_name=name;
                Mobile_no=phone;
                record_id=recordId;
            }
            else if (moduleName.equalsIgnoreCase("TrackLocation")) {
                // For TrackLocation, value0 is the name, value1 the date, value2 and value3 the
                // coordinates and value4 the address. These local latitude and longitude shadow
                // the double fields of the same name.
                String name = recordListdata.get(position).getValue0();
                String date = recordListdata.get(position).getValue1();
                String latitude = recordListdata.get(position).getValue2();
                String longitude = recordListdata.get(position).getValue3();
                String address = recordListdata.get(position).getValue4();

                // The status row and the action bar are hidden, so the only interaction left on
                // these rows is the row tap, which only shows a toast for this module.
                holder.linear_leadstatus.setVisibility(View.GONE);
                holder.bottom_card_view.setVisibility(View.GONE);
                holder.txt_val4.setVisibility(View.VISIBLE);


                if(!name.equalsIgnoreCase("") &&!name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
                } else {
                    holder.txt_val1.setText("Unknown User");
                }
                if(!date.equalsIgnoreCase("") &&!date.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText(date);
                } else {
                    holder.txt_val2.setText("Date Unavailable");
                }
                // Only latitude is tested; longitude is appended as-is. For example, latitude
                // "12.5" and longitude "77.1" give "Lat:12.5Long:77.1", with no separator between
                // the parts.
                if(!latitude.equalsIgnoreCase("") &&!latitude.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText("Lat:"+latitude+"Long:"+longitude) ;
                } else {
                    holder.txt_val3.setText("Unavailable");
                }
                if(!address.equalsIgnoreCase("") &&!address.equalsIgnoreCase("null")) {
                    holder.txt_val4.setText("Address:"+address);
                } else {
                    holder.txt_val4.setText("Address Unavailable");
                }
                user_name=name;
                Mobile_no="";
                // The address is what the listeners receive as this module's record id.
                record_id=address;


            }
            else if (moduleName.equalsIgnoreCase("Calls")) {
                // For Calls, value0 is the caller number, value1 the end time, value2 the "from"
                // text shown in the status label, value4 the conversion status, value5 the type
                // shown on the third line and value6 the record id.
                String callerNumber = recordListdata.get(position).getValue0();
                String endcall = recordListdata.get(position).getValue1();
                String from = recordListdata.get(position).getValue2();
                String recordId = recordListdata.get(position).getValue6();
                String track_status = recordListdata.get(position).getValue5();
                String conversionStatus=recordListdata.get(position).getValue4();

                holder.txt_val4.setVisibility(View.GONE);
                holder.txt_val3.setVisibility(View.VISIBLE);

                // Calls rows have no last update, so both the value and its label are removed from
                // the layout.
                holder.txt_lastupdate.setVisibility(View.GONE);
                holder.lbl_lastupdate.setVisibility(View.GONE);

                if(!callerNumber.equalsIgnoreCase("") && !callerNumber.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(callerNumber);
                } else {
                    holder.txt_val1.setText("Unknown Number");
                }
                if(!endcall.equalsIgnoreCase("") &&!endcall.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText(endcall);
                } else {
                    holder.txt_val2.setText("Date Unavailable");
                }
                if(!track_status.equalsIgnoreCase("") &&!track_status.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText(track_status);
                } else {
                    holder.txt_val3.setText("Type Unavailable");
                }
                if(!from.equalsIgnoreCase("") &&!from.equalsIgnoreCase("null")) {
                    holder.txt_labelstatus.setText(from);
                } else {
                    holder.txt_labelstatus.setText("Type Unavailable");
                }


                // The check button becomes Play and opens the recording instead of checking in;
                // the text colour chosen from the track status above is left as it was.
                holder.list_item_check_img.setImageResource(R.drawable.ic_action_play);
                holder.list_item_check_txt.setText("Play");

                // Conversion codes map as follows: "0" is red Convert, "1" green Converted, "2"
                // red Update, "3" blue Updated, "4" green Converted and "5" green Updated. Any
                // other value, including empty, leaves the comments button as the layout draws it.
                if(conversionStatus.equals("0")) {
                    holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                    holder.list_item_comments_img.setColorFilter(Color.RED);
                    holder.list_item_comments_txt.setText("Convert");
                    holder.list_item_comments_txt.setTextColor(Color.RED);
                } else if(conversionStatus.equals("1")) {
                    holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                    holder.list_item_comments_img.setColorFilter(Color.GREEN);
                    holder.list_item_comments_txt.setText("Converted");
                    holder.list_item_comments_txt.setTextColor(Color.GREEN);
                } else if(conversionStatus.equals("2")) {
                    holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                    holder.list_item_comments_img.setColorFilter(Color.RED);
                    holder.list_item_comments_txt.setText("Update");
                    holder.list_item_comments_txt.setTextColor(Color.RED);
                } else if(conversionStatus.equals("3")) {
                    holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                    holder.list_item_comments_img.setColorFilter(Color.BLUE);
                    holder.list_item_comments_txt.setTextColor(Color.BLUE);
                    holder.list_item_comments_txt.setText("Updated");
                }
                else if(conversionStatus.equals("4")) {
                    holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                    holder.list_item_comments_img.setColorFilter(Color.GREEN);
                    holder.list_item_comments_txt.setTextColor(Color.GREEN);
                    holder.list_item_comments_txt.setText("Converted");
                }else if(conversionStatus.equals("5")) {
                    holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                    holder.list_item_comments_img.setColorFilter(Color.GREEN);
                    holder.list_item_comments_txt.setTextColor(Color.GREEN);
                    holder.list_item_comments_txt.setText("Updated");
                }



                // Calls have no person name. The caller number fills Mobile_no, which the dialer,
                // the new-lead form and the badge letter all use.
                user_name="";
                Mobile_no=callerNumber;
                record_id=recordId;

            }
            else if (moduleName.equalsIgnoreCase("Contacts"))
            {
                // For Contacts, value0 is the title, value1 the mobile, value2 the email, value3
                // the email status and value4 the record id.
                String title = recordListdata.get(position).getValue0();
                String mobile = recordListdata.get(position).getValue1();
                String email = recordListdata.get(position).getValue2();
                String status = recordListdata.get(position).getTrackStatus();
                String recordId = recordListdata.get(position).getValue4();
                String email_status = recordListdata.get(position).getValue3();

                // The fourth line is turned on here to show the email status, and the status row
                // is removed.
                holder.txt_val4.setVisibility(View.VISIBLE);
                holder.linear_leadstatus.setVisibility(View.GONE);

                if(!title.equalsIgnoreCase("") &&!title.equalsIgnoreCase("null")) {

                    holder.txt_val1.setText(title);

                } else {
                    holder.txt_val1.setText("Unknown Name");
                }
                if(!mobile.equalsIgnoreCase("") && !mobile.equalsIgnoreCase("null")) {

                    holder.txt_val2.setText(mobile);

                } else {
                    holder.txt_val2.setText("Unknown Number");

                }
                if(!email.equalsIgnoreCase("")&& !email.equalsIgnoreCase("null")) {

                    holder.txt_val3.setText(email);

                } else {
                    holder.txt_val3.setText("Mobilenumber not available");

                }

                if(!email_status.equalsIgnoreCase("")&& !email_status.equalsIgnoreCase("null")) {

                    holder.txt_val4.setText(email_status);

                } else {
                    holder.txt_val4.setText("Status not available");

                }
                user_name=title;
                Mobile_no=mobile;
                // Contacts dial value1, the number they show; value4 is the record id.
                record_id=recordId;

            }
            else if (moduleName.equalsIgnoreCase("Claims")) {
                // For Claims, only the title is shown, and all three keys stay empty. As a result,
                // the dialer, the detail screen and the row tap all receive empty strings.
                String title = recordListdata.get(position).getValue0();
                String email = recordListdata.get(position).getValue1();
                String record_id1 = recordListdata.get(position).getTrackStatus();

                holder.txt_val4.setVisibility(View.GONE);
                holder.linear_leadstatus.setVisibility(View.GONE);

                if(!title.equalsIgnoreCase("") &&!title.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(title);
                } else {
                    holder.txt_val1.setText("Name unknown ");
                }

                user_name="";
                Mobile_no="";
                record_id="";

            }
            else if (moduleName.equalsIgnoreCase("Vendors")) {
                // For Vendors, value0 is the name and value1 the record id; the action bar is
                // hidden, so only the row tap responds.
                String first_name = recordListdata.get(position).getValue0();
                String recordId = recordListdata.get(position).getValue1();
                String FACTOR = recordListdata.get(position).getTrackStatus();
                String grand_total = recordListdata.get(position).getLastUpdate();

                holder.txt_val4.setVisibility(View.GONE);
                holder.linear_leadstatus.setVisibility(View.GONE);
                holder.bottom_card_view.setVisibility(View.GONE);
                if(!first_name.equalsIgnoreCase("") &&!first_name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(first_name);
                } else {
                    holder.txt_val1.setText("Name unknown ");
                }

                user_name="";
                Mobile_no="";
                record_id=recordId;
            }
            else if (moduleName.equalsIgnoreCase("Project")) {
                // For Project, value0 is the organisation, value2 the person, value3 the title and
                // value4 the record id. A row tap on Project opens the detail view instead of
                // CreateRecordsActivity.
                String organisation = recordListdata.get(position).getValue0();
                String recordId = recordListdata.get(position).getValue4();
                String title = recordListdata.get(position).getValue3();
                String person = recordListdata.get(position).getValue2();

                holder.txt_val4.setVisibility(View.GONE);
                holder.linear_leadstatus.setVisibility(View.GONE);
                holder.bottom_card_view.setVisibility(View.GONE);

                if(!organisation.equalsIgnoreCase("") &&!organisation.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(organisation);
                } else {
                    holder.txt_val1.setText("Name unknown ");
                }

                if(!person.equalsIgnoreCase("") &&!person.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText(person);
                } else {
                    holder.txt_val2.setText("Data Unavailable");
                }

                if(!title.equalsIgnoreCase("") &&!title.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText(title);
                } else {
                    holder.txt_val3.setText("Data Unavailable");
                }

                user_name=organisation;
                Mobile_no="";
                record_id=recordId;
            }
            else if (moduleName.equalsIgnoreCase("ProjectDetailPlots")) {
                // For plots, value0 is the plot number, value1 the square feet, value2 a free-text
                // line, value3 the type and value4 the record id; for example, "12" is shown as
                // "Plot No:12".
                String organisation = recordListdata.get(position).getValue0();
                String recordId = recordListdata.get(position).getValue4();
                String title = recordListdata.get(position).getValue1();
                String person = recordListdata.get(position).getValue2();
                String type = recordListdata.get(position).getValue3();

                holder.txt_val4.setVisibility(View.VISIBLE);
                holder.linear_leadstatus.setVisibility(View.GONE);
                holder.bottom_card_view.setVisibility(View.GONE);

                if(!organisation.equalsIgnoreCase("") &&!organisation.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText("Plot No:" +organisation);
                } else {
                    holder.txt_val1.setText("Number unknown ");
                }

                if(!title.equalsIgnoreCase("") &&!title.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText("SquareFeet:" +title);
                } else {
                    holder.txt_val2.setText("Unknown Number");
                }
                if(!person.equalsIgnoreCase("") &&!person.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText(person);
                } else {
                    holder.txt_val3.setText("Data Unavailable");
                }
                if(!type.equalsIgnoreCase("") &&!type.equalsIgnoreCase("null")) {
                    holder.txt_val4.setText(type);
                } else {
                    holder.txt_val4.setText("Data Unavailable");
                }

                user_name="";
                Mobile_no="";
                record_id=recordId;
            }
            else if (moduleName.equalsIgnoreCase("Accounts")) {

                // For Accounts, value0 is the name, value1 the phone, value2 the email and value3
                // the record id.
                holder.linear_leadstatus.setVisibility(View.GONE);
                String  name = recordListdata.get(position).getValue0();
                String email = recordListdata.get(position).getValue2();
                String recordId = recordListdata.get(position).getValue3();

                String phone = recordListdata.get(position).getValue1();
                String track_status = recordListdata.get(position).getTrackStatus();
                if(!name.equalsIgnoreCase("") &&!name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(name);
                } else {
                    holder.txt_val1.setText("Unknown Name");
                }
                if(!phone.equalsIgnoreCase("") &&!phone.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText(phone);
                } else {
                    holder.txt_val2.setText("Unknown Number");
                }
                if(!email.equalsIgnoreCase("") &&!email.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText(email);
                } else {
                    holder.txt_val3.setText("Mail id not available");
                }

                // Accounts dial value1, the phone they show.
                user_name=name;
                Mobile_no=phone;
                record_id=recordId;

            }
            else if (moduleName.equalsIgnoreCase("Products")) {

                // For Products, value0 is the name, value1 the type, value2 the company and value3
                // the record id. The fourth line is made visible, but nothing in this branch sets
                // its text.
                String  name = recordListdata.get(position).getValue0();
                String type = recordListdata.get(position).getValue1();
                String company = recordListdata.get(position).getValue2();

                String recordId = recordListdata.get(position).getValue3();
                String track_status = recordListdata.get(position).getTrackStatus();
                holder.txt_val4.setVisibility(View.VISIBLE);
                holder.linear_leadstatus.setVisibility(View.GONE);

                if(!name.equalsIgnoreCase("") &&!name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(name);
                } else {
                    holder.txt_val1.setText("product unknown ");
                }
                if(!type.equalsIgnoreCase("") &&!type.equalsIgnoreCase("null")) {
                    holder.txt_val2.setText(type);
                } else {
                    holder.txt_val2.setText("type unavailable");
                }
                if(!company.equalsIgnoreCase("") &&!company.equalsIgnoreCase("null")) {
                    holder.txt_val3.setText(company);
                } else {
                    holder.txt_val3.setText("company name not available");
                }

                // The font is loaded from assets again on every bind of every row.
                Typeface typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");  // font type
                RoundedLetterView mRoundedLetterView = (RoundedLetterView) vi.findViewById(R.id.roundedLetterView_module_list);
                ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
                // isEmpty rejects only "", so a name stored as the text "null" gets the letter
                // "N". Because user_name stays empty for this module, the badge block after the
                // branches keeps this letter and only resets font and colour.
                if(!name.isEmpty())
                {
                    mRoundedLetterView.setTitleText(String.valueOf(name.charAt(0)).toUpperCase());
                }
                mRoundedLetterView.setTextTypeface(typeface1);
                // The badge colour is chosen from ColorGenerator.MATERIAL by row position, not by
                // record.
                mRoundedLetterView.setBackgroundColor(mColorGenerator.getColor(position));

                user_name="";
                Mobile_no="";
                record_id=recordId;

            }
            else if (moduleName.equalsIgnoreCase("PurchaseOrder")) {
                // For PurchaseOrder, value0 is the name and value1 the record id, laid out the
                // same way as the generic branch.
                String name = recordListdata.get(position).getValue0();
                String recordId = recordListdata.get(position).getValue1();
                holder.txt_val4.setVisibility(View.GONE);
                holder.linear_leadstatus.setVisibility(View.GONE);
                holder.bottom_card_view.setVisibility(View.GONE);

                if(!name.equalsIgnoreCase("") &&!name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(name);
                } else {
                    holder.txt_val1.setText("Name unknown ");
                }

                user_name="";
                Mobile_no="";
                record_id=recordId;

            }

            else if (moduleName.equalsIgnoreCase("HelpDesk"))
            {
                // For HelpDesk, value1 is the title, value2 the mobile, value3 the email, value4
                // the status shown in the label and value5 the record id. The email is shown on
                // the first line and supplies the badge letter.
                String title = recordListdata.get(position).getValue1();
                String mobile = recordListdata.get(position).getValue2();
                String email = recordListdata.get(position).getValue3();
                String status = recordListdata.get(position).getTrackStatus();
                String track_status = recordListdata.get(position).getValue4();
                String recordId = recordListdata.get(position).getValue5();
                holder.txt_val4.setVisibility(View.GONE);
                holder.txt_lastupdate.setVisibility(View.GONE);
                holder.lbl_lastupdate.setVisibility(View.GONE);

                if(!email.equalsIgnoreCase("") &&!email.equalsIgnoreCase("null")) {

                    holder.txt_val1.setText(email);

                } else {
                    holder.txt_val1.setText("Unknown Name");
                }
                if(!mobile.equalsIgnoreCase("") && !mobile.equalsIgnoreCase("null")) {

                    holder.txt_val2.setText(mobile);

                } else {
                    holder.txt_val2.setText("Unknown Number");

                }
                if(!title.equalsIgnoreCase("") && !title.equalsIgnoreCase("null")) {

                    holder.txt_val3.setText(title);

                } else {
                    holder.txt_val3.setText("Mail id not available");

                }

                if(!track_status.equalsIgnoreCase("")&& !track_status.equalsIgnoreCase("null")) {

                    holder.txt_labelstatus.setText(track_status);

                } else {
                    holder.txt_labelstatus.setText("Status Unavailable");
                    holder.txt_labelstatus.setTextColor(Color.parseColor("#FF0000"));

                }
                Typeface typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");  // font type
                RoundedLetterView mRoundedLetterView = (RoundedLetterView) vi.findViewById(R.id.roundedLetterView_module_list);
                ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
                // As with Products, this letter survives the later badge block because user_name
                // is left empty.
                if(!email.isEmpty())
                {
                    mRoundedLetterView.setTitleText(String.valueOf(email.charAt(0)).toUpperCase());
                }
                mRoundedLetterView.setTextTypeface(typeface1);
                mRoundedLetterView.setBackgroundColor(mColorGenerator.getColor(position));

                user_name="";
                Mobile_no="";
                record_id=recordId;

            }
            else {
                // For unknown modules, value0 is shown as the name and value1 becomes the record
                // id; every other view except the title is hidden or left as laid out.
                String name = recordListdata.get(position).getValue0();
                String recordId = recordListdata.get(position).getValue1();
                holder.txt_val4.setVisibility(View.GONE);
                holder.linear_leadstatus.setVisibility(View.GONE);
                holder.bottom_card_view.setVisibility(View.GONE);

                if(!name.equalsIgnoreCase("") &&!name.equalsIgnoreCase("null")) {
                    holder.txt_val1.setText(name);
                } else {
                    holder.txt_val1.setText("Name unknown ");
                }

                user_name="";
                Mobile_no="";
                record_id=recordId;

            }




        } catch (Exception e) {
            e.printStackTrace();
            return vi;
        }

        // The anonymous listeners can only capture effectively final locals, so these copies fix
        // each row's buttons to that row's own record.
        final String finalRecord_id = record_id;
        final String finalUser_name = user_name;
        final String finalMobile_no = Mobile_no;


        try {

            // The check button plays the call recording for Calls and sends a check-in or
            // check-out for every other module.
            holder.check_in_layout.setOnClickListener(new View.OnClickListener() {
                Intent intent=null;
                @Override
                public void onClick(View v) {

                    if(moduleName.equalsIgnoreCase("Calls"))
                    {
                        // For Calls, the recording URL is value3; value0 to value2 are sent as
                        // phone, label and a status that is read but not passed on.
                        // TextUtils.isEmpty is true for both null and "", and either one gives the
                        // toast.
                        String mobile1 = recordListdata.get(position).getValue0();
                        String label = recordListdata.get(position).getValue1();
                        String calllog_status = recordListdata.get(position).getValue2();
                        String Call_url = recordListdata.get(position).getValue3();

                        if (TextUtils.isEmpty(Call_url)) {
                            Toast.makeText(activity, "There is no Record to play", Toast.LENGTH_SHORT).show();
                        } else {

                            intent = new Intent(activity, WebviewActivity.class);
                            intent.putExtra("Calls_url", Call_url);
                            intent.putExtra("Label", label);
                            intent.putExtra("Phone", mobile1);
                            intent.putExtra(ServerUtils.Module_Name, moduleName);
                            intent.putExtra("RecordId", finalRecord_id);
                            // With CLEAR_TOP, if the target activity is already in the task, the
                            // activities above it are finished first.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    }else {
                        // The button's text ("Check In" or "Check Out", set at bind time) is the
                        // status handed on, trimmed of spaces.
                        String track_status= holder.list_item_check_txt.getText().toString().trim();

                        // Requires the adapter to belong to a ListModuleRecordsActivity; under any
                        // other activity this cast throws ClassCastException at tap time, outside
                        // every try in getView.
                        ListModuleRecordsActivity mActivityIntance = (ListModuleRecordsActivity) activity;
                        mActivityIntance.updateLocationUI(moduleName, track_status, finalRecord_id);

                    }

                }

            });

            holder.comments_in_layout.setOnClickListener(new View.OnClickListener() {
                Intent intent=null;
                @Override
                public void onClick(View v) {


                    // A short tap opens BottomSheetActivity for these five names, opens a new-lead
                    // form for Calls, and does nothing for every other module.
                    if (moduleName.equalsIgnoreCase("Leads") || moduleName.equalsIgnoreCase("Potentials") || moduleName.equalsIgnoreCase("Contacts")
                            || moduleName.equalsIgnoreCase("Tickets") || moduleName.equalsIgnoreCase("Accounts")) {

                         intent = new Intent(activity, BottomSheetActivity.class);
                        intent.putExtra("RecordId", finalRecord_id);
                        intent.putExtra("Label", "" + moduleName);
                        intent.putExtra("ModuleName", moduleName);
                        intent.putExtra("ModuleId", moduleId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                    else if(moduleName.equalsIgnoreCase("Calls"))
                    {
                        // The form opens as a new Lead with no record id, prefilled with the
                        // caller's number; unlike the other launches, it adds no intent flags.
                        intent = new Intent(activity, CreateRecordsActivity.class);
                        intent.putExtra("RecordId", "");
                        intent.putExtra("Label", "Calls");
                        intent.putExtra("mobile_no", ""+finalMobile_no);
                        intent.putExtra("ModuleName", "Leads");
                        intent.putExtra("Modulelabel","Leads");
                        intent.putExtra("ModuleId", moduleId);
                        activity.startActivity(intent);
                    }
                }
            });
            // A long press on the same button opens the comments screen for the same five modules,
            // passing the name as well.
            holder.comments_in_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (moduleName.equalsIgnoreCase("Leads") || moduleName.equalsIgnoreCase("Potentials") ||
                            moduleName.equalsIgnoreCase("Contacts") || moduleName.equalsIgnoreCase("Tickets") || moduleName.equalsIgnoreCase("Accounts")) {

                        Intent intent = new Intent(activity, CommentsActivity.class);
                        intent.putExtra("RecordId", finalRecord_id);
                        intent.putExtra("Label", "" + moduleName);
                        intent.putExtra("ModuleName", moduleName);
                        intent.putExtra("ModuleId", moduleId);
                        intent.putExtra("user_name", finalUser_name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        // Consumed, so the click listener above does not run when the finger lifts.
                        return true;
                    }

                    // For other modules the long press is left unconsumed, so normal click
                    // handling goes on.
                    return false;
                }
            });

            holder.call_in_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call. Only the outer spaces are trimmed, so " 555 0100 " becomes
                    // "tel:555 0100".
                    if (moduleName.equalsIgnoreCase("Leads") || moduleName.equalsIgnoreCase("Potentials")
                            || moduleName.equalsIgnoreCase("Contacts")
                            || moduleName.equalsIgnoreCase("Calls") || moduleName.equalsIgnoreCase("Accounts")) {
                        String phoneNumber = "tel:" + finalMobile_no.trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(phoneNumber));
                        activity.startActivity(intent);
                    }

                }

            });
            // The detail button works for every module and sends the check button's current text
            // as Trackstatus, which is "Play" for Calls.
            holder.detail_in_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String track_status = holder.list_item_check_txt.getText().toString().trim();
                    Intent intent = new Intent(activity, DetailViewModuleRecordsActivity.class);
                    intent.putExtra("RecordId", finalRecord_id);
                    intent.putExtra("Label", moduleName);
                    intent.putExtra("ModuleName", moduleName);
                    intent.putExtra("ModuleId", moduleId);
                    intent.putExtra("Modulelabel",modulelabel);
                    intent.putExtra("Trackstatus", track_status);
                    intent.putExtra("Mobilenumber", finalMobile_no);
                    intent.putExtra("user_name", finalUser_name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);

                }

            });

            // The round badge shows one letter: for Calls it comes from the caller number, and for
            // other modules from the name chosen above.
            if(moduleName.equalsIgnoreCase("Calls"))
            {
                Typeface typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");  // font type
                RoundedLetterView mRoundedLetterView = (RoundedLetterView) vi.findViewById(R.id.roundedLetterView_module_list);
                ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

                if (!finalMobile_no.isEmpty()) {
                    // skip the "+" and country code of international numbers
                    if (finalMobile_no.startsWith("+")) {
                        // A number such as "+15550100" yields its character at index 3; the code
                        // assumes every "+" number has at least four characters.
                        String letter = String.valueOf(finalMobile_no.charAt(3)).toUpperCase();
                        mRoundedLetterView.setTitleText(letter);
                    } else {
                        String letter = String.valueOf(finalMobile_no.charAt(0)).toUpperCase();
                        mRoundedLetterView.setTitleText(letter);
                    }

                }

                mRoundedLetterView.setTextTypeface(typeface1);
                mRoundedLetterView.setBackgroundColor(mColorGenerator.getColor(position));

            }
            else {
                Typeface typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");  // font type
                RoundedLetterView mRoundedLetterView = (RoundedLetterView) vi.findViewById(R.id.roundedLetterView_module_list);
                ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

                // The name is trimmed before its first character is taken, so " anna" gives "A".
                // An empty name keeps whatever letter the branch or layout set, while a name made
                // only of spaces throws here and leaves the row with no row-tap listener.
                if (!finalUser_name.isEmpty()) {
                    String letter = String.valueOf(finalUser_name.trim().charAt(0)).toUpperCase();
                    mRoundedLetterView.setTitleText(letter);
                }

                mRoundedLetterView.setTextTypeface(typeface1);
                mRoundedLetterView.setBackgroundColor(mColorGenerator.getColor(position));

            }
            // The row tap is rejected for TrackLocation and Calls; Project rows open their
            // details, and any other module opens CreateRecordsActivity with the row's record id.
            vi.setOnClickListener(new View.OnClickListener() {
                Intent intent=null;

                @Override
                public void onClick(View v) {
                    if((!moduleName.equalsIgnoreCase("TrackLocation"))&&(!moduleName.equalsIgnoreCase("Calls")))
                      {
                         // "ProjectDetails" is listed here even though the binding branches above
                         // only know "Project" and "ProjectDetailPlots".
                         if(moduleName.equalsIgnoreCase("ProjectDetails")||moduleName.equalsIgnoreCase("Project"))
                         {
                             String track_status = holder.list_item_check_txt.getText().toString().trim();
                             Intent intent=new Intent(activity,DetailViewModuleRecordsActivity.class);
                             intent.putExtra("RecordId",finalRecord_id);
                             intent.putExtra("Label", ""+moduleName);
                             intent.putExtra("ModuleName", moduleName);
                             intent.putExtra("ModuleId",moduleId);
                             intent.putExtra("Modulelabel",modulelabel);
                             intent.putExtra("Trackstatus", track_status);
                             intent.putExtra("Mobilenumber", finalMobile_no);
                             intent.putExtra("user_name",finalUser_name);
                             activity.startActivity(intent);
                         }
                         else {

                             // This path passes mobile_no and Modulelabel but no track status, and
                             // adds no intent flags, so the form opens in the current task.
                             intent=new Intent(activity,CreateRecordsActivity.class);
                             intent.putExtra("RecordId",finalRecord_id);
                             intent.putExtra("Label", ""+moduleName);
                             intent.putExtra("ModuleName", moduleName);
                             intent.putExtra("Modulelabel",modulelabel);
                             intent.putExtra("mobile_no", ""+finalMobile_no);
                             intent.putExtra("ModuleId", moduleId);
                             activity.startActivity(intent);
                         }

                    }
                    else
                    {
                        Toast.makeText(activity, "You cannot edit this", Toast.LENGTH_SHORT).show();
                    }


                }

            });


        } catch (Exception e) {
            // Only exceptions raised while attaching listeners and drawing the badge land here;
            // exceptions thrown later inside onClick are not caught by this try.
            e.printStackTrace();
        }

        return vi;
    }
    /**
     * Caches the row's views so a row passed back from the list needs no findViewById; one holder
     * belongs to each inflated row through its tag.
     */
    private  final class ViewHolder
    {

        private TextView txt_record_id;
        private TextView txt_val1;
        private TextView txt_val2;
        private TextView txt_val3;
        private TextView txt_val4;
        private TextView txt_val5;
        private TextView txt_labelstatus;

        private TextView txt_lastupdate;
        private TextView lbl_lastupdate;

        private TextView list_item_call_txt;
        private TextView list_item_comments_txt;
        private TextView list_item_check_txt;
        private TextView list_item_detail_txt;

        private ImageView list_item_call_img;
        private ImageView list_item_comments_img;
        private ImageView list_item_check_img;
        private ImageView list_item_detail_img;

        private View Btw_view;
        private LinearLayout linear_leadstatus;
        private LinearLayout comments_in_layout;
        private LinearLayout call_in_layout;
        private LinearLayout check_in_layout;
        private LinearLayout detail_in_layout;
        private LinearLayout bottom_card_view;

    }

    /**
     * Marks the field with an error and returns false when its text is empty. Any character
     * counts, so a single space passes; a valid field has its error cleared with setError(null).
     */
    private boolean isvalidation_comment(EditText name)
    {
        if(name.getText().toString().length() < 1)
        {
            name.setError("Field is required!");
            return false;
        }
        else
        {
            name.setError(null);
            return true;
        }
    }

}
