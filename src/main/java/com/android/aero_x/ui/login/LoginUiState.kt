package com.android.aero_x.ui.login

/**
 * Defaults give the starting state: EMAIL_INPUT, no clients, nothing selected, not loading, no
 * error.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val currentStep: com.android.aero_x.ui.login.LoginStep = com.android.aero_x.ui.login.LoginStep.EMAIL_INPUT,
    val availableClients: kotlin.collections.List<com.android.aero_x.domain.model.ClientAccount> = emptyList(),
    val selectedClient: com.android.aero_x.domain.model.ClientAccount? = null,
    val isLoading: kotlin.Boolean = false,
    val error: kotlin.String? = null,
    val isLoggedIn: kotlin.Boolean = false,
)
