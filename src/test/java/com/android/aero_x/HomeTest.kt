/*
 * Drives the home screen end to end. Each test saves a client so the app opens on home, feeds
 * reads through Reader.holdTag, and checks the scanned rows and the forms Backend received. The
 * backend answers status true for every form except one whose epc is BAD, which lets a single item
 * fail.
 */
package com.android.aero_x

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import co.kr.bluebird.sled.Reader
import com.android.aero_x.domain.model.ClientAccount
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val backend = Backend { _, form -> """{"status":${form["epc"] != "BAD"},"message":"ok","data":null}""" }

    @Before fun start() {
        launchApp(ClientAccount("2", "Blue Hangar", "Client Account"))
        compose.waitForText("Connect")
    }

    @After fun attachSled() {
        // attached lives in Reader's companion and so outlasts each test; resetting it stops a
        // test that detaches the sled from affecting the next.
        Reader.attached = true
    }

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Tags are held only after Disconnect shows, because holdTag reports nothing unless an
     * inventory is running. Waiting for the last EPC's row then covers every read.
     */
    private fun connectAndScan(vararg epcs: String) {
        click("Connect")
        compose.waitForText("Disconnect")
        epcs.forEach { Reader.holdTag(it, -50) }
        compose.waitForText("SKU: ${epcs.last()}")
    }

    @Test fun scansOneRowPerEpcAndDisconnectEmptiesTheList() {
        // E1 twice and E2 once become two rows, 2x and 1x, not three rows.
        connectAndScan("E1", "E1", "E2")
        compose.onNodeWithText("2x").assertExists()
        compose.onNodeWithText("1x").assertExists()
        click("Disconnect")
        compose.waitForText("No items scanned yet")
        // After disconnecting, no inventory runs, so this read reaches no handler and no E3 row
        // may appear.
        Reader.holdTag("E3", -50)
        compose.waitForIdle()
        compose.onNodeWithText("SKU: E3").assertDoesNotExist()
    }

    @Test fun connectWithNoSledAttachedComesBackToConnect() {
        Reader.attached = false
        click("Connect")
        compose.waitForIdle()
        compose.onNodeWithText("Connect").assertExists()
        compose.onNodeWithText("Disconnect").assertDoesNotExist()
    }

    @Test fun completeScanSendsEachItemAndEmptiesTheList() {
        connectAndScan("E1", "E1", "E2")
        click("Complete Scan")
        compose.waitForText("No items scanned yet")
        // Each item goes out as its own POST, in row order, with the held RSSI, the fixed source
        // and device id, and its count as quantity.
        val sent = mapOf("rssi" to "-50", "source" to "RS36", "device_id" to "aerox01")
        assertEquals(listOf(sent + mapOf("epc" to "E1", "quantity" to "2"), sent + mapOf("epc" to "E2", "quantity" to "1")), backend.forms)
        compose.onNodeWithText("Disconnect").assertExists()
    }

    @Test fun failedSendKeepsOnlyTheUnsentItems() {
        // E1 is sent and removed. BAD gets status false and stays, so once the button label is
        // back only the failed row remains.
        connectAndScan("E1", "BAD")
        click("Complete Scan")
        compose.waitForText("Complete Scan")
        compose.onNodeWithText("SKU: BAD").assertExists()
        compose.onNodeWithText("SKU: E1").assertDoesNotExist()
    }

    @Test fun readsAndDisconnectWhileSendingStay() {
        // The semaphore starts with no permits, so each backend reply blocks until a release or
        // until 5 s pass, which keeps the send open.
        val gate = Semaphore(0)
        backend.reply = { _, _ -> gate.tryAcquire(5, TimeUnit.SECONDS); """{"status":true,"message":"ok","data":null}""" }
        connectAndScan("E1")
        click("Complete Scan")
        listOf("E1", "E2").forEach { Reader.holdTag(it, -50) }
        compose.waitForText("SKU: E2")
        gate.release()
        compose.waitForText("Complete Scan")
        // The sent E1 row is gone, and the reads made during the send formed new rows, so E1
        // starts again at 1x beside E2's 1x.
        compose.onAllNodesWithText("1x").assertCountEquals(2)
        click("Complete Scan")
        click("Disconnect")
        // Two permits cover the two POSTs of the second send; Connect then shows, so the
        // Disconnect tapped mid-send took effect.
        gate.release(2)
        compose.waitForText("Complete Scan")
        compose.onNodeWithText("Connect").assertExists()
    }

    @Test fun logoutAsksFirstThenClearsTheUser() {
        compose.onNodeWithContentDescription("Logout").performClick()
        click("Cancel")
        compose.onNodeWithText("Connect").assertExists()
        compose.onNodeWithContentDescription("Logout").performClick()
        // The text Logout is on more than one node; the clickable one is taken as the confirm
        // button.
        compose.onAllNodesWithText("Logout").filterToOne(hasClickAction()).performClick()
        compose.waitForText("Email")
        assertNull(runBlocking { session().userFlow.first() })
    }
}
