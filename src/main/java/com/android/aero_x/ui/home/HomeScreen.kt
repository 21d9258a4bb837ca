/*
 * Draws the main scanning screen and drives the RFID reader directly from its buttons, while a
 * HomeViewModel keeps the UI flags. The screen recomposes from the view model's uiState. The
 * connect button moves the view model through a connecting state, calls RfidManager.connect in a
 * coroutine, then marks the result and starts inventory. Logout, the disconnect click and leaving
 * composition each stop inventory and then disconnect, in that order. Only leaving composition
 * also closes the manager.
 */
package com.android.aero_x.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.aero_x.domain.model.ClientAccount
import com.android.aero_x.rfid.RfidManager
import kotlinx.coroutines.launch

/**
 * Home Screen composable.
 * Displays header, RFID connect button, scanned items list, and complete scan button.
 *
 * @param client Active client account
 * @param viewModel HomeViewModel
 * @param rfidManager RFID hardware manager
 * @param onLogout Callback when user logs out
 */
@Composable
fun HomeScreen(
    client: ClientAccount,
    viewModel: HomeViewModel,
    rfidManager: RfidManager,
    onLogout: () -> Unit
) {
    // The scope is tied to this composition, so a connect coroutine still running is cancelled if
    // HomeScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Each new uiState value recomposes the screen, and the click lambdas below read the current
    // value through this delegate at the moment they run.
    val state by viewModel.uiState.collectAsState()

    // The outer Box lets the logout dialog be layered over the whole Column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF3F4F6))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(16.dp)
        ) {
            // ── Header ──
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The brand is split into two Text calls so that only the X gets the blue color.
                Row(verticalAlignment = Alignment.Top) {
                    Text("Aero-", fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    Text("X", fontSize = 28.sp, fontWeight = FontWeight.Bold, color = Color(0xFF2563EB))
                }
                // This only asks the view model to show the confirmation dialog, and the reader is
                // left running until the user confirms.
                IconButton(onClick = { viewModel.showLogoutDialog() }) {
                    Icon(Icons.Default.ExitToApp, contentDescription = "Logout", tint = Color.Black)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ── RFID Connect Button ──
            val buttonColor = when {
                // isConnected is checked before isConnecting, so if both flags were true the
                // button would be red and offer Disconnect.
                state.isConnected -> Color(0xFFEF4444)
                state.isConnecting -> Color(0xFF94A3B8)
                else -> Color(0xFF34D399)
            }

            // The click has three outcomes: disconnect when connected, start a connection when
            // idle, and nothing at all while a connection is in progress.
            Button(
                onClick = {
                    if (state.isConnected) {
                        // Inventory is stopped before the link is dropped, and the view model is
                        // told only after both manager calls return.
                        rfidManager.stopInventory()
                        rfidManager.disconnect()
                        viewModel.onDisconnected()
                    } else if (!state.isConnecting) {
                        // The view model is moved to connecting before the coroutine starts, and
                        // the else-if guard above ignores any click while that flag is set.
                        viewModel.startConnecting()
                        coroutineScope.launch {
                            // connect reports success as a Boolean, and the outcome is applied to
                            // the view model from inside the coroutine once it returns.
                            val success = rfidManager.connect()
                            if (success) {
                                // The state flips to connected before tags start arriving. Each
                                // tag read reaches viewModel.onTagRead through RfidManager's
                                // callback.
                                viewModel.onConnected()
                                rfidManager.startInventory()
                            } else {
                                // A failed connect goes through the same onDisconnected call as a
                                // manual disconnect, and inventory is never started.
                                viewModel.onDisconnected()
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                shape = RoundedCornerShape(12.dp),
                enabled = !state.isConnecting,
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor
                )
            ) {
                // The label follows the same branch order as buttonColor, so the color and the
                // text always describe the same state.
                Text(
                    text = when {
                        state.isConnected -> "Disconnect"
                        state.isConnecting -> "Connecting..."
                        else -> "Connect"
                    },
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // ── Scanned Items ──
            Text("Scanned Products", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(12.dp))

            // weight(1f) gives the list all height left in the Column, which keeps the Complete
            // Scan button pinned at the bottom.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // With an empty list a centered placeholder is shown, and the Complete Scan button
                // below is disabled.
                if (state.scannedItems.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("No items scanned yet", color = Color(0xFF94A3B8))
                    }
                } else {
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Each entry in scannedItems becomes one card, in the list's order, and no
                        // key is given.
                        items(state.scannedItems) { item ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color.White)
                                    .padding(12.dp)
                            ) {
                                Column(modifier = Modifier.fillMaxWidth()) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Every card shows this same fixed text, and weight(1f)
                                        // lets it take the free width so the quantity sits at the
                                        // right edge.
                                        Text(
                                            text = "Product Name",
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color(0xFF130E29),
                                            modifier = Modifier.weight(1f)
                                        )
                                        // The quantity is followed by an x, so a quantity of 3
                                        // reads "3x".
                                        Text(
                                            text = "${item.quantity}x",
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            color = Color(0xFF766DA0)
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // The line labelled SKU shows the item's epc value.
                                    Text(
                                        text = "SKU: ${item.epc}",
                                        fontSize = 11.sp,
                                        color = Color(0xFF6E768E)
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ── Complete Scan Button ──
            val canComplete = state.scannedItems.isNotEmpty() && !state.isSubmitting
            // For example, with two scanned items and isSubmitting false the button is enabled,
            // but a tap sets nothing here and relies on submitScan to update the state.
            Button(
                onClick = { viewModel.submitScan() },
                modifier = Modifier.fillMaxWidth(),
                enabled = canComplete
            ) {
                // The label switches while isSubmitting is true, the same flag that disables the
                // button.
                Text(if (state.isSubmitting) "Submitting..." else "Complete Scan")
            }
        }

        // ── Logout Confirmation Dialog ──
        if (state.showLogoutDialog) {
            // On confirm, the dialog is hidden and the manager stops inventory and disconnects
            // before onLogout navigates away. The DisposableEffect below then calls
            // stopInventory and disconnect again on the manager.
            AlertDialog(
                onDismissRequest = { viewModel.hideLogoutDialog() },
                title = { Text("Logout") },
                text = { Text("Are you sure you want to logout?") },
                confirmButton = {
                    TextButton(
                        onClick = {
                            viewModel.confirmLogout()
                            rfidManager.stopInventory()
                            rfidManager.disconnect()
                            onLogout()
                        }
                    ) {
                        // Confirm tears down the reader on the spot, before the disposal cleanup
                        // calls stopInventory and disconnect again.
                        Text("Logout", color = Color(0xFF57BB63))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.hideLogoutDialog() }) {
                        // Cancel and an outside dismiss both call hideLogoutDialog, so neither one
                        // touches the reader.
                        Text("Cancel", color = Color(0xFF766DA0))
                    }
                }
            )
        }
    }

    // ── Cleanup on dispose ──
    DisposableEffect(Unit) {
        // Keyed on Unit, so this effect is set up once. When HomeScreen leaves composition, the
        // reader is stopped, disconnected and closed even if the user never pressed Disconnect or
        // Logout.
        onDispose {
            // Inventory is stopped first, then the link is dropped, and close comes last of the
            // three.
            rfidManager.stopInventory()
            rfidManager.disconnect()
            // Only this path closes the manager, which happens once, when HomeScreen leaves
            // composition.
            rfidManager.close()
        }
    }
}
