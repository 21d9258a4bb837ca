/*
 * Maps a list index to the key that key gives for that client.
 */
package com.android.aero_x.ui.login

import com.android.aero_x.domain.model.ClientAccount

class ClientSelectionItemKey(
    private val key: (ClientAccount) -> Any,
    private val items: List<ClientAccount>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
