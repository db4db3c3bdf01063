/*
 * Shows the announcements screen. AnnouncementScreen collects the view model's state, asks it to
 * load announcements once on entry, and turns clicks into read requests. AnnouncementContent holds
 * no state of its own: it draws a top bar whose back button pops the navigation stack, and under
 * it either a loading indicator or the list. AnnouncementList draws read and unread items with
 * different composables and keeps the last clicked value locally, which it passes to the read
 * items. Actions go to the view model, and new state comes back through the flow to recompose the
 * screen.
 */
package br.com.zenvolin.meuatacadao.feature.announcements.view.announcements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.announcements.model.Announcement
import br.com.zenvolin.meuatacadao.feature.announcements.state.AnnouncementAction
import br.com.zenvolin.meuatacadao.feature.announcements.state.AnnouncementUiState
import br.com.zenvolin.meuatacadao.feature.announcements.view.components.ReadAnnouncementItem
import br.com.zenvolin.meuatacadao.feature.announcements.view.components.UnreadAnnouncementItem
import br.com.zenvolin.meuatacadao.feature.announcements.viewmodel.AnnouncementsViewModel

import org.koin.androidx.compose.koinViewModel

@Composable
fun AnnouncementScreen(
    navController: NavController,
    viewModel: AnnouncementsViewModel = koinViewModel()
) {

    // Each new value from the view model's state flow recomposes this screen through the delegated
    // uiState.
    val uiState by viewModel.state.collectAsState()

    // Keyed on Unit, so the load request runs once when the screen enters composition, not on
    // every recomposition; leaving the screen and coming back sends it again.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(AnnouncementAction.LoadAnnouncements)
    }

    AnnouncementContent(
        state = uiState,
        navController = navController,
        onClick = { id ->
            viewModel.sendIntent(AnnouncementAction.ReadAnnouncementById(id))
        }
    )
}

@Composable
fun AnnouncementContent(
    state: AnnouncementUiState,
    navController: NavController,
    onClick: (Int) -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxHeight(),
        topBar = {
            CenteredTopBar(
                title = stringResource(id = R.string.title_Announcements),
                onBackClick = { navController.popBackStack() }
            )
        }
    ) { innerPadding ->

        Box(
           modifier = Modifier
               .padding(paddingValues = innerPadding)
        ) {

            // Loading takes priority: while state.loading is true the list is not composed at all,
            // so announcements from an earlier load are hidden rather than shown under the
            // overlay.
            when {
                state.loading -> {
                    LoadingDefault(
                        modifier = Modifier
                            .background(Color.White.copy(alpha = .9f))
                    )
                }

                else -> {
                        AnnouncementList(
                            list = state.announcements,
                            onClick = onClick
                        )
                }
            }
        }
    }
}

@Composable
private fun AnnouncementList(
    list: List<Announcement>,
    onClick: (Int) -> Unit
) {
    // Starts at -1 before any click; because it lives in remember, it is dropped whenever the list
    // leaves composition, for example during a reload, and comes back as -1.
    var selectedIndex by remember { mutableIntStateOf(-1) }

    LazyColumn(
        modifier = Modifier
            .padding(AppDimens.dp8),
        verticalArrangement = Arrangement.spacedBy(AppDimens.dp16)
    ) {

        // Each item's read flag picks the composable that draws it; only unread items are given a
        // click handler here.
        items(list) { item ->
            if (item.read) {
                ReadAnnouncementItem(
                    item = item,
                    selectedIndex = selectedIndex
                )
            } else {
                // Remember the clicked index before forwarding the click
                UnreadAnnouncementItem(
                    item = item,
                    onClick = {
                        selectedIndex = it
                        onClick(it)
                    }
                )
            }

        }

    }
}
