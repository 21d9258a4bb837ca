/*
 * Keeps the whole sign-in flow in one LoginUiState inside a MutableStateFlow, exposed read-only,
 * and moves it from email to client choice to password, with goBack undoing one step. Every change
 * is a copy made in update, so readers always see a complete state. Both submit calls run the
 * repository in viewModelScope. isLoading is set first and cleared on either outcome, and a
 * failure keeps the step and puts the exception's message into error.
 */
package com.android.aero_x.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.aero_x.data.repository.AuthRepositoryImpl
import com.android.aero_x.domain.model.ClientAccount
import com.android.aero_x.domain.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which the default
 * factory behind viewModel() can call.
 */
class LoginViewModel(private val repository: AuthRepository = AuthRepositoryImpl()) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun onEmailChange(email: String) {
        _uiState.update { it.copy(email = email, error = null) }
    }

    fun onPasswordChange(password: String) {
        _uiState.update { it.copy(password = password, error = null) }
    }

    // Loads the email's client accounts and moves on to choosing one.
    fun submitEmail() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Any success moves on to client selection, whatever the list holds. A failure whose
            // message is null leaves error null, so no text shows.
            repository.getClientsForEmail(_uiState.value.email).fold(
                onSuccess = { clients ->
                    _uiState.update {
                        it.copy(isLoading = false, availableClients = clients, currentStep = LoginStep.CLIENT_SELECTION)
                    }
                },
                onFailure = { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
            )
        }
    }

    fun selectClient(client: ClientAccount) {
        _uiState.update {
            // Clears the password so that one typed for a previously chosen client is never sent
            // for this one.
            it.copy(selectedClient = client, password = "", error = null, currentStep = LoginStep.PASSWORD_INPUT)
        }
    }

    // One step back: password to client list, client list to email.
    fun goBack() {
        _uiState.update {
            when (it.currentStep) {
                // Going back from the password clears it. The email and client list are kept, so
                // the earlier screens redraw as they were.
                LoginStep.PASSWORD_INPUT -> it.copy(currentStep = LoginStep.CLIENT_SELECTION, password = "", error = null)
                LoginStep.CLIENT_SELECTION -> it.copy(currentStep = LoginStep.EMAIL_INPUT, error = null)
                LoginStep.EMAIL_INPUT -> it
            }
        }
    }

    // Signs the selected client in with the password typed.
    fun submitLogin() {
        // With no client selected this returns before any loading state is set, so nothing visible
        // happens.
        val client = _uiState.value.selectedClient ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            repository.login(client.id, _uiState.value.password).fold(
                onSuccess = { _uiState.update { it.copy(isLoading = false, isLoggedIn = true) } },
                onFailure = { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
            )
        }
    }
}
