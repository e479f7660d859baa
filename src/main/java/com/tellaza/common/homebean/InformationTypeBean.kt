/*
 * Wraps a list of information types as one object.
 */
package com.tellaza.common.homebean

import java.util.ArrayList

data class InformationTypeBean(
    val list:ArrayList<InformationTypeInfo>
)
