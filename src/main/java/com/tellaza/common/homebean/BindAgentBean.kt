/*
 * Holds only one required, non-null customer name string.
 */
package com.tellaza.common.homebean

data class BindAgentBean(val customerName:String//经销商名称
)
