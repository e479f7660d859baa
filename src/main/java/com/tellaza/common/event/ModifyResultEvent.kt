/*
 * Carries a nullable key with a non-null string value, both fixed once built.
 */
package com.tellaza.common.event

class ModifyResultEvent(val key : String?, val value: String)
