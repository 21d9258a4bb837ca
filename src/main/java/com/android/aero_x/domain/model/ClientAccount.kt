/*
 * Immutable client account record; the emoji and image fields default to null.
 */
package com.android.aero_x.domain.model

data class ClientAccount(
    val id: String,
    val name: String,
    val type: String,
    val iconEmoji: String? = null,
    val imageUrl: String? = null
)
