/*
 * Shows the client card at a list position and reports a tap on it as choosing that client.
 */
package com.android.aero_x.ui.login

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.android.aero_x.domain.model.ClientAccount

class ClientSelectionItemContent(
    private val items: List<ClientAccount>,
    private val onClientSelect: (ClientAccount) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val client = items[index]
        ClientCard(client = client, onClick = { onClientSelect(client) })
    }
}
