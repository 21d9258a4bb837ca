/*
 * Checks data and counting rules without any screen. Client lookups go through AuthRepositoryImpl
 * against the Backend rule, whose default reply is a success with no profiles, and scan counts are
 * kept by a HomeViewModel.
 */
package com.android.aero_x

import com.android.aero_x.data.remote.RetrofitClient
import com.android.aero_x.data.repository.AuthRepositoryImpl
import com.android.aero_x.data.repository.RfidRepository
import com.android.aero_x.ui.home.HomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule val backend = Backend { _, _ -> """{"success":true,"userLoginProfiles":[]}""" }
    private val auth = AuthRepositoryImpl()
    private val home = HomeViewModel(RfidRepository(RetrofitClient.rfidApi))

    private fun clientsError() = runBlocking { auth.getClientsForEmail("u@aerox.test") }.exceptionOrNull()?.message

    @Test fun clientImageNeedsPathAndImageElseEmoji() {
        backend.reply = { _, _ ->
            """{"success":true,"userLoginProfiles":[{"id":1,"userEmail":"u","image":"a.png","path":"/img/"},""" +
                """{"id":2,"userEmail":"u","image":"a.png"}]}"""
        }
        // Profile 1 has both image and path, profile 2 an image only. The URL is the path followed
        // by the image, "/img/" + "a.png", and only the client without a URL gets the emoji.
        val (withImage, withoutPath) = runBlocking { auth.getClientsForEmail("u") }.getOrThrow()
        assertEquals(listOf("/img/a.png", null), listOf(withImage.imageUrl, withImage.iconEmoji))
        assertEquals(listOf(null, "✈️"), listOf(withoutPath.imageUrl, withoutPath.iconEmoji))
        assertEquals(withoutPath, auth.getClientById("2"))
    }

    @Test fun lookupFailures() {
        // An empty profile list comes back as a failure; with the server stopped, the message
        // turns into a network one.
        assertEquals("No account found", clientsError())
        backend.after()
        assertEquals("Network error. Please try again", clientsError())
    }

    private fun quantities() = home.uiState.value.scannedItems.associate { it.epc to it.quantity }

    @Test fun tagReadsCountByEpc() {
        listOf("A", "B", "A").forEach { home.onTagRead(it, -40) }
        assertEquals(mapOf("A" to 2, "B" to 1), quantities())
    }

    @Test fun quantityChangesTouchThatEpcAlone() {
        listOf("A", "B").forEach { home.onTagRead(it, -40) }
        home.increaseQty("A")
        assertEquals(mapOf("A" to 2, "B" to 1), quantities())
        // From 2, two decreases leave 1, not 0: quantity stops at 1, and only removeItem drops the
        // row.
        repeat(2) { home.decreaseQty("A") }
        assertEquals(mapOf("A" to 1, "B" to 1), quantities())
        home.removeItem("A")
        assertEquals(mapOf("B" to 1), quantities())
    }
}
