package br.com.zenvolin.meuatacadao.design.ui.theme;

import androidx.compose.material.b2;
import androidx.compose.ui.unit.g;

public final class AppShapes {

    public static final b2 Shapes;

    static {
        // Small and medium share 4 and large uses 0. The values are passed to b2 in that order.
        float small = 4;
        float medium = 4;
        float large = 0;
        Shapes = new b2(androidx.compose.foundation.shape.g.d(g.i(small)), androidx.compose.foundation.shape.g.d(g.i(medium)), androidx.compose.foundation.shape.g.d(g.i(large)));
    }

    public static final b2 getShapes() {
        return Shapes;
    }
}
