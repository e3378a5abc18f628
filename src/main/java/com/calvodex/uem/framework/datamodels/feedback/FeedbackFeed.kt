/*
 * Carries one feedback submission; every field defaults to empty or null except privateLink, which
 * each caller must pass.
 */
package com.calvodex.uem.framework.datamodels.feedback

import com.calvodex.uem.framework.sharedmodule.ImageUri

data class FeedbackFeed(
    val feedbackType: String = "",
    val description: String = "",
    val screenshotFile: ImageUri? = null,
    val name: String = "",
    val email: String = "",
    val info: String = "",
    val privateLink: String
)
