/*
 * Retrofit service that sends a GET to the tracks path under the client's base URL, adds each
 * argument as a named query parameter and converts the response into a Track.
 */
package com.fentatro.mp3downloaderpro.rest;

import com.fentatro.mp3downloaderpro.dataModels.Track;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Every query value, including limit, is a string.
     */
    @GET("tracks")
    Call<Track> getSearchResult(@Query("client_id") String clientId, @Query("format") String format,
                                @Query("limit") String limit, @Query("search") String search,
                                @Query("type") String type, @Query("order") String order);

}
