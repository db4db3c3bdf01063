package br.com.zenvolin.meuatacadao.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * # FilePickerContract
 *
 * Contrato para selecao de arquivo via GET_CONTENT, retornando um Uri.
 *
 * Funcao: encapsular o intent de selecao e a leitura do resultado.
 * Entradas/Saidas: Input nulo -> retorno de Uri (nullable).
 * Padrao/Observacoes: usa ActivityResultContract.
 */
open class FilePickerContract : ActivityResultContract<Void?, Uri?>() {

    /**
     * Funcao: serializa o intent de selecao de arquivo.
     * Entradas: [context], [input] (nulo).
     * Saidas: [Intent] configurado para GET_CONTENT.
     * Dependencias: Intent.
     * Padrao/Observacoes: seta tipos permitidos para imagens e PDF.
     */
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpg", "image/jpeg", "image/png", "application/pdf"))
    }

    /**
     * Funcao: desserializa o resultado do intent.
     * Entradas: [resultCode] e [intent].
     * Saidas: [Uri] selecionado ou null se cancelado.
     * Padrao/Observacoes: filtra apenas RESULT_OK.
     */
    final override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Any result other than RESULT_OK yields null, even when the intent carries data.
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.data
    }

    /**
     * Funcao: sinaliza que nao existe resultado sincrono.
     * Entradas: [context] e [input].
     * Saidas: null.
     * Padrao/Observacoes: sempre retorna null.
     */
    final override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Uri?>? {
        // Returning null means the picker is always launched.
        return null
    }
}
