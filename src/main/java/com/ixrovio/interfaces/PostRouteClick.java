/*
 * Retrofit service with one JSON POST to rpStat/appClick; the raw RequestBody is sent as given and
 * the reply is parsed into ReportEntity.
 */
package com.ixrovio.interfaces;

import com.ixrovio.entity.ReportEntity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PostRouteClick {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("rpStat/appClick")
    Call<ReportEntity> postFlyRoute(@Body RequestBody flyRoute);
}
