/*
 * Activity that sets up window security when created and then shows a Compose UI supplied by
 * WorkScaleComposables.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.view;

import android.os.Bundle;
import android.view.Window;

import androidx.activity.compose.ComponentActivityKt;
import androidx.appcompat.app.AppCompatActivity;

import br.com.zenvolin.meuatacadao.AtacadaoApplication;

public final class WorkScaleActivity extends AppCompatActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AtacadaoApplication.Companion.setSecureScreen(false);
        Window window = getWindow();
        // 8192 is FLAG_SECURE: blocks screenshots and screen recording
        window.setFlags(8192, 8192);
        // Passing null as the parent composition makes the form lambda the root Compose content of
        // this activity.
        ComponentActivityKt.setContent(this, null, WorkScaleComposables.INSTANCE.getFormLambda());
    }
}
