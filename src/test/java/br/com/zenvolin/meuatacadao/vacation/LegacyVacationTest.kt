package br.com.zenvolin.meuatacadao.vacation

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.legacy.view.activities.VacationSchedulingActivity
import br.com.zenvolin.meuatacadao.host.StubSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.annotation.Config

/**
 * The legacy vacation schedule (opened when the vacation toggle is off), GET usuario/ferias on the stand-in server.
 * Retrofit delivers Call.enqueue callbacks on the main thread only where it sees Android's VM name; under
 * Robolectric it sees the JVM's and would call back on an OkHttp thread. So these tests run in a sandbox of their
 * own (a sandbox keeps Retrofit's first choice) whose Retrofit first runs with the device's VM name.
 */
@RunWith(PhoneHost::class)
@Config(instrumentedPackages = ["retrofit2"])
class LegacyVacationTest {
    @get:Rule val stub = StubSession()
    private val vmName = System.getProperty("java.vm.name")

    @Before
    fun deviceVm() {
        System.setProperty("java.vm.name", "Dalvik")
    }

    @After
    fun hostVm() {
        System.setProperty("java.vm.name", vmName)
    }

    @Test
    fun theScheduleListsEachVacationWithItsDates() {
        stub.login()
        val activity = Robolectric.buildActivity(VacationSchedulingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_my_vacations)!!
        StubSession.awaitMain { list.adapter != null }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val day = { plus: Int -> SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, plus) }.time) }
        assertEquals(day(45), row.findViewById<TextView>(R.id.tv_inicio_ferias_api)!!.text.toString())
        assertEquals(day(74), row.findViewById<TextView>(R.id.tv_fim_ferias_api)!!.text.toString())
        assertEquals("30", row.findViewById<TextView>(R.id.tv_dias_ferias_api)!!.text.toString())
        assertEquals(day(43), row.findViewById<TextView>(R.id.tv_pagamento_api)!!.text.toString())
    }

    @Test
    fun withoutScheduledVacationsItSaysSo() {
        stub.login("100500")
        val activity = Robolectric.buildActivity(VacationSchedulingActivity::class.java).setup().get()
        val summary = activity.findViewById<TextView>(R.id.tv_resumo)!!
        StubSession.awaitMain { summary.text.startsWith("Não existe") }
        assertEquals("Não existe programação de férias cadastradas.", summary.text.toString())
    }
}
