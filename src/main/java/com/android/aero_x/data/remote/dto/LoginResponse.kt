/*
 * All fields are nullable with null defaults; error reads the JSON key named error.
 */
package com.android.aero_x.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    val success: Boolean? = null,
    val id: Int? = null,
    val role: Int? = null,
    val email: String? = null,

    @SerializedName("error")
    val error: String? = null
)
