package ru.taltavia.faktura.multibank.util

import com.google.android.gms.common.util.Hex
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class EncryptCardPin {
    companion object {
        private const val CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding"

        /**
         * Encrypt card PIN using the given public key
         *
         * @param publicKey (Hex) encoded public key
         * @param identityCardToken unique card identifier
         * @param pin card PIN
         * @return (Hex) encoded encrypted PIN to transfer in the request
         */
        @Throws(Exception::class)
        fun encrypt(publicKey: String, identityCardToken: String, pin: String): String {
            val pinHex = getPinHex(pin)
            // Parsed as base 16, so the PIN and token must hold only hex digits or this throws.
            val pinBigInt = BigInteger(pinHex, 16)
            val cardID = getCardID(identityCardToken)
            val cardIdBigInt = BigInteger(cardID, 16)

            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey))
            return Hex.bytesToStringUppercase(
                cipher.doFinal(Hex.stringToBytes(getPinBlockHexString(pinBigInt, cardIdBigInt)))
            )
        }

        /**
         * PIN field is "0", the PIN length as one digit, the PIN, then F padding; a 4-digit PIN
         * "1234" gives "041234FFFFFFFFFF", 16 hex chars. A PIN of 10+ digits makes the length two
         * characters.
         */
        private fun getPinHex(pin: String) = ("0" + pin.length + pin).padEnd(16, 'F')

        // 12 digits of the token (short ones are zero-padded, long ones lose the last digit), prefixed with "0000"
        private fun getCardID(identityCardToken: String): String {
            val token = when {
                identityCardToken.length < 12 -> identityCardToken.padStart(12, '0')
                // Keeps the 12 characters just before the last one; for a 16-digit token that is
                // positions 3 to 14.
                identityCardToken.length > 12 ->
                    identityCardToken.substring(identityCardToken.length - 13, identityCardToken.length - 1)
                else -> identityCardToken
            }
            return "0000" + token
        }

        /**
         * XOR drops leading zero nibbles, so the result is padded back to 16 hex chars, which is 8
         * bytes for the cipher.
         */
        private fun getPinBlockHexString(pinHex: BigInteger, cardID: BigInteger) =
            pinHex.xor(cardID).toString(16).padStart(16, '0')

        @Throws(Exception::class)
        private fun getPublicKey(publicKey: String): PublicKey {
            // The hex string decodes to DER bytes in X.509 SubjectPublicKeyInfo form.
            val keyBytes = Hex.stringToBytes(publicKey)

            val keySpec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(keySpec)
        }
    }
}
