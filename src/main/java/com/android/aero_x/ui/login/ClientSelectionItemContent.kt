package com.android.aero_x.ui.login

class ClientSelectionItemContent(
    private val items: kotlin.collections.List<com.android.aero_x.domain.model.ClientAccount>,
    private val onClientSelect: (com.android.aero_x.domain.model.ClientAccount) -> kotlin.Unit,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: kotlin.Int) {
        // The click lambda captures this client, so selection reports the exact client this card
        // shows.
        val client = items[index]
        com.android.aero_x.ui.login.ClientCard(client = client, onClick = { onClientSelect(client) })
    }
}
