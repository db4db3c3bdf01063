package br.com.zenvolin.meuatacadao.legacy.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.zenvolin.meuatacadao.legacy.view.fragments.SearchFragment

/** Hosts the list of available surveys (SearchFragment); SearchActivity returns here after a survey is sent. */
class YourOpinionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SearchFragment()).commit()
        }
    }
}
