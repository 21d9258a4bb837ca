/*
 * Walks the sign-in flow against scripted replies, starting with no saved user so the email step
 * shows first. The backend knows one email with two client profiles and refuses any other with a
 * message. Login succeeds only with the password secret.
 */
package com.android.aero_x

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Branch order matters: both find-account cases come first, so the password rules only ever
     * answer other paths.
     */
    @get:Rule val backend = Backend { path, form ->
        when {
            path == "api/find-account" && form["email"] == "pilot@aerox.test" ->
                """{"success":true,"userLoginProfiles":[{"id":1,"userEmail":"pilot@aerox.test","name":"Sky Cargo"},""" +
                    """{"id":2,"userEmail":"pilot@aerox.test","name":"Blue Hangar"}]}"""
            path == "api/find-account" -> """{"success":false,"userLoginProfiles":[],"errorMessage":"No such email"}"""
            form["password"] == "secret" -> """{"success":true,"id":2,"role":1,"email":"desk@bluehangar.test"}"""
            else -> """{"success":false,"error":"Invalid password"}"""
        }
    }

    @Before fun start() {
        launchApp(null)
        compose.waitForText("Email")
    }

    private fun enterEmail(email: String) {
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Next").performClick()
    }

    /**
     * Always reaches the password step the same way: the known email, then Blue Hangar, the
     * profile with id 2.
     */
    private fun enterPassword(password: String) {
        enterEmail("pilot@aerox.test")
        compose.waitForText("Blue Hangar")
        compose.onNodeWithText("Blue Hangar").performClick()
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Login").performClick()
    }

    @Test fun signsInToHomeAndSavesTheUser() {
        enterPassword("secret")
        compose.waitForText("Connect")
        assertEquals("Blue Hangar", runBlocking { session().userFlow.first() }?.name)
        // The login form carries the chosen profile's id, the number 2 sent as "2", along with the
        // password typed.
        assertEquals(mapOf("id" to "2", "password" to "secret"), backend.forms.last())
    }

    @Test fun unknownEmailShowsServerMessageOnEmailStep() {
        enterEmail("nobody@aerox.test")
        compose.waitForText("No such email")
        // The message shows, but the flow stays on the email step with its field still present.
        compose.onNodeWithText("Email").assertExists()
    }

    @Test fun wrongPasswordShowsErrorOnPasswordStep() {
        enterPassword("wrong")
        compose.waitForText("Invalid password")
        compose.onNodeWithText("Password").assertExists()
    }

    @Test fun backFromPasswordReturnsToClientList() {
        // The wrong password comes first so that the screen is still on the password step when
        // Back is tapped.
        enterPassword("wrong")
        compose.onNodeWithText("Back").performClick()
        compose.waitForText("Sky Cargo")
    }
}
