/*
 * Draws a full-size overlay with a circular progress spinner in the center, by default on a
 * 70%-opaque dark grey backdrop drawn above sibling content at zIndex 1.
 */
package br.com.zenvolin.meuatacadao.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex

/**
 * Passing any modifier replaces this default, so the caller loses the grey backdrop and zIndex
 * unless it adds them again.
 */
@Composable
fun LoadingDefault(modifier: Modifier = Modifier.background(
    Color.DarkGray.copy(alpha = 0.7f)
).zIndex(1f)){
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
