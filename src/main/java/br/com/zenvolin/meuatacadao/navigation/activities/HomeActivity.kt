package br.com.zenvolin.meuatacadao.navigation.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

/** Hosts the logged-in graph (MainNavigation) inside the app theme. */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = HomeComposables.homeBar)
    }
}
