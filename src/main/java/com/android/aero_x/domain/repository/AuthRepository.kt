/*
 * Contract for authentication: suspending email lookup and login return Result, while lookup by id
 * is synchronous and nullable.
 */
package com.android.aero_x.domain.repository

import com.android.aero_x.domain.model.ClientAccount

interface AuthRepository {
    suspend fun getClientsForEmail(email: String): Result<List<ClientAccount>>
    suspend fun login(clientId: String, password: String): Result<Boolean>
    fun getClientById(id: String): ClientAccount?
}
