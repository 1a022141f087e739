/*
 * Shows a screen with fixed description text, the installed version and an update status, and
 * reacts to taps on the web link, the update button and the privacy-policy link. setData reads the
 * installed version, fills the labels and sends all three click targets to onClick. It then passes
 * the result of isUpdateAvailable into updateVersionLabels, so the stored "update" flag can still
 * switch the labels to the update state. The update button reuses the updateStatus field set in
 * that pass.
 */
package com.pridatro.drarotro.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import androidx.activity.viewModels
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import app.databinding.ResultBinding
import app.ui.util.hideKeyboard
import app.log.FileLogger

class AboutActivity : AboutBaseActivity() {

    /**
     * Installed version with the dots stripped, parsed as an integer. It stays 0 when parsing
     * fails, and isUpdateAvailable falls back to it when its own argument cannot be parsed.
     */
    private var appVersionCode = 0
    private var appVersion: String = ""
    /**
     * Raw "update" preference value read by updateVersionLabels. onClick treats "1" as a pending
     * update without comparing versions again.
     */
    private var updateStatus: String = ""
    private var latestVersionCode:Int = 0
    private val aboutViewModel: AboutViewModel by viewModels()

    /**
     * Opens the store details page for this app's package with a view intent. Any exception while
     * building or launching it is logged and swallowed, so the tap does nothing visible.
     */
    private fun openPlayStoreListing() {
        try {
            val context = applicationContext
            val packageName = context.packageName
            launchActivityState(
                ActivityState.Implicit(
                    Intent.ACTION_VIEW,
                    null,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName),
                    null,
                    arrayOf(0),
                    Pair(R.anim.push_up_in, R.anim.push_up_out)
                )
            )
        } catch (e: Exception) {
            FileLogger.info(getTag(), "playStoreAppLink Exception: $e")
        }
    }


    override fun getTag(): String {
        return AboutActivity::class.java.simpleName
    }

    override fun getMenuResId(): Int = TODO()

    /**
     * Compares the stored latest version with the given one and writes matching labels as a side
     * effect. For example, stored "2.1.0" gives 210 and current "2.0.9" gives 209; they differ, so
     * the labels read "Update Available" and the method returns true. Any difference counts, so a
     * lower stored version also returns true.
     */
    fun isUpdateAvailable(currentAppVersion: String): Boolean {
        val latestVersion =
            getViewModel().getDataManager().getStringFromSharedPreferenceNone("LatestAppVersion")

        // The value "NONE", in any case, means no latest version is known, so the method returns
        // false and leaves the labels untouched.
        if (latestVersion.equals("NONE", ignoreCase = true)) return false

        // Versions are compared as numbers with the dots removed
        latestVersionCode = latestVersion.replace(".", "").toIntOrNull() ?: return false
        val currentVersionCode = try {
            currentAppVersion.replace(".", "").toInt()
        } catch (e: Exception) {
            appVersionCode
        }

        return if (currentVersionCode == latestVersionCode) {
            getBinding().tvInfo3.text = "Already Running Latest Version"
            getBinding().btnContinue.text = "Check For Update"
            false
        } else {
            getBinding().tvInfo3.text = "Update Available"
            getBinding().btnContinue.text = "UPDATE"
            true
        }
    }

    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun onNetworkSuccess(networkState: NetworkState.Success) {
    }

    override fun onNetworkError(networkState: NetworkState.NetworkException) {

    }

    override fun onActivityResultReceived(pair: Pair<Intent, Boolean>) {
    }

    fun getBinding(): ResultBinding = viewDataBinding as ResultBinding

    override fun getViewModel(): AboutViewModel = aboutViewModel

    /**
     * Sets the labels from the stored "update" flag or the passed check result, overwriting what
     * isUpdateAvailable wrote. The flag defaults to "0" when it is absent.
     */
    fun updateVersionLabels(showUpdate:Boolean) {
        updateStatus = getViewModel().getDataManager().getStringFromSharedPreference(
            "update", "0"
        ).toString()
        if (updateStatus.equals("1", ignoreCase = true) || showUpdate) {
            getBinding().tvInfo3.text = "Update Available"
            getBinding().btnContinue.text = "UPDATE"
        } else {
            getBinding().tvInfo3.text = "Already Running Latest Version"
            getBinding().btnContinue.text = "Check For Update"

        }
    }


    override fun initiateView(savedInstanceState: Bundle?) {
        setData()
    }

    protected  fun setData() {

        // If the version string holds anything besides digits and dots, toInt throws and
        // appVersionCode keeps its previous value, which the log records.
        try {
            appVersionCode =
              commonData.GetAppVersion(this).replace(".", "").toInt()
        } catch (e: Exception) {
            FileLogger.info(getTag(), "setData defaultVersion: $appVersionCode")
        }
        appVersion = commonData.GetAppVersion(this)


        with(getBinding()){
            tvTitle.text =
                "Northwind is India\u2019s leading provider of on demand logistics service that enables businesses to deliver their products to consumer within minutes."
            tvInfo2.text =
                "Current Version: " + appVersion
            tvSubtitle.text =
                "Northwind Delivery Company"
            tvWebLink.setOnClickListener(this@AboutActivity)
            btnContinue.setOnClickListener(this@AboutActivity)
            tvPrivacyPolicy.setOnClickListener(this@AboutActivity)

        }

        // Must run after the bindings and appVersion are set, since the check compares appVersion
        // and writes to the labels.
        updateVersionLabels(isUpdateAvailable(appVersion))

    }


    override fun onClick(v: View?) {
        v?.hideKeyboard()
        val id = v?.id

        when (id) {
            R.id.tv_web_link -> {
                with(getBinding()) {
                    // Each tap parses the link's current text as HTML, then Linkify and
                    // LinkMovementMethod make any URLs in it clickable.
                    var temp = tvWebLink.text
                    temp = temp.trim()
                    tvWebLink.text = Html.fromHtml(temp.toString())

                    Linkify.addLinks(tvWebLink, Linkify.ALL)
                    tvWebLink.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            // A stored "1" flag opens the store directly. Otherwise the version check runs again
            // and refreshes the labels, and only a mismatch opens the store.
            R.id.btn_check_for_update -> {
                if (updateStatus.equals("1", ignoreCase = true)) {
                    openPlayStoreListing()
                } else if (isUpdateAvailable(appVersion)) {
                    openPlayStoreListing()
                } else {
                    // No update was found, so the "isDownloaded" preference is set to false.
                    getViewModel().getDataManager().writeBooleanToSharedPreference("isDownloaded", false)
                }

            }

            // Renders the label text as HTML, then opens the fixed privacy-policy page through a
            // view intent.
            R.id.tv_privacy_policy -> with(getBinding()) {

                var temp = tvPrivacyPolicy.text
                temp = temp.trim()
                tvPrivacyPolicy.text = Html.fromHtml(temp.toString())
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://rider.northwind.example/privacy-policy/?source=com.northwind.rider")
                )
                startActivity(browserIntent)
            }
        }

    }

    override val layoutResId: Int
        get() = R.layout.about_activity

}
