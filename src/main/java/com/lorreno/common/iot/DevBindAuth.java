package com.lorreno.common.iot;

/**
 * Generates device binding auth codes
 */
public class DevBindAuth {
    /**
     * Generate device binding authentication code
     * @return bindingauthcode
     */
    public static native String MakeMidBindingAuthCode(String dev_sn,String tokeninfo);
}
