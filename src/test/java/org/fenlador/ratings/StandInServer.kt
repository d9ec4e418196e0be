package org.fenlador.ratings

import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the backend stand-in (stubs/server) in this JVM, once, on the port the bundled config names (8787). A system
 * property marks it started, so Robolectric's sandboxes (each with its own class loader) share one server.
 */
object StandInServer {
    fun start() {
        synchronized(System.getProperties()) {
            if (System.getProperty("stubserver.running") != null) return
            System.setProperty("server.port", "8787")
            System.setProperty("server.data", "stubs/server/data")
            // Another test JVM on this machine may already serve the port with the same stand-in; use that one.
            try { stubserver.Main.main(arrayOf()) } catch (e: java.net.BindException) { }
            System.setProperty("stubserver.running", "true")
        }
    }

    /** The stand-in's test call: makes [login] a paid member, or with [paid] false undoes it. */
    fun setPaid(login: String, paid: Boolean) {
        val connection = URL("http://127.0.0.1:8787/test/members/$login/paid").openConnection() as HttpURLConnection
        connection.requestMethod = if (paid) "POST" else "DELETE"
        check(connection.responseCode == 200) { "paid $login: ${connection.responseCode}" }
    }
}
