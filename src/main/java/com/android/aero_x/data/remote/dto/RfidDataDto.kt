/*
 * Describes one RFID read; all four fields, rssi included, are strings.
 */
package com.android.aero_x.data.remote.dto

data class RfidDataDto(
    val epc: String,
    val rssi: String,
    val source: String,
    val device_id: String
)
