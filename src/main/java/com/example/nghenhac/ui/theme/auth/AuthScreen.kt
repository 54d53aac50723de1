package com.example.nghenhac.ui.theme.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.nghenhac.data.ApiClient
import com.example.nghenhac.data.LoginRequest
import com.example.nghenhac.data.TokenHolder
import com.example.nghenhac.data.TokenManager
import kotlinx.coroutines.launch
import retrofit2.HttpException

@Composable
fun AuthScreen(onLogin: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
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
            scope.launch {
                try {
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
