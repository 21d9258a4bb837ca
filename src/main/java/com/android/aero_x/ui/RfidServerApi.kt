/*
 * Posts one tag read to the server's RFID receive endpoint as a form body and reports the outcome
 * through onLog. The call is enqueued, so sendTag returns at once and both callbacks run on
 * OkHttp's worker threads.
 */
package com.android.aero_x.ui

import com.android.aero_x.data.remote.RetrofitClient
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RfidServerApi(
    private val onLog: (String) -> Unit
) {

    private val client = OkHttpClient()

    fun sendTag(epc: String, rssi: Double, deviceId: String = "aerox01") {
        // BASE_URL is used directly as a prefix, so it must end with a slash.
        val url = "${RetrofitClient.BASE_URL}api/rfid/receive"

        // RSSI is truncated toward zero by toInt(), so -61.7 is sent as -61.
        val body = FormBody.Builder()
            .add("epc", epc)
            .add("rssi", rssi.toInt().toString())
            .add("source", "RS36")
            .add("device_id", deviceId)
            .build()

        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onLog("❌ API Failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                onLog("✅ API Response: ${response.body?.string()}")
            }
        })
    }
}
