/*
 * Holds serializable login settings; each field has a default, so a missing key decodes as empty
 * or false, and domain_list is decoded by DomainListSerializer.
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class LoginData(
    val default_domain:String = "",
    @Serializable(with = DomainListSerializer::class)
    val domain_list:List<String> = emptyList(),
    val isLoginWebViewSupported:Boolean = false,
    val hideDomainListingOnLogin:Boolean = false,
    val is_local_authentication_only: Boolean = false
)
