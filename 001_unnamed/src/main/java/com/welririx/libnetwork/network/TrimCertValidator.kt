/*
 * Checks an X.509 certificate by reading a JSON object from a private extension. It then compares
 * that object's sign field, ignoring case, with CertSigner.computeSign over the subject CN,
 * version and payload. A missing extension, unparsable JSON or any empty field gives false. An
 * empty CN throws CertificateException instead.
 */
package com.welririx.libnetwork.network

import android.util.Log
import com.welririx.libnetwork.network.cert.CertSigner
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import org.json.JSONObject

/**
 * Trim 证书特征校验。
 * 从证书扩展 1.9.8.8.1.0.2.3 提取 {version, payload, sign}，
 * 用 CN、version、payload 计算签名后与 sign 忽略大小写比较。
 */
internal object TrimCertValidator {
    private const val TRIM_EXTENSION_OID = "1.9.8.8.1.0.2.3"

    @Throws(CertificateException::class)
    fun validate(cert: X509Certificate): Boolean {
        val extensionValue = cert.getExtensionValue(TRIM_EXTENSION_OID) ?: return false
        val rawBytes = parseOctetString(extensionValue)
        val jsonText = String(rawBytes, Charsets.UTF_8)
        val json = try {
            JSONObject(jsonText)
        } catch (_: Exception) {
            return false
        }

        val version = json.optString("version", "")
        val payload = json.optString("payload", "")
        val expectedSign = json.optString("sign", "")

        if (version.isEmpty() || payload.isEmpty() || expectedSign.isEmpty()) return false

        val cn = extractCN(cert.subjectX500Principal.name)
        if (cn.isEmpty()) throw CertificateException("Certificate CN is empty")

        val result = CertSigner.computeSign(cn, version, payload).equals(expectedSign, ignoreCase = true)
        Log.i("network:Validator", "result=$result")
        return result
    }

    /**
     * Takes the first CN value up to the next comma, so "CN=host.local, O=X" gives "host.local".
     * If there is no CN it returns "".
     */
    private fun extractCN(principalName: String): String {
        val cnRegex = Regex("CN=([^,]+)", RegexOption.IGNORE_CASE)
        return cnRegex.find(principalName)?.groupValues?.get(1)?.trim() ?: ""
    }

    /**
     * getExtensionValue wraps the value in a DER OCTET STRING, and this strips that header. Input
     * not starting with tag 0x04 is returned as is.
     */
    private fun parseOctetString(extensionValue: ByteArray): ByteArray {
        // 对 OCTET STRING 内的 JSON 文本直接解析，无需完整 ASN.1 解码
        if (extensionValue.size < 2 || extensionValue[0].toInt() != 0x04) return extensionValue
        val lenByte = extensionValue[1].toInt() and 0xFF
        // A length byte below 0x80 means a 2-byte header. Otherwise its low 7 bits count the extra
        // length bytes, so 0x81 gives a 3-byte header. The rest of the array is taken without
        // checking the declared length.
        val headerLen = if (lenByte < 0x80) 2 else 2 + (lenByte and 0x7F)
        return extensionValue.copyOfRange(headerLen, extensionValue.size)
    }
}
