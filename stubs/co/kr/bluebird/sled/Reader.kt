// Stand-in for the Bluebird sled's SDK (the sled and its SDK can't be had here): only the members
// that RfidManager calls. A test or a run holds a tag to the sled with holdTag, and leaves the
// sled unattached with attached = false.
package co.kr.bluebird.sled

import android.content.Context
import android.os.Handler

class Reader private constructor(private val handler: Handler) {

    private var opened = false
    private var connected = false
    private var inventory = false

    // Each call answers 0 for success, -1 for failure.
    fun SD_Open(): Int {
        opened = true
        return 0
    }

    fun SD_Connect(): Int {
        connected = opened && attached
        return if (connected) 0 else -1
    }

    fun RF_PerformInventory(isContinuous: Boolean, isMulti: Boolean, isQuiet: Boolean): Int {
        inventory = connected
        return if (inventory) 0 else -1
    }

    fun RF_StopInventory(): Int {
        inventory = false
        return 0
    }

    fun SD_Disconnect(): Int {
        inventory = false
        connected = false
        return 0
    }

    fun SD_Close(): Int {
        SD_Disconnect()
        opened = false
        return 0
    }

    companion object {
        /** Whether a sled is attached; without one SD_Connect fails. */
        var attached = true

        private var current: Reader? = null

        fun getReader(context: Context, handler: Handler): Reader = Reader(handler).also { current = it }

        /**
         * Holds a tag to the sled: while an inventory runs, it reports one read of the tag to the
         * handler (what 0, arg1 5, the RSSI in arg2, the EPC in obj).
         */
        fun holdTag(epc: String, rssi: Int) {
            val reader = current ?: return
            if (reader.inventory) reader.handler.obtainMessage(0, 5, rssi, epc).sendToTarget()
        }
    }
}
