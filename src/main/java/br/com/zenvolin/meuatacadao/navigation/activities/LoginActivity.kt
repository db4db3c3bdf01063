package br.com.zenvolin.meuatacadao.navigation.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

/** Hosts the login graph (ExternalNavigation) inside the app theme. */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = LoginComposables.loginBar)
    }
}
