/*
 * Holds the signed-in client as observable Compose state, which is null from construction until
 * some caller assigns it.
 */
package com.android.aero_x.ui.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.android.aero_x.domain.model.ClientAccount

/**
 * Held in Compose state, so a destination that reads loggedInClient redraws when it is set.
 */
class AppState {
    var loggedInClient by mutableStateOf<ClientAccount?>(null)
}
