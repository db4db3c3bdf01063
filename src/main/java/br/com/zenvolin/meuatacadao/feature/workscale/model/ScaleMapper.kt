package br.com.zenvolin.meuatacadao.feature.workscale.model

import br.com.zenvolin.meuatacadao.commons.extensions.parseDate
import java.util.ArrayList
import java.util.Date

/**
 * Keeps response order and returns an empty list when no entry is usable.
 */
fun ScaleResponse.toScaleItems(): ArrayList<WorkScale> {
    val lista = arrayListOf<WorkScale>()

    this.scales.forEach { scaleResponse ->
        val data: Date? = scaleResponse.data?.parseDate("yyyy-MM-dd")
        // Takes the first Event whose tipo matches; a null tipo on either side never matches.
        val tipo = WorkScale.Event.entries.filter {
            it.tipo != null && it.tipo == scaleResponse.tipo
        }.firstOrNull()

        // Entries without a parseable date or a known type are skipped
        if (data != null && tipo != null) {
            lista.add(WorkScale(date = data, type = tipo))
        }
    }

    return lista
}
