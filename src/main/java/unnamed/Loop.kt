/*
 * Holds one loop's catalogue data plus two UI flags, selected and favorite. Identity rests on
 * name, file and pack, so flag changes never move a loop within a HashSet or HashMap. getPack
 * turns the pack string into a PackType by its product id.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One loop of res/raw/loops.json. The serialized names are the JSON keys LoopLoader reads.
 */
class Loop(
    @JvmField
    @SerializedName("name")
    var name: String?,
    @JvmField
    @SerializedName("file")
    var id: String?,
    @JvmField
    @SerializedName("genre")
    var genres: List<String>,
    @JvmField
    @SerializedName("timeSignature")
    var timeSignature: String,
    @JvmField
    @SerializedName("bpm")
    var defaultBpm: Int,
    @JvmField
    @SerializedName("bpmMin")
    var minBpm: Int,
    @JvmField
    @SerializedName("bpmMax")
    var maxBpm: Int,
    @JvmField
    @SerializedName("duration")
    var duration: Float,
    @JvmField
    @SerializedName("pack")
    var pack: String?
) {

    @JvmField
    var selected = false

    /**
     * Set by LoopLoader from stored favourites and by FavoriteClickListener from the star.
     */
    @JvmField
    var favorite = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other also returns false here, because its class reads as null.
        if (other?.javaClass != javaClass) return false
        other as Loop
        // Selected and favorite are left out, so toggling either never changes equality.
        if (name != other.name) return false
        if (id != other.id) return false
        if (pack != other.pack) return false

        return true
    }

    // Resolves the pack whose product id is "<pack>_pack"
    fun getPack(): PackType {
        // Throws NoSuchElementException when no pack matches, and a null pack is looked up as
        // "null_pack".
        return PackType.values().first { it.productId == "${pack}_pack"; }
    }

    /**
     * A null id hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        // Hashing only id agrees with equals, because loops that are equal always share the same
        // file.
        return id.hashCode()
    }
}
