/*
 * Links LoginViewModel's state to the screen. uiState is collected into Compose state, one
 * LoginStepContent draws whichever step currentStep names, and AnimatedContent animates each
 * change of step. The success callback fires from an effect rather than during composition, so
 * redraws never repeat it.
 */
package com.android.aero_x.ui.login

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.android.aero_x.domain.model.ClientAccount

/**
 * The sign-in steps, one at a time; onLoginSuccess gets the selected client once signed in.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: (ClientAccount) -> Unit,
    viewModel: LoginViewModel = viewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    // Keyed on the State holder, which keeps its identity across recompositions, so a new uiState
    // value does not rebuild the step content.
    val stepContent = remember(viewModel, uiState) { LoginStepContent(viewModel, uiState) }

    // Restarts only when isLoggedIn flips; a true flag while selectedClient is still null calls
    // nothing.
    LaunchedEffect(uiState.value.isLoggedIn) {
        val client = uiState.value.selectedClient
        if (uiState.value.isLoggedIn && client != null) onLoginSuccess(client)
    }

    AnimatedContent(targetState = uiState.value.currentStep, label = "loginStep") { step ->
        stepContent(this, step)
    }
}
