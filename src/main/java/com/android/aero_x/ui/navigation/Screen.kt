/*
 * Gives each of the app's three destinations its fixed route string.
 */
package com.android.aero_x.ui.navigation

sealed class Screen(val route: String) {
    object Splash : Screen("splash")
    object Login : Screen("login")
    object Home : Screen("home")
}
