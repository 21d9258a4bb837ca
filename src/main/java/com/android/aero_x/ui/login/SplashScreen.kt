/*
 * Decides where the app starts: it waits for the session's first saved-user value and calls
 * exactly one of the two callbacks with it, while a centred spinner shows.
 */
package com.android.aero_x.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.android.aero_x.data.session.UserSessionManager
import com.android.aero_x.domain.model.ClientAccount
import kotlinx.coroutines.flow.first

/**
 * Reads the saved user once, then hands it to onLoggedIn, or calls onNotLoggedIn when none is saved.
 */
@Composable
fun SplashScreen(
    session: UserSessionManager,
    onLoggedIn: (ClientAccount) -> Unit,
    onNotLoggedIn: () -> Unit
) {
    // Keyed on Unit, so it runs once while this screen stays composed; recompositions neither
    // re-read the session nor call back again.
    LaunchedEffect(Unit) {
        val saved = session.userFlow.first()
        if (saved != null) onLoggedIn(saved) else onNotLoggedIn()
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
