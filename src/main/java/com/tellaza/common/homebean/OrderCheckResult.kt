package com.tellaza.common.homebean

/**
 * Response of the check whether an order can be used for points; the callers read only whether the
 * call succeeded.
 */
class OrderCheckResult
