/*
 * Declares two form-encoded POST endpoints, account lookup by email and login, as suspend
 * functions that Retrofit implements relative to its base URL.
 */
package com.android.aero_x.data.remote.api

import com.android.aero_x.data.remote.dto.FindAccountResponse
import com.android.aero_x.data.remote.dto.LoginResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    @FormUrlEncoded
    @POST("api/find-account")
    suspend fun findAccount(
        @Field("email") email: String
    ): FindAccountResponse

    /**
     * The clientId argument is sent under the form field name id.
     */
    @FormUrlEncoded
    @POST("api/login")
    suspend fun login(
        @Field("id") clientId: String,
        @Field("password") password: String
    ): LoginResponse
}
