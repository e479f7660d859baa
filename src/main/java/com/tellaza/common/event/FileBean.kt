/*
 * Holds a nullable success flag and a description; both stay mutable after construction.
 */
package com.tellaza.common.event

class FileBean(var success : Boolean?, var desc: String)
