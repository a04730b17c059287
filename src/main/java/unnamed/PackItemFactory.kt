/*
 * Acts as one multi-role class whose single value field holds a different collaborator for each
 * role, and each method casts value to the type it needs, so a method only works on an instance
 * built for its role and otherwise fails with a ClassCastException or a null-pointer exception.
 * The largest roles parse Matroska elements: integerElement copies integer element values into the
 * reader's current track or block state, and binaryElement splits block payloads into samples and
 * passes them to the reader's write and commit methods. Other roles forward fling and scroll calls
 * to a NestedScrollView, name profile-installer result codes, react to billing setup and billing
 * state changes, run a stored suspend action, and build the loop list from a raw JSON resource
 * marked with favourites from stored preferences.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.profileinstaller.ProfileInstallReceiver

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zenririo.loopz.LoopzApplication
import com.zenririo.loopz.R
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.internal.Factory
import dagger.internal.Provider

import io.realm.internal.RealmNotifier

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID

import kotlin.coroutines.coroutineContext

import org.json.JSONArray

class PackItemFactory : ModelFactory, Factory<Any>, FlingTarget, InstallDiagnostics, BillingClientStateListener,
    PairCallback, FlowSource {

    /**
     * Holds the role object set by whichever constructor ran; it is a plain public field for Java
     * callers, and nothing checks its type until a method casts it.
     */
    @JvmField
    var value: Any? = null

    /**
     * Chooses the held object from a code: 9 gives an access-ordered LinkedHashMap, so iteration
     * runs from the least to the most recently accessed entry, 7 takes the preference store from
     * the application component, 17 builds a v3, and any other code, including 0 or a negative
     * number, gives an empty HashMap.
     */
    constructor(i: Int) {
        when (i) {
            17 -> value = v3(1)
            9 -> value = LinkedHashMap<Any, Any>(0, 0.75f, true)
            7 -> {
                val component = LoopzApplication.component
                // The component field is cast to a Provider and its result to PreferenceStore;
                // loadLoops later reads favourites from this store.
                value = (component.preferenceStoreProvider as Provider<*>).get() as PreferenceStore
            }
            else -> value = HashMap<Any, Any>()
        }
    }

    constructor(obj: Any?) {
        value = obj
    }

    constructor(action: CancelAction) {
        value = action
    }

    /**
     * Below API level 30 a CompatHelper wraps the view; from level 30 on a WindowInsetsHelper is
     * used, and its view field is also set.
     */
    constructor(v: View?) {
        if (Build.VERSION.SDK_INT < 30) {
            value = CompatHelper(v)
        } else {
            val helper = WindowInsetsHelper(v)
            helper.view = v
            value = helper
        }
    }

    /**
     * Leaves value null, so every method that casts or dereferences value fails on this instance
     * unless value is assigned afterwards.
     */
    constructor()

    fun getState(): Int {
        return 1
    }

    /**
     * Works as a provider-style factory: value must hold a Provider whose result is a
     * FirebaseAnalytics instance or null, and each call wraps that result in a new AnalyticsEvents
     * object.
     */
    override fun get(): Any {
        val provider = value as Provider<*>
        val firebaseAnalytics = provider.get() as FirebaseAnalytics?
        return AnalyticsEvents(firebaseAnalytics)
    }

    fun onStop(host: LifecycleHost?) {
        // Nothing to do.
    }

    fun onStart(host: LifecycleHost?) {
        // Nothing to do.
    }

    /**
     * value must be a non-null FilterState; a null value throws at the !! before the owner is told
     * of the change.
     */
    fun onChanged() {
        val filterState = value as FilterState?
        filterState!!.owner.notifyChanged()
    }

    fun getSession(): Session? {
        return null
    }

    /**
     * Stores one integer value l under element id i into the MatroskaReader held in value. Most
     * ids call requireTrack(i) before writing a field of currentTrack. Values pass through
     * l.toInt(), which keeps the low 32 bits, so a value above Int.MAX_VALUE wraps to a negative
     * number. Ids not listed are ignored without error.
     */
    @Throws(ParserException::class)
    fun integerElement(l: Long, i: Int) {
        val matroskaReader: MatroskaReader? = value as MatroskaReader?
        val unset = -1
        when (i) {
            21946 -> {
                matroskaReader!!.requireTrack(i)
                val f = ColorMapping.transferOf(l.toInt())
                if (f != unset) {
                    matroskaReader.currentTrack.colorTransfer = f
                }
                return
            }
            21947 -> {
                matroskaReader!!.requireTrack(i)
                // hasColorInfo is set even when the colour space value is not mapped and
                // colorSpace stays unchanged.
                matroskaReader.currentTrack.hasColorInfo = true
                val colorSpace = ColorMapping.colorSpaceOf(l.toInt())
                if (colorSpace != unset) {
                    matroskaReader.currentTrack.colorSpace = colorSpace
                }
                return
            }
            21949 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.maxFrameAverageLuminance = l.toInt()
                return
            }
            21948 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.maxContentLuminance = l.toInt()
                return
            }
            21945 -> {
                matroskaReader!!.requireTrack(i)
                val minInt = l.toInt()
                // The stored range swaps the two codes, so 1 becomes 2 and 2 becomes 1; any other
                // value leaves colorRange unchanged.
                if (minInt == 1) {
                    matroskaReader.currentTrack.colorRange = 2
                } else if (minInt == 2) {
                    matroskaReader.currentTrack.colorRange = 1
                }
                return
            }
            21938 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.hasColorInfo = true
                matroskaReader.currentTrack.bitsPerChannel = l.toInt()
                return
            }
            21690 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.displayHeight = l.toInt()
                return
            }
            21998 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.maxBlockAdditionId = l.toInt()
                return
            }
            21682 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.displayUnit = l.toInt()
                return
            }
            21680 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.displayWidth = l.toInt()
                return
            }
            25188 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.audioBitDepth = l.toInt()
                return
            }
            21930 -> {
                matroskaReader!!.requireTrack(i)
                // flagForced is true only for exactly 1; 0, 2 and every other value give false.
                matroskaReader.currentTrack.flagForced = l == 1L
                return
            }
            2352003 -> {
                matroskaReader!!.requireTrack(i)
                // Kept as an Int; binaryElement multiplies it by the sample index and divides by
                // 1000 to space the samples of a laced block.
                matroskaReader.currentTrack.defaultSampleDurationNs = l.toInt()
                return
            }
            159 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.channelCount = l.toInt()
                return
            }
            30321 -> {
                matroskaReader!!.requireTrack(i)
                val minInt2 = l.toInt()
                // Only the values 0 to 3 are copied unchanged; any other value leaves
                // projectionType as it was.
                if (minInt2 == 0) {
                    matroskaReader.currentTrack.projectionType = 0
                } else if (minInt2 == 1) {
                    matroskaReader.currentTrack.projectionType = 1
                } else if (minInt2 == 2) {
                    matroskaReader.currentTrack.projectionType = 2
                } else if (minInt2 == 3) {
                    matroskaReader.currentTrack.projectionType = 3
                }
                return
            }
            21432 -> {
                // Stereo values are remapped: 0 stays 0, 1 becomes 2, 3 becomes 1 and 15 becomes
                // 3, while others such as 2 leave stereoMode unchanged. Here the value is
                // truncated before requireTrack runs.
                val minInt3 = l.toInt()
                matroskaReader!!.requireTrack(i)
                if (minInt3 == 0) {
                    matroskaReader.currentTrack.stereoMode = 0
                } else if (minInt3 == 1) {
                    matroskaReader.currentTrack.stereoMode = 2
                } else if (minInt3 == 3) {
                    matroskaReader.currentTrack.stereoMode = 1
                } else if (minInt3 == 15) {
                    matroskaReader.currentTrack.stereoMode = 3
                }
                return
            }
            21420 -> {
                // The seek position is made absolute by adding the segment's content position: 100
                // with a content position of 4000 gives 4100. No requireTrack call is made for
                // this id.
                matroskaReader!!.seekEntryPosition = l + matroskaReader.segmentContentPosition
                return
            }
            241 -> {
                // Only the first value is taken while seenCuePosition is false; later values are
                // dropped for as long as the flag stays set.
                if (!matroskaReader!!.seenCuePosition) {
                    matroskaReader.requireCues(i)
                    matroskaReader.cuePositions.add(l)
                    matroskaReader.seenCuePosition = true
                    return
                } else {
                    return
                }
            }
            30114 -> {
                matroskaReader!!.durationTimecode = l
                return
            }
            176 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.width = l.toInt()
                return
            }
            186 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.height = l.toInt()
                return
            }
            22186 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.codecDelayNs = l
                return
            }
            22203 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.seekPreRollNs = l
                return
            }
            // Each of these format checks accepts one fixed value and throws a ParserException
            // whose message includes the rejected value.
            18401 -> {
                if (l != 5L) {
                    throw ParserException.a(null as Throwable?, "ContentEncAlgo $l not supported")
                }
                return
            }
            18408 -> {
                if (l != 1L) {
                    throw ParserException.a(null as Throwable?, "AESSettingsCipherMode $l not supported")
                }
                return
            }
            20529 -> {
                if (l != 0L) {
                    throw ParserException.a(null as Throwable?, "ContentEncodingOrder $l not supported")
                }
                return
            }
            20530 -> {
                if (l != 1L) {
                    throw ParserException.a(null as Throwable?, "ContentEncodingScope $l not supported")
                }
                return
            }
            231 -> {
                // scaleTimecode converts the raw cluster timecode; binaryElement adds each block's
                // scaled relative timecode to this value to get the block time.
                matroskaReader!!.clusterTimecodeUs = matroskaReader.scaleTimecode(l)
                return
            }
            17143 -> {
                if (l != 1L) {
                    throw ParserException.a(null as Throwable?, "EBMLReadVersion $l not supported")
                }
                return
            }
            179 -> {
                matroskaReader!!.requireCues(i)
                // Each value is appended to cueTimes after requireCues(i), with no duplicate
                // check.
                matroskaReader.cueTimes.add(matroskaReader.scaleTimecode(l))
                return
            }
            136 -> {
                matroskaReader!!.requireTrack(i)
                // flagDefault is true only for exactly 1, like flagForced above.
                matroskaReader.currentTrack.flagDefault = l == 1L
                return
            }
            155 -> {
                matroskaReader!!.blockDurationUs = matroskaReader.scaleTimecode(l)
                return
            }
            16980 -> {
                if (l != 3L) {
                    throw ParserException.a(null as Throwable?, "ContentCompAlgo $l not supported")
                }
                return
            }
            17029 -> {
                // This check accepts a range: 1 and 2 pass, while 0 or 3 throw.
                if (l < 1L || l > 2L) {
                    throw ParserException.a(null as Throwable?, "DocTypeReadVersion $l not supported")
                }
                return
            }
            238 -> {
                // binaryElement keeps block additional data for id 165 only when this id is 4.
                matroskaReader!!.blockAdditionalId = l.toInt()
                return
            }
            251 -> {
                // The value is ignored; the element's presence alone sets blockHasReference.
                matroskaReader!!.blockHasReference = true
                return
            }
            16871 -> {
                matroskaReader!!.requireTrack(i)
                // blockAddIdType decides in binaryElement whether the payload of binary id 16877
                // is stored as extraData or skipped.
                matroskaReader.currentTrack.blockAddIdType = l.toInt()
                return
            }
            215 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.number = l.toInt()
                return
            }
            131 -> {
                matroskaReader!!.requireTrack(i)
                matroskaReader.currentTrack.type = l.toInt()
                return
            }
            2807729 -> {
                // Stored as given, with no range check.
                matroskaReader!!.timecodeScale = l
                return
            }
            else -> {
                // Other ids carry no integer value that is kept.
            }
        }
    }

    /**
     * Handles one binary element of contentSize bytes from input for the MatroskaReader in value.
     * Ids 161 and 163 carry blocks, and their progress lives on the reader in blockState: 0 means
     * the track number is still to read, 1 means the header and lacing are next, and 2 means
     * samples are being written. Because this state is kept on the reader rather than in locals,
     * steps that are already done are skipped on a repeat call. Other listed ids copy or skip
     * their payload, and any other id throws a ParserException.
     */
    @Throws(ParserException::class)
    fun binaryElement(id: Int, contentSize: Int, input: MediaInput) {
        val reader = value as MatroskaReader
        val varintReader = reader.varintReader
        val tracks = reader.tracks
        val seekIdBytes = reader.seekIdBytes
        val scratch = reader.scratch
        if (id == 161 || id == 163) {
            if (reader.blockState == 0) {
                // The track number is a variable-length integer of at most 8 bytes, and its byte
                // length is kept because every later size subtracts it from contentSize.
                reader.blockTrackNumber = varintReader.read(input, false, true, 8).toInt()
                reader.blockTrackNumberLength = varintReader.length
                reader.blockDurationUs = -9223372036854775807L
                reader.blockState = 1
                // scratch is reset before the block header is read into it, and the header is then
                // read from data index 0 onward.
                scratch.reset(0)
            }
            val track = tracks.get(reader.blockTrackNumber) as TrackEntry?
            if (track == null) {
                input.skipFully(contentSize - reader.blockTrackNumberLength)
                reader.blockState = 0
                return
            }
            // track.output!! throws for a track with no output before any header byte is read.
            track.output!!
            if (reader.blockState == 1) {
                reader.readScratch(input, 3)
                // Lacing comes from bits 1 and 2 of the flags byte at data[2]: flags 0x00 give 0
                // (one sample), 0x02 give 1, 0x04 give 2 (fixed size) and 0x06 give 3 (EBML).
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                // Without lacing the header is only 3 bytes, so the single sample size is
                // contentSize minus the track-number length minus 3: for example 500 - 1 - 3 =
                // 496.
                if (lacing == 0) {
                    reader.blockSampleCount = 1
                    var sizes = reader.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(Math.max(sizes.size * 2, 1))
                    }
                    reader.blockSampleSizes = sizes
                    sizes[0] = contentSize - reader.blockTrackNumberLength - 3
                } else {
                    reader.readScratch(input, 4)
                    // The fourth header byte holds the sample count minus one, read unsigned, so 0
                    // means 1 sample and 255 means 256.
                    val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                    reader.blockSampleCount = sampleCount
                    // The sizes array is reused across blocks and replaced only when too small,
                    // growing to the larger of double its length and the needed count.
                    var sizes = reader.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(sampleCount)
                    } else if (sizes.size < sampleCount) {
                        sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                    }
                    reader.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Each size is a sum of bytes, continued while a byte is 255.
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            var sampleSizes = reader.blockSampleSizes
                            // Only the samples before the last have sizes in the header; the loop
                            // stops at blockSampleCount - 1, and the last size is what remains of
                            // the content.
                            while (true) {
                                lastIndex = reader.blockSampleCount - 1
                                sampleSizes = reader.blockSampleSizes
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sampleSizes[sampleIndex] = 0
                                while (true) {
                                    val next = headerSize + 1
                                    // readScratch(input, next) runs before data[headerSize] is
                                    // read, so that one header byte is present.
                                    reader.readScratch(input, next)
                                    val byteValue = scratch.data[headerSize].toInt() and 0xff
                                    reader.blockSampleSizes[sampleIndex] += byteValue
                                    val size = reader.blockSampleSizes[sampleIndex]
                                    if (byteValue != 255) {
                                        totalSize += size
                                        sampleIndex++
                                        headerSize = next
                                        break
                                    }
                                    headerSize = next
                                }
                            }
                            // Example: with 3 samples, size bytes 100, then 255 and 20 give sizes
                            // 100 and 275, headerSize ends at 7, and with contentSize 500 and a
                            // 1-byte track number the last sample gets 500 - 1 - 7 - 375 = 117.
                            sampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize
                        } else {
                            if (lacing != 3) {
                                throw ParserException.a(null as Throwable?, "Unexpected lacing value: $lacing")
                            }
                            // EBML lacing: the first size is a varint, the others are signed differences.
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            var sampleSizes = reader.blockSampleSizes
                            while (true) {
                                lastIndex = reader.blockSampleCount - 1
                                sampleSizes = reader.blockSampleSizes
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sampleSizes[sampleIndex] = 0
                                var next = headerSize + 1
                                reader.readScratch(input, next)
                                // A zero length byte has no marker bit, so its varint length
                                // cannot be found and the block is rejected.
                                if (scratch.data[headerSize].toInt() == 0) {
                                    throw ParserException.a(null as Throwable?, "No valid varint length mask found")
                                }
                                var maskIndex = 0
                                var end = next
                                var readValue = 0L
                                while (true) {
                                    if (maskIndex >= 8) {
                                        readValue = 0L
                                        end = next
                                        break
                                    }
                                    // maskIndex counts the zero bits before the first set bit, and
                                    // that count is the number of further bytes that belong to the
                                    // varint.
                                    val mask = 1 shl (7 - maskIndex)
                                    if ((scratch.data[headerSize].toInt() and mask) == 0) {
                                        maskIndex++
                                        continue
                                    }
                                    end = next + maskIndex
                                    reader.readScratch(input, end)
                                    // The marker bit is cleared from the first byte and the
                                    // following bytes are appended big-endian: 0x90 alone gives
                                    // 16, and 0x40 followed by 0x05 gives 5.
                                    readValue = (mask.inv() and (scratch.data[headerSize].toInt() and 0xff)).toLong()
                                    while (next < end) {
                                        readValue = (readValue shl 8) or (scratch.data[next].toInt() and 0xff).toLong()
                                        next++
                                    }
                                    if (sampleIndex > 0) {
                                        // After the first sample the bias 2^(7*maskIndex+6) - 1 is
                                        // subtracted, which is 63 for a one-byte varint, so 0xC0
                                        // (64) becomes +1 and 0x81 (1) becomes -62.
                                        readValue -= (1L shl (maskIndex * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                // The range check runs on the Long before it is narrowed to Int.
                                if (readValue < Int.MIN_VALUE || readValue > Int.MAX_VALUE) {
                                    throw ParserException.a(null as Throwable?, "EBML lacing sample size out of range.")
                                }
                                var size = readValue.toInt()
                                val currentSizes = reader.blockSampleSizes
                                if (sampleIndex != 0) {
                                    // Each difference is added to the previous size: a first byte
                                    // 0x90 gives 16, and a following 0xC0 gives 16 + 1 = 17.
                                    size += currentSizes[sampleIndex - 1]
                                }
                                currentSizes[sampleIndex] = size
                                totalSize += size
                                sampleIndex++
                                headerSize = end
                            }
                            // As with the other lacing, the last size takes the bytes left after
                            // the header and all the earlier samples.
                            sampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize
                        }
                    } else {
                        // Fixed-size lacing: the remaining bytes are split evenly.
                        val laceSize = contentSize - reader.blockTrackNumberLength - 4
                        val count = reader.blockSampleCount
                        // Example: contentSize 405 with a 1-byte track number leaves 400 bytes, so
                        // 4 samples get 100 each; with 401 bytes the remainder of 1 is dropped by
                        // integer division.
                        Arrays.fill(sizes, 0, count, laceSize / count)
                    }
                }
                val header = scratch.data
                // The first two header bytes form a signed 16-bit relative timecode: the high byte
                // keeps its sign, so 0xFF 0xFE give -2, and a block can be placed before its
                // cluster time.
                val high = header[0].toInt() shl 8
                val relativeTimecode = (header[1].toInt() and 0xff) or high
                val clusterTime = reader.clusterTimecodeUs
                // The block time is the scaled relative timecode plus clusterTimecodeUs, which
                // integerElement sets for id 231.
                reader.blockTimeUs = reader.scaleTimecode(relativeTimecode.toLong()) + clusterTime
                // blockFlags is 1 for every block of a track whose type is 2, and otherwise only
                // for id 163 with bit 0x80 of the flags byte set; id 161 blocks of other track
                // types always get 0.
                reader.blockFlags =
                    if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                // State 2 means the header and sizes are known, so a repeat call goes straight to
                // writing samples; the id 165 branch below also acts only in this state.
                reader.blockState = 2
                reader.blockSampleIndex = 0
            }
            // For id 163 every sample is written and committed in one pass, and blockState returns
            // to 0 for the next block.
            if (id == 163) {
                while (true) {
                    val index = reader.blockSampleIndex
                    if (index >= reader.blockSampleCount) {
                        break
                    }
                    val written = reader.writeSampleData(input, track, reader.blockSampleSizes[index], false)
                    val blockTime = reader.blockTimeUs
                    // Laced samples after the first are spaced by the track's default duration:
                    // with defaultSampleDurationNs 20000000, sample 2 is placed 40000 microseconds
                    // after blockTimeUs.
                    reader.commitSample(
                        track,
                        reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime,
                        reader.blockFlags,
                        written,
                        0
                    )
                    reader.blockSampleIndex++
                }
                reader.blockState = 0
                return
            }
            // For id 161 each size entry is overwritten with the byte count that writeSampleData
            // returns, nothing is committed here, and blockState stays 2.
            while (true) {
                val index = reader.blockSampleIndex
                if (index >= reader.blockSampleCount) {
                    return
                }
                val sizes = reader.blockSampleSizes
                sizes[index] = reader.writeSampleData(input, track, sizes[index], true)
                reader.blockSampleIndex++
            }
        }
        when (id) {
            165 -> {
                // Block additions are kept only for a track whose codec id is V_VP9 when
                // blockAdditionalId is 4; all others are skipped.
                if (reader.blockState == 2) {
                    val track = tracks.get(reader.blockTrackNumber) as TrackEntry
                    val additionalId = reader.blockAdditionalId
                    val additionalData = reader.blockAdditionalData
                    // additionalData is reset to contentSize and filled in full, so it holds only
                    // the latest kept addition.
                    if (additionalId == 4 && "V_VP9" == track.codecId) {
                        additionalData.reset(contentSize)
                        input.readFully(additionalData.data, 0, contentSize)
                        return
                    }
                    input.skipFully(contentSize)
                    return
                }
            }
            16877 -> {
                reader.requireTrack(id)
                val track = reader.currentTrack
                val addIdType = track.blockAddIdType
                // Only two blockAddIdType values, set from integer id 16871, keep the payload as
                // extraData; any other type skips it.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(contentSize)
                    return
                }
                val bytes = ByteArray(contentSize)
                track.extraData = bytes
                input.readFully(bytes, 0, contentSize)
                return
            }
            16981 -> {
                reader.requireTrack(id)
                val bytes = ByteArray(contentSize)
                reader.currentTrack.strippedBytes = bytes
                input.readFully(bytes, 0, contentSize)
                return
            }
            18402 -> {
                // Here the bytes are read before requireTrack runs, unlike the other track-level
                // ids in this method.
                val bytes = ByteArray(contentSize)
                input.readFully(bytes, 0, contentSize)
                reader.requireTrack(id)
                reader.currentTrack.cryptoData = EncryptionInfo(1, 0, 0, bytes)
                return
            }
            21419 -> {
                // The seek id is right-aligned in a zeroed buffer at offset 4 - contentSize and
                // read as an unsigned int: bytes 0x12 0x34 land at offsets 2 and 3 and give
                // 0x1234.
                Arrays.fill(seekIdBytes.data, 0.toByte())
                input.readFully(seekIdBytes.data, 4 - contentSize, contentSize)
                seekIdBytes.setPosition(0)
                reader.seekEntryId = seekIdBytes.readUnsignedInt().toInt()
                return
            }
            25506 -> {
                reader.requireTrack(id)
                val bytes = ByteArray(contentSize)
                reader.currentTrack.codecPrivate = bytes
                input.readFully(bytes, 0, contentSize)
                return
            }
            30322 -> {
                reader.requireTrack(id)
                val bytes = ByteArray(contentSize)
                reader.currentTrack.projectionData = bytes
                input.readFully(bytes, 0, contentSize)
                return
            }
            else -> throw ParserException.a(null as Throwable?, "Unexpected id: $id")
        }
    }

    /**
     * A zero velocity returns false with no effect; otherwise any running fling is stopped first
     * and the velocity is truncated toward zero, so 1234.9 flings at 1234 and -0.5 at 0 while
     * still returning true.
     */
    override fun startFling(velocity: Float): Boolean {
        var handled = false

        if (velocity != 0.0f) {
            stopFling()
            val nestScrollView = value as NestedScrollView
            val i = velocity.toInt()

            nestScrollView.fling(i)
            handled = true
        }
        return handled
    }

    override fun stopFling() {
        val nestScrollView = value as NestedScrollView
        nestScrollView.mScroller.abortAnimation()
    }

    override fun getScrollFactor(): Float {
        val nestScrollView = value as NestedScrollView
        return -nestScrollView.getVerticalScrollFactorCompat()
    }

    /**
     * value must be a HashMap from views to maps of attribute names to FloatArray; the first float
     * is returned, and NaN when the view or the name is missing, maps to null, or the array is
     * empty, so callers can test the result with isNaN.
     */
    fun get(view: View, str: String): Float {
        var values: FloatArray? = null
        var result: Float = Float.NaN

        val views = value as HashMap<*, *>

        if (views.containsKey(view)) {
            val attributes = views.get(view) as HashMap<*, *>?

            if (attributes != null && attributes.containsKey(str)) {
                values = attributes.get(str) as FloatArray?

                if (values != null) {
                    if (values.size > 0)
                        result = values[0]
                }
            }
        }

        return result
    }

    /**
     * Names the profile-installer result code for logging, then passes the code to the
     * ProfileInstallReceiver held in value. Codes 6, 7 and 8 log at error level with data as the
     * Throwable, so data must then be a Throwable or null; every other code logs at debug level.
     */
    override fun onResultReceived(i: Int, data: Any?) {
        // Codes without a name, such as 0 or 9, keep this empty string and log an empty message.
        var propName: String? = ""
        if (i == 1) {
            propName = "RESULT_INSTALL_SUCCESS"
        } else if (i == 2) {
            propName = "RESULT_ALREADY_INSTALLED"
        } else if (i == 3) {
            propName = "RESULT_UNSUPPORTED_ART_VERSION"
        } else if (i == 4) {
            propName = "RESULT_NOT_WRITABLE"
        } else if (i == 5) {
            propName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        } else if (i == 6) {
            propName = "RESULT_BASELINE_PROFILE_NOT_FOUND"
        } else if (i == 7) {
            propName = "RESULT_IO_EXCEPTION"
        } else if (i == 8) {
            propName = "RESULT_PARSE_EXCEPTION"
        } else if (i == 10) {
            propName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
        } else if (i == 11) {
            propName = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", propName, data as Throwable?)
        } else {
            Log.d(
                "ProfileInstaller",
                    propName!!)
        }
        // setResultCode runs for every code after logging; a null receiver throws at the !!.
        val receiver = value as ProfileInstallReceiver?
        receiver!!.setResultCode(i)
    }

    /**
     * Only logs; nothing is stored.
     */
    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * change must be a RealmEvent or the cast throws; Logger.check runs only while the notifier's
     * shared realm exists and is not closed.
     */
    override fun onCalled(change: RealmChange, observer: Any?) {
        change as RealmEvent
        val notifier = value as RealmNotifier
        if (notifier.sharedRealm != null && !notifier.sharedRealm.isClosed()) {
            Logger.check()
        }
    }

    /**
     * Only enabled keys reach the flags object; passing false changes nothing.
     */
    fun setFlag(key: Int, enabled: Boolean) {
        val flags = value as v3
        if (enabled) {
            flags.a(key)
        }
    }

    /**
     * value must be an array of Initializer. If any entry's modelClass equals the requested class
     * a new Viewmodel is returned; with several matches each builds one and the last is kept. With
     * no match the error goes to Logger.argumentError and null is returned.
     */
    override fun create(modelClass: Class<*>, extras: rh0): ib1? {
        var model: Viewmodel? = null
        for (initializer in value as Array<Initializer<*>>) {
            if (initializer.modelClass == modelClass) {
                model = Viewmodel()
            }
        }
        if (model != null) {
            return model
        }
        Logger.argumentError("No initializer set for given class " + modelClass.name)
        return null
    }

    /**
     * Always throws, so callers must use the overload that takes creation extras.
     */
    override fun create(modelClass: Class<*>): ib1 {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    /**
     * Returns the held object as the session error, or null when value is null; a non-null value
     * of another type throws.
     */
    fun getError(): DrmSessionException? {
        return value as DrmSessionException?
    }

    /**
     * Wraps the collector with the calling coroutine's context, runs the SuspendAction held in
     * value, and releases the holder in finally, so release happens on normal return, on failure
     * and on cancellation.
     */
    override suspend fun collect(collector: Scope) {
        val holder = CoroutineHolder(collector, coroutineContext)
        try {
            (value as SuspendAction).run(holder)
        } finally {
            holder.release()
        }
    }

    /**
     * Only logs; this method starts no reconnect.
     */
    override fun onBillingServiceDisconnected() {
        BillingLogger.log()
    }

    /**
     * Only logs unless setup reports OK. On OK it queries details for three fixed in-app product
     * ids, with ProductsQuery as the callback, and launches a PurchaseQuery for in-app purchases
     * in the controller's scope.
     */
    override fun onBillingSetupFinished(result: BillingResult) {

        // A null controller throws only at the !! below, so a setup that does not report OK never
        // touches it.
        val billingController = value as BillingController?
        result.responseCode

        BillingLogger.log()
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingLogger.log()
            val productArray = arrayOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("loopz_pro_01")
                    .setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("metal_pack").setProductType(
                    BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("latin_pack").setProductType(
                    BillingClient.ProductType.INAPP).build()
            )

            val products = ListUtils2.asList(productArray)
            val build = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            val client = billingController!!.billingClient
            // When billingClient is null the details query is skipped by ?., but the purchase
            // query on the next lines is still launched.
            client?.queryProductDetailsAsync(build, ProductsQuery(billingController))
            val build2 =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            CoroutineHelper.launch(billingController.scope, PurchaseQuery(billingController, build2, null, 1))
        }
    }

    /**
     * Pushes a new billing state to the main activity when the adapter has a host, then publishes
     * it from the adapter in every case. A started activity whose state is not unlocked gets
     * onLocked after its views are refreshed.
     */
    fun onBillingStateChanged(state: BillingState) {
        val loopListAdapter = value as LoopListAdapter
        val holder = loopListAdapter.host
        if (holder != null) {
            val mainActivity = holder.activity
            mainActivity.billingState = state
            mainActivity.applyBillingState(state)
            mainActivity.refreshViews()
            if (mainActivity.started && !state.isUnlocked()) {
                mainActivity.onLocked()
            }
        }
        loopListAdapter.publish(state)
    }

    fun getSchemeUuid(): UUID {
        return WidevineConstants.schemeUuid
    }

    /**
     * Builds the loop list from the raw loops resource and marks favourites from the preference
     * store in value, so the instance must hold a PreferenceStore, as the code-7 constructor
     * provides.
     */
    fun loadLoops(context: Context): ArrayList<Any> {
        var json: String? = null

        val open = context.getResources().openRawResource(R.raw.loops)

        val stringWriter = StringWriter()
        val buffer = CharArray(1024)
        // The resource is read in 1024-character chunks; an IOException is printed and parsing
        // goes on with the text read so far, which JSONArray rejects with a JSONException if it is
        // not complete JSON.
        try {
            val bufferedReader = BufferedReader(InputStreamReader(open))
            while (true) {
                val read = bufferedReader.read(buffer)
                if (read == -1) {
                    open.close()
                    break
                }
                stringWriter.write(buffer, 0, read)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        json = stringWriter.toString()
        // The text must be a JSON array of objects; getJSONObject throws for any element that is
        // not an object.
        val loopsArray = JSONArray(json)
        val loops = ArrayList<Any>(
            loopsArray.length())
        val length = loopsArray.length()
        for (i in 0 until length) {
            val loopObject = loopsArray.getJSONObject(i)
            val genreArray = loopObject.optJSONArray("genre")
            // Absent or null name, file and pack become null, an absent genre array gives an empty
            // list, missing numbers become 0, and timeSignature falls back to the empty string.
            val name = if (loopObject.isNull("name")) null else loopObject.getString("name")

            val file = if (loopObject.isNull("file")) null else loopObject.getString("file")

            val genreCount: Int = if (genreArray != null) genreArray.length() else 0
            val genres = ArrayList<String>(genreCount)
            for (i2 in 0 until genreCount) {
                genres.add(
                    genreArray!!.getString(
                        i2)
                )
            }
            var timeSignature = if (loopObject.isNull("timeSignature")) null else loopObject.getString("timeSignature")
            if (timeSignature == null) {
                timeSignature = ""
            }
            val bpm = loopObject.optInt("bpm")
            val bpmMin = loopObject.optInt("bpmMin")
            val bpmMax = loopObject.optInt("bpmMax")
            val duration = loopObject.optDouble("duration", 0.0)
            val pack = if (loopObject.isNull("pack")) null else loopObject.getString("pack")

            val loop = PositionInfo(name, file, genres, timeSignature, bpm, bpmMin, bpmMax,
                    duration.toFloat(), pack)

            loops.add(loop)
        }
        // Keys of stored favourites are "fav." followed by the loop name.
        val f_loops_map: MutableMap<String, Boolean> = LinkedHashMap()

        val preferenceStore = value as PreferenceStore
        val allPrefs = preferenceStore.prefs.getAll()
        for (it in allPrefs) {
            val key = it.key
            val v = it.value
            // Only preferences whose value is Boolean true count; a favourite key set to false or
            // to the string "true" is ignored.
            if (key.startsWith("fav.") && v == true) {
                f_loops_map.put(it.key, it.value as Boolean)
            }
        }

        // Cutting the 4-character prefix turns a key such as "fav.Groove" into the loop name
        // "Groove".
        val fav_loops_set: MutableSet<String> = HashSet()

        for ((key, _) in f_loops_map.entries) {
            var loopName = key
            if (loopName.startsWith("fav.")) {
                loopName = loopName.substring(4)
            }
            fav_loops_set.add(loopName)
        }

        val it = loops.iterator()
        while (it.hasNext()) {
            val loop = it.next() as PositionInfo
            // Matching is by exact name: loops with a null name never match, and favourite names
            // with no matching loop are ignored.
            if (fav_loops_set.contains(loop.name)) {
                loop.favorite = true
            }
        }

        return loops
    }

    /**
     * Logs the sink error, then posts a Dispatch for it on the event dispatcher's handler; with no
     * handler the error is only logged. value must hold a non-null AudioRenderer.
     */
    fun onAudioSinkError(exc: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exc)
        val audioRenderer = value as AudioRenderer?

        val eventDispatcher = audioRenderer!!.eventDispatcher
        val handler = eventDispatcher.handler
        if (handler != null) {
            handler.post(Dispatch(eventDispatcher, exc, 5))
        }
    }

}
