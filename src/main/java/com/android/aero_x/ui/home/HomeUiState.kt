/*
 * Holds the home screen's connection, submit, scanned list and logout dialog flags.
 */
package com.android.aero_x.ui.home

data class HomeUiState(
    val isConnected: Boolean = false,
    val isConnecting: Boolean = false,
    val isSubmitting: Boolean = false,
    val scannedItems: List<ScannedItem> = emptyList(),
    val showLogoutDialog: Boolean = false,
)
