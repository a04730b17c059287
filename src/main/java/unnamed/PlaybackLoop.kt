package unnamed

import android.media.AudioTimestamp
import android.media.AudioTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import unnamed.AudioOutputController.writeSamples

// Loop de reproducción en segundo plano
// =======================
// Escribe en la pista, latido a latido, los sonidos del compás mientras siga activa.
//
// Corre en Dispatchers.Default
 private suspend fun playbackLoop(metronome: AudioOutputController, track: AudioTrack, cursor: BeatCursor, frames: FrameCounter, silence: ShortArray) = withContext(Dispatchers.Default) {
     // Salir cuando la pista ya no es la activa o ya no está reproduciendo
     while (metronome.track == track && track.playState == AudioTrack.PLAYSTATE_PLAYING) {
         // Read once so this whole beat uses one state object.
         val settings = metronome.settings

         // Reiniciar el índice si quedó fuera del rango de latidos
         if (cursor.index >= settings.beats.size) cursor.index = 0

         val sound = settings.beats[cursor.index]
         // Captured before writing, so the delay targets this beat's first frame.
         val currentIndex = cursor.index
         val currentFrames = frames.count

         // Alinear los latidos visuales en AudioTrack usando el tiempo de reproducción
         val ts = AudioTimestamp()
         // When no timestamp is available, the beat is notified without delay.
         val delayMs = if (track.getTimestamp(ts)) {

             // Tiempo que falta para que suenen los fotogramas ya escritos
             val mediaPositionThroughFramesNs = ((currentFrames - ts.framePosition) * 1_000_000_000L) / (+settings.sampleRate)
             // Instante absoluto en que sonará el latido
             val absoluteTargetNs = ts.nanoTime + mediaPositionThroughFramesNs

             // Same clock base as AudioTimestamp.nanoTime, so the two subtract directly.
             val realTimeNs = System.nanoTime()
             // Diferencia en milisegundos, nunca negativa
             maxOf(0L, (absoluteTargetNs - realTimeNs) / 1_000_000L)
         } else 0L

         // Notificar el latido en el hilo principal cuando suene
         metronome.mainHandler.postDelayed(BeatTask(currentIndex, metronome, sound), delayMs)

         // Fotogramas por latido y por tramo
         val framesPerBeat = settings.sampleRate * 60 / settings.bpm
         // Integer math, e.g. 44100 Hz at 120 bpm gives 22050 frames per beat, 11025 per slot with
         // 2 slots.
         var framesPerSlot = framesPerBeat / settings.subdivision

         for (slot in 0 until settings.subdivision) {
             val samplesToWrite: ShortArray? = when {
                 // Silent beats still write every slot to keep timing.
                 sound == BeatSound.SILENCE -> null
                 // primer tramo: acento o latido
                 slot == 0 -> if (sound == BeatSound.SOUND_1) settings.accentSound else settings.beatSound
                 // tramos siguientes: contratiempo
                 else -> settings.offBeatSound
             }

             // Escribir el sonido, recortado a la duración del tramo
             if (samplesToWrite != null && samplesToWrite.isNotEmpty()) {
                 // Capped at the slot length so a long sound cannot delay the next beat.
                 writeSamples(metronome, track, samplesToWrite, minOf(samplesToWrite.size, framesPerSlot))
                 // Rellenar el resto del tramo con silencio
                 val silentFrames = framesPerSlot - samplesToWrite.size
                 // Negative when the sound filled the slot; nothing more is written.
                 if (silentFrames > 0) writeSamples(metronome, track, silence, silentFrames);
             } else {
                 // Tramo completo de silencio
                 writeSamples(metronome, track, silence, framesPerSlot)
             }
         }

     /* ---------- Contador de fotogramas escritos ---------- */
         frames.count += framesPerSlot.toLong() * settings.subdivision

         // cambio al siguiente latido
         cursor.index = (cursor.index + 1) % settings.beats.size

         // Permitir la cancelación cooperativa entre iteraciones.
         yield()
     }
}

/** Starts the loop above on [track] (the engine's start calls this); it ends when the track stops or is replaced. */
fun launchPlayback(metronome: AudioOutputController, track: AudioTrack): Job =
    CoroutineScope(Dispatchers.Default).launch {
        playbackLoop(metronome, track, BeatCursor(), FrameCounter(), ShortArray(metronome.chunkSize))
    }

/** Index of the next beat of the bar. */
class BeatCursor {
    var index = 0
}

/** Frames written to the track so far. */
class FrameCounter {
    var count = 0L
}

/** Tells the engine's beat listener, on the main thread, which beat is being heard. */
class BeatTask(private val index: Int, private val metronome: AudioOutputController, private val sound: BeatSound) : Runnable {
    override fun run() {
        metronome.beatListener?.invoke(index, sound)
    }
}
