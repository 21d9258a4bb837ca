package com.android.aero_x.ui.login

import com.android.aero_x.domain.model.ClientAccount

/**
 * Holds the login screen state; the defaults describe a fresh start at the email step with no
 * clients, selection, error or loading.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val currentStep: LoginStep = LoginStep.EMAIL_INPUT,
    val availableClients: List<ClientAccount> = emptyList(),
    val selectedClient: ClientAccount? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isLoggedIn: Boolean = false,
)
