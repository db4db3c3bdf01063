package br.com.zenvolin.meuatacadao.clockin

import br.com.zenvolin.meuatacadao.host.StubSession
import com.google.gson.JsonObject

/** The clock-in data the stand-in server keeps for the signed-in user (the only per-user entry besides "default"). */
fun clockInOfUser(stub: StubSession, orNull: Boolean = false): JsonObject? = synchronized(stub.server.state()) {
    val section = stub.server.state().getAsJsonObject("clockIn")
    val entry = section.entrySet().firstOrNull { it.key != "default" }?.value?.asJsonObject
    if (entry == null && !orNull) error("no clock-in data for the user yet")
    entry
}
