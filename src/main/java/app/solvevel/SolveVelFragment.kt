/*
 * Shows an area preference screen with a map of hotspot markers and a list of area rows, both
 * built from a parceled response passed in the fragment arguments. Picking a marker or a row opens
 * a confirmation dialog, and confirming stores a Runnable that calls the view model's setSolveVel
 * with the area id, then runs it. The no-internet dialog's retry button reruns that stored
 * Runnable. handleSuccess reacts only to the setSolveVel call: success leads on to routing with
 * state "11", and failure shows the returned description. The fragment forwards its lifecycle
 * calls to the MapView, and green markers bounce on one shared handler until the view is
 * destroyed.
 */
package app.solvevel

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppEvent
import app.common.AppCommon
import app.common.DebugLog
import app.databinding.SolveVelBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.ui.span.CustomTypefaceSpan
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.isMeaningful
import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.demandPlaning.SolveVelResponse
import com.pridatro.drarotro.ui.onboarding.demandPlanning.SolveVelViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import errors.ViewUtils
import unnamed.ViewVisibilityUtils

/**
 * Besides its own screen, the fragment is the map-ready callback for its MapView and the marker
 * click listener for that map.
 */
class SolveVelFragment : HiltBaseFragmentCompat<SolveVelBinding>(),OnMapReadyCallback,GoogleMap.OnMarkerClickListener {

    companion object{
        /**
         * Shared by every instance of the fragment. Both confirm paths assign it before sending,
         * so a retry repeats the last confirmed area. Because it is lateinit, it must be assigned
         * before onErrorRetryClick runs it.
         */
        lateinit var network_runnable: Runnable
        /**
         * Static like network_runnable, so the latest setupView overwrites it for all instances.
         * It feeds every analytics event and the IS_FROM entry in the routing bundle.
         */
        private var isFrom: String? = ""

        /**
         * The bundle is expected to carry the "IS_FROM" string and the "AREA_PREFERENCE_RESPONSE"
         * parcelable, which setupView reads.
         */
        fun newInstance(bundle: Bundle) : SolveVelFragment{
            val fragment = SolveVelFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        private fun onErrorDismissClick(dialog: Dialog,view: View?){
            view?.let { FragmentUtils.hideKeyboard(it) }
            ViewUtils.markClicked(view)
            dialog.dismiss()
        }
        
        @JvmStatic
        private fun onErrorRetryClick(dialog: Dialog,view: View?){
            view?.let { FragmentUtils.hideKeyboard(it) }
            ViewUtils.markClicked(view)
            dialog.dismiss()
            // The dialog is dismissed before the stored request reruns. If the rerun fails again
            // and reaches handleNetworkException, the dialog is shown anew with fresh listeners.
            network_runnable.run()
        }
        @JvmStatic
        private fun onFailureOkClick(solveVelFragment: SolveVelFragment,dialog: Dialog,view: View?){

            solveVelFragment.commonData.logAnalyticsEvent(solveVelFragment.baseActivity, AppEvent.EVT_N_OBD_AREA_PREFERENCE.toString(),
                solveVelFragment.resources.getString(R.string.page_name_area_preference_fragment),
                isFrom,
                solveVelFragment.getString(R.string.area_preference_has_not_been_noted_and_ok_clicked))

            view?.let { FragmentUtils.hideKeyboard(it) }
            ViewUtils.markClicked(view)
            dialog.dismiss()
        }
        
        @JvmStatic
        private fun onSuccessContinueClick(solveVelFragment: SolveVelFragment,dialog: Dialog,view: View?){

            solveVelFragment.commonData.logAnalyticsEvent(solveVelFragment.baseActivity, AppEvent.EVT_N_OBD_AREA_PREFERENCE.toString(),
                solveVelFragment.resources.getString(R.string.page_name_area_preference_fragment),
                isFrom,
                solveVelFragment.getString(R.string.area_preference_has_been_noted_and_continue_clicked))

            view?.let { FragmentUtils.hideKeyboard(it) }
            ViewUtils.markClicked(view)
            dialog.dismiss()

            // The onboarding steps fragment is dismissed before routing. The cast requires the
            // host activity to be LoginMainActivity and fails otherwise.
            solveVelFragment.dismissFragment(OnboardingStepsFragment::class.java.simpleName)
            val b = bundleOf(
                Pair("STATE", "11"),
                Pair("IS_FROM", isFrom)
            )
            (solveVelFragment.baseActivity as LoginMainActivity).routeFromBundle(b)
        }
        
        @JvmStatic
        private fun onAreaDismissClick(dialog: Dialog,view: View?){
            view?.let { FragmentUtils.hideKeyboard(it) }
            ViewUtils.markClicked(view)
            dialog.dismiss()
        }

        @JvmStatic
        private fun onAreaConfirmClick(dialog: Dialog,solveVelFragment: SolveVelFragment,selectedArea: Array<String>,view: View?){
            view?.let { FragmentUtils.hideKeyboard(it) }
            ViewUtils.markClicked(view)
            dialog.dismiss()

            // The Runnable captures this fragment and the split marker text, so a later retry
            // resends the same area.
            network_runnable = Runnable {
                selectArea(solveVelFragment,selectedArea)
            }
            network_runnable.run()
        }
        
        @JvmStatic
        private fun selectArea(solveVelFragment: SolveVelFragment,selectedArea: Array<String>){
            // Index 0 is the area id taken from the marker text, less the space before the
            // separator.
            solveVelFragment.viewModel.setSolveVel(selectedArea[0].trim())
        }

        @JvmStatic
        private fun onMapReadyTrace(solveVelFragment: SolveVelFragment,googleMap: GoogleMap?){
            // Only logs. The map itself is set up in onMapReady.
            if(googleMap!=null){
                DebugLog.logMessage(solveVelFragment.logTag, "Map Ready")
            }
        }

        fun getIsFrom(): String? {
            return isFrom
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps that bitmap as a
     * marker icon. It returns null when the resource cannot be loaded. createBitmap rejects a zero
     * width or height, so the drawable needs a positive intrinsic size.
     */
    private fun createMarkerIcon(context: Context, resource: Int):BitmapDescriptor?{
        val drawable = ContextCompat.getDrawable(context, resource)
        var result : BitmapDescriptor? = null
        drawable?.let {
            it.setBounds(0,0,it.intrinsicWidth,it.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(it.intrinsicWidth,it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            it.draw(canvas)
            result = BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        return result
    }

    // Every green marker's bounce loop posts to this one handler, so onDestroyView can stop them
    // all.
    private val markerBounceHandler = Handler()

    /**
     * Animates one marker by reposting a Runnable on the fragment's bounce handler. Each green
     * marker keeps its own loop until onDestroyView removes the handler's callbacks.
     */
    private fun startMarkerBounce(marker: Marker) {
        val handler = markerBounceHandler
        val start = SystemClock.uptimeMillis()
        // One bounce cycle lasts 3000 ms, measured on the uptime clock from the moment this call
        // starts.
        val duration: Long = 3000

        val interpolator = BounceInterpolator()

        handler.post(object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - start
                // t runs from 1 down to 0 as the interpolation rises to 1. At 0 ms t is 1 and the
                // anchor's y is 0.5. Near 3000 ms the interpolation reaches 1, so t and the
                // anchor's y both reach 0. Past the end, the clamp holds t at 0 rather than
                // letting it go negative.
                val t = (1 - interpolator.getInterpolation(elapsed.toFloat() / duration)).coerceAtLeast(0f)

                // The x anchor stays at 0.5 so the icon remains centred horizontally, and only its
                // vertical anchor moves.
                marker.setAnchor(0.5f, t * 0.5f)

                // keep animating while t > 0, then start the bounce again
                if (t > 0.0) {
                    // Each frame is reposted about 4 ms later while the marker is still moving.
                    // When t reaches 0 a fresh cycle starts, so the bounce repeats until the
                    // screen's view is destroyed.
                    handler.postDelayed(this, 4)
                } else {
                    // The recursive call records a new start time, so each cycle begins again at t
                    // equal to 1.
                    startMarkerBounce(marker)
                }
            }
        })
    }


    /**
     * Renaming the getter keeps the property's generated getViewModel from clashing on the JVM
     * with the getViewModel override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: SolveVelViewModel by viewModels()

    /**
     * These four are loaded in setupView. The map tab uses the left pair and the list tab the
     * right pair, chosen in the tab style helpers.
     */
    private var leftSelectedBackground: Drawable? = null
    private var leftUnselectedBackground: Drawable? = null
    private var rightSelectedBackground: Drawable? = null
    private var rightUnselectedBackground: Drawable? = null

    private lateinit var preferenceAdapter: AreaDetailAdapter
    /**
     * Stays null when no response was passed. In that case the list gets null, and onMapReady adds
     * no markers and leaves the camera where it is.
     */
    private var solveVelResponse: SolveVelResponse? = null

    override fun getLayoutResId(): Int {
        return R.layout.area_preference_fragment
    }

    override fun getViewModel(): SolveVelViewModel {
        return viewModel
    }

    override fun getLogTag(): String {
        return SolveVelFragment::class.java.simpleName
    }

    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        // The failing call's name and error go only to the file log before the dialog opens.
        FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", NetworkException: " + networkState.error.toString())

        val errorDialog = noInternetDialog
        errorDialog.show()
        // Listeners are bound after show, each time the dialog is shown, so they always close over
        // the current dialog instance.
        errorDialog.findViewById<RobotoMediumButton>(ViewIds.errorCancelButton).setOnClickListener { view -> onErrorDismissClick(errorDialog, view) }
        errorDialog.findViewById<RobotoMediumButton>(ViewIds.errorRetryButton).setOnClickListener { view -> onErrorRetryClick(errorDialog, view) }
    }

    override fun handleSuccess(networkState: NetworkState.Success) {
        // The result is logged as pretty-printed JSON with nulls kept, whatever call produced it.
        FileLogger.logToFileOnly(logTag, "callName:" + networkState.api + ", Response:" + (GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()).toJson(networkState.serviceResult))

        // Only the setSolveVel call opens a dialog here. Successes from any other call are just
        // logged.
        if (networkState.api == "https://onboard.example/rider/setSolveVel") {
            val response = networkState.serviceResult as BaseResponse
            // toResponseState maps the response field to a state. States other than success and
            // failure are ignored.
            when (response.response.toResponseState()){
                is ResponseStates.success -> {
                    val successDialog = successDialog
                    successDialog.show()
                    DialogFactory.loadImageResource(successDialog.findViewById<ImageView>(ViewIds.successIcon), R.drawable.icon_thumbs_up)
                    // The server's errordesc is shown as the message on success as well as on
                    // failure.
                    successDialog.findViewById<RobotoMediumTextView>(ViewIds.successMessage).text = response.errordesc
                    successDialog.findViewById<RobotoMediumButton>(ViewIds.successButton).text = resources.getString(R.string.str_continue)
                    // Continue logs an analytics event, then closes the onboarding steps fragment
                    // and routes onward.
                    successDialog.findViewById<RobotoMediumButton>(ViewIds.successButton).setOnClickListener { view -> onSuccessContinueClick(this, successDialog, view) }
                }
                is ResponseStates.failure -> {
                    val failureDialog = networkErrorDialog
                    failureDialog.show()
                    DialogFactory.loadImageResource(failureDialog.findViewById<ImageView>(ViewIds.failureIcon), R.drawable.icon_thumbs_down)
                    failureDialog.findViewById<RobotoRegularTextView>(ViewIds.failureMessage).text = response.errordesc
                    failureDialog.findViewById<RobotoMediumButton>(ViewIds.failureButton).text = resources.getString(R.string.ok)
                    failureDialog.findViewById<RobotoMediumButton>(ViewIds.failureButton).setOnClickListener { view -> onFailureOkClick(this, failureDialog, view) }
                }
                else -> {}
            }
        }
    }

    /**
     * Left empty, so alert requests reaching this fragment show nothing.
     */
    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun setupView(savedInstanceState: Bundle?) {
        // The response and source are read on every setupView, and isFrom is written to the shared
        // companion field.
        if(arguments != null){
            isFrom = arguments?.getString("IS_FROM")
            solveVelResponse = arguments?.getParcelable("AREA_PREFERENCE_RESPONSE")
        }

        FileLogger.logToFileOnly(logTag, "isFrom: $isFrom")
        leftSelectedBackground = ContextCompat.getDrawable(baseActivity, R.drawable.border_blue_left_corners_selected)
        leftUnselectedBackground = ContextCompat.getDrawable(baseActivity, R.drawable.border_blue_left_corners_unselected)

        rightSelectedBackground = ContextCompat.getDrawable(baseActivity, R.drawable.border_blue_right_corners_selected)
        rightUnselectedBackground = ContextCompat.getDrawable(baseActivity, R.drawable.border_blue_right_corners_unselected)

        binding.apply {
            // The MapView must receive onCreate with the saved state before getMapAsync. The
            // fragment then forwards pause, resume, low memory and destroy to it below.
            mapview.onCreate(savedInstanceState)
            mapview.getMapAsync(this@SolveVelFragment)

            // The map tab starts out styled as the selected one.
            setSelectedTabStyle(tvMapView)
            setUnselectedTabStyle(tvListView)

            // The adapter calls this block with the tapped area's details, and it opens the same
            // confirmation dialog that the marker path uses.
            preferenceAdapter = AreaDetailAdapter{  it ->
                DebugLog.logMessage(logTag, "Selected Area Details: $it")
                commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_AREA_PREFERENCE.toString(),
                    resources.getString(R.string.page_name_area_preference_fragment),
                    isFrom,
                    it.areaName.toString())

                // The dialog is filled with the area icon, title and message before its buttons
                // get listeners.
                val areaConfirmationDialog = progressDialog
                areaConfirmationDialog.show()

                DialogFactory.loadImageResource(areaConfirmationDialog.findViewById<ImageView>(ViewIds.areaIcon),R.drawable.area_preference_illustration)

                areaConfirmationDialog.findViewById<RobotoMediumTextView>(ViewIds.areaTitle).text = resources.getString(R.string.confirm_area_preference)

                val message = SpannableString("Your selected area is ${it.areaName}")
                // Index 21 is the space just after "is", so both spans cover the area name with
                // its leading space. The bold span is EXCLUSIVE_INCLUSIVE, so text appended at the
                // end would fall inside it too.
                message.setSpan(CustomTypefaceSpan(Typeface.createFromAsset(baseActivity.assets,AppCommon.REGULAR_FONT_FILE)), 21, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                message.setSpan(CustomTypefaceSpan(Typeface.createFromAsset(baseActivity.assets,AppCommon.BOLD_FONT_FILE)), 21, message.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                areaConfirmationDialog.findViewById<RobotoRegularTextView>(ViewIds.areaMessage).text = message

                // Cancel logs an analytics event and closes the dialog without sending anything.
                areaConfirmationDialog.findViewById<RobotoMediumButton>(ViewIds.areaCancelButton).setOnClickListener{  view -> run {

                    commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_CONFIRM_AREA_PREFERENCE.toString(),
                        resources.getString(R.string.page_name_area_preference_fragment),
                        isFrom,
                        getString(R.string.cancel))

                    view?.let { view -> FragmentUtils.hideKeyboard(view) }
                    ViewUtils.markClicked(view)
                    areaConfirmationDialog.dismiss()
                }}

                areaConfirmationDialog.findViewById<RobotoMediumButton>(ViewIds.areaConfirmButton).setOnClickListener { view ->
                    run {
                        commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_CONFIRM_AREA_PREFERENCE.toString(),
                            resources.getString(R.string.page_name_area_preference_fragment),
                            isFrom,
                            getString(R.string.confirm))
                        view?.let { view -> FragmentUtils.hideKeyboard(view) }
                        ViewUtils.markClicked(view)
                        areaConfirmationDialog.dismiss()
                        // The list path sends areaId.toString(), while the marker path sends the
                        // trimmed split text. Both store a retryable Runnable the same way.
                        network_runnable = Runnable { viewModel.setSolveVel(it.areaId.toString()) }
                        network_runnable.run()
                    }
                }
            }

            // The rows come from areaDetails, or null when no response was passed.
            preferenceAdapter.submitList(solveVelResponse?.areaDetails)

        }
    }

    /**
     * Only the two tab views have this fragment as their click listener, as set in setupObservers.
     */
    override fun onClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.markClicked(view)
        when(view?.id){
            R.id.tv_map_view->{
                binding.apply {
                    setSelectedTabStyle(tvMapView)
                    setUnselectedTabStyle(tvListView)
                    // The map tab shows the map and hides the list, and the list tab does the
                    // reverse. Tab styling and visibility have to be changed together here.
                    ViewVisibilityUtils.hide(rvTransportModes)
                    ViewVisibilityUtils.show(mapview)
                }
            }
            R.id.tv_list_view->{
                binding.apply {
                    setSelectedTabStyle(tvListView)
                    setUnselectedTabStyle(tvMapView)
                    ViewVisibilityUtils.show(rvTransportModes)
                    ViewVisibilityUtils.hide(mapview)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is destroyed with the fragment's view, matching the onCreate call in
        // setupView.
        binding.mapview.onDestroy()
        // Removing every callback ends all marker bounce loops, so no frame touches a marker after
        // the view is gone.
        markerBounceHandler.removeCallbacksAndMessages(null)
        // The stored Runnable held this fragment. Replacing it with an empty one drops that
        // reference and makes a later retry do nothing.
        network_runnable = Runnable {}
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapview.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding.mapview.onPause()
    }

    override fun onResume() {
        // The MapView resumes before super.onResume, while onPause pauses it after super.onPause.
        binding.mapview.onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            rvTransportModes.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false)
            // preferenceAdapter is lateinit, so setupView must already have assigned it when this
            // runs.
            rvTransportModes.adapter = preferenceAdapter

            // This second callback only logs. The onMapReady callback registered in setupView does
            // the real map setup.
            mapview.getMapAsync { googleMap -> onMapReadyTrace(this@SolveVelFragment,googleMap) }

        }
    }

   override fun setupObservers() {
       binding.apply {
            // The submit button's listener is cleared, so tapping it does nothing.
            btnSubmit.setOnClickListener(null)
            tvMapView.setOnClickListener(this@SolveVelFragment)
            tvListView.setOnClickListener(this@SolveVelFragment)
       }
    }
    
    override fun startService2(pair: Pair<Intent, Boolean>) {

    }

    /**
     * The tab's identity picks which background it gets, left for the map tab and right for the
     * list tab. The typeface is loaded from assets on every call.
     */
    private fun setSelectedTabStyle(view: TextView){
        if(view == binding.tvMapView){ view.background = leftSelectedBackground }
        if(view == binding.tvListView){ view.background = rightSelectedBackground }
        view.apply {
            typeface = Typeface.createFromAsset(baseActivity.assets,AppCommon.MEDIUM_FONT_FILE)
            setTextColor(Color.parseColor("#1F1E1E"))
            setTabIconTint(this,R.color.grey_3)
        }
    }

    /**
     * compoundDrawables holds up to four drawables, one per side. SRC_IN paints each non-null one
     * in the given colour while keeping its alpha.
     */
    private fun setTabIconTint(tabView: TextView, resource: Int){
        for (drawable in tabView.compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(baseActivity, resource), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    /**
     * Mirrors setSelectedTabStyle with the unselected backgrounds, the regular font, grey text and
     * a darker tint.
     */
    private fun setUnselectedTabStyle(view: TextView) {
        if(view == binding.tvMapView){ view.background = leftUnselectedBackground }
        if(view == binding.tvListView){  view.background = rightUnselectedBackground }
        view.apply {
            typeface = Typeface.createFromAsset(baseActivity.assets,AppCommon.REGULAR_FONT_FILE)
            setTextColor(Color.parseColor("#646464"))
            setTabIconTint(this,R.color.black_grey_1)
        }
    }

    /**
     * Returning false lets the map also run its default marker-click behaviour, such as moving the
     * camera to the marker and opening its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // A marker without a title, such as the rider's own, gives the string "null" from
        // toString(), which nonBlankOrNull drops like a blank string, so nothing follows.
        marker?.title.toString().nonBlankOrNull()?.let { selectedArea ->
            FileLogger.logToFileOnly(logTag,"onMarkerClick: $selectedArea")
            // selectedAreaDetail[0] keeps the space before the separator, for example "12 -
            // Centre" splits into "12 " and " Centre". Index 1 is trimmed for display and index 0
            // when it is sent. A name that itself contains "-" is cut at its first hyphen.
            val selectedAreaDetail = selectedArea.split("-").toTypedArray()
            val areaConfirmationDialog = progressDialog
            areaConfirmationDialog.show()

            DialogFactory.loadImageResource(areaConfirmationDialog.findViewById<ImageView>(ViewIds.areaIcon),R.drawable.area_preference_illustration)

            areaConfirmationDialog.findViewById<RobotoMediumTextView>(ViewIds.areaTitle).text = resources.getString(R.string.confirm_area_preference)

            // Titles set in onMapReady always contain " - ", so index 1 exists for every titled
            // marker.
            val message = SpannableString("Your selected area is ${selectedAreaDetail[1].trim()}")
            message.setSpan(CustomTypefaceSpan(Typeface.createFromAsset(baseActivity.assets,AppCommon.REGULAR_FONT_FILE)), 21, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            message.setSpan(CustomTypefaceSpan(Typeface.createFromAsset(baseActivity.assets,AppCommon.BOLD_FONT_FILE)), 21, message.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            areaConfirmationDialog.findViewById<RobotoRegularTextView>(ViewIds.areaMessage).text = message

            areaConfirmationDialog.findViewById<RobotoMediumButton>(ViewIds.areaCancelButton).setOnClickListener { view ->  onAreaDismissClick(areaConfirmationDialog,view) }

            // The confirm handler receives the whole split array, and selectArea sends its trimmed
            // index 0.
            areaConfirmationDialog.findViewById<RobotoMediumButton>(ViewIds.areaConfirmButton).setOnClickListener { view -> onAreaConfirmClick(areaConfirmationDialog,this,selectedAreaDetail,view)}
        }
        return false
    }

    override fun onMapReady(googleMap: GoogleMap) {
        if(googleMap!=null){
            googleMap.uiSettings.isCompassEnabled = false
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isZoomControlsEnabled = false
            googleMap.setOnMarkerClickListener(this)
            // When the response is null or has no hotspots, no markers are added, the camera does
            // not move and no rider marker is placed.
            solveVelResponse?.let { it ->
                val hotSpotDetails = it.hotSpotDetails
                if(hotSpotDetails != null && hotSpotDetails.isNotEmpty()){
                    for(i in hotSpotDetails.indices){
                        var iconResource: BitmapDescriptor? = null
                        // Colour "1" is green, "2" is yellow and "3" is red. Any other value
                        // leaves iconResource null, and MarkerOptions then uses its default icon.
                        when(hotSpotDetails[i].markerColour){
                            "1" -> iconResource = BitmapDescriptorFactory.fromResource(R.drawable.area_marker_green)
                            "2" -> iconResource = BitmapDescriptorFactory.fromResource(R.drawable.area_marker_yellow)
                            "3" -> iconResource = BitmapDescriptorFactory.fromResource(R.drawable.area_marker_red)
                        }
                        if(hotSpotDetails[i].hotSpotLat.isMeaningful && hotSpotDetails[i].hotSpotLon.isMeaningful){
                            val marker = googleMap.addMarker(
                                MarkerOptions()
                                .position(LatLng(hotSpotDetails[i].hotSpotLat.toString().toDouble(), hotSpotDetails[i].hotSpotLon.toString().toDouble()))
                                .icon(iconResource))
                            // The title uses the "areaId - areaName" form that onMarkerClick
                            // splits on "-".
                            marker?.title = "${hotSpotDetails[i].areaId} - ${hotSpotDetails[i].areaName}"
                            // Only green markers bounce, each with its own loop on the shared
                            // handler.
                            if (hotSpotDetails[i].markerColour.equals("1", ignoreCase = true)) {
                                marker?.let { startMarkerBounce(it) }
                            }
                        }
                    }
                    val zoomLevel = 10000.0
                    val circleRadius = 500
                    val scale = zoomLevel / circleRadius
                    // scale is 10000 / 500 = 20, and log2(20) is about 4.32. That gives 16 - 4.32
                    // + 0.5, a zoom of about 12.18.
                    var zoom = (16 - Math.log(scale) / Math.log(2.0) + 0.5)
                    DebugLog.logMessage(logTag,"Map Zoom Level: $zoom")

                    val riderLatLng = LatLng(commonData.GetRiderLatitude().toDouble(),commonData.GetRiderLongitude().toDouble())

                    // A bearing of 90 turns the map so that east points up.
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(riderLatLng).zoom(zoom.toFloat()).bearing(90f).build()))

                    // The rider marker gets no title, so tapping it opens no dialog. If its
                    // drawable cannot be loaded, the null icon falls back to the default marker.
                    googleMap.addMarker(MarkerOptions().position(riderLatLng).icon(createMarkerIcon(baseActivity, R.drawable.icon_map_marker)))
                }
            }
        }
    }
}
