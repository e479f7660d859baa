/*
 * Says whether to remind about an agreement, and agreementId is 1 when left out.
 */
package com.tellaza.common.homebean

data class AgreementRemind(
    val remind: Boolean?,
    val agreementId: Int = 1,
    val clientType: String?,
    val agreementKey: String?
)
