/*
 * Builds the home screen fragment: it inflates its layout, finds the header text views, a
 * change-password row and a grid list, and reads the stored user id and user name from shared
 * preferences. The list gets a three-column grid layout manager. Each time the fragment resumes it
 * calls testapi, so whatever that method loads is run again on every return to the screen,
 * including the first display.
 */
package com.zalsavel.sameeraestates.fragments

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsavel.creativetownshipdevelopers.utils.Constant
import com.zalsavel.sameeraestates.R
import com.zalsavel.sameeraestates.sharedPreference

class HomeFragment: Fragment() {
    var recyclerview: RecyclerView? = null
    var mobile_no = ""
    var username = ""
    var User_id = ""
    var progressDialog: ProgressDialog? = null
    var loading = false
    var home_role : TextView? = null
    var home_mobile_no : TextView? = null
    var home_username : TextView? = null
    private var rootview: View? = null
    private var change_password_lay : LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootview = inflater.inflate(R.layout.home_fragment, container, false)

        // activity!! throws a NullPointerException if the fragment is not attached to an activity
        // when its view is created.
        progressDialog = Constant.getProgressDialog(activity!!, "Please wait...")

        recyclerview = rootview!!.findViewById(R.id.home_recyclerview)
        home_username = rootview!!.findViewById(R.id.home_username)
        home_mobile_no = rootview!!.findViewById(R.id.home_mobile_no)
        home_role = rootview!!.findViewById(R.id.home_role)
        change_password_lay = rootview!!.findViewById(R.id.change_password_lay)

        // Both reads pass an empty string as the default value for the key.
        User_id = sharedPreference.readString(activity, sharedPreference.Userid, ""
        )
        username = sharedPreference.readString(activity, sharedPreference.UserName, ""
        )

        change_password_lay!!.setOnClickListener {
        }
        recyclerview = rootview!!.findViewById(R.id.home_recyclerview)
        // Three columns fill each row left to right, so item index 4 lands in row 2, column 2.
        val layoutManager = GridLayoutManager(activity, 3)
        recyclerview!!.layoutManager = layoutManager
        // False tells RecyclerView that its size may change with the adapter's contents, so it
        // measures itself again when items change.
        recyclerview!!.setHasFixedSize(false)

        return rootview

    }


    override fun onResume() {
        super.onResume()
        // Runs on the first display and again after every pause, such as returning from another
        // screen.
        testapi()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun hideKeyboard() {
        try {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus!! throws when no view has focus, and the catch below swallows that and
            // any other failure, so the call then does nothing.
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
        }

    }

    private fun testapi() {

    }

}
