/*
 * Keeps the Application instance in a static slot, set in onCreate; reading it earlier throws.
 */
package com.tellaza.base

import android.app.Application
import org.litepal.LitePalApplication

open class BaseApp : LitePalApplication() {

    override fun onCreate() {
        super.onCreate()
        mContext = this
    }

    companion object {
        private lateinit var mContext: Application

        fun getContext(): Application {
            return mContext
        }

        // Some callers read the context as a property.
        val context: Application
            /**
             * The JVM name appContext avoids a clash with getContext(), which has the same
             * signature.
             */
            @JvmName("appContext") get() = mContext
    }
}
