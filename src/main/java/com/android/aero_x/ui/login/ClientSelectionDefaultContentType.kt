/*
 * ClientSelectionStep passes this, with the client list, into ClientSelectionItemContentType to
 * give the lazy list its content types.
 */
package com.android.aero_x.ui.login

/**
 * Maps any item to null; invoke never returns anything else.
 */
object ClientSelectionDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
