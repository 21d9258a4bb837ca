/*
 * Hosts the app's Compose navigation graph. Splash picks Home or Login, Login and Splash hand a
 * client to Home, and Home connects the RFID reader to its view model and offers logout. The
 * logged-in client is shared through one AppState held by AeroXApp, and each path into Home sets
 * it before navigating. A persisted session from UserSessionManager also drives navigation: a
 * LaunchedEffect opens Home whenever a saved client is emitted, and logout clears both the
 * in-memory client and the stored one.
 */
package com.android.aero_x.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.android.aero_x.data.remote.RetrofitClient
import com.android.aero_x.data.repository.RfidRepository
import com.android.aero_x.data.session.UserSessionManager
import com.android.aero_x.rfid.RfidManager
import com.android.aero_x.ui.home.HomeScreen
import com.android.aero_x.ui.home.HomeViewModel
import com.android.aero_x.ui.home.HomeViewModelFactory
import com.android.aero_x.ui.login.LoginScreen
import com.android.aero_x.ui.login.SplashScreen
import com.android.aero_x.ui.navigation.Screen
import com.android.aero_x.ui.state.AppState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AeroXApp()
        }
    }
}

/**
 * ============================================================
 *  AERO-X Navigation Graph
 * ============================================================
 *
 *  A LaunchedEffect observes the persisted session and
 *  navigates to Home whenever a saved client is emitted.
 */
@Composable
fun AeroXApp() {
    val navController = rememberNavController()
    // remember keeps these objects only while AeroXApp stays in composition, so they are rebuilt
    // when the activity is recreated.
    val appState      = remember { AppState()    }
    val scope         = rememberCoroutineScope()
    val context       = LocalContext.current
    val session       = remember { UserSessionManager(context) }

    // ── Auto-navigate on login ────────────────────────────────────────────────
    // Watches the session flow; if a client is saved, go to Home.
    LaunchedEffect(Unit) {
        // Null emissions are ignored here; on logout, onLogout navigates to Login itself.
        session.userFlow.collectLatest { saved ->
            if (saved != null) {
                // Set before navigating so the Home destination finds a client instead of
                // rendering nothing.
                appState.loggedInClient = saved
                navController.navigate(Screen.Home.route) {
                    // Popping up to the graph clears the whole back stack, so Back from Home cannot
                    // return to Splash, Login or an earlier Home.
                    popUpTo(navController.graph.id)
                }
            }
        }
    }

    NavHost(navController = navController, startDestination = Screen.Splash.route) {

        composable(Screen.Login.route) {
            // The session write is launched in the composition scope, so navigation to Home goes
            // ahead without waiting for it.
            LoginScreen(
                onLoginSuccess = { client ->
                    appState.loggedInClient = client
                    // Persist session so the app remembers this user on next launch
                    scope.launch { session.saveUser(client) }
                    navController.navigate(Screen.Home.route) {
                        // Removing Login from the back stack means Back from Home does not reopen
                        // the login form.
                        popUpTo(Screen.Login.route) { inclusive = true }
                    }
                }
            )
        }

        composable(Screen.Home.route) {
            // With no client set, this destination renders an empty screen.
            val client = appState.loggedInClient ?: return@composable
            // Repository and factory are remembered so recompositions reuse them instead of
            // building new ones.
            val repository = remember {
                RfidRepository(
                    api = RetrofitClient.rfidApi
                )
            }
            val factory = remember {
                HomeViewModelFactory(
                    repository = repository
                )
            }
            // viewModel() scopes the instance to this back-stack entry, so the factory runs only
            // when that entry has no view model yet.
            val vm: HomeViewModel = viewModel(factory=factory)

            // The reader is created and opened once when Home enters composition, and each tag it
            // reports is forwarded to the view model.
            val rfid = remember { RfidManager(context) { epc, rssi -> vm.onTagRead(epc, rssi) }.apply { open() } }
            HomeScreen(
                client        = client,
                viewModel     = vm,
                rfidManager   = rfid,
                onLogout      = {
                    appState.loggedInClient = null
                    scope.launch { session.clearUser() }   // wipe persisted session
                    navController.navigate(Screen.Login.route) {
                        // Clearing the whole graph stops Back from Login returning to Home after
                        // logout.
                        popUpTo(navController.graph.id)
                    }
                }
            )
        }
        composable(Screen.Splash.route) {
            // Splash gets the session plus two callbacks: the first for a found client, the second
            // for none.
            SplashScreen(
                session,
                { client ->
                    appState.loggedInClient = client
                    navController.navigate(Screen.Home.route) {
                        // Splash is removed from the back stack on both outcomes, so Back never
                        // returns to it.
                        popUpTo(Screen.Splash.route) { inclusive = true }
                    }
                },
                {
                    navController.navigate(Screen.Login.route) {
                        popUpTo(Screen.Splash.route) { inclusive = true }
                    }
                }
            )
        }
    }
}
