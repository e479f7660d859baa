/*
 * Copies the "countryCode" and "countryName" intent extras into a ForgetPasswordActivity's
 * @Autowired fields when inject is called with it. Any other target fails the cast.
 */
package com.tellaza.usermodule.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 *文件名: ForgetPasswordActivityARouterAutowired
 */
class ForgetPasswordActivityARouterAutowired : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ForgetPasswordActivity

        // Without extras, or without the key, the field keeps its current value, so the empty
        // default reaches initCountryCode.
        substitute.countryCode = if (null == substitute.intent.extras) substitute.countryCode else
            substitute.intent.extras!!.getString(
                "countryCode", substitute.countryCode
            )

        substitute.countryName = if (null == substitute.intent.extras) substitute.countryName else
            substitute.intent.extras!!.getString(
                "countryName", substitute.countryName
            )
    }
}
