/*
 * Pairs a list of Info entries with a separate total count.
 */
package com.tellaza.common.minebean

import java.util.ArrayList

data class ScanResult(val list: ArrayList<Info>, val total: Int)
