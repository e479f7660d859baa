/*
 * Declares both sides of binding to a parent customer by code: the presenter looks up customer or
 * inviter names and performs the bind, and the view shows dialogs, toasts and the next screens.
 */
package com.tellaza.scanmodule.constract

import com.tellaza.base.base.IBaseView

interface IBindContract {
    interface BindView: IBaseView {
        fun goParentInfo()

        fun toastMsg(desc: String)
        fun goRegisterSecondActivity(code: String, name: String)
        fun showClientDialog(name: String, code: String)
    }

    interface BindPresenter{
        fun bindBossByCode(customerCode: String?, customerName: String?)
        fun getCustomerName(countryCode: String, customerCode: String)

        fun getInviterName(countryCode: String, inviterCode: String, type: String)
    }
}
