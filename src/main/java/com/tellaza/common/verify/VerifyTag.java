/*
 * Holds an enum of thirteen constants, one per app action such as Login or ResetPassword.
 */
package com.tellaza.common.verify;

public class VerifyTag {

    public enum GeeTestTag {
        Login, Register, ChangeAccount, BindAccount,
        UnBindAccount, ResetPassword, GenerateSnapkey, TransferDevices,
        AccountCancellation, ExportAccountInfo, CloudStorage,
        DeviceCancel, ResetCustomPassword
    }
}
