/*
 * Estimates whether the device may be rooted by combining three independent heuristics: build tags
 * signed with test keys, well-known su binary paths on disk, and whether a which or su command
 * prints anything. isDeviceRooted is the only public entry point, and the checks keep no state
 * between calls.
 */
package com.calvodex.uem.framework.security

import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object RootCheck {
    /**
     * @return true if the device is possibly rooted
     */
    fun isDeviceRooted(): Boolean {
        // The short-circuit order runs the cheap property read first and spawns processes only
        // when both the tag check and the file check come back false.
        return checkSignedKeys() || checkWithSuperUser() || checkCommands()
    }

    private fun checkSignedKeys(): Boolean {
        return Build.TAGS?.contains("test-keys") == true
    }

    private fun checkWithSuperUser(): Boolean {
        return try {
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
            )
            // File.exists can throw a SecurityException, and the catch turns that into false.
            paths.any { File(it).exists() }
        } catch (e: Exception) {
            false
        }
    }

    private fun checkCommands(): Boolean {
        return canExecuteCommand(arrayOf("/system/xbin/which", "su"))
                || canExecuteCommand(arrayOf("/system/bin/which", "su"))
                || canExecuteCommand(arrayOf("which", "su"))
                || canExecuteCommand(arrayOf("su"))
    }

    private fun canExecuteCommand(command: Array<String>): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(command)
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // Any single line on standard output counts as success. A missing binary makes exec
            // throw, which gives false. The destroy in finally ends the child process however the
            // block exits.
            reader.readLine() != null
        } catch (e: Exception) {
            false
        } finally {
            process?.destroy()
        }
    }
}
