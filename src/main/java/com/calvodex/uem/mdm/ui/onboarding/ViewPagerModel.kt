/*
 * Immutable value holder grouping three integers: imageId, title and description, compared by
 * value.
 */
package com.calvodex.uem.mdm.ui.onboarding

data class ViewPagerModel(
    val imageId: Int,
    val title: Int,
    val description: Int
)
