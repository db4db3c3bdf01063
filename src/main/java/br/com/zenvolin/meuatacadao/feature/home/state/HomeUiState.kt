/*
 * Holds everything the home screen shows in one data class, where the defaults describe the screen
 * before any load: no error, feeds null rather than empty, and intervalAlertExpire at -1. Because
 * it is a data class, copy builds a new state that changes only the named fields, and equality
 * compares every constructor field.
 */
package br.com.zenvolin.meuatacadao.feature.home.state

import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.model.LastClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.Pagination
import br.com.zenvolin.meuatacadao.feature.home.model.QtAnnouncements
import br.com.zenvolin.meuatacadao.feature.profile.model.PasswordAlert
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto

/**
 * Three fields are var, so clockInList, hideFeedback and isRefreshing can be reassigned on an
 * existing instance without a copy, while the rest change only through copy. feeds and hasEmail
 * use null as a state distinct from an empty list or false.
 */
data class HomeUiState(
    val loading: Boolean = false,
    val error: Int? = null,
    val featureToggle: FeatureToggle = FeatureToggle(),
    val pagination: Pagination = Pagination(),
    val feeds: List<Feed>? = null,
    val showPagingLoading: Boolean = false,
    var clockInList: List<ClockIn> = listOf(),
    val lastClockInList: List<LastClockIn> = listOf(),
    val personalData: PersonalDataDto? = null,
    var hideFeedback: Boolean = true,
    var isRefreshing: Boolean = false,
    val needUpdatePersonalData: Boolean = false,
    val personalDataUpdated: Boolean = false,
    val hasClockInPermission: Boolean = false,
    val qtAnnouncements: QtAnnouncements = QtAnnouncements(),
    val feedById: Feed? = null,
    val showAlertChangePassword: Boolean = false,
    val intervalAlertExpire: Long = -1,
    val daysOfExpire: String = "",
    val hasEmail: Boolean? = null,
    val passwordAlerts: ArrayList<PasswordAlert>? = null,
    val rememberLaterPassword: Boolean = false
)
