/*
 * Builds the loop list from a raw JSON resource, one Loop per array element in file order. It then
 * marks as favourite every loop whose name has a stored "fav." entry equal to true. load needs a
 * BpmStore in value, which only the constructor with 7 sets; any other number leaves value null,
 * and the cast in load throws. Each call reads and parses the resource again.
 */
package unnamed

import android.content.Context

import com.zenririo.loopz.LoopzApplication
import com.zenririo.loopz.R

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

import org.json.JSONArray

/**
 * Loads the loops of res/raw/loops.json and marks the favourites stored in BpmStore.
 */
class LoopLoader {

    /**
     * The dependency set by the constructor, which load reads as a BpmStore.
     */
    @JvmField
    var value: Any? = null

    constructor(i: Int) {
        when (i) {
            7 -> {
                value = LoopzApplication.appComponent.bpmStoreProvider.get()
            }
        }
    }

    fun load(context: Context): ArrayList<Loop> {
        // openRawResource sits outside the try, so its Resources.NotFoundException reaches the
        // caller.
        val input = context.getResources().openRawResource(R.raw.loops)

        val stringWriter = StringWriter()
        // The raw resource is copied in 1024-character chunks.
        val buffer = CharArray(1024)
        try {
            // InputStreamReader uses the default charset, which is UTF-8 on Android.
            val bufferedReader = BufferedReader(InputStreamReader(input))
            while (true) {
                val read = bufferedReader.read(buffer)
                if (read == -1) {
                    input.close()
                    break
                }
                stringWriter.write(buffer, 0, read)
            }
        } catch (e: IOException) {
            // A read error is only printed; parsing then runs on the text copied so far.
            e.printStackTrace()
        }

        // Throws JSONException when the text is not a JSON array, and the exception reaches the
        // caller.
        val loopsArray = JSONArray(stringWriter.toString())
        val loops = ArrayList<Loop>(
            loopsArray.length())
        val length = loopsArray.length()
        for (i in 0 until length) {
            // getJSONObject throws JSONException for an element that is not an object.
            val loopObject = loopsArray.getJSONObject(i)
            val genreArray = loopObject.optJSONArray("genre")
            // Missing or null name, file and pack stay null. A missing genre gives an empty list,
            // and timeSignature becomes an empty string.
            val name = if (loopObject.isNull("name")) null else loopObject.getString("name")

            val file = if (loopObject.isNull("file")) null else loopObject.getString("file")

            val genreCount: Int = if (genreArray != null) genreArray.length() else 0
            val genres = ArrayList<String>(genreCount)
            for (i2 in 0 until genreCount) {
                // getString also turns non-string elements into text, so a genre of 5 becomes "5".
                genres.add(
                    genreArray!!.getString(
                        i2)
                )
            }
            var timeSignature = if (loopObject.isNull("timeSignature")) null else loopObject.getString("timeSignature")
            if (timeSignature == null) {
                timeSignature = ""
            }
            // Missing bpm values read as 0, and a missing duration as 0.0.
            val bpm = loopObject.optInt("bpm")
            val bpmMin = loopObject.optInt("bpmMin")
            val bpmMax = loopObject.optInt("bpmMax")
            val duration = loopObject.optDouble("duration", 0.0)
            val pack = if (loopObject.isNull("pack")) null else loopObject.getString("pack")

            // Arguments follow Loop's constructor order: bpm is defaultBpm, bpmMin is minBpm and
            // bpmMax is maxBpm.
            val loop = Loop(name, file, genres, timeSignature, bpm, bpmMin, bpmMax,
                    duration.toFloat(), pack)

            loops.add(loop)
        }
        // Keys of stored favourites are "fav." followed by the loop name.
        val favoriteEntries: MutableMap<String, Boolean> = LinkedHashMap()

        val preferenceStore = value as BpmStore
        // getAll returns every stored entry, including the "bpm." entries, which the prefix check
        // skips.
        val allPrefs = preferenceStore.preferences.getAll()
        for (entry in allPrefs) {
            val key = entry.key
            val v = entry.value
            // Only entries whose value is exactly true count; a stored false is not a favourite.
            if (key.startsWith("fav.") && v == true) {
                // The cast cannot fail, because v == true already held.
                favoriteEntries.put(key, v as Boolean)
            }
        }

        // A set keeps the per-loop lookup below cheap.
        val favoriteNames: MutableSet<String> = HashSet()

        for ((key, _) in favoriteEntries.entries) {
            var loopName = key
            if (loopName.startsWith("fav.")) {
                // Stripping the prefix turns "fav.Funk 1" into "Funk 1".
                loopName = loopName.substring(4)
            }
            favoriteNames.add(loopName)
        }

        val iterator = loops.iterator()
        while (iterator.hasNext()) {
            val loop = iterator.next()
            // A loop with a null name never matches a favourite.
            if (favoriteNames.contains(loop.name)) {
                // Two loops that share a name are both marked, and load never resets a flag to
                // false.
                loop.favorite = true
            }
        }

        return loops
    }
}
