/*
 * A barcode scanner view that decodes camera preview frames with ZXing and reports dim light.
 * Frames arrive through onHandleData and go to decodeFrame, which crops to the style view's scan
 * rectangle when scanInRect is set and decodes with a shared MultiFormatReader whose hints
 * setScanFormat can replace. The light sensor is registered in onScanResume and unregistered in
 * onScanPause, so the low-light callback can fire only between those calls.
 */
package com.mm.android.dhqrscanner

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.mm.android.dhqrscanner.utils.LCScanFormat
import com.mm.android.dhqrscanner.utils.QRScannerHelper
import com.mm.android.dhqrscanner.utils.getFormat
import java.util.EnumMap

class DHScannerView :
    BaseScannerView, SensorEventListener {
    /**
     * Created in initScanner from every constructor, so the later !! uses hold once the view is
     * built.
     */
    private var multiFormatReader: MultiFormatReader? = null
    private var scanInRect = false
    private var sensorManager: SensorManager? = null
    private var lightSensor: Sensor? = null
    private var parseTimeCallback : ((Long) -> Unit)? = null

    private var lightVisibleCallback : (()->Unit)? = null

    constructor(context: Context?) : super(context) {
        initScanner()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initScanner()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initScanner()
    }

    private fun initScanner() {
        multiFormatReader = MultiFormatReader()
        multiFormatReader!!.setHints(QRScannerHelper.DECODEHINTS)
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null on a device without a light sensor.
        lightSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_LIGHT)
    }

    /**
     * Returns the decoded text, or null when nothing is found or decoding throws; data is a planar
     * YUV frame of width by height.
     */
    fun decodeFrame(data: ByteArray, width: Int, height: Int): String? {
        var rawResult: Result? = null
        try {
            var source: PlanarYUVLuminanceSource
            if (scanInRect) {
                // The style view is looked up once and cached for later frames.
                if (styleView == null) {
                    styleView = findViewById<View>(R.id.dh_scannerstyle_view) as ScannerStyleView
                }
                val rect = styleView?.getScanRect(cameraPreview.cameraConfigurationManager.screenResolution, cameraPreview.cameraConfigurationManager.previewResolution)
                source = if (rect != null) {
                    // A crop reaching past the frame would be rejected by the luminance source, so
                    // an oversized rect falls back to the full frame: with a 1280-wide frame, left
                    // 400 plus width 1000 is 1400, which exceeds it.
                    if (rect.left + rect.width() > width || rect.top + rect.height() > height) {
                        // Scan rect exceeds the frame: decode the whole frame
                        PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
                    } else {
                        PlanarYUVLuminanceSource(
                            data, width, height, rect.left, rect.top, rect.width(), rect.height(), false
                        )
                    }
                } else {
                    PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
                }
            } else {
                source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            }
            rawResult = multiFormatReader!!.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Reset runs after every attempt, success or failure, so reader state from this frame
            // does not carry into the next.
            multiFormatReader!!.reset()
        }
        return rawResult?.text
    }

    override fun onHandleData(data: ByteArray, width: Int, height: Int, isRetry: Boolean): String? {
        return decodeFrame(data, width, height)
    }

    fun onLightVisible(lightVisibleCallback : ()->Unit) {
        this.lightVisibleCallback = lightVisibleCallback
    }


    fun onParseTime(timeCallBack: (Long)->Unit) {
        this.parseTimeCallback = timeCallBack
    }



    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    override fun onScanPause() {
        super.onScanPause()
        sensorManager!!.unregisterListener(this)
    }

    override fun onScanResume() {
        super.onScanResume()
        sensorManager!!.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Fires on every reading under 100 lux, not once, so the callback may run repeatedly while the
     * scene stays dark.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val light_value = sensorEvent.values
        if (light_value.isNotEmpty()) {
            if (sensorEvent.values[0] < 100) {
                lightVisibleCallback?.invoke()
            }
        }
    }

    /**
     * Replaces the default hints from QRScannerHelper: each LCScanFormat is mapped through
     * getFormat, and TRY_HARDER and UTF-8 are always added.
     */
    fun setScanFormat(formats: Array<LCScanFormat?>) {
        val decodeHints: MutableMap<DecodeHintType, Any> = EnumMap(DecodeHintType::class.java)
        val decodeFormats: MutableList<BarcodeFormat> = ArrayList(formats.size)
        for (format in formats) {
            val entity = getFormat(format)
            decodeFormats.add(entity)
        }
        decodeHints[DecodeHintType.TRY_HARDER] = java.lang.Boolean.TRUE
        decodeHints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats.toList()
        decodeHints[DecodeHintType.CHARACTER_SET] = "utf-8"
        multiFormatReader!!.setHints(decodeHints)
    }

    /**
     * Read on each frame, so a change applies from the next decodeFrame call.
     */
    override fun setScanInRect(scanInRect: Boolean) {
        this.scanInRect = scanInRect
    }
}
