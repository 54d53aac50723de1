package com.example.nghenhac.ui.theme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** A cover loaded by Coil; the background stays as the placeholder while loading or with no cover. */
@Composable
fun CoverImage(url: String?, modifier: Modifier = Modifier) {
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier.background(MaterialTheme.colorScheme.secondaryContainer)
    )
}

/** Up to four covers in a 2x2 grid; missing ones leave their cell as the placeholder. */
@Composable
fun PlaylistCoverGrid(urls: List<String>, modifier: Modifier = Modifier) {
    Column(modifier) {
        repeat(2) { row ->
            Row(Modifier.weight(1f).fillMaxWidth()) {
                repeat(2) { column ->
                    CoverImage(urls.getOrNull(row * 2 + column), Modifier.weight(1f).fillMaxHeight())
                }
            }
        }
    }
}
