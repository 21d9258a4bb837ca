/*
 * Maps a list index to the content type of the client at that position.
 */
package com.android.aero_x.ui.login

import com.android.aero_x.domain.model.ClientAccount

class ClientSelectionItemContentType(
    private val contentType: (ClientAccount) -> Any?,
    private val items: List<ClientAccount>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
