/*
 * Pairs a view that receives code data as a string with a presenter that fetches the user's code.
 */
package com.tellaza.scanmodule.constract

import com.tellaza.base.base.IBaseView
import com.tellaza.base.base.IPresenter

interface CreateCodeConstract {
    interface ICreateCodeView : IBaseView {
        fun createCode(data : String)
    }

    interface Presenter: IPresenter<ICreateCodeView> {
        fun getUserCode()
    }
}
