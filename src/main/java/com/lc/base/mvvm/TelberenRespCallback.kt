/*
 * Delivers one typed result: the response on success, or an exception.
 */
package com.lc.base.mvvm

interface TelberenRespCallback<T> {
    fun onSuccess(response: T)

    fun onFailure(e: Exception)
}
