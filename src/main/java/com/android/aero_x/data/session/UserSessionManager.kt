/*
 * Stores the signed-in ClientAccount as a single JSON string in a preferences DataStore and
 * exposes it as a Flow. saveUser overwrites the stored JSON and clearUser removes it. userFlow
 * emits null whenever the key is absent, so collectors receive each save or clear as a new value.
 */
package com.android.aero_x.data.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.android.aero_x.domain.model.ClientAccount
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so every UserSessionManager shares one DataStore for this file name.
 */
private val Context.userSessionStore by preferencesDataStore(name = "user_session")

private fun Context.getDataStore(): DataStore<Preferences> = userSessionStore

class UserSessionManager(context: Context) {

    private val dataStore = context.getDataStore()

    companion object {
        private val USER_JSON = stringPreferencesKey("user_json")
    }

    val userFlow: Flow<ClientAccount?> = dataStore.data.map { prefs ->
        val json = prefs[USER_JSON]
        if (json != null) {
            Gson().fromJson(json, ClientAccount::class.java)
        } else null
    }

    suspend fun saveUser(client: ClientAccount) {
        dataStore.edit { prefs ->
            prefs[USER_JSON] = Gson().toJson(client)
        }
    }

    suspend fun clearUser() {
        dataStore.edit { it.remove(USER_JSON) }
    }
}
