/*
 * Builds a vertical arrangement that stacks children from the top but pins the last child to the
 * bottom edge.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density

fun Arrangement.endArrangement(): Arrangement.Vertical {
    return object : Arrangement.Vertical {
        override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
            var currentOffset = 0
            var index = 0

            sizes.forEach { size ->
                val currentIndex = index++

                if (currentIndex == sizes.lastIndex) {
                    // With totalSize 100 and sizes [10, 20, 30], positions are 0, 10 and 70; a
                    // single child goes to the bottom.
                    outPositions[currentIndex] = totalSize - size
                    return@forEach
                }

                outPositions[currentIndex] = currentOffset
                currentOffset += size
            }
        }
    }
}
