package com.calvodex.uem.module.mdm.datamodels.mdm

import kotlinx.serialization.Serializable

/**
 * The show_wipe_options object of the wipe options response; no key of it is read yet.
 */
@Serializable
class ShowWipeOptions
