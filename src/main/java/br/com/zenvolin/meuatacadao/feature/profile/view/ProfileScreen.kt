/*
 * Draws the employee profile screen in Jetpack Compose and wires it to ProfileViewModel.
 * ProfileScreen collects the view model state, turns user actions into ProfileEvent intents, and
 * owns every dialog, bottom sheet and permission flag as local remembered state. It passes plain
 * values and callbacks down to ProfileContent. ProfileContent stacks ProfileHeader, the
 * ProfileDataContent card (only when personal data exists) and the ProfileFunctionsContent button
 * grid. To change the avatar, the user taps the header, opens the picker sheet, passes a
 * permission check, uses the camera or gallery launcher, and the result is copied to a file and
 * sent as AvatarSelected. To change personal data, a dialog sends PersonalDataUpdate, and the
 * personalDataUpdated flag in state then picks which confirmation dialog appears.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.copyUriToFile
import br.com.zenvolin.meuatacadao.commons.extensions.createImageFile
import br.com.zenvolin.meuatacadao.commons.extensions.formatPhone
import br.com.zenvolin.meuatacadao.commons.extensions.launchFeedbackWithDelay
import br.com.zenvolin.meuatacadao.commons.workmanager.enqueueOneTimeClockIn
import br.com.zenvolin.meuatacadao.design.components.DefaultBottomNavigation
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.components.bottomsheet.PickerPhotoBottomSheet
import br.com.zenvolin.meuatacadao.design.components.dialog.ConfirmDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.UpdatePersonalDataDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.UpdatePersonalDataInputDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.BodyTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.BorderColor
import br.com.zenvolin.meuatacadao.design.ui.theme.DefaultFontSize
import br.com.zenvolin.meuatacadao.design.ui.theme.DefaultSpacing
import br.com.zenvolin.meuatacadao.design.ui.theme.SecondaryFontSize
import br.com.zenvolin.meuatacadao.design.ui.theme.TitleTextColor
import br.com.zenvolin.meuatacadao.feature.profile.model.AddressDto
import br.com.zenvolin.meuatacadao.feature.profile.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile
import br.com.zenvolin.meuatacadao.feature.profile.state.ProfileEvent
import br.com.zenvolin.meuatacadao.feature.nav.navItems
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.legacy.view.activities.VacationSchedulingActivity
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.util.Objects
import org.koin.androidx.compose.koinViewModel

/**
 * Fixed sample address with placeholder text and id 0.
 */
internal val defaultAddress = AddressDto(
    neighborhood = "Bairro",
    zipCode = "312312",
    city = "Cidade",
    complement = "Complemento",
    id = 0,
    street = "Logradouroo",
    number = "25",
    uf = "uf"
)

/**
 * Sample PersonalDataDto built on defaultAddress, so both share that one address object. Its
 * date-like fields are empty strings and both updated flags are false.
 */
internal val defaultUser = PersonalDataDto(
    office = "Cargo",
    admissionDate = "",
    email = "email@email.com",
    email2 = "email2@email.com",
    address = defaultAddress,
    maritalStatus = "Estado Civil",
    branch = "",
    endHolidays = "",
    homeHolidays = "dsa",
    degreeOfInstruction = "Escolaridade",
    gender = "",
    name = "Nameee",
    phoneDdd = "62",
    phoneDdi = "55",
    phoneNumber = "900000000",
    updatedEmail = false,
    updatedPhone = false,
    countDownPassword = "último dia"
)

/**
 * All three toggles are on. Passed to ProfileFunctionsContent, this adds the transport ticket
 * button and sends vacation taps to onVacationClick. No code in this file reads
 * controlAccessCheckpoint.
 */
internal val defaultFeatureToggles = FeatureToggle(
    controlAccessCheckpoint = true,
    controlAccessTransportTicket = true,
    controlAccessVacation = true
)

/**
 * Sample UserProfile whose photoPerfil is a remote image address. The header's AsyncImage loads it
 * when this object is passed as user.
 */
internal val defaultAvatar = UserProfile(
    photoPerfil = "https://mdbcdn.b-cdn.net/img/Photos/new-templates/bootstrap-chat/ava3.webp"
)

/**
 * Stateless layout of the whole profile body. Every value and action arrives as a parameter, so it
 * can be composed from any state source. It scrolls the header, the data card and the button grid
 * as one column, and draws the loading overlay above them.
 */
@Composable
fun ProfileContent(
    file: PersonalDataDto?,
    user: UserProfile,
    msgPasswordExpire: String,
    color: Color,
    featureToggle: FeatureToggle,
    loading: Boolean,
    loadingOverlay: Boolean,
    loadingBlackout: Boolean,
    onConfigButtonClick: () -> Unit,
    onIncomeReportClick: () -> Unit,
    onVtButtonClick: () -> Unit,
    onPayrollMenuClick: () -> Unit,
    onClockInMenuClick: (Boolean) -> Unit,
    openBottomSheet: () -> Unit,
    onVacationClick: () -> Unit,
    onWorkScaleClick: () -> Unit,
    showEditProfileInfo: () -> Unit,
) {

    // A Box is used so that the overlay drawn last sits on top of the scrolling column instead of
    // below it.
    Box(modifier = Modifier.fillMaxSize()) {

        // The whole column scrolls. The grid inside it has bounded height and its own scrolling
        // turned off, which is what lets a lazy grid sit inside verticalScroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The header takes the nullable data and shows empty strings while it is still null.
            ProfileHeader(file, user, openBottomSheet)

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column {
                    // While file is null the data card is left out completely, but the button grid
                    // below still shows.
                    file?.let {
                        ProfileDataContent(
                            msgPasswordExpire = msgPasswordExpire,
                            color = color,
                            userProfile = it,
                            showEditProfileInfo = showEditProfileInfo
                        )
                    }
                    ProfileFunctionsContent(
                        featureToggle = featureToggle,
                        loading = loading,
                        onConfigButtonClick = onConfigButtonClick,
                        onIncomeReportClick = onIncomeReportClick,
                        onVtButtonClick = onVtButtonClick,
                        onPayrollMenuClick = onPayrollMenuClick,
                        onClockInMenuClick = onClockInMenuClick,
                        onVacationClick = onVacationClick,
                        onWorkScaleClick = onWorkScaleClick
                    )
                }
            }
        }

        // Either flag shows the overlay, and blackout decides the backdrop. Example: loading true
        // and blackout false gives 70% black over the content. Blackout true gives opaque white,
        // whatever loading is.
        if (loadingBlackout || loading) {
            LoadingDefault(
                Modifier.background(
                    if (loadingBlackout) Color.White else Color.Black.copy(alpha = 0.7f)
                )
            )
        }
    }

}

/**
 * Bordered card of label and value rows. Each label is a string resource followed by a space, and
 * each value is appended in bold.
 */
@Composable
fun ProfileDataContent(
    msgPasswordExpire: String,
    color: Color,
    userProfile: PersonalDataDto,
    showEditProfileInfo: () -> Unit

) {

    // These are local copies seeded by the effect below. Until that effect first runs they are
    // empty, so the phone value is blank on the first frame.
    var email by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var areaCode by remember { mutableStateOf("") }

    // Keyed on userProfile, so a new PersonalDataDto with different content re-seeds the copies.
    // An equal object does not restart the effect.
    LaunchedEffect(userProfile) {
        email = userProfile.email2
        phone = userProfile.phoneNumber
        areaCode = userProfile.phoneDdd
    }

    Column(
        modifier = Modifier
            .padding(DefaultSpacing)
            .fillMaxWidth()
            .border(BorderStroke(1.dp, BorderColor), RoundedCornerShape(20.dp))
            .padding(DefaultSpacing)
    ) {
        Row {
            Text(
                text = stringResource(R.string.profile_edit_dialog_data_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = TitleTextColor,
                fontSize = DefaultFontSize,
                fontWeight = FontWeight.Bold
            )

            // The edit icon has no ripple because indication is null. In ProfileScreen,
            // showEditProfileInfo opens an info dialog first, and that dialog opens the edit
            // dialog.
            Image(
                painter = painterResource(id = R.drawable.editicon2),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) { showEditProfileInfo() })
        }

        // This row shows email2, while the header shows email, so the two places can show
        // different addresses.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_email))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(userProfile.email2)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_phone))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    // Area code and number are joined before formatting. Example: "62" +
                    // "900000000" gives "62900000000", which formatPhone then formats.
                    val phoneReplaced =
                        (
                            areaCode + phone
                        ).formatPhone()
                    // If the formatted result is blank or only whitespace, nothing goes in the
                    // bold span and the row shows just the label.
                    if (phoneReplaced.trim().isNotEmpty()) {
                        append(phoneReplaced)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_civil_status))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(userProfile.maritalStatus)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_scholarity))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(userProfile.degreeOfInstruction)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        // The address section heading gets extra top padding to separate it from the personal
        // fields above.
        Text(
            text = stringResource(R.string.profile_address_label),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = DefaultSpacing),
            color = TitleTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_address_public_place))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(userProfile.address.street)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        // The number and complement rows have no fillMaxWidth, so they only take the width of
        // their text.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_address_number))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(userProfile.address.number)
                }
            },
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_address_complement))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(userProfile.address.complement)
                }
            },
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.profile_address_district))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(userProfile.address.neighborhood)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            color = BodyTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Normal
        )

        // City and UF share one row with DefaultSpacing between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(DefaultSpacing)
        ) {
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.profile_address_city))
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(userProfile.address.city)
                    }
                },
                color = BodyTextColor,
                fontSize = DefaultFontSize,
                fontWeight = FontWeight.Normal
            )

            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.profile_address_uf))
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(userProfile.address.uf)
                    }
                },
                color = BodyTextColor,
                fontSize = DefaultFontSize,
                fontWeight = FontWeight.Normal
            )
        }

        // The expiry message appears only when it is non-empty. Its color comes from the caller,
        // which passes state.msgPasswordExpireColor.
        if (msgPasswordExpire.isNotEmpty()) {
            Text(
                text = msgPasswordExpire,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                color = color,
                fontSize = DefaultFontSize,
                fontWeight = FontWeight.Bold
            )
        }
    }

}

/**
 * Builds the list of shortcut buttons in a fixed order and lays them out in a three-column grid.
 * Each button only calls its callback or starts an activity. The routes themselves live with the
 * caller.
 */
@Composable
fun ProfileFunctionsContent(
    featureToggle: FeatureToggle,
    loading: Boolean,
    onConfigButtonClick: () -> Unit,
    onIncomeReportClick: () -> Unit,
    onVtButtonClick: () -> Unit,
    onPayrollMenuClick: () -> Unit,
    onClockInMenuClick: (Boolean) -> Unit,
    onVacationClick: () -> Unit,
    onWorkScaleClick: () -> Unit,
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // This is null when the context is not a FragmentActivity, and then both feedback launches
    // below are skipped. With no key, remember computes it once for the life of this composable.
    val fragmentManager = remember { (context as? FragmentActivity)?.supportFragmentManager }

    // The base order is payroll, point control, work scale, vacation and income report. The VT
    // button is added next if its toggle is on, and config always goes last. Example: with VT on
    // there are 7 buttons, which fill rows of 3, 3 and 1.
    val buttons = arrayListOf(
        ProfileButtonData(R.drawable.folha, R.string.profile_button_payroll) {
            onPayrollMenuClick()
        },
        ProfileButtonData(R.drawable.checkpoint, R.string.profile_button_point_control) {
            // The clock-in flag is read at click time and picks the route: true opens the clock-in
            // menu, false the register screen.
            onClockInMenuClick(AppUtils.isClockInEnabled())
        },
        ProfileButtonData(R.drawable.escala, R.string.profile_button_work_scale) {
            onWorkScaleClick()
        },
        ProfileButtonData(R.drawable.icondeferias, R.string.profile_button_vacation_schedule) {
            // Feedback is launched only when not loading, with a 500 ms delay. Navigation below
            // happens either way, even during loading.
            if (!loading) {
                fragmentManager?.let { coroutineScope.launchFeedbackWithDelay(it, 500L) }
            }
            // With the toggle on, the vacation route goes through the Compose callback. With it
            // off, the legacy VacationSchedulingActivity is started with an explicit Intent.
            if (featureToggle.controlAccessVacation) {
                onVacationClick()
            } else {
                context.startActivity(
                    Intent(
                        context,
                        VacationSchedulingActivity::class.java
                    )
                )
            }
        },
        ProfileButtonData(R.drawable.ico30, R.string.profile_button_ir) {
            onIncomeReportClick()
        }
    )

    // The transport ticket button exists only when its toggle is on. It follows the same
    // feedback-then-navigate order as vacation.
    if (featureToggle.controlAccessTransportTicket) {
        buttons.add(
            ProfileButtonData(R.drawable.vticon, R.string.profile_button_vt) {
                if (!loading) {
                    fragmentManager?.let { coroutineScope.launchFeedbackWithDelay(it, 500L) }
                }
                onVtButtonClick()

            }
        )

    }

    // Settings is appended after the optional VT button, so it is always the last cell.
    buttons.add(
        ProfileButtonData(R.drawable.menuconfig, R.string.profile_button_config) {
            onConfigButtonClick()
        }
    )


    // Fixed at 3 columns. heightIn gives the grid a finite height between 140 and 500 dp, which it
    // needs inside the parent's verticalScroll. Its own scrolling is off, so the outer column
    // takes the gestures, and rows beyond 500 dp are not reachable by scrolling the grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 140.dp, max = 500.dp),
        contentPadding = PaddingValues(DefaultSpacing),
        verticalArrangement = Arrangement.spacedBy(DefaultSpacing),
        horizontalArrangement = Arrangement.spacedBy(DefaultSpacing),
        userScrollEnabled = false
    ) {
        // Each cell is an icon above its label, and the whole column is the click target.
        items(buttons) { item ->
            Column(
                modifier = Modifier
                    .clickable { item.onClick() },
                verticalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(id = item.icon),
                    contentDescription = null
                )
                Text(text = stringResource(id = item.text))
            }
        }
    }
}

/**
 * ConstraintLayout header. The avatar overlaps the bottom edge of the background, the edit icon
 * sits on the avatar's bottom-end corner, and the name, email and office are stacked below.
 */
@Composable
fun ProfileHeader(
    userProfile: PersonalDataDto?,
    user: UserProfile,
    openBottomSheet: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = DefaultSpacing)
    ) {
        val (background, avatar, editIcon, name, email, office) = createRefs()

        // A full-width cropped image pinned to the top. It is the anchor that the avatar's
        // constraints refer to.
        Image(
            painter = painterResource(id = 2131230843),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(background) {
                    top.linkTo(parent.top)
                }
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // Linking both top and bottom to background.bottom centers the avatar on that edge, so
        // half of it overlaps the backdrop. When loading fails it shows the grey user icon, and a
        // tap opens the photo picker sheet.
        AsyncImage(
            model = user.photoPerfil,
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .constrainAs(avatar) {
                    top.linkTo(background.bottom)
                    bottom.linkTo(background.bottom)
                    centerHorizontallyTo(parent)
                }
                .clickable {
                    openBottomSheet()
                },
            error = painterResource(id = R.drawable.ic_user_gray),
            contentScale = ContentScale.Crop
        )

        // The edit icon opens the same sheet as the avatar. Its end and bottom are aligned with
        // the avatar's.
        Image(
            painter = painterResource(id = R.drawable.editicon2),
            contentDescription = null,
            modifier = Modifier
                .size(30.dp)
                .constrainAs(editIcon) {
                    end.linkTo(avatar.end)
                    bottom.linkTo(avatar.bottom)
                }
                .clickable {
                    openBottomSheet()
                })

        // A null profile shows empty strings. The name is centered to the background and the email
        // and office to the avatar, which share one axis because the avatar is centered in the
        // parent.
        Text(
            text = userProfile?.name ?: "",
            modifier = Modifier.constrainAs(name) {
                top.linkTo(avatar.bottom)
                centerHorizontallyTo(background)
            },
            color = TitleTextColor,
            fontSize = DefaultFontSize,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = userProfile?.email ?: "",
            modifier = Modifier.constrainAs(email) {
                top.linkTo(name.bottom)
                centerHorizontallyTo(avatar)
            },
            color = BodyTextColor,
            fontSize = SecondaryFontSize,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = userProfile?.office ?: "",
            modifier = Modifier.constrainAs(office) {
                top.linkTo(email.bottom)
                centerHorizontallyTo(avatar)
            },
            color = BodyTextColor,
            fontSize = SecondaryFontSize,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Stateful entry point. By default it gets ProfileViewModel from Koin, sends the start-up intents,
 * holds all local UI flags, and passes state into ProfileContent inside the picker sheet and
 * scaffold.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = koinViewModel(),
    navHostController: NavHostController
) {

    // Every new state value recomposes the screen and re-runs the keyed effects below whose keys
    // changed.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val fragmentManager = remember { (context as? FragmentActivity)?.supportFragmentManager }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Starting at ON_ANY means the ON_RESUME effect does nothing until the observer reports a real
    // event.
    var lifecycleEvent by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // This starts false, so the picker sheet stays closed until the avatar or its edit icon is
    // tapped. Choosing camera, choosing gallery or dismissing the sheet sets it false again.
    var showBottomSheet by remember { mutableStateOf(false) }
    // Drives EditPersonalDataDialog. The personalDataUpdated effect also reads it to tell a save
    // from this dialog apart from other saves.
    var showEditPersonalData by remember { mutableStateOf(false) }
    var showUpdateInfoDialog by remember { mutableStateOf(false) }
    var showDataUpdatedDialog by remember { mutableStateOf(false) }
    var userEmail by remember { mutableStateOf("") }
    var userAreaCode by remember { mutableStateOf("") }
    var userPhone by remember { mutableStateOf("") }
    // Seeded from state on the first composition only, because remember has no key. Later changes
    // arrive through the needUpdatePersonalData effect.
    var showUpdateDataPrompt by remember { mutableStateOf(state.needUpdatePersonalData) }
    var showUpdateProfileDialog by remember { mutableStateOf(false) }
    // After the initial value, this is set true only by the personalDataUpdated effect and set
    // false by its dialog.
    var showPersonalDataUpdated by remember { mutableStateOf(state.personalDataUpdated) }

    // The camera writes the captured picture to this content uri. photoUri is set to it right
    // before each launch, so the result callback copies from the same address the camera wrote to.
    val file = context.createImageFile()
    val uri = FileProvider.getUriForFile(
        Objects.requireNonNull(context),
        "br.com.zenvolin.meuatacadao.fileprovider",
        file
    )

    // Holds Uri.EMPTY until the camera is launched for the first time.
    var photoUri by remember { mutableStateOf<Uri>(Uri.EMPTY) }
    // These flags open the settings ConfirmDialog. If both are set, the dialog names the camera.
    var cameraPermissionDenied by remember { mutableStateOf(false) }
    var galleryPermissionDenied by remember { mutableStateOf(false) }

    // GetContent gives null when the user backs out, and that case is ignored. If copyUriToFile
    // returns null, no AvatarSelected is sent.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            val file = context.copyUriToFile(uri)
            file?.let {
                viewModel.sendIntent(ProfileEvent.AvatarSelected(file))
            }
        }
    }

    // Both storage permissions must be granted before the gallery opens. An empty result map, or
    // either permission refused, sets galleryPermissionDenied.
    val galleryPermissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    ) { result ->
        if (result.isNotEmpty() &&
            result[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
            result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
        ) {
            launcher.launch("image/*")
            return@rememberMultiplePermissionsState
        }
        galleryPermissionDenied = true
    }

    // TakePicture reports only a success flag, because the image is already stored at the launched
    // uri. On failure, or when the copy gives null, nothing is sent.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess) {
            val file = context.copyUriToFile(photoUri, false) ?: return@rememberLauncherForActivityResult
            viewModel.sendIntent(ProfileEvent.AvatarSelected(file))
        }
    }

    // On grant this launches the camera straight away, so the user does not have to pick camera
    // from the sheet a second time.
    val cameraPermissionState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA)
    ) { result ->
        if (result.isNotEmpty() && result[Manifest.permission.CAMERA] == true) {
            photoUri = uri
            cameraLauncher.launch(uri)
        } else {
            cameraPermissionDenied = true
        }
    }

    // The view model's error message is shown here. Dismissing it sends Dismiss.
    ErrorMsgHandler(
        message = state.error,
        onError = { viewModel.sendIntent(ProfileEvent.Dismiss) }
    )

    // Decides which confirmation follows a successful personal data update
    LaunchedEffect(state.personalDataUpdated) {
        // The effect is keyed on the flag, so it only runs when the value changes. A change back
        // to false opens and closes nothing. A save from the edit dialog gets the "data updated"
        // dialog. Any other save, such as from UpdatePersonalDataInputDialog, gets the dialog that
        // sends ResetDialog.
        if (state.personalDataUpdated) {
            if (showEditPersonalData) {
                showEditPersonalData = false
                showDataUpdatedDialog = true
            } else {
                showPersonalDataUpdated = true
            }
        }
    }

    // These fields pre-fill UpdatePersonalDataInputDialog. A null profile gives empty strings.
    LaunchedEffect(state.userProfile) {
        val personalData = state.userProfile
        userEmail = personalData?.email2 ?: ""
        userAreaCode = personalData?.phoneDdd ?: ""
        userPhone = personalData?.phoneNumber ?: ""
    }

    // Keeps the prompt in step with state whenever needUpdatePersonalData changes after the first
    // composition.
    LaunchedEffect(state.needUpdatePersonalData) {
        showUpdateDataPrompt = state.needUpdatePersonalData
    }

    // Refresh and GetUser are each sent once when the screen enters composition. They are not sent
    // again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(ProfileEvent.Refresh)
    }

    LaunchedEffect(Unit) {
        viewModel.sendIntent(ProfileEvent.GetUser)
    }

    // The observer is added for the current lifecycle owner. It is removed when the owner changes
    // or the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycleEvent = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs on each ON_RESUME. Another event, such as ON_PAUSE, comes in between, which changes the
    // key and lets the effect run again. Each time it enqueues the one-time clock-in work and
    // sends TypeSelected with "filial".
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            context.enqueueOneTimeClockIn()
            viewModel.sendIntent(ProfileEvent.TypeSelected("filial"))
        }
    }

    // Runs whenever loading becomes false, including a false first value, and launches feedback
    // with its default delay.
    LaunchedEffect(state.loading) {
        if (!state.loading) {
            fragmentManager?.let { coroutineScope.launchFeedbackWithDelay(it) }
        }
    }

    // GetHideFeedback is sent once on entry.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(ProfileEvent.GetHideFeedback)
    }

    // permissionName fills the message and, capitalised, the positive button text. Cancel and
    // dismiss clear both flags. Confirm only opens settings.
    if (cameraPermissionDenied || galleryPermissionDenied) {
        val permissionName = if (cameraPermissionDenied) "câmera" else "galeria"
        ConfirmDialog(
            stringResource(R.string.title_attention),
            stringResource(R.string.profile_edit_not_permission_dialog_msg, permissionName),
            stringResource(
                R.string.profile_edit_not_dialog_positive_button,
                permissionName.replaceFirstChar { it.uppercase() }
            ),
            stringResource(R.string.profile_edit_dialog_button_cancel),
            {
                cameraPermissionDenied = false
                galleryPermissionDenied = false
            },
            {
                // The action string is the app-details settings action, and the package uri points
                // at this app's own page.
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", context.packageName, null)
                )
                context.startActivity(intent)
            },
            {
                cameraPermissionDenied = false
                galleryPermissionDenied = false
            }
        )
    }

    // Accepting closes the prompt and opens the update dialog. Cancelling sends RememberMeLater and
    // closes both.
    if (showUpdateDataPrompt) {
        UpdatePersonalDataDialog(
            {
                showUpdateProfileDialog = true
                showUpdateDataPrompt = false
            },
            {
                viewModel.sendIntent(ProfileEvent.RememberMeLater)
                showUpdateProfileDialog = false
                showUpdateDataPrompt = false
            }
        )
    }

    // Prefilled from the profile. The phone field gets area code plus number joined together, for
    // example "62" + "900000000".
    if (showUpdateProfileDialog) {
        UpdatePersonalDataInputDialog(
            userEmail,
            userAreaCode + userPhone,
            { email, phone ->
                val areaCode: String
                val countryCode: String
                val number: String
                // The first two digits are the area code
                if (phone.isNotEmpty()) {
                    // Example: "62900000000" gives area code "62", number "900000000" and country
                    // code "55". An empty phone gives three empty strings. A single digit "6"
                    // gives area "6" and an empty number.
                    areaCode = phone.take(2)
                    number = phone.drop(2)
                    countryCode = "55"
                } else {
                    areaCode = ""
                    countryCode = ""
                    number = ""
                }
                // Without a loaded profile nothing is sent, but the dialog still closes below.
                val personalData = state.userProfile
                if (personalData != null) {
                    viewModel.sendIntent(
                        ProfileEvent.PersonalDataUpdate(
                            personalData.copy(
                                email2 = email,
                                phoneDdd = areaCode,
                                phoneDdi = countryCode,
                                phoneNumber = number,
                                updatedEmail = true,
                                updatedPhone = true
                            )
                        )
                    )
                }
                showUpdateProfileDialog = false
            },
            {
                // Cancelling here also defers the update and closes only the input dialog.
                viewModel.sendIntent(ProfileEvent.RememberMeLater)
                showUpdateProfileDialog = false
            }
        )
    }

    // Dismissing and confirming both clear the dialog and send ResetDialog.
    if (showPersonalDataUpdated) {
        SimpleDialog(
            R.string.success_label,
            stringResource(R.string.dialog_personal_data_updated),
            onDismiss = {
                showPersonalDataUpdated = false
                viewModel.sendIntent(ProfileEvent.ResetDialog)
            },
            onConfirm = {
                showPersonalDataUpdated = false
                viewModel.sendIntent(ProfileEvent.ResetDialog)
            }
        )
    }

    // Both buttons lead on to the edit dialog. Because of that route, a later save shows
    // showDataUpdatedDialog instead of the ResetDialog one.
    if (showUpdateInfoDialog) {
        SimpleDialog(
            R.string.title_attention,
            stringResource(R.string.dialog_personal_data_update_info),
            onDismiss = {
                showUpdateInfoDialog = false
                showEditPersonalData = true
            },
            onConfirm = {
                showUpdateInfoDialog = false
                showEditPersonalData = true
            }
        )
    }

    // Closing this dialog only clears the local flag. It sends no event.
    if (showDataUpdatedDialog) {
        SimpleDialog(
            R.string.success_label,
            stringResource(R.string.data_updated_successfully),
            onDismiss = {
                showDataUpdatedDialog = false
            },
            onConfirm = {
                showDataUpdatedDialog = false
            }
        )
    }

    // The sheet wraps the whole scaffold. Its callbacks are camera, gallery and dismiss. For
    // camera and gallery, a granted permission launches at once, a rationale case opens the
    // settings dialog, and otherwise a request is made whose result goes to the matching
    // permission callback. Each path closes the sheet.
    PickerPhotoBottomSheet(
        showBottomSheet,
        {
            if (cameraPermissionState.allPermissionsGranted) {
                photoUri = uri
                cameraLauncher.launch(uri)
            } else if (cameraPermissionState.shouldShowRationale) {
                cameraPermissionDenied = true
            } else {
                cameraPermissionState.launchMultiplePermissionRequest()
            }
            showBottomSheet = false
        },
        {
            if (galleryPermissionState.allPermissionsGranted) {
                launcher.launch("image/*")
            } else if (galleryPermissionState.shouldShowRationale) {
                galleryPermissionDenied = true
            } else {
                galleryPermissionState.launchMultiplePermissionRequest()
            }
            showBottomSheet = false
        },
        {
            showBottomSheet = false
        }
    ) {
        Scaffold(
            bottomBar = { DefaultBottomNavigation(navHostController, navItems) }
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // Fed directly from state. The navigation callbacks are built from the nav
                // controller, and the two local callbacks only flip flags on this screen.
                ProfileContent(
                    file = state.userProfile,
                    user = state.user,
                    msgPasswordExpire = state.msgPasswordExpire,
                    color = state.msgPasswordExpireColor,
                    featureToggle = state.featureToggle,
                    loading = state.loading,
                    loadingOverlay = state.loadingBlackout,
                    loadingBlackout = state.loadingBlackout,
                    onConfigButtonClick = NavigateSettingsAction(navHostController),
                    onIncomeReportClick = NavigateSecondaryAction(navHostController),
                    onVtButtonClick = NavigateVtAction(navHostController),
                    onPayrollMenuClick = NavigatePayrollAction(navHostController),
                    onClockInMenuClick = NavigateByFlagAction(navHostController),
                    openBottomSheet = { showBottomSheet = true },
                    onVacationClick = NavigateVacationAction(navHostController),
                    onWorkScaleClick = OpenWorkScaleAction(navHostController),
                    showEditProfileInfo = { showUpdateInfoDialog = true }
                )
                // Drawn over the content. onSave only sends the update, and the
                // personalDataUpdated effect then closes this dialog and opens the success dialog.
                // onDismiss closes it.
                if (showEditPersonalData) {
                    EditPersonalDataDialog(
                        personalData = state.userProfile,
                        onSave = { viewModel.sendIntent(ProfileEvent.PersonalDataUpdate(it)) },
                        onDismiss = { showEditPersonalData = false }
                    )
                }
            }
        }
    }

}
