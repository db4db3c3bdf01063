package br.com.zenvolin.meuatacadao.feature.firstaccess.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.login.model.Brand

// ═══════════════════════════════════════════════════════════════════════════════
// CLASSE DE LAMBDAS — SINGLETONS DO COMPOSE
// ═══════════════════════════════════════════════════════════════════════════════

/**
 * Lambdas @Composable usados pela FirstAccessStep1Screen.
 */
object FirstAccessStep1ComposableLambdas {

    // ── lambda-1: Texto da legenda do cadastro ──────────────────────────────────
    var lambda1: @Composable () -> Unit = {
        Text(stringResource(R.string.first_access_registry_legend))
    }

    // ── lambda-2: Texto do rótulo do campo de documento ─────────────────────────
    var lambda2: @Composable () -> Unit = {
        Text(stringResource(R.string.first_access_step1_document))
    }

    // ── lambda-3: Texto do rótulo do campo ano de nascimento ────────────────────
    var lambda3: @Composable () -> Unit = {
        Text(stringResource(R.string.first_access_step1_birth_year))
    }

    // ── lambda-4: Texto do rótulo do campo ano de admissão ──────────────────────
    var lambda4: @Composable () -> Unit = {
        Text(stringResource(R.string.first_access_step1_admission_year))
    }

    // ── lambda-5: Prévia da tela com dados de exemplo ───────────────────────────
    var lambda5: @Composable () -> Unit = {
        FirstAccessStep1Screen(
            rememberNavController(),
            "95337",
            Brand(1, "Mercado Exemplo", "Mercado Exemplo", true, true, true)
        )
    }
}
