/*
 * Shows a full-screen splash, checks the Play Store for an app update, and then opens the modules
 * or the login screen. onCreate starts an immediate update when one is available and allowed.
 * onResume runs after onCreate and on each return; it queries again and either resumes an update
 * already running or schedules navigation. Both flows share appUpdateManager and myRequestCode, so
 * onActivityResult can spot a failed update flow and check again.
 */
package com.zalsavel.sameeraestates.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.zalsavel.sameeraestates.R
import com.zalsavel.sameeraestates.sharedPreference

@Suppress("NAME_SHADOWING")
class SplashScreenActivity : AppCompatActivity() {

    /**
     * Written only inside the delayed navigation; readBoolean defaults it to false when nothing is
     * saved.
     */
    internal var isloggedin: Boolean = false

    var appUpdateManager: AppUpdateManager? = null
    var myRequestCode = 1
    /**
     * A single Handler kept for the activity's life, so callNextAct can cancel navigation it
     * posted earlier.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Flag and mask are the same value, so only fullscreen is turned on and other window flags
        // stay as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash_screen)
        inAppUpdate()
    }

    //Checking for updates
    fun inAppUpdate() {
        // requestToUpdate dereferences this with !!, so it relies on being set here first.
        appUpdateManager = AppUpdateManagerFactory.create(this.applicationContext)

        // Returns a task that looks up the available update.
        val appUpdateInfoTask = appUpdateManager!!.getAppUpdateInfo()

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Request the update.
                requestToUpdate(appUpdateInfo)
            }
        }
    }

    // starts app update flow
    private fun requestToUpdate(
            @Suppress("DEPRECATION") appUpdateInfo: AppUpdateInfo
    ) {
        appUpdateManager!!.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.IMMEDIATE,
            this,
            myRequestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored; a cancelled or failed update is logged and
        // checked again, which may prompt again.
        if (requestCode == myRequestCode) {
            if (resultCode != RESULT_OK) {
                Log.e("Update", "Update flow failed! Result code: $resultCode")
                inAppUpdate()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Replaces the manager inAppUpdate set, here built from the activity rather than the
        // application context.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager!!.getAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // An immediate update that is already in progress is resumed rather than
                // navigating away.
                appUpdateManager!!.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    myRequestCode
                )
            } else {
                // Any other availability, including UPDATE_AVAILABLE, schedules navigation after
                // the delay.
                callNextAct()
            }
        }
    }

    private fun callNextAct() {
        // The login flag is read when the delay ends, not when posted; finish() keeps the splash
        // out of the back stack. A later resume replaces the navigation still pending.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            isloggedin = sharedPreference.readBoolean(applicationContext, sharedPreference.Login_Result, false)
            if (isloggedin) {
                val intent = Intent(applicationContext, ModulesActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
                finish()
            } else {
                val intent = Intent(applicationContext, LoginActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
                finish()
            }
        }, SPLASH_DISPLAY_LENGTH.toLong())
    }
    /**
     * SPLASH_DISPLAY_LENGTH is in milliseconds, so navigation runs two seconds after each
     * callNextAct.
     */
    companion object {
        // Splash screen timer
        private var SPLASH_DISPLAY_LENGTH = 2000
        private val TAG = SplashScreenActivity::class.java.simpleName
    }
}
