/*
 * Represents a major.minor.patch version packed into one Int, so equality, hashing and ordering
 * all reduce to integer operations on that value.
 */
package app.version

class AppVersion(val major: Int, val minor: Int, val patch: Int) :
    Comparable<AppVersion> {
    val packedVersion: Int

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }
        // Each part fits one byte; for 1.9.22 this gives 65536 + 2304 + 22 = 67862, and
        // subtraction in compareTo stays within Int range.
        packedVersion = (major shl 16) + (minor shl 8) + patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? AppVersion ?: return false
        return packedVersion == that.packedVersion
    }

    override fun compareTo(other: AppVersion): Int {
        return packedVersion - other.packedVersion
    }

    override fun hashCode(): Int {
        return packedVersion
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        val current = AppVersion(1, 9, 22)
    }
}
