/*
 * Lists every action the home screen can send, as a sealed class so a handler can match all cases
 * with an exhaustive when. Most are argument-free objects, while the rest carry the page, type,
 * position, feed id, personal data or interval they need.
 */
package br.com.zenvolin.meuatacadao.feature.home.state

import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto

sealed class HomeAction {
    /**
     * With no arguments this asks for page 1 with 5 items.
     */
    data class GetFeedPaginationList(val page: Int = 1, val size: Int = 5): HomeAction()
    object Refresh: HomeAction()
    object OpenFeedback: HomeAction()
    object OpenNotifications: HomeAction()
    object OpenProfile: HomeAction()
    object ClockIn: HomeAction()
    /**
     * Toggle is a plain class whose enabled flag is set after construction, so instances compare
     * by identity, not by value.
     */
    class Toggle: HomeAction() {
        var enabled: Boolean = false
    }
    class ChangeType(val type: String): HomeAction()
    class SetPage(val page: Int): HomeAction()
    class UpdateFeedItem(val position: Int, val enabled: Boolean): HomeAction()
    class FeedPosition(val feedId: Long, val position: Int): HomeAction()
    object Back: HomeAction()
    object Retry: HomeAction()
    object Logout: HomeAction()
    object OpenFeed: HomeAction()
    object ClearError: HomeAction()
    class PersonalDataLoaded(val personalData: PersonalDataDto): HomeAction()
    class SetInterval(val interval: Long): HomeAction()
    object DismissAlert: HomeAction()
}
