/*
 * Converts a remote brand response into the login Brand model, replacing missing text with empty
 * strings.
 */
package br.com.zenvolin.meuatacadao.feature.login.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.brand.BrandResponse
import br.com.zenvolin.meuatacadao.feature.login.model.Brand

/**
 * A missing id becomes -1, so -1 marks a brand without an id.
 */
fun BrandResponse.toBrand(): Brand {
    return Brand(
        id = id ?: -1,
        name = name ?: "",
        description = description ?: "",
        useApp = useApp,
        useAtena = useAtena,
        useBackoffice = useBackoffice,
    )
}
