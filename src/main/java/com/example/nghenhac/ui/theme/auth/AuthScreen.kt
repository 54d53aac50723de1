/*
 * Shows the login form and turns a successful login into a stored token. Blank fields are refused
 * before any call. Otherwise the login endpoint receives the credentials, and the returned token
 * is saved to preferences and to TokenHolder. Only then is onLogin called, so the home data it
 * fetches is requested with the new header. A refused login and a failed connection each set their
 * own message.
 */
package com.example.nghenhac.ui.theme.auth

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.nghenhac.data.*
import kotlinx.coroutines.*
import retrofit2.HttpException

@Composable
fun AuthScreen(onLogin: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Null hides the message, and nothing here sets it back to null, so a message stays until
    // another replaces it.
    var error by remember { mutableStateOf<String?>(null) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
    ) {
        Text("Đăng nhập", style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(username, { username = it }, Modifier.fillMaxWidth(), label = { Text("Tên đăng nhập") }, singleLine = true)
        OutlinedTextField(
            password, { password = it }, Modifier.fillMaxWidth(),
            label = { Text("Mật khẩu") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(onClick = {
            if (username.isBlank() || password.isBlank()) {
                error = "Vui lòng nhập tên đăng nhập và mật khẩu"
                return@Button
            }
            // On the main thread: onLogin clears the player, which only that thread may touch.
            scope.launch(Dispatchers.Main) {
                try {
                    // Only the username is trimmed; the password is sent exactly as typed, spaces
                    // included.
                    val token = ApiClient.get(context).login(LoginRequest(username.trim(), password)).token
                    TokenManager(context).saveToken(token)
                    TokenHolder.token = token
                    onLogin()
                } catch (e: HttpException) {
                    error = "Sai tên đăng nhập hoặc mật khẩu"
                } catch (e: java.io.IOException) {
                    error = "Không kết nối được máy chủ"
                }
            }
        }, modifier = Modifier.fillMaxWidth()) { Text("Đăng nhập") }
    }
}
