package com.android.aero_x.ui.login

class LoginStepContent(
    private val viewModel: com.android.aero_x.ui.login.LoginViewModel,
    private val uiState: androidx.compose.runtime.State<com.android.aero_x.ui.login.LoginUiState>,
) {
    /**
     * uiState.value is read during composition, so a new state recomposes the current step.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.animation.AnimatedContentScope, step: com.android.aero_x.ui.login.LoginStep) {
        // The when has no else branch, so every LoginStep constant needs its own case here.
        when (step) {
            com.android.aero_x.ui.login.LoginStep.EMAIL_INPUT -> {
                com.android.aero_x.ui.login.EmailStep(
                    email = uiState.value.email,
                    isLoading = uiState.value.isLoading,
                    error = uiState.value.error,
                    onEmailChange = viewModel::onEmailChange,
                    onSubmit = viewModel::submitEmail,
                )
            }
            com.android.aero_x.ui.login.LoginStep.CLIENT_SELECTION -> {
                com.android.aero_x.ui.login.ClientSelectionStep(
                    email = uiState.value.email,
                    clients = uiState.value.availableClients,
                    onClientSelect = viewModel::selectClient,
                    onBack = viewModel::goBack,
                )
            }
            com.android.aero_x.ui.login.LoginStep.PASSWORD_INPUT -> {
                // selectedClient must be set before this step shows; the !! throws
                // NullPointerException when it is null.
                com.android.aero_x.ui.login.PasswordStep(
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
