package com.android.aero_x

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.aero_x.data.session.UserSessionManager
import com.android.aero_x.domain.model.ClientAccount
import com.android.aero_x.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun opensOnEmailStepWithNoUserSaved() {
        runBlocking { UserSessionManager(ApplicationProvider.getApplicationContext()).clearUser() }
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Email").assertExists()
    }

    @Test fun opensHomeWithUserSaved() {
        runBlocking { UserSessionManager(ApplicationProvider.getApplicationContext()).saveUser(ClientAccount("2", "Blue Hangar", "Client Account")) }
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Connect").assertExists()
    }
}
