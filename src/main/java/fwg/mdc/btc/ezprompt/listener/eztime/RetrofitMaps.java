/*
 * Retrofit service that issues a GET to the directions JSON path relative to the base URL and
 * parses the reply into RoutesLocation.
 */
package fwg.mdc.btc.ezprompt.listener.eztime;

import fwg.mdc.btc.ezprompt.model.RoutesLocation.RoutesLocation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitMaps {
    /**
     * The key is fixed in the path, and the four arguments are added as query parameters.
     */
    @GET("api/directions/json?key=YOUR_API_KEY")
    Call<RoutesLocation> getDistanceDuration(@Query("units") String units,
                                             @Query("origin") String origin,
                                             @Query("destination") String destination,
                                             @Query("mode") String mode);

}
