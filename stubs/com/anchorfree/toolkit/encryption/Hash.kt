// Stand-in for the outside toolkit's Hash, which no package registry serves: the SHA-512 of the
// string's UTF-8 bytes as lowercase hex, the one member DeviceIDProvider calls.
package com.anchorfree.toolkit.encryption

import java.security.MessageDigest

object Hash {
    @JvmStatic
    fun sha512(value: String): String =
        MessageDigest.getInstance("SHA-512")
            .digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
