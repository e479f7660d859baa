/*
 * Base ViewModel that gives subclasses a shared Job for their coroutines and a Loading, Success or
 * Fail status exposed as read-only LiveData.
 */
package com.lc.base.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

abstract class BaseVm : ViewModel() {
    enum class CurStatus {
        Loading, Success, Fail
    }


    val job: CompletableJob = Job()//取消协程的job

    /**
     * A cancelled Job stays cancelled, so coroutines started under it afterwards will not run.
     */
    open fun cancelJob() {
        job.cancel()
    }

    val _curStatus: MutableLiveData<CurStatus> =
        MutableLiveData()
    val curStatus: LiveData<CurStatus>
        get() = _curStatus



}
