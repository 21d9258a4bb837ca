/*
 * Wraps a status flag and message; data may be null.
 */
package com.android.aero_x.data.remote.dto

data class RfidReceiveResponse(
    val status: Boolean,
    val message: String,
    val data: RfidDataDto?
)
