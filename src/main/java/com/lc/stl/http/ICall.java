package com.lc.stl.http;

import androidx.annotation.Nullable;

import com.lc.stl.exception.BusinessException;
import com.lc.stl.thread.task.ICancelable;

/**
 * Status moves NEW (0) to READY (1) to RUNNING (3) to OVER (4). Cancel moves RUNNING straight to
 * OVER.
 */
public interface ICall extends ICancelable {

    /**
     * in new status, not executed
     */
    int STATUS_NEW = 0;

    /**
     * in ready status, now waiting for exe
     */
    int STATUS_READY = 1;

    /**
     * in running status
     */
    int STATUS_RUNNING = 3;

    /**
     * in over status, can't cancel anymore
     */
    int STATUS_OVER = 4;

    int getStatus();

    @Nullable
    IResponse execute() throws BusinessException;

    IRequest getRequest();
}
