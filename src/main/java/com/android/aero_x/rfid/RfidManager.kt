/*
 * Wraps a sled RFID reader. open() gets the reader bound to a main-looper handler, and tag-read
 * messages from that handler are unpacked and passed to onTagRead with EPC and RSSI. Before
 * open(), reader is null, so every other method does nothing and connect() returns false.
 */
package com.android.aero_x.rfid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import co.kr.bluebird.sled.Reader

class RfidManager(
    private val context: Context,
    private val onTagRead: (epc: String, rssi: Int) -> Unit
) {

    private var reader: Reader? = null

    /**
     * Bound to the main looper, so onTagRead always runs on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Reader callback message (what = 0) carrying a tag read event (arg1 = 5)
            if (msg.what == 0) {
                when (msg.arg1) {
                    5 -> {
                        // A tag message without a String payload is dropped without calling
                        // onTagRead.
                        val epc = msg.obj as? String ?: return
                        val rssi = msg.arg2
                        onTagRead(epc, rssi)
                    }
                }
            }
        }
    }

    fun open() {
        reader = Reader.getReader(context, handler)
        reader?.SD_Open()
    }

    /**
     * True when the sled connected (SD_Connect answers 0).
     */
    fun connect(): Boolean {
        return reader?.SD_Connect() == 0
    }

    fun startInventory() {
        reader?.RF_PerformInventory(true, false, true)
    }

    fun stopInventory() {
        reader?.RF_StopInventory()
    }

    fun disconnect() {
        reader?.SD_Disconnect()
    }

    fun close() {
        reader?.SD_Close()
    }
}
