package com.android.aero_x

import java.net.URI
import java.net.URLDecoder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource

/**
 * A local backend for a test, on the port of the base URL that the pom sets (aerox.baseUrl).
 * reply answers each POST's path and form with a JSON body; forms keeps what arrived.
 */
class Backend(var reply: (path: String, form: Map<String, String>) -> String) : ExternalResource() {
    val forms = mutableListOf<Map<String, String>>()
    private val server = MockWebServer()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val form = request.body.readUtf8().split("&").filter { it.isNotEmpty() }.associate {
                    val (k, v) = it.split("=")
                    k to URLDecoder.decode(v, "UTF-8")
                }
                forms += form
                return MockResponse().setBody(reply(request.path!!.removePrefix("/"), form))
            }
        }
        server.start(URI(System.getProperty("aerox.baseUrl")).port)
    }

    override fun after() = server.shutdown()
}
