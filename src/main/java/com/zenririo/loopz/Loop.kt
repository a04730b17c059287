/*
 * Holds one loop's metadata, with each field mapped to a JSON key through Gson's SerializedName.
 * Equality checks name, file and pack, while the hash uses file alone. The pack string is turned
 * into a PackKind by matching a key suffix.
 */
package com.zenririo.loopz

import com.google.gson.annotations.SerializedName
import packs.PackKind
import util.ListFactory

class Loop {
    @SerializedName("file")
    var file: String? = null
        private set
    @SerializedName("name")
    var name: String? = null
        private set
    @SerializedName("duration")
    var durationMs = 0f
        private set

    @SerializedName("pack")
    var pack: String? = null

    private set

    @SerializedName("bpm")
    var bpm = 0
        private set

    @SerializedName("bpmMin")
    var bpmMin = 0
        private set

    @SerializedName("bpmMax")
    var bpmMax = 0
        private set

    @SerializedName("genre")
    val genres = ListFactory.create<String>()

    @SerializedName("timeSignature")
    val timeSignature: String = ""
        get() = field


    var playing = false

    var favorite = false

    /**
     * Every field compared here includes file, the only field hashCode reads, so equal loops share
     * a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as Loop
        if (name != other.name) return false
        if (file != other.file) return false
        if (pack != other.pack) return false

        return true
    }

    // Resolves the pack kind whose key is "<pack>_pack"
    fun findPackType(): PackKind {
        // first throws NoSuchElementException when no key matches. A null pack gives the key
        // "null_pack".
        return PackKind.values().first { it.key() == "${pack}_pack"; }
    }

    override fun hashCode(): Int {
        // A null file hashes to 0, because Kotlin's nullable hashCode returns 0 for null.
        return file.hashCode()
    }
}
