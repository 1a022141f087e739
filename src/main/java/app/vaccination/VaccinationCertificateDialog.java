/*
 * Runs a non-cancelable dialog in which the user picks a first-dose or second-dose radio button,
 * uploads a certificate image or PDF for that dose, and then either closes or hands a result back
 * to the hosting CheckIn activity. When the view is created it registers on the default EventBus
 * and calls fetchVaccinationDetails, whose response fills the shared dose fields (certificates and
 * verified flags) that the radio listeners and the proceed button read. A file comes back from the
 * picker in onActivityResult, is copied into app storage as selectedFile, and is passed through
 * UploadTask to uploadCertificate, which posts it as multipart data and then refreshes the
 * details. The text of uploadProceedText acts as the dialog's state ("Upload", "Try Again",
 * "Proceed To Check In" or "Close"), and onProceedClicked branches on it. Two guard flags keep a
 * second network call from starting while one of the same kind is still running.
 */
package app.vaccination;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;

import address.AddressResolver;
import errors.ViewUtils;
import app.log.FileLogger;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Build it through newInstance so that it starts non-cancelable with its argument bundle; onCreate
 * reads that bundle before any view exists.
 */
public class VaccinationCertificateDialog extends DialogFragment {

    /**
     * Views are looked up in bindViews, so they are null until onViewCreated has run; the network
     * callbacks and onEvent write to them directly.
     */
    TextView verifiedDose2Text, uploadProceedText, skipText, responseDescription, responseHeader, verifiedDose1Text;
    RadioButton rbPartiallyVaccinated, rbFullyVaccinated;
    ImageButton closeButton;
    LinearLayout certificateLayout, responseLayout;
    private final String tag = VaccinationCertificateDialog.class.getSimpleName();
    /**
     * All three come from the arguments in onCreate and stay false when the bundle or a key is
     * missing; closeOnly makes skip dismiss only and makes success show "Close" instead of handing
     * back to CheckIn.
     */
    private boolean closeOnly = false, showSkip = false, showClose = false;
    /**
     * They start empty so the equals("1") and isEmpty() checks work before the first details
     * response arrives; that response replaces all four, and a verified flag counts only when it
     * equals "1".
     */
    private String dose1Certificate = "", dose2Certificate = "", dose1Verified = "", dose2Verified = "";
    /**
     * Registered in bindViews and unregistered in onDestroyView, so Integer events reach onEvent
     * only while the view exists.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Created lazily on the first toggleProgress(true, ...) and then reused for every later show
     * and hide.
     */
    Dialog progressDialog;
    /**
     * Set by onActivityResult to the app-storage copy of the picked file; uploadCertificate reads
     * it without a null check, so it must be assigned before an upload starts.
     */
    File selectedFile = null;
    boolean detailsInProgress = false; //flag used to identify if the api call is already in progress.
    /**
     * Set just before the upload call is enqueued and cleared in both callbacks, so a second
     * uploadCertificate call made in between returns at once.
     */
    private boolean uploadInProgress = false; // bool used to check api call status

    private void launchFilePicker(int requestedCode){
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), requestedCode);
    }

    /**
     * fileName is the dose key without an extension, and requestedCode is 31 or 32; both pass
     * unchanged to the camera or the picker. Any exception while building the list is printed and
     * the list is not shown.
     */
    private void showUploadOptions(String fileName,int requestedCode){
        try {
            // onUploadOptionSelected compares the chosen item by this exact text, so changing a
            // label here means changing it there too.
            final CharSequence[] options = {"Take Photo", "Choose from Gallery (Image/Pdf)"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView txtTitle = dialogLayout.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(getContext(), txtTitle);
            txtTitle.setTextSize(18);
            builder.setCustomTitle(dialogLayout);

            txtTitle.setText("Upload Vaccination Certificate");
            builder.setCancelable(true);

            builder.setItems(options, (dialog, item) -> onUploadOptionSelected(options, requestedCode, fileName, dialog, item));
            builder.show();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only a CheckIn host is told the result: dutyOn gets skipVaccination (true from skip, false
     * from proceed) and the check-in call is started with an empty argument. Any other host just
     * sees the dialog dismissed.
     */
    private void closeWithResult(boolean skipVaccination) {
        try {
            if (getActivity() != null && getActivity() instanceof CheckIn) {
                ((CheckIn) getActivity()).dutyOn = skipVaccination;
                ((CheckIn) getActivity()).checkInServerCall2("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception: handleOnClick: " + e.toString());
        }
        // Dismissal sits in its own try so the dialog still closes when the host callback throws.
        try{
            dismiss();
        } catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Runs from onViewCreated, so the flags read from the arguments in onCreate are already set
     * when the skip and close visibility is chosen here.
     */
    private void bindViews(View view){
        try{
            // The isRegistered check lets bindViews run again on a recreated view without
            // registering the same subscriber twice.
            if(!eventBus.isRegistered(this))
                eventBus.register(this);
        }catch (Exception e){
            try{
                e.printStackTrace();
            }catch (Exception e2){
                e2.printStackTrace();
                return;
            }
        }
        try{
            rbPartiallyVaccinated = view.findViewById(R.id.rb_partially_vaccinated);
            rbFullyVaccinated = view.findViewById(R.id.rb_fully_vaccinated);
            verifiedDose1Text = view.findViewById(R.id.tv_document_verified_dose1);
            verifiedDose2Text = view.findViewById(R.id.tv_document_verified_dose2);
            uploadProceedText = view.findViewById(R.id.tv_upload_proceed);
            skipText = view.findViewById(R.id.tv_skip);
            closeButton = view.findViewById(R.id.ib_close);
            certificateLayout = view.findViewById(R.id.ll_vaccination_certificate);
            responseLayout = view.findViewById(R.id.ll_vaccination_response);
            responseHeader = view.findViewById(R.id.tv_response_header);
            responseDescription = view.findViewById(R.id.tv_response_description);

            // Skip and close start out as the arguments ask; "Try Again" in onProceedClicked
            // applies the same rule again after a failed upload.
            if(showSkip)skipText.setVisibility(View.VISIBLE);
            else skipText.setVisibility(View.GONE);
            if(showClose)closeButton.setVisibility(View.VISIBLE);
            else closeButton.setVisibility(View.GONE);
            // Listeners go on only after every findViewById, since setClickListeners calls methods
            // on these fields.
            setClickListeners();
        } catch (Exception e){
            try{
                e.printStackTrace();
            }catch (Exception e2){
                e.printStackTrace();
            }
        }

    }

    /**
     * item indexes options, and the branch is picked by the item's text. The camera path goes
     * ahead only when the permission check returns true; otherwise a toast points the user to the
     * app settings.
     */
    private void onUploadOptionSelected(CharSequence[] options, int requestedCode, String fileName, DialogInterface dialog, int item) {
        if (options[item].equals("Take Photo")) {
            try {
                // requestedCode (31 or 32) is passed on to the permission check as well as to the
                // camera launch.
                boolean isPermissionAccepted = AppCommon.getInstance().checkCameraPermission(getContext(), requestedCode);
                if (isPermissionAccepted){
                    openCamera(fileName,requestedCode);
                } else {
                    Toast.makeText(getContext(), "Please enable camera permission from App settings.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
            }
        } else if (options[item].equals("Choose from Gallery (Image/Pdf)")) {
            launchFilePicker(requestedCode);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Skipping hands true to closeWithResult, so CheckIn gets dutyOn = true; with closeOnly set
     * the dialog just dismisses and the host is not told.
     */
    private void onSkipClicked(View view) {
        ViewUtils.handleClick(view);
        FileLogger.logToFileOnly(tag, "Vaccination Skipped");
        if (closeOnly) {
            dismiss();
        } else {
            closeWithResult(true);
        }
    }

    /**
     * Reacts only when the first-dose button becomes checked, and uses the verified flags from the
     * last details response. With dose one verified but not dose two, it locks the first-dose
     * button and also checks the second-dose button. That setChecked calls onDose2Checked, which
     * takes the same branch, and the loop ends because setChecked on a button that is already
     * checked does not call the listener again.
     */
    private void onDose1Checked(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            if(dose1Verified.equals("1") && dose2Verified.equals("1")){
                rbPartiallyVaccinated.setEnabled(false);
                rbFullyVaccinated.setEnabled(false);
                verifiedDose1Text.setVisibility(View.VISIBLE);
                verifiedDose2Text.setVisibility(View.VISIBLE);
            }else if(dose1Verified.equals("1")){
                rbPartiallyVaccinated.setEnabled(false);
                rbPartiallyVaccinated.setChecked(true);
                rbFullyVaccinated.setChecked(true);
                verifiedDose1Text.setVisibility(View.VISIBLE);
                verifiedDose2Text.setVisibility(View.INVISIBLE);
            }else if(dose2Verified.equals("1")){
                rbPartiallyVaccinated.setEnabled(false);
                rbFullyVaccinated.setEnabled(false);
                verifiedDose1Text.setVisibility(View.VISIBLE);
                verifiedDose2Text.setVisibility(View.VISIBLE);
            }else if(rbFullyVaccinated.isChecked() && !dose2Verified.equals("1")){
                rbFullyVaccinated.setChecked(false);
            }
        }
    }

    /**
     * Same logic as onDose1Checked, run when the second-dose button becomes checked; the order of
     * cases is the same, so a verified dose gives the same locked layout whichever button fired.
     */
    private void onDose2Checked(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            if(dose1Verified.equals("1") && dose2Verified.equals("1")){
                rbPartiallyVaccinated.setEnabled(false);
                rbFullyVaccinated.setEnabled(false);
                verifiedDose1Text.setVisibility(View.VISIBLE);
                verifiedDose2Text.setVisibility(View.VISIBLE);
            }else if(dose1Verified.equals("1")){
                rbPartiallyVaccinated.setEnabled(false);
                rbPartiallyVaccinated.setChecked(true);
                rbFullyVaccinated.setChecked(true);
                verifiedDose1Text.setVisibility(View.VISIBLE);
                verifiedDose2Text.setVisibility(View.INVISIBLE);
            }else if(dose2Verified.equals("1")){
                rbPartiallyVaccinated.setEnabled(false);
                rbFullyVaccinated.setEnabled(false);
                verifiedDose1Text.setVisibility(View.VISIBLE);
                verifiedDose2Text.setVisibility(View.VISIBLE);
            }else if(rbPartiallyVaccinated.isChecked() && !dose1Verified.equals("1")){
                rbPartiallyVaccinated.setChecked(false);
            }
        }
    }

    /**
     * Branches on the trimmed label text, so each case string must match a setText call on
     * uploadProceedText exactly; a label that matches no case does nothing.
     */
    private void onProceedClicked(View view) {
        try {
            String text = uploadProceedText.getText().toString().trim();
            switch (text) {
                case "Close":
                    dismiss();
                    break;
                // Hand-back is allowed only when the server already holds a certificate for the
                // chosen dose. For example, first dose checked and unverified with
                // dose1Certificate empty gives the first-dose toast, while a non-empty value calls
                // closeWithResult(false).
                case "Proceed To Check In":
                    if (!rbPartiallyVaccinated.isChecked() && !rbFullyVaccinated.isChecked()) {
                        showToast("Please select vaccination dose");
                    } else if(rbPartiallyVaccinated.isChecked()){
                        if(!dose1Verified.equals("1")){
                            if(!dose1Certificate.isEmpty()){
                                closeWithResult(false);
                            }else{
                                showToast("Please upload certificate for Covid-19 Vaccination 1st Dose");
                            }

                        } else if(rbFullyVaccinated.isChecked()){
                            if(!dose2Certificate.isEmpty()){
                                closeWithResult(false);
                            }else{
                                showToast("Please upload certificate for Covid-19 Vaccination 2nd Dose");
                            }
                        }
                    } else if(rbFullyVaccinated.isChecked()){
                        if(!dose2Certificate.isEmpty()){
                            closeWithResult(false);
                        }else{
                            showToast("Please upload certificate for Covid-19 Vaccination 2nd Dose");
                        }
                    }
                    break;
                // Picks which dose to upload: the dose-one key with code 31 unless dose one is
                // verified, then the dose-two key with code 32 when the second-dose button is
                // checked. For example, dose one verified, both checked and dose two unverified
                // leads to showUploadOptions(vaccinationDose2Key, 32).
                case "Upload":
                    if (!rbPartiallyVaccinated.isChecked() && !rbFullyVaccinated.isChecked()) {
                        showToast("Please select vaccination dose");
                    } else {
                        ViewUtils.handleClick(view);
                        if(rbPartiallyVaccinated.isChecked()){
                            if (dose1Verified.equals("1")){
                                if(rbFullyVaccinated.isChecked()){
                                    if (dose2Verified.equals("1")){
                                        showToast("Vaccination Certificate Already Verified");
                                    } else {
                                        showUploadOptions(AppCommon.vaccinationDose2Key,32);
                                    }
                                }
                            } else {
                                showUploadOptions(AppCommon.vaccinationDose1Key,31);
                            }

                        } else if(rbFullyVaccinated.isChecked()){
                            if (dose2Verified.equals("1")){
                                showToast("Vaccination Certificate Already Verified");
                            } else {
                                showUploadOptions(AppCommon.vaccinationDose2Key,32);
                            }
                        }
                    }
                    break;
                // Returns from the failure panel to the form and resets the label to "Upload", so
                // the next tap goes through the upload branch again.
                case "Try Again":
                    certificateLayout.setVisibility(View.VISIBLE);
                    responseLayout.setVisibility(View.GONE);
                    uploadProceedText.setText("Upload");
                    if(showSkip)skipText.setVisibility(View.VISIBLE);
                    else skipText.setVisibility(View.GONE);
                    if(showClose)closeButton.setVisibility(View.VISIBLE);
                    else closeButton.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
        }
    }

    /**
     * setCancelable(false) keeps back-press dismissal off; onCreateDialog also turns off closing
     * on an outside touch.
     */
    public static VaccinationCertificateDialog newInstance(Bundle args) {
        VaccinationCertificateDialog fragment = new VaccinationCertificateDialog();
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each lambda or method reference only forwards to a named handler in this class; an exception
     * while attaching is printed and not rethrown.
     */
    private void setClickListeners(){
        try {
            closeButton.setOnClickListener(this::onCloseClicked);
            skipText.setOnClickListener(this::onSkipClicked);
            rbPartiallyVaccinated.setOnCheckedChangeListener((buttonView, isChecked) -> onDose1Checked(buttonView, isChecked));
            rbFullyVaccinated.setOnCheckedChangeListener((buttonView, isChecked) -> onDose2Checked(buttonView, isChecked));
            uploadProceedText.setOnClickListener(this::onProceedClicked);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the "Imageview_Clicked" preference to "YES", then starts the camera screen with the
     * dose key and the request code as a string extra. It uses startActivity rather than
     * startActivityForResult, so onActivityResult never sees this path.
     */
    private void openCamera(String fileName,int requestCode){
        try{
            AppCommon.getInstance().writeStringPref(getContext(),"Imageview_Clicked","YES");
            Intent i = new Intent(getContext(), CameraLauncherActivity.class);
            i.putExtra("BillImageName", fileName);
            i.putExtra("RequestCode", "" + requestCode);
            startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
        }
    }

    /**
     * where is used only in log lines to tell the call sites apart (6, 7 and 8 for details; 31 or
     * 32 for uploads). Nothing happens while the activity is null or finishing, which keeps the
     * dialog from being shown against a closing window.
     */
    public void toggleProgress(boolean show, int where){
        try{

            DebugLog.log(tag, show + " where: " + where, 1);
            if (getActivity()!= null && !getActivity().isFinishing()) {
                if (show) {
                    try {
                        if (progressDialog!= null){
                            progressDialog.show();
                        } else {
                            DebugLog.log(tag, "pDialog is null" + where, 1);
                            progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity()!= null && !getActivity().isFinishing()) {
                            progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        } else {
                            DebugLog.log(tag, "Catch, getActivity is null: " + where, 1);
                        }
                    }
                } else {
                    if (progressDialog!= null){
                        progressDialog.dismiss();
                    } else {
                        DebugLog.log(tag, "pDialog is null: " + where, 1);
                    }
                }
            } else {
                DebugLog.log(tag, "Cannot display dialog activity is null or isFinishing", 1);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
        }
    }

    /**
     * Posts the toast to the activity's main looper, so callbacks on any thread may call it. A
     * null activity throws, which the outer catch logs, and the message is not shown.
     */
    public void showToast(final String message){
        try{
            if(!getActivity().isFinishing()) {
                Handler handler = new Handler(getActivity().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
        }
    }

    /**
     * Precondition: selectedFile points to the copy written by onActivityResult, and name is that
     * copy's file name (dose key plus extension). The method returns early when an upload is
     * already running, when the file is missing, or when the name has no image or PDF extension.
     */
    public void uploadCertificate(String name, int requestCode){
        if (uploadInProgress) {
            FileLogger.logToFileOnly(tag, "UploadVaccinationCertificateDocumentToServer() is already in progress, hence return.");
            return;
        }
        String strUserName = UserSession.getInstance().getUserName(getContext());
        FileLogger.logToFileOnly(tag, "fileName: " + name);
        FileLogger.logToFileOnly(tag, "uploadAttachedFile Path: " + selectedFile.getAbsolutePath());
        if (!selectedFile.exists()) {
            DebugLog.log(tag, "File does not exist!!!", 1);
            showToast("Invalid file path please retry..!!");
            return;
        }
        toggleProgress(true,requestCode);
        String strSessionId = AppCommon.getInstance().loadSessionId(getContext());
        Map<String, RequestBody> files = new HashMap<>();
        // The whole file is sent as a single multipart part keyed "fileToUpload".
        files.put("fileToUpload",
                RequestBody.create(MediaType.parse("multipart/form-data"), selectedFile));
        // This part name carries its own quoted filename text of the form session|user-code-name.
        // For example, session S1, user u, code 31 and a name ending ".pdf" give S1|u-31-<dose-one
        // key>.pdf.
        String fileToUpload = "fileToUpload\";  " + "filename=\"" + (strSessionId + "|" + strUserName + "-" + requestCode + "-" + name) + "\"";
        FileLogger.logToFileOnly(tag, "UPLOAD ATTACHMENT FILE REQUEST DATA: " + files);
        String acceptHeader = AppCommon.getInstance().getAcceptHeader();
        String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
        String fileExt;
        // The extension is chosen by a substring test on the name: .jpeg, .jpg and .png all send
        // AppCommon.jpegExt, .pdf sends AppCommon.pdfExt, and any other name shows a toast and
        // returns.
        if (name.contains(".jpeg") || name.contains(".jpg") || name.contains(".png")) {
            fileExt = AppCommon.jpegExt;
        }else if (name.contains(".pdf")) {
            fileExt = AppCommon.pdfExt;
        } else {
            showToast("Please Upload Image/Pdf");
            return;
        }
        // Set only after every early return, so a rejected file does not leave the guard stuck on
        // true.
        uploadInProgress = true;
        // The remote name is the last sync time followed by the local name, and the request code
        // goes as a string.
        Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().uploadVaccinationCertificate(files,
                "text/plain", acceptHeader, userAgent, strSessionId, strUserName,
                String.valueOf(requestCode), AppCommon.getInstance().getLastSyncTime() + name, fileExt, "", fileToUpload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    DebugLog.log(tag, "UPLOAD ATTACHMENT FILE RESPONSE DATA: " + response.body(), 1);
                    // A null body makes Gson return null, so the getStatus call below throws and
                    // the catch shows the failure panel.
                    ApiResponse data = new Gson().fromJson(response.body(), new TypeToken<ApiResponse>() {
                    }.getType());
                    FileLogger.logToFileOnly(tag, "UPLOAD ATTACHMENT FILE RESPONSE DATA: " + response.body());
                    // On success the form is swapped for the result panel, and the proceed label
                    // depends on closeOnly: "Close" only dismisses, while "Proceed To Check In"
                    // goes through the certificate check in onProceedClicked.
                    if (data.getStatus().equals("success")) {
                        FileLogger.logToFileOnly(tag, "Success in UploadVaccinationDocToServer file name: " + name);
                        certificateLayout.setVisibility(View.GONE);
                        responseLayout.setVisibility(View.VISIBLE);
                        responseHeader.setText("Congratulations!");
                        responseDescription.setText("Your certificate has been uploaded successfully!");
                        responseHeader.setTextColor(Color.parseColor("#27AE60"));
                        responseDescription.setTextColor(Color.parseColor("#5B5B5B"));
                        skipText.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        if (closeOnly) {
                            uploadProceedText.setText("Close");
                        } else {
                            uploadProceedText.setText("Proceed To Check In");
                        }
                        // This is the same path onActivityResult copied the picked file to, so the
                        // local copy is removed once the server accepts it.
                        String path = AppCommon.getExternalDataDir()+ File.separator + AppCommon.vaccinationCertificateDir +File.separator+name;
                        File file = new File(path);
                        if(file.exists()){
                            file.delete();
                        }
                    } else {
                        FileLogger.logToFileOnly(tag, "ERROR In  UploadVaccinationDocToServer Errorcode: " + data.getErrorCode() + ", Errordesc: " + data.getErrorDescription());
                        certificateLayout.setVisibility(View.GONE);
                        responseLayout.setVisibility(View.VISIBLE);
                        responseHeader.setText("Upload Failed");
                        responseDescription.setText("Your certificate could not be uploaded!");
                        responseHeader.setTextColor(Color.parseColor("#D72828"));
                        responseDescription.setTextColor(Color.parseColor("#5B5B5B"));
                        skipText.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        uploadProceedText.setText("Try Again");
                    }
                    // The details are fetched again after every parsed response, success or not,
                    // so dose1Certificate and dose2Certificate are current before the user taps
                    // proceed.
                    toggleProgress(false,requestCode);
                    fetchVaccinationDetails();
                } catch (Exception e) {
                    // A parse or view failure ends the same way as a server-side error: progress
                    // is hidden and "Try Again" is offered.
                    e.printStackTrace();
                    FileLogger.logToFileOnly(tag, "UPLOAD DOC ATTACHMENT FILE FAILURE: "+e.toString());
                    toggleProgress(false,requestCode);
                    certificateLayout.setVisibility(View.GONE);
                    responseLayout.setVisibility(View.VISIBLE);
                    responseHeader.setText("Upload Failed");
                    responseDescription.setText("Your certificate could not be uploaded!");
                    responseHeader.setTextColor(Color.parseColor("#D72828"));
                    responseDescription.setTextColor(Color.parseColor("#5B5B5B"));
                    skipText.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    uploadProceedText.setText("Try Again");
                } finally {
                    uploadInProgress = false;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                FileLogger.logToFileOnly(tag, "UPLOAD ATTACHMENT FILE FAILURE: "+t.toString());
                toggleProgress(false,requestCode);
                uploadInProgress = false;
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof SSLHandshakeException) {
                }
                certificateLayout.setVisibility(View.GONE);
                responseLayout.setVisibility(View.VISIBLE);
                responseHeader.setText("Upload Failed");
                responseDescription.setText("Your certificate could not be uploaded!");
                responseHeader.setTextColor(Color.parseColor("#D72828"));
                responseDescription.setTextColor(Color.parseColor("#5B5B5B"));
                skipText.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                uploadProceedText.setText("Try Again");
            }
        });
    }

    /**
     * Skips the call while one is still running. The request is a signed JSON message; its
     * response fills the shared dose fields and sets the radio buttons.
     */
    public void fetchVaccinationDetails(){
        try{
            if (detailsInProgress) {
                FileLogger.logToFileOnly(tag, "getVaccinationDetailsServerCall mIsCallGetVaccinationOtp: " + detailsInProgress);
                return;
            }
            detailsInProgress = true;
            toggleProgress(true,6);
            String strSessionId = AppCommon.getInstance().loadSessionId(getContext());
            String strUserName = UserSession.getInstance().getUserName(getContext());
            String strPhoneNumber = AppCommon.getInstance().readPrefString(getContext(), "KeyPhoneNumber");
            // The stored phone number goes through AddressResolver when it is present; if
            // resolving throws, the value read from preferences is kept.
            if (strPhoneNumber != null && !strPhoneNumber.isEmpty()) {
                try {
                    strPhoneNumber = AddressResolver.resolve(getContext(), strPhoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty result from the first key falls back to the "verifiedMobileNo" preference,
            // resolved the same way.
            if (strPhoneNumber.isEmpty()) {
                strPhoneNumber = AppCommon.getInstance().readPrefString(getContext(), "verifiedMobileNo");
                if (strPhoneNumber != null && !strPhoneNumber.isEmpty()) {
                    try {
                        strPhoneNumber = AddressResolver.resolve(getContext(), strPhoneNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String strDeviceId = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
            String dateTime = AppCommon.getInstance().getLastSyncTimeToSend();

            // The message is built from the user, session, device, location, app version and
            // phone; the exact string built here is what gets signed below.
            String msg = JsonRequestDataCreator.getInstance()
                    .buildVaccinationDetailsRequest(strUserName, dateTime + "", AppCommon.getInstance().getAppVersion(getContext())
                            , strDeviceId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2", strPhoneNumber, strSessionId);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The HMAC-SHA256 of the message, as hex, is keyed with one string resource and sent
            // along to the path in the other resource, so changing either resource changes what
            // the server receives.
            String hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, msg);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().getVaccinationDetails(genericRoad, hmac,
                    contentType, accept, userAgent, msg);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(tag, "VaccinationDetails exception: " + t.toString());
                        String message = "Something went wrong.";
                        // A timeout or an unresolved host gives the connection message; every
                        // other failure gives the generic one.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            message = "Please check you internet connection.";
                        }
                        AppCommon.getInstance().showRetryDialog(message, new Runnable() {
                            @Override
                            public void run() {
                                fetchVaccinationDetails();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        toggleProgress(false,8);
                        detailsInProgress = false;
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(tag, "VaccinationDetails RESPONSE DATA: " + response.body());
                        // The body is parsed before the null check, and Gson returns null for a
                        // null body, so the parsed object is used only inside the non-null branch.
                        VaccinationStatus data = new Gson().fromJson(response.body(), new TypeToken<VaccinationStatus>() {
                        }.getType());
                        if (response.body() != null) {
                            // A response whose status is not "success" leaves the fields and
                            // buttons as they were, and shows nothing.
                            if (data.getResponse().equals("success")) {
                                // The four fields are assigned before any setChecked call, because
                                // each setChecked fires onDose1Checked or onDose2Checked, and
                                // those read dose1Verified and dose2Verified.
                                dose1Certificate = data.getCertificateFirstDoseImage();
                                dose2Certificate = data.getCertificateSecondDoseImage();
                                dose1Verified = data.getVerifiedFirstDose();
                                dose2Verified = data.getVerifiedSecondDose();
                                // Both verified checks both buttons; otherwise the reported dose
                                // ("1" or "2") checks only the matching button.
                                if(data.getVerifiedFirstDose().equals("1") && data.getVerifiedSecondDose().equals("1")){
                                    rbPartiallyVaccinated.setChecked(true);
                                    rbFullyVaccinated.setChecked(true);
                                }else if(data.getVaccinationDose().equals("1")){
                                    rbPartiallyVaccinated.setChecked(true);
                                }else if(data.getVaccinationDose().equals("2")){
                                    rbFullyVaccinated.setChecked(true);
                                }

                                // Each button's drawable follows its own verified flag, "0" for
                                // one style and "1" for the other; any other value leaves the
                                // current drawable.
                                if(data.getVerifiedFirstDose().equals("0")){
                                    rbPartiallyVaccinated.setButtonDrawable(R.drawable.custom_radio_button_selectable);
                                }else if (data.getVerifiedFirstDose().equals("1")){
                                    rbPartiallyVaccinated.setButtonDrawable(R.drawable.custom_radio_button_selectable_1);
                                }
                                if(data.getVerifiedSecondDose().equals("0")){
                                    rbFullyVaccinated.setButtonDrawable(R.drawable.custom_radio_button_selectable);
                                }else if(data.getVerifiedSecondDose().equals("1")){
                                    rbFullyVaccinated.setButtonDrawable(R.drawable.custom_radio_button_selectable_1);
                                }
                            }
                        } else {
                            showToast("Response is invalid. Please try again later.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
                    }finally {
                        toggleProgress(false,7);
                        detailsInProgress = false;
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            detailsInProgress = false;
            FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
        }
    }


    /**
     * Does nothing in the background; its only effect is that onPostExecute calls
     * uploadCertificate on the main thread after the task has run.
     */
    class UploadTask extends AsyncTask<Void, Void, Void> {
        String fileName;
        int requestCode;

        public UploadTask(String fileName, int requestCode) {
            this.fileName = fileName;
            this.requestCode = requestCode;
        }

        @Override
        protected void onPostExecute(Void voidv) {
            super.onPostExecute(voidv);
            uploadCertificate(this.fileName, this.requestCode);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 31) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try{
                    Uri fileUri = data.getData();
                    ContentResolver contentResolver = getContext().getContentResolver();
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // The extension comes from the content MIME type, not the picked file's name,
                    // and it picks the local file name below (AppCommon's extensions start with a dot).
                    String extension = "." + mime.getExtensionFromMimeType(contentResolver.getType(fileUri));
                    // Files are written under the certificate folder in the external data
                    // directory, the same path uploadCertificate deletes from after a successful
                    // upload.
                    String path = AppCommon.getExternalDataDir() + File.separator + AppCommon.vaccinationCertificateDir;
                    // name ends up as the dose key plus a literal extension, and uploadCertificate
                    // later finds the extension by a substring test on this name. For example, a
                    // type of application/pdf maps to "pdf", ".pdf" matches AppCommon.pdfExt, and
                    // name becomes the dose-one key plus ".pdf".
                    String name = "";
                    if (extension.equalsIgnoreCase(AppCommon.jpegExt)) {
                        name = AppCommon.vaccinationDose1Key + ".jpeg";
                        selectedFile = new File(path, name);
                    } else if (extension.equalsIgnoreCase(AppCommon.jpgExt)) {
                        name = AppCommon.vaccinationDose1Key + ".jpg";
                        selectedFile = new File(path, name);
                    } else if (extension.equalsIgnoreCase(AppCommon.pngExt)) {
                        name = AppCommon.vaccinationDose1Key + ".png";
                        selectedFile = new File(path, name);
                    } else if (extension.equalsIgnoreCase(AppCommon.pdfExt)) {
                        name = AppCommon.vaccinationDose1Key + ".pdf";
                        selectedFile = new File(path, name);
                    } else {
                        showToast("Please Upload Image/Pdf");
                        return;
                    }
                    InputStream inputStream = null;
                    try {
                        inputStream = contentResolver.openInputStream(fileUri);
                        // The picked content is copied into app storage so the upload reads a real
                        // File. If the copy fails, the upload is not started.
                        selectedFile.getParentFile().mkdirs();
                        // The copy replaces any file already at this path, so a second pick for
                        // the same dose and extension overwrites the first.
                        FileUtils.copyToFile(inputStream, selectedFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
                        showToast("Invalid file path please retry..!!");
                        return;
                    }
                    // name is reassigned above and so is not effectively final; this copy lets the
                    // anonymous Runnable capture it.
                    String fileName = name;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            new UploadTask(fileName, requestCode).execute();
                        }
                    };
                    // The runnable runs at once on this thread; the upload itself waits for
                    // UploadTask's onPostExecute.
                    runnable.run();
                }catch (Exception e){
                    e.printStackTrace();
                    FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
                }
            }
        } else if(requestCode == 32){
            // Same flow as the code 31 branch with the dose-two key; a copy failure here is
            // printed and shown as a toast but not written to the file log.
            if (resultCode == Activity.RESULT_OK && data != null) {
                try{
                    Uri fileUri = data.getData();
                    ContentResolver contentResolver = getContext().getContentResolver();
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // The extension comes from the content MIME type, as in the dose-one branch.
                    String extension = "." + mime.getExtensionFromMimeType(contentResolver.getType(fileUri));
                    String path = AppCommon.getExternalDataDir() + File.separator + AppCommon.vaccinationCertificateDir;
                    String name = "";
                    if (extension.equalsIgnoreCase(AppCommon.jpegExt)) {
                        name = AppCommon.vaccinationDose2Key + ".jpeg";
                        selectedFile = new File(path, name);
                    } else if (extension.equalsIgnoreCase(AppCommon.jpgExt)) {
                        name = AppCommon.vaccinationDose2Key + ".jpg";
                        selectedFile = new File(path, name);
                    } else if (extension.equalsIgnoreCase(AppCommon.pngExt)) {
                        name = AppCommon.vaccinationDose2Key + ".png";
                        selectedFile = new File(path, name);
                    } else if (extension.equalsIgnoreCase(AppCommon.pdfExt)) {
                        name = AppCommon.vaccinationDose2Key + ".pdf";
                        selectedFile = new File(path, name);
                    } else {
                        showToast("Please Upload Image/Pdf");
                        return;
                    }
                    InputStream inputStream = null;
                    try {
                        inputStream = contentResolver.openInputStream(fileUri);
                        selectedFile.getParentFile().mkdirs();
                        FileUtils.copyToFile(inputStream, selectedFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("Invalid file path please retry..!!");
                        return;
                    }
                    // Captured copy of name for the runnable, as in the dose-one branch.
                    String fileName = name;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            new UploadTask(fileName, requestCode).execute();
                        }
                    };
                    runnable.run();
                }catch (Exception e){
                    e.printStackTrace();
                    FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                closeOnly = getArguments().getBoolean(AppCommon.isFromDrawerKey);
                showSkip = getArguments().getBoolean(AppCommon.showSkipKey);
                showClose = getArguments().getBoolean(AppCommon.showCloseKey);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.fragment_upload_vaccination_certificate_dialog, container, false);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        try{
            if(eventBus.isRegistered(this))
                eventBus.unregister(this);
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception: " + e.toString());
        }
    }

    @Subscribe
    public void onEvent(Integer code) {
        try {
            // The Integer is unboxed for this comparison, so a null event throws, and the catch
            // prints it.
            if(code == 40){
                FileLogger.logToFileOnly(tag, "onEvent getVaccination Called");
                certificateLayout.setVisibility(View.GONE);
                responseLayout.setVisibility(View.VISIBLE);
                responseHeader.setText("Congratulations!");
                responseDescription.setText("Your certificate has been uploaded successfully!");
                responseHeader.setTextColor(Color.parseColor("#27AE60"));
                responseDescription.setTextColor(Color.parseColor("#5B5B5B"));
                skipText.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                if (closeOnly) {
                    uploadProceedText.setText("Close");
                } else {
                    uploadProceedText.setText("Proceed To Check In");
                }
                fetchVaccinationDetails();
            } else if(code == 41){
                FileLogger.logToFileOnly(tag, "onEvent getVaccination Called");
                certificateLayout.setVisibility(View.GONE);
                responseLayout.setVisibility(View.VISIBLE);
                responseHeader.setText("Upload Failed");
                responseDescription.setText("Your certificate could not be uploaded!");
                responseHeader.setTextColor(Color.parseColor("#D72828"));
                responseDescription.setTextColor(Color.parseColor("#5B5B5B"));
                skipText.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                uploadProceedText.setText("Try Again");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        fetchVaccinationDetails();
    }
}
