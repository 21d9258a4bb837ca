package com.android.aero_x.data.remote

import com.android.aero_x.data.remote.api.AuthApi
import com.android.aero_x.data.remote.api.RfidApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Retrofit requires the trailing slash. Relative paths like "api/login" resolve under it.
     * The JVM system property aerox.baseUrl points it at another backend.
     */
    val BASE_URL: String = System.getProperty("aerox.baseUrl", "https://backend.example/")

    /**
     * Built on first use of either API, then shared by both.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val authApi: AuthApi by lazy {
        retrofit.create(AuthApi::class.java)
    }

    val rfidApi: RfidApi by lazy {
        retrofit.create(RfidApi::class.java)
    }
}
