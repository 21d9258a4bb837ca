/*
 * Builds a Gson-backed Retrofit client for a fixed server when the object initializes, and exposes
 * its RfidApi.
 */
package com.android.aero_x.data.remote.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiProvider {

    private val retrofit = Retrofit.Builder()
        .baseUrl("https://rfid-server.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val rfidApi: RfidApi =
        retrofit.create(RfidApi::class.java)
}
