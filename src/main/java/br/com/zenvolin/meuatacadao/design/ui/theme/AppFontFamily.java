package br.com.zenvolin.meuatacadao.design.ui.theme;

import androidx.compose.ui.text.font.b0;
import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.l;
import androidx.compose.ui.text.font.m;
import androidx.compose.ui.text.font.q;
import androidx.compose.ui.text.font.w;

import br.com.zenvolin.meuatacadao.R;

import kotlin.collections.s;

public final class AppFontFamily {

    public static final l RobotoFamily;

    static {
        // Six upright resources come first, then six italic ones. Each italic entry uses the same
        // b0.b weight call as its upright twin. When a weight is added or removed, keep the pairs
        // matched.
        RobotoFamily = m.a(s.q(new k[]{q.b(R.font.roboto_regular, b0.b.e(), 0, 0, 12, null), q.b(R.font.roboto_medium, b0.b.d(), 0, 0, 12, null), q.b(R.font.roboto_bold, b0.b.b(), 0, 0, 12, null), q.b(R.font.roboto_black, b0.b.a(), 0, 0, 12, null), q.b(R.font.roboto_light, b0.b.c(), 0, 0, 12, null), q.b(R.font.roboto_thin, b0.b.f(), 0, 0, 12, null), q.b(R.font.roboto_italic, b0.b.e(), w.b.a(), 0, 8, null), q.b(R.font.roboto_medium_italic, b0.b.d(), w.b.a(), 0, 8, null), q.b(R.font.roboto_bold_italic, b0.b.b(), w.b.a(), 0, 8, null), q.b(R.font.roboto_black_italic, b0.b.a(), w.b.a(), 0, 8, null), q.b(R.font.roboto_light_italic, b0.b.c(), w.b.a(), 0, 8, null), q.b(R.font.roboto_thin_italic, b0.b.f(), w.b.a(), 0, 8, null)}));
    }

    public static final l getRobotoFamily() {
        return RobotoFamily;
    }
}
