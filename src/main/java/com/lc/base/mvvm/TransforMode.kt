package com.lc.base.mvvm

/**
 * The envelope of a SaaS answer that BaseMvvmHelper reads: its payload is "data".
 */
class TransforMode<T> {
    var data: T? = null
}
