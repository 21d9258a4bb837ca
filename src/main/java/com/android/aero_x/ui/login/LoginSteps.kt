/*
 * Draws the sign-in steps as stateless composables: every value shown and every action comes in
 * through parameters, so LoginViewModel stays the only owner of state. Each step sits inside
 * StepColumn, which stacks the title, the step's own fields, any error text and, when given one, a
 * Back button, all 16 dp apart. The email and password steps disable their submit button and
 * change its label while loading. The client step fills a lazy list whose keys, content types and
 * rows come from helper objects built around the client list.
 */
package com.android.aero_x.ui.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.android.aero_x.domain.model.ClientAccount

/**
 * The first step has no Back button, since onBack is null. The button only calls onSubmit, so any
 * check of the email is left to the caller.
 */
@Composable
fun EmailStep(
    email: String,
    isLoading: Boolean,
    error: String?,
    onEmailChange: (String) -> Unit,
    onSubmit: () -> Unit
) {
    StepColumn(title = "Sign in", error = error, onBack = null) {
        OutlinedTextField(
            value = email,
            onValueChange = onEmailChange,
            label = { Text("Email") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth()
        )
        // Disabled while isLoading is true, so once that state reaches the screen a further tap
        // cannot start another lookup.
        Button(onClick = onSubmit, enabled = !isLoading, modifier = Modifier.fillMaxWidth()) {
            Text(if (isLoading) "Loading..." else "Next")
        }
    }
}

@Composable
fun ClientSelectionStep(
    email: String,
    clients: List<ClientAccount>,
    onClientSelect: (ClientAccount) -> Unit,
    onBack: () -> Unit
) {
    // Rebuilt only when the list or the callback instance changes; a caller that passes a fresh
    // lambda on every recomposition rebuilds it each time.
    val itemContent = remember(clients, onClientSelect) { ClientSelectionItemContent(clients, onClientSelect) }
    StepColumn(title = "Choose a client account", error = null, onBack = onBack) {
        Text(email, color = Color(0xFF6E768E))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // count is the list size, and key and contentType are the invoke functions of objects
            // wrapping that same list, so each is called with an item index. LazyColumn requires
            // every item's key to be distinct.
            items(
                count = clients.size,
                key = ClientSelectionItemKey({ it.id }, clients)::invoke,
                contentType = ClientSelectionItemContentType(ClientSelectionDefaultContentType::invoke, clients)::invoke
            ) { index -> itemContent(this, index) }
        }
    }
}

// The client's image when it has one, else its emoji, beside its name and type.
@Composable
fun ClientCard(client: ClientAccount, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (client.imageUrl != null) {
                // AsyncImage loads the URL itself; the client's name serves as the image's content
                // description.
                AsyncImage(model = client.imageUrl, contentDescription = client.name, modifier = Modifier.size(40.dp))
            } else {
                // A null iconEmoji draws empty text, so only the 12 dp gap comes before the name
                // and type.
                Text(client.iconEmoji ?: "", fontSize = 28.sp)
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(client.name, fontWeight = FontWeight.Bold)
                Text(client.type, fontSize = 12.sp, color = Color(0xFF6E768E))
            }
        }
    }
}

/**
 * The title is the chosen client's name, the field is masked, and Back is always offered.
 */
@Composable
fun PasswordStep(
    client: ClientAccount,
    password: String,
    isLoading: Boolean,
    error: String?,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit
) {
    StepColumn(title = client.name, error = error, onBack = onBack) {
        OutlinedTextField(
            value = password,
            onValueChange = onPasswordChange,
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth()
        )
        // Same rule as the email step: once isLoading shows, a tap sends no new login request.
        Button(onClick = onSubmit, enabled = !isLoading, modifier = Modifier.fillMaxWidth()) {
            Text(if (isLoading) "Loading..." else "Login")
        }
    }
}

// The frame the steps share: title, the step's own content, its error and a Back control.
@Composable
private fun StepColumn(title: String, error: String?, onBack: (() -> Unit)?, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(title, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        content()
        // The error sits under the step's content and above Back; a null error or a null onBack
        // leaves that row out entirely.
        if (error != null) Text(error, color = Color(0xFFEF4444))
        if (onBack != null) TextButton(onClick = onBack) { Text("Back") }
    }
}
