/*
 * Carries a success flag, a profile list and an optional error message.
 */
package com.android.aero_x.data.remote.dto

data class FindAccountResponse(
    val success: Boolean,
    val userLoginProfiles: List<UserLoginProfileDto>,
    val errorMessage: String? = null
)
