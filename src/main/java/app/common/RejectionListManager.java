/*
 * Loads rejection reasons and the lists of reasons allowed before accept, pick and deliver, either
 * from the server or from a copy cached in preferences. fetchRejections signs and sends a request
 * and parses the response into Reason and ReasonEntry lists. It hands each list to its repository
 * singleton, caches the raw body under "AllRejectionData", then calls applyReasonLists.
 * loadCachedRejections repeats the same parsing from that cached body, so it has data only after a
 * successful fetch. applyReasonLists keeps the three final lists and shares them with AppCommon.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import app.rejection.AcceptRejections;
import app.rejection.DeliverRejections;
import app.rejection.PickRejections;
import app.rejection.Reason;
import app.rejection.ReasonEntry;
import app.rejection.ReasonRepository;
import app.request.JsonRequestDataCreator;

import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RejectionListManager {
	 
	private static RejectionListManager instance = new RejectionListManager();
	private static String tag = "Reason";
	SharedPreferences preferences;
	/**
	 * These three hold whatever list objects applyReasonLists was last given, not copies.
	 */
	ArrayList<LinkedHashMap<String, String>> rejectionList = new ArrayList<LinkedHashMap<String, String>>();
	ArrayList<LinkedHashMap<String, String>> pickList = new ArrayList<LinkedHashMap<String, String>>();
	ArrayList<LinkedHashMap<String, String>> deliverList = new ArrayList<LinkedHashMap<String, String>>();

	private RejectionListManager() {
	}

	public static RejectionListManager getInstance() {
		// Each call resets the DebugLog level to USER_RELEASE before returning the shared
		// instance.
		DebugLog.setLevel(DebugLog.USER_RELEASE);
		return instance;
	}

	/**
	 * Stores the given references and passes the same objects to AppCommon, so a later change to a
	 * list shows in both places. The accept list goes to the order log list, pick to history and
	 * deliver to summary.
	 */
	public void applyReasonLists(ArrayList<LinkedHashMap<String, String>> rejectionList,
			ArrayList<LinkedHashMap<String, String>> pickList,
			ArrayList<LinkedHashMap<String, String>> deliverList) {

		this.rejectionList = rejectionList;
		this.pickList = pickList;
		this.deliverList = deliverList;
		AppCommon.getInstance().setOrderLogList(this.rejectionList);
		AppCommon.getInstance().setHistoryList(this.pickList);
		AppCommon.getInstance().setSummaryList(this.deliverList);
	}
	
	public void loadCachedRejections(Context context) {
		try {
			preferences = PreferenceHelper.getPreferences(context);
			// Get saved last rejection data
			String AllRejectionDataString = preferences.getString("AllRejectionData", "NONE");

			// "NONE" is the default for an absent key and means no fetch has been cached yet;
			// nothing is changed then.
			if (AllRejectionDataString.equals("NONE")) {
				DebugLog.log(tag, "Old rejection data not exits.", DebugLog.USER_RELEASE);
				return;
			}

			JSONObject jObj = new JSONObject(AllRejectionDataString);

			// getString throws if "response" is absent, sending control to the catch, which only
			// prints the trace.
			String response = jObj.getString("response");
			DebugLog.log(tag, "GetOldRejectionData onResponse -", DebugLog.USER_RELEASE);
			if (response.equals("success")) {

				Reason reason = null;
				ArrayList<Reason> aReason = new ArrayList<Reason>();
				// Each item becomes a Reason pairing its id with the display text in desc.
				JSONArray rejectionArray = jObj.getJSONArray("reasonList");
				for (int i = 0; i < rejectionArray.length(); i++) {

					String id = rejectionArray.getJSONObject(i).getString("id");
					String desc = rejectionArray.getJSONObject(i).getString("desc");

					reason = new Reason();
					reason.reasonId = id;
					reason.description = desc;

					aReason.add(reason);

				}
				
				ReasonRepository.getInstance().setReasons(aReason);
				
				DebugLog.log(tag, "GetOldRejectionData Passed 1 - RejectionList parsed", DebugLog.USER_RELEASE);

				ReasonEntry entry = null;
				ArrayList<ReasonEntry> aReasonAccept = new ArrayList<ReasonEntry>();
				// Each stage stores its list before the next array is read. If "BeforeAccept" or a
				// later array is absent, the repositories already set keep the new data and the
				// rest keep their old lists.
				JSONArray beforeAccept = jObj.getJSONArray("BeforeAccept");
				for (int i = 0; i < beforeAccept.length(); i++) {

					// In the three stage arrays, id goes to clientId and rej_id to reasonId.
					String id = beforeAccept.getJSONObject(i).getString("id");
					String rej_id = beforeAccept.getJSONObject(i).getString("rej_id");

					entry = new ReasonEntry();
					entry.clientId = id;
					entry.reasonId = rej_id;

					aReasonAccept.add(entry);

				}
			    AcceptRejections.getInstance().setAcceptRejectionList(aReasonAccept);
				DebugLog.log(tag, "GetOldRejectionData Passed 2 - Accept list parsed", DebugLog.USER_RELEASE);

				 entry = null;
				ArrayList<ReasonEntry> aReasonPick = new ArrayList<ReasonEntry>();
				JSONArray beforePick = jObj.getJSONArray("BeforePick");
				for (int i = 0; i < beforePick.length(); i++) {

					String id = beforePick.getJSONObject(i).getString("id");
					String rej_id = beforePick.getJSONObject(i).getString("rej_id");

					entry = new ReasonEntry();
					entry.clientId = id;
					entry.reasonId = rej_id;

					aReasonPick.add(entry);
				}
				
				PickRejections.getInstance().setPickedRejectionList(aReasonPick);
				DebugLog.log(tag, "GetOldRejectionData Passed 3 - Picked parsed", DebugLog.USER_RELEASE);
				
				 entry = null;
				ArrayList<ReasonEntry> aReasonDeliver = new ArrayList<ReasonEntry>();
				JSONArray beforeDeliver = jObj.getJSONArray("BeforeDeliver");
				for (int i = 0; i < beforeDeliver.length(); i++) {

					String id = beforeDeliver.getJSONObject(i).getString("id");
					String rej_id = beforeDeliver.getJSONObject(i).getString("rej_id");

					entry = new ReasonEntry();
					entry.clientId = id;
					entry.reasonId = rej_id;
					aReasonDeliver.add(entry);


				}

				// Only after this last store are the repositories' lists pulled through
				// getRejectionList and handed to applyReasonLists.
				DeliverRejections.getInstance().setDeliverRejectionList(aReasonDeliver);
				DebugLog.log(tag, "GetOldRejectionData Passed 4 - Deliver parsed", DebugLog.USER_RELEASE);

				// load completed
				
				applyReasonLists(AcceptRejections.getInstance().getRejectionList("1", 4), PickRejections.getInstance().getRejectionList("1", false),
						DeliverRejections.getInstance().getRejectionList("1", false));

				DebugLog.log(tag, "Passed 5 - final pased with filling", DebugLog.USER_RELEASE);

			} else {
				DebugLog.log(tag, "GetOldRejectionData RejectionList onFailure", DebugLog.USER_RELEASE);
			}

		} catch (Exception ex) {  ex.printStackTrace();}
	}

	/**
	 * Runs the request synchronously through execute(), so it blocks the calling thread and must
	 * not be called on the Android main thread, where network access throws.
	 */
	public void fetchRejections(Context con) {
		try {
			preferences = PreferenceHelper.getPreferences(con);

						String mImei = AppCommon.getInstance().readStringOrImei(con, "DeviceIMEI", "NONE");
			String SessionId = AppCommon.getInstance().loadSessionId(con);

			// Only the user name, app version, device id and session id are filled; the three
			// middle fields are sent empty.
			String reqData = JsonRequestDataCreator.getInstance().buildRejectionListRequest(UserSession.getInstance().getUserName(con), "", "",
					"", AppCommon.getInstance().getAppVersion(con), mImei, SessionId);


			DebugLog.log(tag, "GetRejectionListRejectServerCall send data : " + reqData, DebugLog.USER_RELEASE);

			String genCode = con.getResources().getString(R.string.generic_road);
			String roadCode = con.getResources().getString(R.string.specific_road);
			// The exact request body is signed with HMAC-SHA256 under the specific_road string,
			// and the hex result travels with the generic_road code and the body. The body must
			// not change after signing.
			String key = HmacSigner.getInstance().hmacSha256Hex(roadCode, reqData);
			AppCommon.getInstance().getContentType();
			AppCommon.getInstance().getAcceptHeader();
			AppCommon.getInstance().getWebviewUserAgent(con);

			Call<String> callbackRejectionList = CertPinnedClient.getTimeoutInstance().getApi().getRejectionListServerCall(genCode, key, reqData);
			Response<String> response = callbackRejectionList.execute();

			DebugLog.log(tag, "GetRejectionListRejectServerCall onResponse : " + response.body(), DebugLog.USER_RELEASE);
			FileLogger.logMessage("REJECTIONLIST RESPONSE DATA -> " +response.body());
			// body() is null for an unsuccessful HTTP status, and parsing null throws into the
			// catch below.
			String responseData = response.body();

			JSONObject jObj = new JSONObject(responseData);

			String responseSts = jObj.getString("response");
			// The value is unused, but getString still throws when "error" is absent, so a body
			// without that key is treated as a failure.
			jObj.getString("error");
			DebugLog.log(tag, "GetRejectionListRejectServerCall onResponse parsing done", DebugLog.USER_RELEASE);
			if (responseSts.equals("success")) {
				Reason reason = null;
				ArrayList<Reason> aReason = new ArrayList<Reason>();
				JSONArray rejectionArray = jObj.getJSONArray("reasonList");
				for (int i = 0; i < rejectionArray.length(); i++) {
					String id = rejectionArray.getJSONObject(i).getString("id");
					String desc = rejectionArray.getJSONObject(i).getString("desc");

					reason = new Reason();
					reason.reasonId = id;
					reason.description = desc;

					aReason.add(reason);

				}
							ReasonRepository.getInstance().setReasons(aReason);
						DebugLog.log(tag, "Passed 1 - RejectionList parsed", DebugLog.USER_RELEASE);

				ReasonEntry entry = null;
				ArrayList<ReasonEntry> aReasonAccept = new ArrayList<ReasonEntry>();
				JSONArray beforeAccept = jObj.getJSONArray("BeforeAccept");
				for (int i = 0; i < beforeAccept.length(); i++) {
					String id = beforeAccept.getJSONObject(i).getString("id");
					String rej_id = beforeAccept.getJSONObject(i).getString("rej_id");
					entry = new ReasonEntry();
					entry.clientId = id;
					entry.reasonId = rej_id;

					aReasonAccept.add(entry);

				}
			    AcceptRejections.getInstance().setAcceptRejectionList(aReasonAccept);
			    DebugLog.log(tag, "Passed 2 - Accept list parsed", DebugLog.USER_RELEASE);

				// As in loadCachedRejections, each list is stored as soon as it is parsed, so a
				// later parse error leaves earlier repositories updated.
				ArrayList<ReasonEntry> aReasonPick = new ArrayList<ReasonEntry>();
				JSONArray beforePick = jObj.getJSONArray("BeforePick");
				for (int i = 0; i < beforePick.length(); i++) {
					String id = beforePick.getJSONObject(i).getString("id");
					String rej_id = beforePick.getJSONObject(i).getString("rej_id");
					entry = new ReasonEntry();
					entry.clientId = id;
					entry.reasonId = rej_id;
					aReasonPick.add(entry);
				}
				

				for (int i = 0; i < aReasonPick.size(); i++) {
					DebugLog.log(tag, "BEFORE PICK LIST, aReasonPick : id : " + aReasonPick.get(i).clientId + " , rejId: "
							+ aReasonPick.get(i).clientId, DebugLog.USER_RELEASE);
				}
				PickRejections.getInstance().setPickedRejectionList(aReasonPick);
				
				DebugLog.log(tag, "Passed 3 - Picked parsed", DebugLog.USER_RELEASE);
				
				ArrayList<ReasonEntry> aReasonDeliver = new ArrayList<ReasonEntry>();
				JSONArray beforeDeliver = jObj.getJSONArray("BeforeDeliver");
				for (int i = 0; i < beforeDeliver.length(); i++) {

					String id = beforeDeliver.getJSONObject(i).getString("id");
					String rej_id = beforeDeliver.getJSONObject(i).getString("rej_id");
					entry = new ReasonEntry();
					entry.clientId = id;
					entry.reasonId = rej_id;

					aReasonDeliver.add(entry);


				}

				for (int i = 0; i < aReasonDeliver.size(); i++) {
					DebugLog.log(tag, "BEFORE DELIVER LIST, aReasonDeliver : id : " + aReasonDeliver.get(i).clientId + " , rejId: "
							+ aReasonDeliver.get(i).clientId, DebugLog.USER_RELEASE);
				}

				DeliverRejections.getInstance().setDeliverRejectionList(aReasonDeliver);				
				
				DebugLog.log(tag, "Passed 4 - Deliver parsed", DebugLog.USER_RELEASE);

				// The raw body is cached only here, after all four arrays have parsed, so a body
				// that fails part-way is not cached and the previous cache stays.
				preferences.edit().putString("AllRejectionData", responseData).apply();
				preferences.edit().commit();
				
				// The cache is written before applyReasonLists, so an error there still leaves the
				// new body saved.
				applyReasonLists(AcceptRejections.getInstance().getRejectionList("1", 3), PickRejections.getInstance().getRejectionList("1", false),
						DeliverRejections.getInstance().getRejectionList("1", false));
				DebugLog.log(tag, "Passed 5 - final pased with filling", DebugLog.USER_RELEASE);
			} else {
				FileLogger.logToFileOnly(tag, "RejectionList onFailure");
			}

		} catch (Exception ex) {
			// Network errors, a null body and JSON parse errors all end here; the message goes to
			// the file log, since DebugLog does nothing.
			DebugLog.log(tag, "RejectionListOnAccept onFailure", DebugLog.USER_RELEASE);
			FileLogger.logMessage("REJECTIONLIST RESPONSE FAILURE" +ex.getMessage());
			ex.printStackTrace();
		}
	}
}
