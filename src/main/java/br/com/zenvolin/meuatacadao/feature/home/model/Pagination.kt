package br.com.zenvolin.meuatacadao.feature.home.model

/**
 * Same defaults as PaginationResponse.
 */
data class Pagination(
    val hasNext: Boolean = true,
    val page: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val totalPages: Int = 0
)
