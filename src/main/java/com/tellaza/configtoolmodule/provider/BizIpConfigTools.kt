/*
 * Keeps one shared IBizIpConfigTools instance, which initLoader must set before loader is read.
 */
package com.tellaza.configtoolmodule.provider

object BizIpConfigTools {
    @JvmStatic
    lateinit var loader: IBizIpConfigTools
        private set

    @JvmStatic
    fun initLoader(loader: IBizIpConfigTools) {
        this.loader = loader
    }
}
