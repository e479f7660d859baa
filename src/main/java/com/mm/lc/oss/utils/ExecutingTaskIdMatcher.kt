/*
 * Predicate that removeTask uses to drop every executing task with a given taskId.
 */
package com.mm.lc.oss.utils

import com.mm.lc.oss.bean.UploadFileData

class ExecutingTaskIdMatcher(private val taskId: String) : Function1<UploadFileData, Boolean> {
    override fun invoke(item: UploadFileData): Boolean = item.taskId == taskId
}
