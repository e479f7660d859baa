/*
 * Turns strings into Base64 AES ciphertext and back, and checks a signature by encrypting again.
 * Each method builds a new Cipher from the UTF-8 bytes of the key string, so the key must be 16,
 * 24 or 32 bytes long. A null key or a key of the wrong length throws inside the try, and the
 * result becomes an empty string. The CBC pair uses a fixed zero IV, so the same data and key
 * always give the same text, which compareSignature depends on. All output has its newlines
 * removed so it fits on one line.
 */
package com.zenlenix.ipc.uitls

import android.text.TextUtils
import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES加解密工具类，CBC 、ECB
 */
object AESHelper {
    val AESKEY = "YOUR_AES_KEY_16B"

    /**
     * 比较签名：data 的 Base64 经 AES CBC 加密后与 signature 比较
     */
    @JvmStatic
    fun compareSignature(data: String?, aesKey: String?, signature: String?): Boolean? {
        // The data is first Base64-encoded from UTF-8, and that text, not the raw data, is what
        // gets encrypted; a matching signature must come from the same two steps.
        val encodedReq = Base64.encodeToString(data?.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        // Removes every newline, not only the last one: Base64.DEFAULT also breaks lines every 76
        // characters, so any input over 57 bytes has inner newlines.
        val singleLineReq: String =
            if (encodedReq.endsWith("\n")) encodedReq.replace("\n", "") else encodedReq
        val desCode = encodeAesCbc(singleLineReq, aesKey)
        // TextUtils.equals compares the contents and allows null; the result is never null despite
        // the Boolean? type.
        return TextUtils.equals(desCode, signature)
    }

    /**
     * AES CBC 加密
     */
    @JvmStatic
    fun encodeAesCbc(data: String?, key: String?): String? {
        // Null and empty data return an empty string, as does any failure below, so the result
        // alone cannot tell these cases apart.
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        var encodeStr = ""
        try {
            //直接用密钥字符串的字节作为AES密钥
            val secretKey = SecretKeySpec(key?.toByteArray(Charsets.UTF_8), "AES")
            //获取密钥的二进制编码形式
            val enCodeFormat = secretKey.encoded
            //再创建AES的秘钥构造器
            val keySpec = SecretKeySpec(enCodeFormat, "AES")
            //根据制定算法AES自成密码器
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            //生成一个全零的数组用于cbc偏移
            val iv = ByteArray(cipher.blockSize)
            //初始化密码器为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
            //获取加密内容的字节数组(这里要设置为utf-8)不然内容中如果有中文和英文混合中文就会解密为乱码
            val byte_encode = data!!.toByteArray(Charset.forName("UTF-8"))
            //根据密码器的初始化方式--加密：将数据加密
            val byte_AES = cipher.doFinal(byte_encode)
            //将加密后的数据转换为字符串
            var base64_AES = ""
            base64_AES = if (byte_AES == null) {
                ""
            } else {
                // Example: 5 bytes of UTF-8 pad to one 16-byte block, which becomes 24 Base64
                // characters plus a newline; exactly 16 bytes pad to 32 bytes, giving 44
                // characters.
                Base64.encodeToString(byte_AES, Base64.DEFAULT)
            }
            //Base64.DEFAULT 会带换行 \n，以换行结尾时把换行过滤掉
            encodeStr = if (base64_AES.endsWith("\n")) {
                base64_AES.replace("\n", "")
            } else {
                base64_AES
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stays empty when any step throws, because encodeStr keeps its starting value.
        return encodeStr
    }

    /**
     * AES CBC 解密
     */
    @JvmStatic
    fun decodeAesCbc(data: String?, key: String?): String? {
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        try {
            //直接用密钥字符串的字节作为AES密钥
            val secretKey = SecretKeySpec(key?.toByteArray(Charsets.UTF_8), "AES")
            //获取密钥的二进制编码形式
            var enCodeFormat = secretKey.encoded
            //再创建AES的秘钥构造器
            val keySpec = SecretKeySpec(enCodeFormat, "AES")
            //根据制定算法AES自成密码器
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            //生成一个全零的数组用于cbc偏移
            val iv = ByteArray(cipher.blockSize)
            //初始化密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
            //先用base64解码
            val byte_content = Base64.decode(data, Base64.DEFAULT)
            // doFinal checks the PKCS7 padding, so a wrong key or changed text usually fails here
            // and falls through to the empty return.
            val byte_decode = cipher.doFinal(byte_content)
            //将解密后的密码转换为字符串
            return if (byte_decode == null) {
                ""
            } else {
                // Kotlin's String(ByteArray) decodes UTF-8, the same charset the encoder used.
                String(byte_decode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * AES ECB 加密
     */
    @JvmStatic
    fun encodeAESEEcb(data: String?, key: String?): String? {
        // With a zero IV the first CBC block equals the ECB block, so data under 16 bytes gives
        // the same text as encodeAesCbc; longer data gives different text.
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        var encodeStr = ""
        try {
            //直接用密钥字符串的字节作为AES密钥
            val secretKey = SecretKeySpec(key?.toByteArray(Charsets.UTF_8), "AES")
            //获取密钥的二进制编码形式
            val enCodeFormat = secretKey.encoded
            //再创建AES的秘钥构造器
            val keySpec = SecretKeySpec(enCodeFormat, "AES")
            //根据制定算法AES自成密码器
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            //初始化密码器
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            //获取加密内容的字节数组(这里要设置为utf-8)不然内容中如果有中文和英文混合中文就会解密为乱码
            val byte_encode = data!!.toByteArray(Charset.forName("UTF-8"))
            //根据密码器的初始化方式--加密：将数据加密
            val byte_AES = cipher.doFinal(byte_encode)
            //将加密后的数据转换为字符串
            var base64_AES = ""
            base64_AES = if (byte_AES == null) {
                ""
            } else {
                // ECB encrypts each 16-byte block on its own, so equal plaintext blocks at block
                // boundaries give equal ciphertext blocks.
                Base64.encodeToString(byte_AES, Base64.DEFAULT)
            }
            //Base64.DEFAULT 会带换行 \n，以换行结尾时把换行过滤掉
            encodeStr = if (base64_AES.endsWith("\n")) {
                base64_AES.replace("\n", "")
            } else {
                base64_AES
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encodeStr
    }
}
