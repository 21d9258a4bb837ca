/*
 * Exercises the two RFID network clients directly, with no UI. The WebSocket manager runs against
 * a MockWebServer that upgrades one connection, and the HTTP sender runs against the Backend rule.
 */
package com.android.aero_x

import com.android.aero_x.ui.RfidServerApi
import com.android.aero_x.ui.RfidWebSocketManager
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RfidClientsTest {
    @get:Rule val backend = Backend { _, _ -> """{"status":true}""" }
    private val logs = LinkedBlockingQueue<String>()

    @Test fun webSocketHandsOnTagsWithAnEpcOnly() {
        val server = MockWebServer()
        // Sends three frames on open: a valid tag, a tag whose epc is blank, and a non-tag kind
        // that carries an epc.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("""{"kind":"tag","epc":"E1","rssi":-61.5}""")
                webSocket.send("""{"kind":"tag","epc":" ","rssi":-60}""")
                webSocket.send("""{"kind":"status","epc":"E2"}""")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }
        }))
        server.start(InetAddress.getByName("127.0.0.1"), 7003)
        val tags = mutableListOf<Pair<String, Double>>()
        val manager = RfidWebSocketManager({ epc, rssi -> tags += epc to rssi }, { logs += it })
        manager.connect()
        // A second connect while already connected; the requestCount of 1 below shows it opened no
        // new socket.
        manager.connect()
        // Waits for three log lines starting with 📩, one per frame. poll gives null after 5 s, and
        // the !! then fails the test.
        repeat(3) { while (!logs.poll(5, SECONDS)!!.startsWith("📩")) continue }
        manager.disconnect()
        server.shutdown()
        assertEquals(listOf("E1" to -61.5), tags)
        assertEquals(1, server.requestCount)
    }

    @Test fun serverApiPostsTheFormAndLogsTheReplyOrFailure() {
        RfidServerApi { logs += it }.sendTag("E1", -61.8)
        assertEquals("✅ API Response: {\"status\":true}", logs.poll(5, SECONDS))
        // -61.8 arrives as "-61": the RSSI is cut toward zero, not rounded.
        assertEquals(mapOf("epc" to "E1", "rssi" to "-61", "source" to "RS36", "device_id" to "aerox01"), backend.forms.single())
        // Stops the server, so the same send now fails and logs a failure line instead.
        backend.after()
        RfidServerApi { logs += it }.sendTag("E1", -61.8)
        assertTrue(logs.poll(5, SECONDS)!!.startsWith("❌ API Failed"))
    }
}
