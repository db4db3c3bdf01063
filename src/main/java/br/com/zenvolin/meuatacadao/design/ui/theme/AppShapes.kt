package br.com.zenvolin.meuatacadao.design.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {

    val Shapes: androidx.compose.material.Shapes

    init {
        // Small and medium share 4 and large uses 0. The values are passed to Shapes in that order.
        val small = 4
        val medium = 4
        val large = 0
        Shapes = androidx.compose.material.Shapes(RoundedCornerShape(small.dp), RoundedCornerShape(medium.dp), RoundedCornerShape(large.dp))
    }
}
