package br.com.zenvolin.meuatacadao.design.ui.theme;

import androidx.compose.material.a3;
import androidx.compose.ui.text.font.b0;
import androidx.compose.ui.text.font.l;
import androidx.compose.ui.text.j0;
import androidx.compose.ui.unit.s;

public final class AppTypography {

    public static final a3 Typography;

    static {
        // Calling AppFontFamily.getRobotoFamily() makes Java load that class first, so
        // RobotoFamily is already set here. The one j0 style is built with size 16 and b0.b.e().
        // It is the tenth argument, and the other style slots are left null.
        a3 typography = new a3(AppFontFamily.getRobotoFamily(), null, null, null, null, null, null, null, null, new j0(0L, s.d(16), b0.b.e(), null, null, l.b.a(), null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777177, null), null, null, null, null, 15870, null);
        Typography = typography;
    }

    public static final a3 getTypography() {
        return Typography;
    }
}
