/*
 * Retrofit service with one POST call whose absolute URL overrides the client's base URL.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.POST;

public interface PingService {
    @POST("https://www.google.com")
    Call<String> ping();
}
