/*
 * Steps of the login flow; each picks the screen LoginStepContent shows.
 */
package com.android.aero_x.ui.login

enum class LoginStep {
    EMAIL_INPUT,
    CLIENT_SELECTION,
    PASSWORD_INPUT,
}
