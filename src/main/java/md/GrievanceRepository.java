package md;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import model.GrievanceItem2;
import response.TrainingListResponse;
import retrofit2.Response;

/**
 * The chat of the grievance whose ticket id the screens keep in the setting "GrievanceId" (a new
 * ticket, a tap on the list, a reopened one): fetched from the server ("getGrievanceDetail"), kept in memory and stored per ticket so that the chat can be
 * shown again without the network.
 */
public class GrievanceRepository {

    private static final String TAG = "GrievanceRepository";
    private static final String KEY_CHAT = "GrievanceChat_";
    private static GrievanceRepository instance;

    private ArrayList<GrievanceItem2> chatItems;
    private String chatTicketId;

    public static synchronized GrievanceRepository getInstance() {
        if (instance == null) {
            instance = new GrievanceRepository();
        }
        return instance;
    }

    /** The messages last fetched for the selected ticket, or null. */
    public ArrayList<GrievanceItem2> getChatItems(Context context) {
        String ticketId = ticketId(context);
        return ticketId != null && ticketId.equals(chatTicketId) ? chatItems : null;
    }

    /** The messages stored for the selected ticket by an earlier fetch, or null. */
    public ArrayList<GrievanceItem2> getStoredChatItems(Context context) {
        String stored = prefs(context).getString(KEY_CHAT + ticketId(context), null);
        if (stored == null) return null;
        return new Gson().fromJson(stored, new TypeToken<ArrayList<GrievanceItem2>>() {
        }.getType());
    }

    /**
     * Fetches the chat of the selected ticket (blocking: call it off the main thread). Returns
     * "success", or the server's error code (AppCommon.statusCode310 for an expired session), or
     * "" when the call failed.
     */
    public String fetchGrievanceChatList(Context context) {
        try {
            String ticketId = ticketId(context);
            String requestData = JsonRequestDataCreator.getInstance().buildGrievanceDetailRequest(
                    UserSession.getInstance().getUserName(context),
                    AppCommon.getInstance().getAppVersion(context),
                    String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                    AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE"),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    ticketId, AppCommon.getInstance().loadSessionId(context));
            if (requestData == null) return "";
            String specificRoad = context.getString(R.string.specific_road);
            // The grievance calls share one endpoint; the call name in the body selects the detail.
            Response<String> response = CertPinnedClient.getTimeoutInstance().getApi().getAllGrievances(
                    context.getString(R.string.generic_road),
                    HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData),
                    AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(),
                    AppCommon.getInstance().getWebviewUserAgent(context), requestData).execute();
            FileLogger.logToFileOnly(TAG, "getGrievanceDetail RESPONSE DATA -> " + response.body());
            TrainingListResponse reply = new Gson().fromJson(response.body(), TrainingListResponse.class);
            if (reply == null) return "";
            if (!"success".equalsIgnoreCase(reply.getResponse())) {
                return reply.getError() != null ? reply.getError() : "";
            }
            chatItems = reply.getList() != null ? new ArrayList<>(reply.getList()) : new ArrayList<>();
            chatTicketId = ticketId;
            prefs(context).edit().putString(KEY_CHAT + ticketId, new Gson().toJson(chatItems)).apply();
            return "success";
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "fetchGrievanceChatList Exception: " + e);
            return "";
        }
    }

    private static String ticketId(Context context) {
        return AppCommon.getInstance().readPrefString(context, "GrievanceId");
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
