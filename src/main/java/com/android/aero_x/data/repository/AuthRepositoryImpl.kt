/*
 * Looks up the client accounts tied to an email through the auth API and turns each returned
 * profile into a ClientAccount. It keeps the last successful list so getClientById can find an id
 * without another network call. getClientById therefore only finds ids after a successful
 * getClientsForEmail on the same instance. Login sends the id and password and turns the response
 * into a Result. Both network methods catch any exception and return a fixed message instead of
 * the original cause.
 */
package com.android.aero_x.data.repository

import com.android.aero_x.data.remote.RetrofitClient
import com.android.aero_x.data.remote.api.AuthApi
import com.android.aero_x.domain.model.ClientAccount
import com.android.aero_x.domain.repository.AuthRepository

class AuthRepositoryImpl : AuthRepository {

    private val api = RetrofitClient.authApi

    // The clients of the last email lookup, for getClientById.
    private var lastClients: List<ClientAccount> = emptyList()

    override suspend fun getClientsForEmail(email: String): Result<List<ClientAccount>> {
        return try {
            val response = api.findAccount(email)
            // A successful response with an empty profile list is still a failure, reported as "No
            // account found".
            if (response.success && response.userLoginProfiles.isNotEmpty()) {
                val clients = response.userLoginProfiles.map { dto ->
                    // Image URL is only usable when both the base path and the file name are present
                    val imageUri = if (!dto.image.isNullOrBlank() && !dto.path.isNullOrBlank()) {
                        dto.path + dto.image
                    } else null
                    ClientAccount(
                        id         = dto.id.toString(),
                        name       = dto.name ?: dto.userEmail,
                        type       = "Client Account",
                        iconEmoji  = if (imageUri == null) "✈️" else null,
                        imageUrl   = imageUri
                    )
                }
                // This is replaced only on success, so a failed lookup keeps the previous list.
                lastClients = clients
                Result.success(clients)
            } else {
                // The server's error message is only used when the lookup itself failed
                Result.failure(Exception(response.errorMessage.takeIf { !response.success } ?: "No account found"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Network error. Please try again"))
        }
    }

    override suspend fun login(clientId: String, password: String): Result<Boolean> {
        return try {
            val response = api.login(clientId, password)
            // Comparing with true means a null success value counts as a failure.
            if (response.success == true) {
                Result.success(true)
            } else {
                Result.failure(Exception(response.error ?: "Invalid credentials"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Login failed. Please try again"))
        }
    }

    /**
     * Returns null for unknown ids, or when no lookup has succeeded yet.
     */
    override fun getClientById(id: String): ClientAccount? = lastClients.find { it.id == id }
}
