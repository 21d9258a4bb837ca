/*
 * Sends one scanned RFID item to the API and wraps the outcome in a Result. A false status becomes
 * a failure carrying the server's message. Any thrown exception is returned as the failure
 * unchanged.
 */
package com.android.aero_x.data.repository

import com.android.aero_x.data.remote.api.RfidApi
import com.android.aero_x.ui.home.ScannedItem

class RfidRepository(
    private val api: RfidApi
) {

    suspend fun sendScan(item: ScannedItem): Result<Unit> = try {

        val response = api.sendRfidData(
            epc = item.epc,
            rssi = item.rssi,
            source = item.source,
            deviceId = item.deviceId,
            quantity = item.quantity
        )

        if (!response.status) {
            Result.failure(Exception(response.message))
        } else {
            Result.success(Unit)
        }

    } catch (e: Exception) {
        Result.failure(e)
    }
}
