/*
 * Checks where a cold start lands: the email step when no user is saved, and home, recognised by
 * its Connect button, when one is.
 */
package com.android.aero_x

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.android.aero_x.domain.model.ClientAccount
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun opensOnEmailStepWithNoUserSaved() {
        launchApp(null)
        compose.waitForText("Email")
    }

    @Test fun opensHomeWithUserSaved() {
        launchApp(ClientAccount("2", "Blue Hangar", "Client Account"))
        compose.waitForText("Connect")
    }
}
