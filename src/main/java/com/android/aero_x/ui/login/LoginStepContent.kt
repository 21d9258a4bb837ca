/*
 * Chooses the screen for a login step, fills it from the current uiState, and wires its input and
 * navigation callbacks to viewModel methods. Because uiState.value is read inside the composable,
 * the screen recomposes when the state changes.
 */
package com.android.aero_x.ui.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class LoginStepContent(
    private val viewModel: LoginViewModel,
    private val uiState: State<LoginUiState>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, step: LoginStep) {
        // The when is exhaustive over LoginStep, so adding a step will not compile until it gets a
        // branch here.
        when (step) {
            LoginStep.EMAIL_INPUT -> {
                EmailStep(
                    email = uiState.value.email,
                    isLoading = uiState.value.isLoading,
                    error = uiState.value.error,
                    onEmailChange = viewModel::onEmailChange,
                    onSubmit = viewModel::submitEmail,
                )
            }
            LoginStep.CLIENT_SELECTION -> {
                ClientSelectionStep(
                    email = uiState.value.email,
                    clients = uiState.value.availableClients,
                    onClientSelect = viewModel::selectClient,
                    onBack = viewModel::goBack,
                )
            }
            LoginStep.PASSWORD_INPUT -> {
                // selectedClient must be set before the step becomes PASSWORD_INPUT, or the
                // non-null assertion throws.
                PasswordStep(
                    client = uiState.value.selectedClient!!,
                    password = uiState.value.password,
                    isLoading = uiState.value.isLoading,
                    error = uiState.value.error,
                    onPasswordChange = viewModel::onPasswordChange,
                    onSubmit = viewModel::submitLogin,
                    onBack = viewModel::goBack,
                )
            }
        }
    }
}
