/*
 * Declares one suspend, form-encoded POST that sends a tag read (epc, rssi, source, device_id,
 * quantity) and returns the decoded server reply.
 */
package com.android.aero_x.data.remote.api

import com.android.aero_x.data.remote.dto.RfidReceiveResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RfidApi {

    @FormUrlEncoded
    @POST("api/rfid/receive")
    suspend fun sendRfidData(
        @Field("epc") epc: String,
        @Field("rssi") rssi: Int,
        @Field("source") source: String,
        @Field("device_id") deviceId: String,
        @Field("quantity") quantity: Int
    ): RfidReceiveResponse
}
