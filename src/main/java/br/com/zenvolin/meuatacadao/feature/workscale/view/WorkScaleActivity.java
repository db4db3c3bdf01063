package br.com.zenvolin.meuatacadao.feature.workscale.view;

import android.os.Bundle;
import android.view.Window;

import br.com.zenvolin.meuatacadao.AtacadaoApplication;

public final class WorkScaleActivity extends androidx.appcompat.app.c {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The app-wide secure setting is switched off here, but the window flag below still
        // protects this screen.
        AtacadaoApplication.Companion.setSecureScreen(false);
        Window window = getWindow();
        // 8192 is FLAG_SECURE: blocks screenshots and screen recording
        window.setFlags(8192, 8192);
        androidx.activity.compose.d.b(this, null, WorkScaleComposables.INSTANCE.getFormLambda(), 1, null);
    }
}
