package app.network;

import com.pridatro.drarotro.data.remote.OnboardingApiService;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit API service interface for the rider app's network requests.
 *
 * Most methods return Call<String>; the streaming downloads return Call<ResponseBody>.
 * Headers are passed as parameters when needed.
 *
 * Custom headers: SID, X-Public/X-Hash
 */
public interface RiderRequestApi extends OnboardingApiService {

    // Call ID: 1 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp1(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 2 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew2(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 3 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> processOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 4 - Dynamic URL
    @POST
    Call<String> getStateHrm(
            @Url String url,
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Body String params
    );

    // Call ID: 5 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getRejectionList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 6 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> resendOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 7 - /vantl/getKmByVehicle
    @POST("https://fleet.example/vantl/getKmByVehicle")
    Call<String> getKmByVehicle(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 8 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getEditButtonStatus(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 9 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getMerchantRadiusCheck(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 10 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> fetchTransactionsForCancel(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 11 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> updatePreviousHus(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 12 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> updateAlternateContactDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 13 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> myPayoutDetailsServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 14 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getMerchantList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 15 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> saveItemDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 16 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp16(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 17 - /vantl/vanDriverCheckIn
    @POST("https://fleet.example/vantl/vanDriverCheckIn")
    Call<String> driverCheckIn(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 18 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getDepositHistory(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 19 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> checkRadius(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 20 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getPendingOrderItemList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 21 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getRiderList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 22 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getDepositDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 23 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> closeGrievance(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 24 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getOrderList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 25 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> payAll(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 26 - /grabriderapp/reverse/
    @POST("/grabriderapp/reverse/")
    Call<String> acceptReverseOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 27 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getFssaiRiderIdData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 28 - /grabriderapp/reverse/
    @POST("/grabriderapp/reverse/")
    Call<String> orderAcceptReverse(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 29 - /grabriderpayout/
    @POST("/grabriderpayout/")
    Call<String> sendDraroTroPayout29(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 30 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> proceedToSaveServer(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 31 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> checkGeofence(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 32 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getAllTransactions(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 33 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> submitCallingReason(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 34 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> validateGeofenceData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 35 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> processSingleOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 36 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp36(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 37 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getStoreDataList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 38 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getDailyTransactions(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 39 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> cancelTransaction(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 40 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getMonthlyTransactions(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 41 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> rejectAllOrders(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 42 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> submitLongDrop(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 43 - /tlapp/
    @POST("/tlapp/")
    Call<String> getTripData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 44 - Multipart upload (home address verification)
    @Multipart
    @POST("/Grabapi/Grabriderapp/homeaddressverificationwaf")
    Call<String> uploadAttachment(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 45 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> postLongDropStatus(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 46 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> replyGrievance(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 47 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> updateMerchantFeedback(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 48 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> updateLongDrop(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 49 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp49(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 50 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getAreaList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 51 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> refreshEwayBill(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 52 - /grabriderapp/reverse/
    @POST("/grabriderapp/reverse/")
    Call<String> reverseDeliverOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 53 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getWithdrawalTransactions(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 54 - /vantl/vanDriverMobileNumber
    @POST("https://fleet.example/vantl/vanDriverMobileNumber")
    Call<String> validateVanMobileNo(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 55 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getMyPayoutDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadImage(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 57 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getTransactionInfo(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 58 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getItemList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 59 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> postData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 60 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getVaccinationDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 61 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> saveReverseOrders(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 62 - /api/v1/dutyhours/api/tripClosure
    @POST("https://gateway.example/api/v1/dutyhours/api/tripClosure")
    Call<String> checkTripClosureCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 63 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> addStartKilometer(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 64 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew64(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 65 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> requestVaccinationOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 66 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> verifyVaccinationOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 67 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> huCheck(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 68 - Multipart upload (document images)
    @Multipart
    @POST("/Hrmapp/Hrmriderapp/uploaddocumentimageswaf")
    Call<String> uploadHrmDocumentFile(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 69 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> transferAmountWithOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 70 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew70(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 71 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getAssetDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 72 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> getQuestionData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // Call ID: 73 - /vantl/assignTripToVanDriver
    @POST("https://fleet.example/vantl/assignTripToVanDriver")
    Call<String> assignTripToVanDriver(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 74 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew74(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 75 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> validateScannedAsset(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 76 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getConfirmationData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 77 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getMerchantFeedbacks(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 78 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> addGrievance(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 79 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp79(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 80 - /grabriderapp/grabriderbonus
    @POST("/grabriderapp/grabriderbonus")
    Call<String> getAreas(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 81 - Multipart upload (audit image)
    @Multipart
    @POST("/Eodmaster/eodmasterapp/uploadimageauditwaf")
    Call<String> uploadMultipartFile(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 82 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> resendAssetOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 83 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp83(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 84 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew84(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 85 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> rejectCnEwaybill(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 86 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew86(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 87 - /Rider/Training/riderlogintolms
    @POST("/Rider/Training/riderlogintolms")
    Call<String> sendRiderLoginToLms87(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 88 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp88(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 89 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> getAllGrievances(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 90 - /tlapp/
    @POST("/tlapp/")
    Call<String> getUnassignedBillNo(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 91 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> submitTrainingAnswers(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // Call ID: 92 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getAllAuditsOnDate(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 93 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> fetchFeedbackCategories(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 94 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> saveMerchantFeedback(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 95 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getShipsyQcData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 96 - /tlapp/
    @POST("/tlapp/")
    Call<String> getVerifyData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 97 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> postJsonRequest(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 98 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> getGrievanceTypes(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 99 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> skipValtaVia(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 100 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> verifyAssetOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 101 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> updateBankDetailsServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 102 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew102(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 103 - /tlapp/
    @POST("/tlapp/")
    Call<String> getAvailableRiders(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 104 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> submitQuestionData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // Call ID: 105 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> saveShipsyQcData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 106 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> submitFssaiData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 107 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp107(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 108 - /tlapp/
    @POST("/tlapp/")
    Call<String> createTrip(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 109 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp109(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 110 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> qcCheckToProceed(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 111 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> submitAssetData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 112 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> rejectCnEwayBillWise(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 113 - Multipart upload (checkin image)
    @Multipart
    @POST("https://gateway.example/api/auth/authorization/v2/uploadcheckinimage")
    Call<String> sendUploadCheckinImage113(
            @Part("uName") RequestBody uName,
            @Part("fileName") RequestBody fileName,
            @Part("uLat") RequestBody uLat,
            @Part("uLong") RequestBody uLong,
            @Part("appSource") RequestBody appSource,
            @Part("appversion") RequestBody appVersion,
            @Part("deviceImei") RequestBody deviceImei,
            @Part("datetime") RequestBody dateTime,
            @Part MultipartBody.Part image
    );

    // Call ID: 114 - /tlapp/
    @POST("/tlapp/")
    Call<String> postVerifyData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 115 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew115(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 116 - /grabriderapp/reverse/
    @POST("/grabriderapp/reverse/")
    Call<String> reversePickOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 117 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew117(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 118 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> validateOrderBarcodeDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 119 - /grabriderpayout/
    @POST("/grabriderpayout/")
    Call<String> sendDraroTroPayout119(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 120 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew120(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 121 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> fetchSearchResult(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 122 - /api/auth/authorization/v2/checkin
    @POST("https://gateway.example/api/auth/authorization/v2/checkin")
    Call<String> sendCheckIn122(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 123 - /vantl/vanDriverCheckOut
    @POST("https://fleet.example/vantl/vanDriverCheckOut")
    Call<String> checkOutVanDriver(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 124 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> rescheduleOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 125 - /grabriderapp/reverse/
    @POST("/grabriderapp/reverse/")
    Call<String> sendDraroTroAppReverse125(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 126 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getValtaVia(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 127 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getVehicleList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 128 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> fetchGroupOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 129 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> lazyLoadingOrders(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 130 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> verifyTransactionServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 131 - /tlapp/
    @POST("/tlapp/")
    Call<String> assignTrip(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 132 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> submitTypeThreePickOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 133 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> submitPickOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 134 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> acceptOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 135 - /tlapp/
    @POST("/tlapp/")
    Call<String> getAllTrips(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 136 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> orderAccept(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 137 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> rejectBill(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 138 - Multipart upload (WAF image with comment)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadImage(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("Comment") String comment,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 139 - /tlapp/
    @POST("/tlapp/")
    Call<String> getTripDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 140 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> closeGrievanceServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 141 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew141(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 142 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp142(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 143 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew143(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 144 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew144(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 145 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp145(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 146 - /tlapp/
    @POST("/tlapp/")
    Call<String> searchTrips(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 147 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> checkDeviceNeeded(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 148 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> postRequest(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 149 - /grabriderapp/grabriderbonus
    @POST("/grabriderapp/grabriderbonus")
    Call<String> getReferralHistory(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 150 - /api/auth/authorization/v2/logout
    @POST("https://gateway.example/api/auth/authorization/v2/logout")
    Call<String> sendLogout150(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 151 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> generateOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 152 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> verifySerial(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 153 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> verifyCnOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 154 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew154(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 155 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew155(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 156 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getReportData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 157 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> cancelResignation(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 158 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getLeaveAndResignationData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 159 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getSpecificResignReasons(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 160 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp160(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 161 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> serverActivityLog(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 162 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> verifyOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 163 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> saveEwayBillNo(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 164 - Multipart upload (Vanda image)
    @Multipart
    @POST("/Vehiclemgmt/Vandaapp/uploadimagewaf")
    Call<String> uploadImage(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 165 - /grvapp/
    @POST("/grvapp/")
    Call<String> sendGrvApp165(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 166 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getBonusDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 167 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getBonusStatuses(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 168 - /grabriderapplite/
    @POST("/grabriderapplite/")
    Call<String> getCnListData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 169 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getRejectionReasons(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 170 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getStatuses(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 171 - /tlapp/
    @POST("/tlapp/")
    Call<String> rejectTrip(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 172 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getRiders(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 173 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getSubArea(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 174 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> getLikeSearchItemData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 175 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> editRider(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 176 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getCnList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 177 - Multipart upload (lead images)
    @Multipart
    @POST("/Grabapi/Grabriderapp/leadimageswaf")
    Call<String> uploadFile(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 178 - /tlapp/
    @POST("/tlapp/")
    Call<String> getVendorData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 179 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> saveHomeVerification(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 180 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getCityList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 181 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getConfirmation(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 182 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew182(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 183 - /tlapp/
    @POST("/tlapp/")
    Call<String> submitAdhocVanDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 184 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getTodaysFieldData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 185 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> postToken(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 186 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getEodMasterData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 187 - /vantl/closeAndAssignTrip
    @POST("https://fleet.example/vantl/closeAndAssignTrip")
    Call<String> closeAndAssignTrip(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 188 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> postPing(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 189 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getLegendCodes(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 190 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp190(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 191 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getYearList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 192 - /tlapp/
    @POST("/tlapp/")
    Call<String> getDriverList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 193 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> createLead(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 194 - Dynamic URL, streamed download
    @Streaming
    @GET
    Call<ResponseBody> fetchFile(@Url String url);

    // Call ID: 195 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> postOrderReach(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 196 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> bankListServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 197 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getLocationList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 198 - /grabriderapp/grabriderbonus
    @POST("/grabriderapp/grabriderbonus")
    Call<String> submitReferral(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 199 - /Rider/Training/ridertrainingntcomplt
    @POST("/Rider/Training/ridertrainingntcomplt")
    Call<String> sendRiderTrainingComplete199(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 200 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getClientList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 201 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> bankStateListServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 202 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getLatestScannedHuList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 203 - Grabapi/Grabriderappnew/
    @POST("Grabapi/Grabriderappnew/")
    Call<String> sendDraroTroAppNew203(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 204 - Multipart upload (GRV app)
    @Multipart
    @POST("/Grvapp/Grvapp/uploadimagegrvappwaf")
    Call<String> uploadGrievanceFile(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // Call ID: 205 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> dashboardDataServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 206 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew206(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 207 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp207(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 208 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> updateRiderFeedback(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 209 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getUnProcessedHuList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 210 - /vantl/getVanDriverListData
    @POST("https://fleet.example/vantl/getVanDriverListData")
    Call<String> sendVanDriverListData210(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 211 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> goToStateServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 212 - /grabriderapplite/
    @POST("/grabriderapplite/")
    Call<String> postBeltaNo(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 213 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> processWaypoint(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 214 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp214(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 215 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> refreshEwayBillNo(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 216 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getCities(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 217 - /hrmriderapp/
    @POST("/hrmriderapp/")
    Call<String> applyResignation(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 218 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> deliverAllTotes(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 219 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> deliverOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 220 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp220(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 221 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> processPaytmSpecificOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 222 - /api/auth/authorization/v2/checkout
    @POST("https://gateway.example/api/auth/authorization/v2/checkout")
    Call<String> checkout(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 223 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> pickOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 224 - /Vehiclemgmt/Vandaapp/
    @POST("/Vehiclemgmt/Vandaapp/")
    Call<String> sendVandaApp224(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 225 - /Vehiclemgmt/Vandaapp/
    @POST("/Vehiclemgmt/Vandaapp/")
    Call<String> sendVandaApp225(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 226 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> reachOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 227 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp227(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 228 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp228(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 229 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getFeedbackRemarks(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 230 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> rejectOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 231 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> processHyperLocalOrders(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 232 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> returnedToDc(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 233 - /grabriderpayout/
    @POST("/grabriderpayout/")
    Call<String> sendDraroTroPayout233(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 234 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getFeedbackDropdown(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 235 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> toReturnOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 236 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> saveSdaRating(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 237 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getMonthlyBreakup(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 238 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> bankCityListServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 239 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> postDailyTransactions(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 240 - /api/v1/dutyhours/api/extentedDutyHours
    @POST("https://gateway.example/api/v1/dutyhours/api/extentedDutyHours")
    Call<String> checkCnPodStatus(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 241 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getHotspotList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 242 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getEzetapConfigForOrder(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 243 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> postTransferBonus(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 244 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> getRiderPayoutDetails(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 245 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> verifyTransaction(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 246 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> withdrawMoney(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 247 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew247(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 248 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp248(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 249 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp249(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 250 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp250(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 251 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew251(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 252 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp252(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 253 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getEditRiders(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 254 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp254(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 255 - Dynamic URL, streamed download
    @Streaming
    @GET
    Call<ResponseBody> sendStreamDownload255(@Url String url);

    // Call ID: 256 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> getEzetapConfigForMenu(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 257 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> fetchItemListPagination(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // Call ID: 258 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp258(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 259 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> bankIfscListServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 260 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> getShiftTimes(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // uploadOdometerImage: the same call as Call ID 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadOdometerImage(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // uploadFile: the same call as Call ID 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadFile(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // uploadVaccinationCertificate: the same call as Call ID 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadVaccinationCertificate(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // uploadLogFile: the same call as Call ID 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadLogFile(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // uploadVaccinationFile: the same call as Call ID 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadVaccinationFile(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // uploadLog: the same call as Call ID 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadLog(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // uploadLogFileServerCall: the same call as Call ID 56 - Multipart upload (WAF image)
    @Multipart
    @POST("/Grabapi/Grabriderapp/uploadimagewaf")
    Call<String> uploadLogFileServerCall(
            @PartMap Map<String, RequestBody> params,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-Session") String userSession,
            @Header("User-Id") String userId,
            @Header("User-Event") String userEvent,
            @Header("User-ImageName") String userImageName,
            @Header("User-Extension") String userExtension,
            @Header("ClientId") String clientId,
            @Header("User-FileToUpload") String userFileToUpload
    );

    // secureLoginVerifyOtp: the same call as Call ID 76 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> secureLoginVerifyOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // secureLoginOtp: the same call as Call ID 76 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> secureLoginOtp(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // getOtpForWithdraw: the same call as Call ID 76 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> getOtpForWithdraw(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // secureLoginOtpServerCall: the same call as Call ID 76 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> secureLoginOtpServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );

    // submitTrainingData: the same call as Call ID 72 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> submitTrainingData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // fetchTrainingData: the same call as Call ID 72 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> fetchTrainingData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // getCallingReasonList: callName "getCallingReasons", on the path of the calling-reason calls (Call ID 33)
    @POST("/grabriderapp/")
    Call<String> getCallingReasonList(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // getCsoNumber: callName "getCSONumber", on the path of the calling-reason calls (Call ID 33),
    // with the device's OS version in a header of its own
    @POST("/grabriderapp/")
    Call<String> getCsoNumber(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("User-OS") String deviceOs,
            @Body String params
    );

    // getServerTimeServerCall: the server's clock only, as ApiService.getServerTimeServerCall
    @POST("/Grabapi/Grabriderapp/getservertime")
    Call<String> getServerTimeServerCall();

    // getRejectionListServerCall: the rejection reasons, as ApiService.getRejectionListServerCall
    @POST("/grabriderapp/")
    Call<String> getRejectionListServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // menuItemServerCall: the dashboard menu, as ApiService.menuItemServerCall
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> menuItemServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // myBankDetailsServerCall: the rider's bank details, as ApiService.myBankDetailsServerCall
    @POST("/grabpayout/")
    Call<String> myBankDetailsServerCall(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // getSurveyData: callName "GetSurveyData"
    @POST("/grabriderapp/")
    Call<String> getSurveyData(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // submitSurvey: callName "SubmitSurvey"
    @POST("/grabriderapp/")
    Call<String> submitSurvey(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // postTransactionAmount: callName "updateTransactionAmount", the amount paid for an order
    @POST("/grabriderapp/")
    Call<String> postTransactionAmount(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // validateBillNo: callName "validateScanData", with the session id in the SID header
    @POST("/grabriderapp/")
    Call<String> validateBillNo(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Header("SID") String sID,
            @Body String params
    );
}
