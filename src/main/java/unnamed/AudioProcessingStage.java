/*
 * Contract for one stage of an audio pipeline, built on media3's AudioFormat: configure the
 * format, queue input, drain output, signal end of stream, then flush or reset.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessingStage {
    /**
     * Zero-capacity direct buffer in native byte order, shared by every user of this interface.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    boolean isActive();

    ByteBuffer getOutput();

    AudioFormat configure(AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException;

    void queueEndOfStream();

    boolean isEnded();

    void queueInput(ByteBuffer inputBuffer);

    void flush();

    void reset();
}
