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
    }
}
