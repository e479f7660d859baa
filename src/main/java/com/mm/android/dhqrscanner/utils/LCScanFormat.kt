package com.mm.android.dhqrscanner.utils

import com.google.zxing.BarcodeFormat

/**
 * The code formats a scanner view can be limited to.
 */
enum class LCScanFormat {
    QR_CODE,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    EAN_8,
    EAN_13,
    ITF,
    UPC_A,
    UPC_E
}

/** The zxing format of a scan format; null stands for QR code. */
fun getFormat(format: LCScanFormat?): BarcodeFormat {
    return BarcodeFormat.valueOf((format ?: LCScanFormat.QR_CODE).name)
}
