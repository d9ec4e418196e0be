/*
 * Declares Retrofit form-encoded POST calls that send a username and password to a caller-supplied
 * URL with an API key header, emitting an untyped body.
 */
package org.fenlador.ratings.retrofit

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthorizationApi {

    @FormUrlEncoded
    @POST
    fun signIn(
            @Url loginUrl: String,
            @Header("x-api-key") apiKey: String,
            @Field("username") username: String,
            @Field("password") password: String
    ): Observable<Any>

    /**
     * Same request as signIn, plus a cr-mobile-automation header whose value the caller supplies.
     */
    @FormUrlEncoded
    @POST
    fun stageSignIn(
            @Url loginUrl: String,
            @Header("x-api-key") apiKey: String,
            @Header("cr-mobile-automation") automation: String,
            @Field("username") username: String,
            @Field("password") password: String
    ): Observable<Any>
}
