/*
 * Checks DeviceIDProvider under Robolectric. The id it builds is 128 characters long and stable
 * across storage objects, and a saved id takes its place. ANDROID_IDs that differ only in case and
 * separators give the same id, and an empty ANDROID_ID is not hashed on its own.
 */
package unified.vpn.sdk

import android.provider.Settings
import com.anchorfree.toolkit.encryption.Hash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIDProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = DefaultDeviceIdStorage(context)

    @Test
    fun provideIsStableAndTheStoredIdWins() {
        val id = DeviceIDProvider(context, storage).provide()

        // 128 is the length of a SHA-512 in hex: 64 bytes at two digits each.
        assertEquals(128, id.length)
        // A new storage object over the same context must still yield the same id.
        assertEquals(id, DeviceIDProvider(context, DefaultDeviceIdStorage(context)).provide())
        storage.save("kept")
        // Once an id is saved, provide() returns it as it is, without hashing.
        assertEquals("kept", DeviceIDProvider(context, storage).provide())
    }

    @Test
    fun idsDifferingOnlyInCaseAndSeparatorsHashTheSame() {
        fun idFrom(androidId: String): String {
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, androidId)
            // Saving an empty id clears the stored one, so provide() must derive a new id from the
            // ANDROID_ID just set.
            storage.save("")
            return DeviceIDProvider(context, storage).provide()
        }

        val id = idFrom("AA:BB-cc")
        assertEquals(id, idFrom("aabbCC"))
        // A real change in a character must still change the id.
        assertNotEquals(id, idFrom("aabbcd"))
    }

    @Test
    fun anEmptySourceIsSkippedNotHashedIntoTheId() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "")
        // The result must differ from the hash of an empty string, so the empty source is skipped
        // rather than hashed.
        assertNotEquals(Hash.sha512(""), DeviceIDProvider(context, storage).provide())
    }
}
