/*
 * Exercises ProfileViewModel through its intents against the stub server, with no UI. loadProfile
 * signs in, takes the view model from the global Koin context and sends Refresh and GetUser. It
 * then waits on the main thread until the profile and a user with a positive id are both present
 * and loading has finished. Each test sends further intents and uses awaitMain to wait until the
 * state reflects the server's answer.
 */
package br.com.zenvolin.meuatacadao.profile

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.profile.state.ProfileEvent
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment

@RunWith(PhoneHost::class)
class ProfileViewModelTest {
    @get:Rule val stub = StubSession()
    private lateinit var viewModel: ProfileViewModel

    @Before
    fun loadProfile() {
        stub.login()
        // The view model comes from the same Koin context the session set up, so it talks to the
        // stub server.
        viewModel = GlobalContext.get().get()
        viewModel.sendIntent(ProfileEvent.Refresh)
        viewModel.sendIntent(ProfileEvent.GetUser)
        // All three conditions are needed: userProfile and user are filled by different intents,
        // and waiting for loading to end keeps later intents from overlapping the first ones.
        awaitMain { viewModel.state.value.userProfile != null && viewModel.state.value.user.id > 0 && !viewModel.state.value.loading }
    }

    @Test
    fun newProfilePhotoIsUploadedAndShownAfterwards() {
        // The seeded user starts with no photo, so a non-empty value afterwards can only come from
        // the upload.
        assertEquals("", viewModel.state.value.user.photoPerfil)
        // Three bytes are enough, because the test checks the upload path and not the image.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        viewModel.sendIntent(ProfileEvent.AvatarSelected(photo))
        awaitMain { viewModel.state.value.user.photoPerfil.isNotEmpty() }
        // The photo shown afterwards is a server address under /files/photo/.
        assertTrue(viewModel.state.value.user.photoPerfil.contains("/files/photo/"))
    }

    @Test
    fun personalDataUpdateIsSavedAndShown() {
        val data = viewModel.state.value.userProfile!!
        viewModel.sendIntent(ProfileEvent.PersonalDataUpdate(data.copy(email2 = "ana@pessoal.example", phoneDdd = "21", phoneNumber = "912345678")))
        awaitMain { viewModel.state.value.personalDataUpdated }
        assertEquals("ana@pessoal.example", viewModel.state.value.userProfile!!.email2)
        // read back from the server
        viewModel.sendIntent(ProfileEvent.ResetDialog)
        viewModel.sendIntent(ProfileEvent.Refresh)
        // The wait also needs personalDataUpdated to be false, which ResetDialog cleared, so it
        // cannot pass on the flag left over from the save.
        awaitMain { !viewModel.state.value.personalDataUpdated && !viewModel.state.value.loading }
        assertEquals("912345678", viewModel.state.value.userProfile!!.phoneNumber)
    }

    @Test
    fun rejectedUpdateReportsAnErrorAndKeepsTheData() {
        val data = viewModel.state.value.userProfile!!
        // A two-digit phone number is rejected by the server. The state then carries the generic
        // error string, and the profile keeps its previous number.
        viewModel.sendIntent(ProfileEvent.PersonalDataUpdate(data.copy(phoneNumber = "12")))
        awaitMain { viewModel.state.value.error != null }
        assertEquals(R.string.error_generic, viewModel.state.value.error)
        assertEquals(data.phoneNumber, viewModel.state.value.userProfile!!.phoneNumber)
    }
}
