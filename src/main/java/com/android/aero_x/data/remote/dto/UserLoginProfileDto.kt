/*
 * Profile entry where every field after id and userEmail is nullable.
 */
package com.android.aero_x.data.remote.dto

data class UserLoginProfileDto(
    val id: Int,
    val userEmail: String,
    val name: String?,
    val email: String?,
    val image: String?,
    val path: String?
)
