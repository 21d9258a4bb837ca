/*
 * Listens on a local WebSocket for reader events. Each JSON message whose kind is tag and whose
 * epc is not blank goes to onTagRead with its RSSI, and raw text and connection changes are logged
 * through onLog. Only one socket is tracked in ws: connect() returns early while one exists, and
 * failure, close or disconnect() clears it so a later connect() can open a new one.
 */
package com.android.aero_x.ui

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

class RfidWebSocketManager(
    private val onTagRead: (epc: String, rssi: Double) -> Unit,
    private val onLog: (msg: String) -> Unit
) {

    private val client = OkHttpClient()
    private var ws: WebSocket? = null

    fun connect() {
        if (ws != null) return

        val request = Request.Builder()
            .url("ws://127.0.0.1:7003/onRFIDReceive")
            .build()

        ws = client.newWebSocket(request, object : WebSocketListener() {

            override fun onOpen(webSocket: WebSocket, response: Response) {
                onLog("✅ WebSocket Connected")
            }

            // Listener callbacks run on OkHttp threads, so onTagRead and onLog are not called on
            // the main thread.
            override fun onMessage(webSocket: WebSocket, text: String) {
                onLog("📩 RAW: $text")

                val json = JSONObject(text)
                if (json.optString("kind") == "tag") {
                    val epc = json.optString("epc")
                    // A missing rssi becomes 0.0.
                    val rssi = json.optDouble("rssi", 0.0)

                    if (epc.isNotBlank()) {
                        onTagRead(epc, rssi)
                    }
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                onLog("❌ WS Error: ${t.message}")
                // Clearing ws lets a later connect() open a fresh socket; a newer socket is kept.
                if (ws === webSocket) ws = null
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                onLog("❌ WS Closed: $code | $reason")
                if (ws === webSocket) ws = null
            }
        })
    }

    fun disconnect() {
        // 1000 is the standard WebSocket normal-closure code.
        ws?.close(1000, "Closed by user")
        // Cleared here rather than left to onClosed, whose identity check then leaves any newer
        // socket untouched.
        ws = null
        onLog("🛑 WebSocket Disconnected")
    }
}
