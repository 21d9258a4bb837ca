/*
 * Gives the Robolectric tests a shared start. The saved user is written or cleared through
 * UserSessionManager before MainActivity launches, so the first screen follows from it. The
 * Backend rule answers the app's POSTs from a MockWebServer that lives for one test.
 */
package com.android.aero_x

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.aero_x.data.session.UserSessionManager
import com.android.aero_x.domain.model.ClientAccount
import com.android.aero_x.ui.MainActivity
import java.net.URI
import java.net.URLDecoder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

fun session() = UserSessionManager(ApplicationProvider.getApplicationContext())

/** Starts the app as a user would, with [user] saved beforehand, or none. */
fun launchApp(user: ClientAccount?) {
    // runBlocking makes the write or the clear finish before the activity starts reading the
    // session.
    runBlocking { if (user != null) session().saveUser(user) else session().clearUser() }
    ActivityScenario.launch(MainActivity::class.java)
}

fun ComposeTestRule.waitForText(text: String) =
    waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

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
                // Drops the leading slash, so "/api/find-account" reaches reply as
                // "api/find-account".
                return MockResponse().setBody(reply(request.path!!.removePrefix("/"), form))
            }
        }
        // Binds the port named in the aerox.baseUrl system property; if that property is absent,
        // the URI constructor throws.
        server.start(URI(System.getProperty("aerox.baseUrl")).port)
    }

    /**
     * Public so a test can stop the server mid-run and make later requests fail.
     */
    public override fun after() = server.shutdown()
}
