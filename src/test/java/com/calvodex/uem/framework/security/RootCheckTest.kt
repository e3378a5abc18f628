/*
 * A build whose tags include test-keys, set through ShadowBuild, must make RootCheck report the
 * device as rooted.
 */
package com.calvodex.uem.framework.security

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RootCheckTest {
    @Test
    fun aBuildSignedWithTestKeysCountsAsRooted() {
        ShadowBuild.setTags("release-keys,test-keys")
        assertTrue(RootCheck.isDeviceRooted())
    }
}
