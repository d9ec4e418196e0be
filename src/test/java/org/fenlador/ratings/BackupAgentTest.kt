/*
 * Checks that the backup agent registers a shared-preferences helper under backup_key_prefs that
 * covers only the backup_prefs file.
 */
package org.fenlador.ratings

import android.app.backup.BackupAgentHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J45: the backup agent the manifest names backs up the backup_prefs preferences. */
@RunWith(RobolectricTestRunner::class)
class BackupAgentTest {

    @Test
    fun backupAgentBacksUpBackupPrefs() {
        val agent = Robolectric.setupBackupAgent(OneAppBackupAgent::class.java)
        // The helper fields are private BackupAgentHelper internals read by reflection. Their
        // names must match the Android version Robolectric runs.
        val dispatcher = BackupAgentHelper::class.java.getDeclaredField("mDispatcher").apply { isAccessible = true }.get(agent)
        val helpers = dispatcher.javaClass.getDeclaredField("mHelpers").apply { isAccessible = true }.get(dispatcher) as Map<*, *>
        // The test fails here if no helper was added under this key.
        val helper = helpers["backup_key_prefs"]!!
        val groups = helper.javaClass.getDeclaredField("mPrefGroups").apply { isAccessible = true }.get(helper) as Array<*>
        assertEquals(listOf("backup_prefs"), groups.toList())
    }
}
