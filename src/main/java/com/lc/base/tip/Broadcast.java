/*
 * Sends broadcasts: send makes an Intent with the given action, adds the extras when present, and
 * passes it to sendIntent.
 */
package com.lc.base.tip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lc.biz.tip.api.BusinessErrorCode;
import com.lc.stl.exception.BusinessException;

public class Broadcast
{
    public static void sendIntent(Intent intent, Context context) throws BusinessException
    {
        try
        {
            context.sendBroadcast(intent);
        }
        catch (Exception e)
        {
            // Any failure from sendBroadcast surfaces as a BusinessException carrying the
            // broadcast error code and the original cause.
            throw new BusinessException(BusinessErrorCode.BEC_COMMON_BROADCAST_ERROR, e);
        }
    }

    public static void send(String broadcast, Bundle paras, Context context) throws BusinessException
    {
        Intent intent = new Intent(broadcast);
        if (paras != null)
            intent.putExtras(paras);
        sendIntent(intent, context);
    }
}
