/*
 * Returns a WindowInsets value that is zero on all four edges each time it is invoked during
 * composition.
 */
package com.example.nghenhac

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object WindowInsetsProvider {
    @Composable
    operator fun invoke(): WindowInsets {
        // Zero insets on every side
        return WindowInsets(left = 0.dp)
    }
}
