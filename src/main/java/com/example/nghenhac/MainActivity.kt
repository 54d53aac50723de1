package com.example.nghenhac

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, so the splash theme hands over to the app theme.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        setContent { MainActivityContent(this, splashScreen)() }
    }
}
