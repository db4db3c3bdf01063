/*
 * Drives the opinion-survey flow across two legacy activities against the stub server: after a
 * login, the list activity loads its surveys, a tap on the first card starts the survey activity
 * with the chosen id, and sending from the survey's dialog starts the list again. Robolectric
 * records started activities but does not launch them, so each hop builds the next activity from
 * the recorded intent by hand.
 */
package br.com.zenvolin.meuatacadao.legacy

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.legacy.view.activities.SearchActivity
import br.com.zenvolin.meuatacadao.legacy.view.activities.YourOpinionActivity
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(PhoneHost::class)
class SurveyFlowTest {
    @get:Rule
    val stub = StubSession()

    @Test
    fun listOpensSurveyAndSendingReturnsToList() {
        // The session is stored before the list activity exists, so its first load already has
        // tokens.
        stub.login()
        val list = Robolectric.buildActivity(YourOpinionActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.rv_your_opinion)!!
        // Both conditions are needed: the adapter can report items before the RecyclerView has
        // bound any child, and getChildAt(0) below needs a bound one.
        StubSession.awaitMain { (recycler.adapter?.itemCount ?: 0) > 0 && recycler.childCount > 0 }
        assertEquals(2, recycler.adapter!!.itemCount)
        assertEquals("Clima organizacional", recycler.getChildAt(0).findViewById<TextView>(R.id.tv_category_your_opinion)!!.text)

        recycler.getChildAt(0).findViewById<android.view.View>(R.id.cl_card_view)!!.performClick()
        val open = shadowOf(list).nextStartedActivity
        // The default of 0 means a missing extra fails this check instead of passing.
        assertEquals(1L, open.getLongExtra("SELECTED_ID", 0L))

        val survey = Robolectric.buildActivity(SearchActivity::class.java, open).setup().get()
        val questions = survey.findViewById<RecyclerView>(R.id.rv_search)!!
        StubSession.awaitMain { (questions.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Conte como voce se sente na sua loja.", survey.findViewById<TextView>(R.id.tv_description_search)!!.text)
        assertEquals(2, questions.adapter!!.itemCount)

        survey.findViewById<android.view.View>(R.id.mb_search)!!.performClick()
        // The send button opens a dialog; the confirming view is found through the dialog shown
        // most recently.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.cl_sendSurvey)!!.performClick()
        val back = shadowOf(survey).nextStartedActivity
        assertEquals(YourOpinionActivity::class.java.name, back.component!!.className)
        // The flag is tested by bitmask, so other flags on the intent do not affect the result.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
