/*
 * Serializable value pairing a domain with a file URL for speed tests.
 */
package com.tellaza.configtoolmodule.api

import java.io.Serializable

data class FileTestData(val domain: String, val fileUrl: String) : Serializable
