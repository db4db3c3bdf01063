package br.com.zenvolin.meuatacadao.data.remote

import br.com.zenvolin.meuatacadao.AtacadaoApplication
import br.com.zenvolin.meuatacadao.commons.extensions.hasInternet

/** Tells whether the device has a network with internet capability, using the application context. */
object NetworkChecker {
    fun isOnline(): Boolean = AtacadaoApplication.appContext().hasInternet()
}
