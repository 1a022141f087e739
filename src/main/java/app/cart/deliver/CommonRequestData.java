/*
 * Gathers the session id, device id, user name, last sync time, app version, location, two road
 * strings and HTTP header values into one object. loadValues reads them all in the constructor, so
 * each object is a snapshot of the moment it was built. getInstance builds a new object on every
 * call and stores it in the static field. Getters and toString only return the stored values.
 */
package app.cart.deliver;

import android.content.Context;

import app.common.AppCommon;
import app.device.UserSession;

import com.pridatro.drarotro.R;

/**
 * Holds request header and device values as they stand when getInstance hands it out.
 */
public class CommonRequestData {
    /**
     * Holds the object built by the latest getInstance call; every call overwrites it.
     */
    private static CommonRequestData instance;
    private final Context context;
    private final AppCommon commonHelper;
    private final UserSession deviceInfo;

    private String sessionId;
    private String deviceImei;
    private String userName;
    private String dateTime;
    private String appVersion;
    private String latitude;
    private String longitude;
    private String genericRoad;
    private String specificRoad;
    private String contentType;
    private String acceptHeader;
    private String userAgent;

    public CommonRequestData(Context context, AppCommon commonHelper, UserSession deviceInfo) {
        // Keeping the application context means this object holds no reference to the Activity or
        // other context the caller passed.
        this.context = context.getApplicationContext();
        this.commonHelper = commonHelper;
        this.deviceInfo = deviceInfo;
        // All fields are filled here and never change afterwards; newer values need a new object.
        loadValues();
    }

    // Read afresh on each call: after a re-login a kept instance would still send the old session id.
    public static synchronized CommonRequestData getInstance(Context context, AppCommon commonHelper, UserSession deviceInfo) {
        instance = new CommonRequestData(context, commonHelper, deviceInfo);
        return instance;
    }

    // Method to load values
    private void loadValues() {
        this.sessionId = commonHelper.loadSessionId(context);
        this.deviceImei = commonHelper.readStringOrImei(context, "DeviceIMEI", "NONE");
        this.userName = deviceInfo.getUserName(context);
        // Concatenating with "" turns whatever getLastSyncTime returns into text; a null object
        // reference becomes "null".
        this.dateTime = commonHelper.getLastSyncTime() + "";
        this.appVersion = commonHelper.getAppVersion(context);
        // Latitude and longitude have no getter here and are exposed only through toString.
        this.latitude = commonHelper.getLatitude();
        this.longitude = commonHelper.getLongitude();
        // Both road strings come from the app's string resources and do not change at runtime.
        this.genericRoad = context.getResources().getString(R.string.generic_road);
        this.specificRoad = context.getResources().getString(R.string.specific_road);
        this.contentType = commonHelper.getContentType();
        this.acceptHeader = commonHelper.getAcceptHeader();
        this.userAgent = commonHelper.getWebviewUserAgent(context);
    }

    // Getters
    public String getAcceptHeader() {
        return acceptHeader;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public String getGenericRoad() {
        return genericRoad;
    }

    public String getSpecificRoad() {
        return specificRoad;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String toString() {
        // Labels the fields with short keys such as Sid, UName, Pub and Pvt instead of the field
        // names.
        return "CommonRequestData{" +
                "Sid='" + sessionId + '\'' +
                ", DeviceImei='" + deviceImei + '\'' +
                ", UName='" + userName + '\'' +
                ", DateTime='" + dateTime + '\'' +
                ", AppVersion='" + appVersion + '\'' +
                ", Latitude='" + latitude + '\'' +
                ", Longitude='" + longitude + '\'' +
                ", Pub='" + genericRoad + '\'' +
                ", Pvt='" + specificRoad + '\'' +
                ", ContentType='" + contentType + '\'' +
                ", AcceptHeader='" + acceptHeader + '\'' +
                ", UserAgent='" + userAgent + '\'' +
                '}';
    }
}
