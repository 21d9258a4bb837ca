/*
 * One scanned tag per EPC, with signal strength and read count.
 */
package com.android.aero_x.ui.home

data class ScannedItem(
    val epc: String,
    val rssi: Int,
    val quantity: Int = 1,
    val source: String = "RS36",
    val deviceId: String = "aerox01"
)
