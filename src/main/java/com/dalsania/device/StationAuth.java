/*
 * Retrofit declaration of the auth endpoint: it posts the signed body as JSON and emits the parsed
 * reply.
 */
package com.dalsania.device;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @description 鉴权api相关接口
 *
 */
public interface StationAuth {
    @POST("auth/auth")
    Observable<AuthRespone> getToken(@Body AuthRequestBody authRequestBody);
}
