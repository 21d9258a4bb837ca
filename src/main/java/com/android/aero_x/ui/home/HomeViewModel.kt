/*
 * Keeps one HomeUiState in a StateFlow that the screen observes, and changes it only through
 * update calls that copy the current state. Connection calls move the connecting and connected
 * flags. Tag reads merge into the scanned list by EPC, and list edits adjust or drop single
 * entries. submitScan sends the captured items one by one through the repository and subtracts
 * each sent amount from the live list. Logout clears the session in a coroutine.
 */
package com.android.aero_x.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.aero_x.data.repository.RfidRepository
import com.android.aero_x.data.session.UserSessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class HomeViewModel(private val repository: RfidRepository) :
    ViewModel() {

        // uiStateは画面全体の「状態」を持つ（読み取り・送信など）
        private val _uiState = MutableStateFlow(HomeUiState())
        // 外部には読み取り専用の StateFlow
        val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

        private val client = OkHttpClient()

        /**
         * Sets only isConnecting; isConnected keeps its value until onConnected or onDisconnected
         * changes it.
         */
        fun startConnecting() {
            _uiState.update {
                it.copy(isConnecting = true)
            }
        }

        // 接続完了
        fun onConnected() {
            _uiState.update {
                it.copy(isConnected = true, isConnecting = false)
            }
        }

        // 接続を切る
        fun onDisconnected() {
            _uiState.update {
                // Disconnecting also empties the scanned list, so any unsent reads are dropped.
                it.copy(isConnected = false, isConnecting = false, scannedItems = emptyList())
            }
        }

        // タグを読み取ったとき
        fun onTagRead(epc: String, rssi: Int) {
            // A repeat read of a known EPC adds one to its quantity and keeps the rssi from the
            // first read; a new EPC is appended with quantity 1. Example: reads A, B, A give A
            // with quantity 2, then B with quantity 1, in first-seen order.
            _uiState.update { current ->

                val newList = if (current.scannedItems.any { it.epc == epc }) {
                    current.scannedItems.map {
                        if (it.epc == epc) it.copy(quantity = it.quantity + 1) else it
                    }
                } else {
                    current.scannedItems + ScannedItem(
                        epc = epc,
                        rssi = rssi,
                        quantity = 1,
                    )
                }
                current.copy(scannedItems = newList)
            }
        }

        // リストからアイテムを削除するときに使う
        fun removeItem(epc: String) {
            // Removes every entry with this EPC; an unknown EPC leaves the list unchanged.
            _uiState.update { current ->
                current.copy(scannedItems = current.scannedItems.filter { it.epc != epc })
            }
        }

        // リスト内の個数を増やすときに使う
        fun increaseQty(epc: String) {
            _uiState.update { current ->
                current.copy(scannedItems = current.scannedItems.map {
                    if (it.epc == epc) {
                        it.copy(quantity = it.quantity + 1)
                    } else it
                })
            }
        }

        // リスト内の個数を減らすときに使う
        fun decreaseQty(epc: String) {
            _uiState.update { current ->
                current.copy(scannedItems = current.scannedItems.map {
                    // Quantity never drops below 1 here, so taking an item out of the list goes
                    // through removeItem.
                    if (it.epc == epc && it.quantity > 1) {
                        it.copy(quantity = it.quantity - 1)
                    } else {
                        it
                    }
                })
            }
        }

        fun submitScan() {
            // Items are captured before sending, so tags read while sending are not sent and stay
            // in the list for the next submit.
            val items = _uiState.value.scannedItems
            // An empty list starts no coroutine and never sets isSubmitting.
            if(items.isEmpty()) return

            viewModelScope.launch {
                _uiState.update { it.copy(isSubmitting = true) }
                for(item in items) {
                    // Items are sent in list order, each only after the one before it has
                    // returned.
                    val result = repository.sendScan(item)
                    // Sending stops at the first failed item; the items not yet sent stay listed.
                    if (result.isFailure) {
                        _uiState.update() { it.copy(isSubmitting = false) }
                        return@launch
                    }
                    // A sent item leaves the list; reads of its EPC made while sending stay.
                    _uiState.update { current ->
                        current.copy(scannedItems = current.scannedItems.mapNotNull {
                            // Subtracts the sent amount instead of removing the entry. Example: 3
                            // were sent while 2 more reads raised the entry to 5, so 2 stay
                            // listed; an entry at 0 or less is dropped, and an entry removed
                            // during sending stays absent.
                            if (it.epc != item.epc) it
                            else it.copy(quantity = it.quantity - item.quantity)
                                .takeIf { left -> left.quantity > 0 }
                        })
                    }
                }
                // Reached only when every captured item was sent without failure.
                _uiState.update { it.copy(isSubmitting = false) }
            }
        }

        // ダイアログ表示切り替え
        fun showLogoutDialog() {
            _uiState.update { it.copy(showLogoutDialog = true) }
        }

        fun hideLogoutDialog() {
            _uiState.update { it.copy(showLogoutDialog = false) }
        }

        fun confirmLogout() {
            // Only closes the dialog; the session is cleared separately by logout.
            _uiState.update { it.copy(showLogoutDialog = false) }
        }

        fun logout(sessionManager: UserSessionManager) {
            // Runs clearUser in viewModelScope, so it is cancelled if the ViewModel is cleared
            // before it finishes.
            viewModelScope.launch {
                sessionManager.clearUser()
            }
        }
    }
