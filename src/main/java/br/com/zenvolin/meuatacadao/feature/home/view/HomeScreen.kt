/*
 * Renders the home screen: a pull-to-refresh list that holds a header of shortcuts and a paged
 * feed, plus the dialogs for clock-in, personal data and password expiry. HomeScreen collects the
 * view model's uiState and copies several of its flags into local remembered state, so each dialog
 * can be closed locally. User actions go back through dispatch and onEffect. HomeContent holds no
 * state of its own: it draws what it is given and asks for the next page when the list nears its
 * end. The clock-in button runs permission, allowed and automatic-time checks before fetchLocation
 * supplies coordinates to the confirm dialog.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.AtacadaoApplication
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.launchFeedbackWithDelay
import br.com.zenvolin.meuatacadao.commons.extensions.requestLocationSettings
import br.com.zenvolin.meuatacadao.commons.workmanager.schedulePeriodicClockIn
import br.com.zenvolin.meuatacadao.design.components.DefaultBottomNavigation
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.UpdatePersonalDataDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.UpdatePersonalDataInputDialog
import br.com.zenvolin.meuatacadao.design.components.permission.NotificationPermission
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.state.HomeEffect
import br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.view.AlertChangePasswordDialog
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.feature.nav.navItems
import br.com.zenvolin.meuatacadao.feature.workscale.view.WorkScaleActivity
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.utils.view.popMessage
import br.com.zenvolin.meuatacadao.feature.home.view.components.FeedHome
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import org.koin.androidx.compose.koinViewModel

private val samplePosts = listOf(
    Feed(
        id = 1,
        category = "Categoria",
        publishedDate = "10/05",
        content = "Contenttt",
        title = "Titulo da publicação",
        photo = "https://w7.pngwing.com/pngs/546/448/png-transparent-android-mobile-app-development-logo-android-logo-grass-mobile-app-development-thumbnail.png",
        liked = true
    ),
    Feed(
        id = 2,
        category = "Categoria",
        publishedDate = "10/05",
        content = "Contenttt",
        title = "Titulo da publicação",
        photo = "https://w7.pngwing.com/pngs/546/448/png-transparent-android-mobile-app-development-logo-android-logo-grass-mobile-app-development-thumbnail.png",
        liked = true
    ),
    Feed(
        id = 3,
        category = "Categoria",
        publishedDate = "10/05",
        content = "Contenttt",
        title = "Titulo da publicação",
        photo = "https://w7.pngwing.com/pngs/546/448/png-transparent-android-mobile-app-development-logo-android-logo-grass-mobile-app-development-thumbnail.png",
        liked = false
    )
)

/**
 * Draws the header as item 0, then one row per feed keyed by id, then a loading row. When feeds is
 * null, only the header is drawn and the loading row is skipped even while loading is true.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeContent(
    feeds: List<Feed>?,
    loading: Boolean,
    hideFeedback: Boolean,
    isRefreshing: Boolean,
    featureToggle: FeatureToggle,
    hasClockInPermission: Boolean,

    onRefresh: () -> Unit,
    onLikeClick: (Int, Boolean) -> Unit,
    onConfigClick: () -> Unit,
    onCommentClick: (Int) -> Unit,
    onClockInClick: () -> Unit,
    onPayrollMenuClick: () -> Unit,
    onClockInMenuClick: (Boolean) -> Unit,
    onIncomeReportClick: () -> Unit,
    onVtButtonClick: () -> Unit,
    onVacationClick: () -> Unit,
    onWorkScaleClick: () -> Unit,
    onFeedClick: (Feed) -> Unit,
    onNextPaging: () -> Unit,
) {

    // The spinner's visibility follows isRefreshing from the caller, so the indicator stays up
    // after a pull until the caller sets isRefreshing back to false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { onRefresh() }
    )

    // The same state object drives the LazyColumn and is read by isNearEnd, so scrolling updates
    // the paging check.
    val listState = rememberLazyListState()

    // True once the last visible item is within two items of the end of the list
    val isNearEnd by remember {
        // derivedStateOf re-evaluates when the layout info it reads changes, but readers are told
        // only when the Boolean flips. For example, with a header and 10 feeds (11 items), last
        // visible index 9 gives 9 >= 11 - 2, so the result is true. The index-0 check stops the
        // header alone from counting, as when feeds is null or empty and totalItemsCount is 1.
        derivedStateOf {
            val visibleItems = listState.layoutInfo.visibleItemsInfo
            val lastVisibleItem = visibleItems.lastOrNull()?.index

            lastVisibleItem != null && lastVisibleItem != 0 && lastVisibleItem >= listState.layoutInfo.totalItemsCount - 2
        }
    }


    // The key is the Boolean itself, so the effect restarts only when isNearEnd changes.
    // onNextPaging therefore runs once per false-to-true change, not on every scroll frame while
    // the end stays in view.
    LaunchedEffect(isNearEnd) {
        if (isNearEnd) onNextPaging()
    }

    // The pullRefresh modifier sits on the Box, so the nested scroll from the LazyColumn inside it
    // drives the pull gesture.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(AppDimens.Dp8Alt)
        ) {
            // The header is a single unkeyed item and is present whether or not feeds have loaded.
            item {
                HomeHeaderContent(
                    featureToggle = featureToggle,
                    showClockIn = hasClockInPermission,
                    onConfigButtonClick = onConfigClick,
                    onClockInClick = onClockInClick,
                    onVtButtonClick = onVtButtonClick,
                    onPayrollMenuClick = onPayrollMenuClick,
                    onClockInMenuClick = onClockInMenuClick,
                    onIncomeReportClick = onIncomeReportClick,
                    onVacationClick = onVacationClick,
                    onWorkScaleClick = onWorkScaleClick,
                )
            }


            // Lazy list keys must be unique, so every Feed id in the list must differ. Keying by
            // id keeps each row's state attached to the same post when pages are added or the list
            // is refreshed.
            feeds?.let { feedItems ->
                items(feedItems, key = { it.id }) { feed ->
                    FeedHome(
                        feed = feed,
                        onLikeClick = onLikeClick,
                        onCommentClick = onCommentClick,
                        onFeedClick = onFeedClick
                    )
                }

                // The loading row sits inside the let block, so it can only follow a non-null feed
                // list.
                if (loading) {
                    item {
                        FeedLoadingIndicator()
                    }
                }
            }
        }

        // The indicator is declared after the list, so it is drawn over the list at the top
        // center.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}




/**
 * Collects uiState and turns it into dialogs, effects and the HomeContent list. The boolean locals
 * decide which dialog is shown, and each dialog's callbacks clear its own flag or dispatch to the
 * view model.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(navHostController: NavHostController, viewModel: HomeViewModel = koinViewModel()) {
    // Each new uiState emission recomposes this screen and re-checks every dialog condition below.
    val uiState by viewModel.uiState.collectAsState()
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // ON_ANY is a neutral starting value. The observer below overwrites it with every lifecycle
    // event, and the resume effect puts it back to ON_ANY once it has run.
    var lifecycleEvent by remember { mutableStateOf<Lifecycle.Event>(Lifecycle.Event.ON_ANY) }
    // These three fields hold the personal data shown in the input dialog. They are filled from
    // uiState.personalData and stay empty strings while it is null.
    var personalEmail by remember { mutableStateOf("") }
    var personalDDD by remember { mutableStateOf("") }
    var personalPhone by remember { mutableStateOf("") }

    var showPermissionDeniedDialog by remember { mutableStateOf(false) }
    var showLocationDisabledDialog by remember { mutableStateOf(false) }
    var showAutoTimeDialog by remember { mutableStateOf(false) }
    var showClockInNotAllowedDialog by remember { mutableStateOf(false) }
    var showConfirmClockInDialog by remember { mutableStateOf(false) }
    var showClockInSuccessDialog by remember { mutableStateOf(false) }

    // The initial value is read from uiState only on first composition. Later changes arrive
    // through the LaunchedEffect keyed on uiState.needUpdatePersonalData.
    var needUpdatePersonalData by remember { mutableStateOf(uiState.needUpdatePersonalData) }
    var showPersonalDataInput by remember { mutableStateOf(false) }

    // Like the flags below, this is seeded once from uiState and then kept in step by a keyed
    // LaunchedEffect, so the dialog can clear it without changing uiState.
    var isRegUserPersonalDataSucceded by remember { mutableStateOf(uiState.personalDataUpdated) }
    var showExpirePasswordAlert by remember { mutableStateOf(uiState.showAlertChangePassword) }
    var expirePasswordAlertShown by remember { mutableStateOf(uiState.rememberLaterPassword) }
    var expirePasswordMessage by remember { mutableStateOf(uiState.daysOfExpire) }
    // These stay 0.0 until a location fetch succeeds. The confirm dialog that sends them only
    // opens after the fetch has set both values.
    var latitude by remember { mutableDoubleStateOf(0.0) }
    var longitude by remember { mutableDoubleStateOf(0.0) }

    // allPermissionsGranted is true only when both fine and coarse location are granted.
    val locationPermissionsState = rememberMultiplePermissionsState(
        listOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )
    )
    val locationClient = LocationServices.getFusedLocationProviderClient(ctx)
    val coroutineScope = rememberCoroutineScope()
    // This is null when the context is not a FragmentActivity, and in that case the feedback flow
    // below is never launched.
    val fragmentManager = remember { (ctx as? FragmentActivity)?.supportFragmentManager }

    // Runs once each time this screen enters composition and opens WorkScaleActivity over it when
    // the flag is set, then clears the flag so a rest-day push opens the work scale once.
    LaunchedEffect(true) {
        if (AtacadaoApplication.isWorkScaleEnabled()) {
            val navContext = navHostController.context
            navContext.startActivity(Intent(navContext, WorkScaleActivity::class.java))
            AtacadaoApplication.setRestNotification(false)
        }
    }

    // Each of these effects copies one uiState field into its local mirror whenever that field
    // changes. Once a dialog clears the local copy, it reopens only when the uiState value changes
    // again, for example from false to true.
    LaunchedEffect(uiState.personalDataUpdated) {
        isRegUserPersonalDataSucceded = uiState.personalDataUpdated
    }

    LaunchedEffect(uiState.showAlertChangePassword) {
        showExpirePasswordAlert = uiState.showAlertChangePassword
    }

    LaunchedEffect(uiState.daysOfExpire) {
        expirePasswordMessage = uiState.daysOfExpire
    }

    LaunchedEffect(uiState.rememberLaterPassword) {
        expirePasswordAlertShown = uiState.rememberLaterPassword
    }

    // A null personalData makes all three fields empty strings through orEmpty.
    LaunchedEffect(uiState.personalData) {
        personalEmail = uiState.personalData?.email.orEmpty()
        personalDDD = uiState.personalData?.phoneDdd.orEmpty()
        personalPhone = uiState.personalData?.phoneNumber.orEmpty()
    }

    // Once the error message has been handled, ClearError is dispatched.
    ErrorMsgHandler(
        message = uiState.error,
        onError = { viewModel.dispatch(HomeAction.ClearError) }
    )

    // API 33 is Android 13, the first version where posting notifications needs a runtime
    // permission.
    if (Build.VERSION.SDK_INT >= 33) {
        NotificationPermission()
    }

    LaunchedEffect(Unit) {
        // Sent once, not on every recomposition: reloads the stored clock-ins and last clock-ins.
        viewModel.onEffect(HomeEffect.NavigateBack)
        viewModel.onEffect(HomeEffect.ShowMap)
        viewModel.dispatch(HomeAction.OpenFeedback)
    }

    // The effect is keyed on lifecycleOwner, so the observer is removed and registered again if
    // the owner changes. It is also removed when the screen leaves composition. A newly added
    // observer receives the events up to the current state, so adding it while the screen is
    // resumed also delivers ON_RESUME.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> lifecycleEvent = event }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs on first composition and on every change of hideFeedback. The feedback prompt is
    // launched after a delay only when hideFeedback is false.
    LaunchedEffect(uiState.hideFeedback) {
        if (!uiState.hideFeedback) {
            fragmentManager?.let { coroutineScope.launchFeedbackWithDelay(it) }
        }
    }

    LaunchedEffect(uiState.needUpdatePersonalData) {
        needUpdatePersonalData = uiState.needUpdatePersonalData
    }

    // Both dismiss paths only close this dialog. The confirm path sends the stored latitude and
    // longitude as a Location2 effect and opens the success dialog.
    if (showConfirmClockInDialog) {
        AddClockInDialog(
            { showConfirmClockInDialog = false },
            {
                viewModel.onEffect(HomeEffect.Location2(latitude, longitude))
                showClockInSuccessDialog = true
            },
            { showConfirmClockInDialog = false }
        )
    }

    // The confirm action opens the system app-details page for this package, where the user can
    // grant location by hand.
    if (showPermissionDeniedDialog) {
        AddClockInPermissionDialog(
            { showPermissionDeniedDialog = false },
            {
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", ctx.packageName, null)
                )
                ctx.startActivity(intent)
            },
            { showPermissionDeniedDialog = false }
        )
    }

    // Shown when fetchLocation fails or returns a null location. The confirm action asks the
    // system to turn on location settings.
    if (showLocationDisabledDialog) {
        AddClockInNoGpsDialog(
            { showLocationDisabledDialog = false },
            { ctx.requestLocationSettings() },
            { showLocationDisabledDialog = false }
        )
    }

    // Shown when automatic network time is off. The confirm action opens the system date and time
    // settings.
    if (showAutoTimeDialog) {
        AddClockInTimeErrorDialog(
            { showAutoTimeDialog = false },
            {
                val intent = Intent("android.settings.DATE_SETTINGS")
                ctx.startActivity(intent)
            }
        )
    }

    if (showClockInSuccessDialog) {
        AddClockInSuccessDialog(
            { showClockInSuccessDialog = false },
            { showClockInSuccessDialog = false }
        )
    }

    if (showClockInNotAllowedDialog) {
        AddClockInDateErrorDialog(
            { showClockInNotAllowedDialog = false },
            { showClockInNotAllowedDialog = false }
        )
    }

    // The first callback dispatches OpenProfile and opens the input dialog. The second logs out.
    // Both clear the local flag, so this prompt stays closed until uiState.needUpdatePersonalData
    // changes again.
    if (needUpdatePersonalData) {
        UpdatePersonalDataDialog(
            {
                viewModel.dispatch(HomeAction.OpenProfile)
                showPersonalDataInput = true
                needUpdatePersonalData = false
            },
            {
                viewModel.dispatch(HomeAction.Logout)
                showPersonalDataInput = false
                needUpdatePersonalData = false
            }
        )
    }

    // The phone is handed to the dialog as area code followed by number in one string. The confirm
    // callback splits it back into those parts.
    if (showPersonalDataInput) {
        UpdatePersonalDataInputDialog(
            personalEmail,
            personalDDD + personalPhone,
            { email: String, phone: String ->
                // The first two digits of the phone are the area code
                val ddd: String
                val ddi: String
                val number: String
                // For example, "11987654321" gives ddd "11", number "987654321" and ddi "55". An
                // empty phone leaves all three empty. A single digit "1" gives ddd "1" and an
                // empty number.
                if (phone.isNotEmpty()) {
                    ddd = phone.take(2)
                    number = phone.drop(2)
                    ddi = "55"
                } else {
                    ddd = ""
                    ddi = ""
                    number = ""
                }
                // When personalData is null, nothing is dispatched, but the input dialog still
                // closes on the line after this block.
                uiState.personalData?.let { personalData ->
                    viewModel.dispatch(
                        HomeAction.PersonalDataLoaded(
                            personalData.copy(
                                email = email,
                                phoneDdd = ddd,
                                phoneDdi = ddi,
                                phoneNumber = number,
                                updatedEmail = true,
                                updatedPhone = true
                            )
                        )
                    )
                }
                showPersonalDataInput = false
            },
            {
                viewModel.dispatch(HomeAction.Logout)
                showPersonalDataInput = false
            }
        )
    }

    // Both buttons close the thank-you dialog locally and dispatch DismissAlert.
    if (isRegUserPersonalDataSucceded) {
        SimpleDialog(
            titleRes = R.string.dialog_thank_you,
            message = stringResource(R.string.dialog_personal_data_updated),
            onDismiss = { isRegUserPersonalDataSucceded = false; viewModel.dispatch(HomeAction.DismissAlert) },
            onConfirm = { isRegUserPersonalDataSucceded = false; viewModel.dispatch(HomeAction.DismissAlert) }
        )
    }

    // Refreshes the home data each time the screen is resumed
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            // Every resume reschedules the periodic clock-in work, then dispatches ChangeType,
            // Refresh and ClearError in that order.
            ctx.schedulePeriodicClockIn()
            viewModel.dispatch(HomeAction.ChangeType("filial"))
            viewModel.dispatch(HomeAction.Refresh)
            viewModel.dispatch(HomeAction.ClearError)
            // Resetting the key means the effect restarts with ON_ANY and does nothing. The next
            // ON_RESUME is then a real change of key.
            lifecycleEvent = Lifecycle.Event.ON_ANY
        }
    }

    // The alert shows only while it is requested and has not been marked as shown through
    // rememberLaterPassword.
    if (showExpirePasswordAlert && !expirePasswordAlertShown) {
        // hasEmail is matched as true, false or neither. In the third case, such as when it is
        // null, no alert is drawn.
        when (uiState.hasEmail) {
            true -> {
                AlertChangePasswordDialog(
                    expirePasswordMessage,
                    { closed: Boolean ->
                        viewModel.clearPasswordAlert()
                        if (closed) {
                            // The alert is snoozed only when the user closed it. After a change
                            // of password only the local alert state is cleared.
                            viewModel.dispatch(HomeAction.SetInterval(uiState.intervalAlertExpire))
                        }
                    }
                )
            }

            // Without an email, a message is shown that appends a support instruction to the
            // expiry text. Its button hides the alert locally and dispatches SetInterval with the
            // current interval.
            false -> {
                popMessage(
                    title = stringResource(R.string.alert_expiring_password),
                    message = expirePasswordMessage + ". Entre em contato com o time de suporte para solicitar a alteração de senha.",
                    buttonText = stringResource(R.string.understand),
                    onButtonClick = {
                        showExpirePasswordAlert = false
                        viewModel.dispatch(HomeAction.SetInterval(uiState.intervalAlertExpire))
                    }
                )
            }

            else -> {}
        }
    }

    // The top bar shows AppUtils.nome, or an empty string when it is null, together with the
    // unread announcement count.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background),
        topBar = {
            HomeHeaderTopBar(
                AppUtils.nome ?: "",
                uiState.qtAnnouncements.qtUnreadAnnouncements,
                NavigateToAnnouncements(navHostController)
            )
        },
        bottomBar = {
            DefaultBottomNavigation(navHostController, navItems)
        }
    ) { innerPadding ->

        Column(modifier = Modifier.padding(innerPadding)) {
            // HomeContent receives plain values and callbacks only. Every change flows back
            // through dispatch or the navigation helpers.
            HomeContent(
                feeds = uiState.feeds,
                loading = uiState.showPagingLoading,
                hideFeedback = uiState.hideFeedback,
                isRefreshing = uiState.isRefreshing,
                featureToggle = uiState.featureToggle,
                hasClockInPermission = uiState.hasClockInPermission,

                onRefresh = { viewModel.dispatch(HomeAction.Refresh) },
                onLikeClick = DispatchIndexedToggle(viewModel),
                onConfigClick = NavigateToSettings(navHostController),
                onCommentClick = NavigateToComments(navHostController),
                onClockInClick = {
                    if (locationPermissionsState.allPermissionsGranted) {
                        // The checks run in order: clock-in allowed, then automatic time, then
                        // location fetch. Only the first failing check opens its dialog.
                        if (!uiState.hasClockInPermission) {
                            showClockInNotAllowedDialog = true
                        } else if (Settings.Global.getInt(ctx.contentResolver, Settings.Global.AUTO_TIME, 0) == 0) {
                            showAutoTimeDialog = true
                        } else {
                            // On success the coordinates are stored before the confirm dialog
                            // opens. On failure or a null location, the location-disabled dialog
                            // opens instead.
                            fetchLocation(
                                onLocationFetched = { lat, lng ->
                                    latitude = lat
                                    longitude = lng
                                    showConfirmClockInDialog = true
                                },
                                onFailure = { showLocationDisabledDialog = true },
                                client = locationClient
                            )
                        }
                    } else if (locationPermissionsState.shouldShowRationale) {
                        // A rationale is due after an earlier denial, so the user is sent to the
                        // dialog that links to app settings.
                        showPermissionDeniedDialog = true
                    } else {
                        // Requests both location permissions. The tap that triggered it does not
                        // go on to clock in, so the user taps again once access is granted.
                        locationPermissionsState.launchMultiplePermissionRequest()
                    }
                },
                onPayrollMenuClick = NavigateToPayroll(navHostController),
                onClockInMenuClick = NavigateToClockIn(navHostController),
                onIncomeReportClick = NavigateToFeatureRoot(navHostController),
                onVtButtonClick = NavigateToVtHome(navHostController),
                onVacationClick = NavigateToVacation(navHostController),
                onWorkScaleClick = OpenWorkScale(navHostController),
                onFeedClick = NavigateToFeedDetail(navHostController),
                // Loads the page after the last one held, while the server reports more.
                onNextPaging = { viewModel.dispatch(HomeAction.OpenFeed) }
            )
        }

        // The full-screen spinner is skipped during a pull refresh, so only the pull indicator
        // shows. Because it is declared after the Column, it draws over the list.
        if (uiState.loading && !uiState.isRefreshing) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

    }

}


    /**
     * Lint's permission check is suppressed here. HomeScreen calls this function only after
     * allPermissionsGranted is true. Results reach the callbacks through Task listeners, which run
     * on the main thread by default.
     */
    @SuppressLint("MissingPermission")
    fun fetchLocation(
        onLocationFetched: (Double, Double) -> Unit,
        onFailure: () -> Unit,
        client: FusedLocationProviderClient
    ) {
        // The token never reports cancellation. Listeners are handed a fresh, unrelated token, so
        // the location request cannot be cancelled from here.
        val cancellationToken = object : CancellationToken() {
            override fun isCancellationRequested(): Boolean = false
            override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
                CancellationTokenSource().token
        }

        // A null location, such as when location services are off, goes to onFailure, and so
        // does a failed request.
        client.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            cancellationToken
        ).addOnSuccessListener { location ->
            if (location != null) {
                onLocationFetched(location.latitude, location.longitude)
            } else {
                onFailure()
            }
        }.addOnFailureListener {
            onFailure()
        }

    }

/**
 * Loading row shown below the feed while a next page loads.
 */
@Composable
private fun FeedLoadingIndicator() {
    // The box spans the full width and centers its content, so the spinner sits in the middle of
    // the row below the last feed.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
