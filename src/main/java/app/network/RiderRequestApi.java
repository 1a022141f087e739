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
    Call<String> sendDraroTroApp3(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 4 - Dynamic URL
    @POST
    Call<String> sendDynamicUrl4(
            @Url String url,
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Body String params
    );

    // Call ID: 5 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp5(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 6 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp6(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 7 - /vantl/getKmByVehicle
    @POST("https://fleet.example/vantl/getKmByVehicle")
    Call<String> sendVandaGetKmByVehicle7(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 8 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp8(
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
    Call<String> sendEodMasterApp9(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 10 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout10(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 11 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp11(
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
    Call<String> sendDraroTroApp12(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 13 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout13(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 14 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp14(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 15 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp15(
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
    Call<String> sendVandaCheckIn17(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 18 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp18(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 19 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp19(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 20 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp20(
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
    Call<String> sendEodMasterApp21(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 22 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp22(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 23 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp23(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 24 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp24(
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
    Call<String> sendDraroTroApp25(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 26 - /grabriderapp/reverse/
    @POST("/grabriderapp/reverse/")
    Call<String> sendDraroTroAppReverse26(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 27 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp27(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 28 - /grabriderapp/reverse/
    @POST("/grabriderapp/reverse/")
    Call<String> sendDraroTroAppReverse28(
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
    Call<String> sendUnifiedApp30(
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
    Call<String> sendDraroTroApp31(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 32 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout32(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 33 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp33(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 34 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp34(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 35 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp35(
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
    Call<String> sendDraroTroApp37(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 38 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout38(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 39 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp39(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 40 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout40(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 41 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp41(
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
    Call<String> sendDraroTroApp42(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 43 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp43(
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
    Call<String> sendHomeAddressVerificationWaf44(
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
    Call<String> sendDraroTroApp45(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 46 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp46(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 47 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp47(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 48 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp48(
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
    Call<String> sendEodMasterApp50(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 51 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew51(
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
    Call<String> sendDraroTroAppReverse52(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 53 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout53(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 54 - /vantl/vanDriverMobileNumber
    @POST("https://fleet.example/vantl/vanDriverMobileNumber")
    Call<String> sendVandaDriverMobileNumber54(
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
    Call<String> sendGrabPayout55(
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
    Call<String> sendUploadImageWaf56(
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
    Call<String> sendDraroTroApp57(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 58 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp58(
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
    Call<String> sendDraroTroApp59(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 60 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp60(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 61 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp61(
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
    Call<String> sendTripClosure62(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 63 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp63(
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
    Call<String> sendDraroTroApp65(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 66 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp66(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 67 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp67(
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
    Call<String> sendUploadDocumentImagesWaf68(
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
    Call<String> sendGrabPayout69(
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
    Call<String> sendDraroTroApp71(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 72 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> sendOnboardApi72(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // Call ID: 73 - /vantl/assignTripToVanDriver
    @POST("https://fleet.example/vantl/assignTripToVanDriver")
    Call<String> sendVandaAssignTrip73(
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
    Call<String> sendDraroTroApp75(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 76 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout76(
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
    Call<String> sendEodMasterApp77(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 78 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp78(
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
    Call<String> sendDraroTroBonus80(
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
    Call<String> sendUploadImageAuditWaf81(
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
    Call<String> sendDraroTroApp82(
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
    Call<String> sendDraroTroApp85(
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
    Call<String> sendGrvApp89(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 90 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp90(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 91 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> sendOnboardApi91(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // Call ID: 92 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp92(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 93 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp93(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 94 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp94(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 95 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp95(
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
    Call<String> sendTlApp96(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 97 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp97(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 98 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp98(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 99 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp99(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 100 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp100(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 101 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout101(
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
    Call<String> sendTlApp103(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 104 - /grabriderapp/Onboardapi/
    @POST("/grabriderapp/Onboardapi/")
    Call<String> sendOnboardApi104(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Body String params
    );

    // Call ID: 105 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp105(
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
    Call<String> sendDraroTroApp106(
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
    Call<String> sendTlApp108(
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
    Call<String> sendUnifiedApp110(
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
    Call<String> sendDraroTroApp111(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 112 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp112(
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
    Call<String> sendTlApp114(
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
    Call<String> sendDraroTroAppReverse116(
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
    Call<String> sendDraroTroApp118(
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
    Call<String> sendUnifiedApp121(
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
    Call<String> sendVandaCheckOut123(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 124 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp124(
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
    Call<String> sendDraroTroApp126(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 127 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp127(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 128 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp128(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 129 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp129(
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
    Call<String> sendGrabPayout130(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 131 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp131(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 132 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp132(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 133 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp133(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 134 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp134(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 135 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp135(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 136 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp136(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 137 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp137(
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
    Call<String> sendUploadImageWafWithComment138(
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
    Call<String> sendTlApp139(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 140 - /Grvapp/Grvapp/
    @POST("/Grvapp/Grvapp/")
    Call<String> sendGrvApp140(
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
    Call<String> sendTlApp146(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 147 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp147(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 148 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp148(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 149 - /grabriderapp/grabriderbonus
    @POST("/grabriderapp/grabriderbonus")
    Call<String> sendDraroTroBonus149(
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
    Call<String> sendEodMasterApp151(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 152 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp152(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 153 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp153(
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
    Call<String> sendDraroTroApp156(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 157 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp157(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 158 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp158(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 159 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp159(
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
    Call<String> sendDraroTroApp161(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 162 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp162(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 163 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout163(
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
    Call<String> sendVandaUploadImageWaf164(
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
    Call<String> sendDraroTroApp166(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 167 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp167(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 168 - /grabriderapplite/
    @POST("/grabriderapplite/")
    Call<String> sendDraroTroAppLite168(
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
    Call<String> sendEodMasterApp169(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 170 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp170(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 171 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp171(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 172 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp172(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 173 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp173(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 174 - /grabriderappnew/
    @POST("/grabriderappnew/")
    Call<String> sendDraroTroAppNew174(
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
    Call<String> sendDraroTroApp175(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 176 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp176(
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
    Call<String> sendLeadImagesWaf177(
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
    Call<String> sendTlApp178(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 179 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp179(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 180 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp180(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 181 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp181(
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
    Call<String> sendTlApp183(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 184 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp184(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 185 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp185(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 186 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp186(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 187 - /vantl/closeAndAssignTrip
    @POST("https://fleet.example/vantl/closeAndAssignTrip")
    Call<String> sendCloseAndAssignTrip187(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 188 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp188(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 189 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp189(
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
    Call<String> sendEodMasterApp191(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 192 - /tlapp/
    @POST("/tlapp/")
    Call<String> sendTlApp192(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 193 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp193(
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
    Call<ResponseBody> sendStreamDownload194(@Url String url);

    // Call ID: 195 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp195(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 196 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp196(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 197 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp197(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 198 - /grabriderapp/grabriderbonus
    @POST("/grabriderapp/grabriderbonus")
    Call<String> sendDraroTroBonus198(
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
    Call<String> sendEodMasterApp200(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 201 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp201(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 202 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp202(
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
    Call<String> sendUploadImageGrvAppWaf204(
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
    Call<String> sendEodMasterApp205(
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
    Call<String> sendEodMasterApp208(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 209 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout209(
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
    Call<String> sendDraroTroApp211(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 212 - /grabriderapplite/
    @POST("/grabriderapplite/")
    Call<String> sendDraroTroAppLite212(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 213 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp213(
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
    Call<String> sendUnifiedApp215(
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
    Call<String> sendDraroTroApp216(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 217 - /hrmriderapp/
    @POST("/hrmriderapp/")
    Call<String> sendHrmRiderApp217(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 218 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp218(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 219 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp219(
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
    Call<String> sendDraroTroApp221(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 222 - /api/auth/authorization/v2/checkout
    @POST("https://gateway.example/api/auth/authorization/v2/checkout")
    Call<String> sendCheckOut222(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 223 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp223(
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
    Call<String> sendDraroTroApp226(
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
    Call<String> sendEodMasterApp229(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 230 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp230(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 231 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp231(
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
    Call<String> sendDraroTroApp232(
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
    Call<String> sendEodMasterApp234(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 235 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp235(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 236 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp236(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 237 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp237(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 238 - /grabpayout/
    @POST("/grabpayout/")
    Call<String> sendGrabPayout238(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 239 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp239(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 240 - /api/v1/dutyhours/api/extentedDutyHours
    @POST("https://gateway.example/api/v1/dutyhours/api/extentedDutyHours")
    Call<String> sendExtendedDutyHours240(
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
    Call<String> sendEodMasterApp241(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 242 - /Unifiedapp/unifiedapp/
    @POST("/Unifiedapp/unifiedapp/")
    Call<String> sendUnifiedApp242(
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
    Call<String> sendDraroTroApp243(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 244 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp244(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 245 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp245(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 246 - /grabriderapp/
    @POST("/grabriderapp/")
    Call<String> sendDraroTroApp246(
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
    Call<String> sendEodMasterApp253(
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
    Call<String> sendUnifiedApp256(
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
    Call<String> sendUnifiedApp257(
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
    Call<String> sendGrabPayout259(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

    // Call ID: 260 - /eodmasterapp/
    @POST("/eodmasterapp/")
    Call<String> sendEodMasterApp260(
            @Header("X-Public") String xPublic,
            @Header("X-Hash") String xHash,
            @Header("Content-Type") String contentType,
            @Header("Accept") String accept,
            @Header("User-Agent") String userAgent,
            @Body String params
    );

}
