/*
 * Used for the play/stop icon, ON while playing, and for the mute button, ON while the volume is
 * above 0.
 */
package unnamed;

/** The two states of a VectorToggleButton. */
public enum ToggleState {
    ON,
    OFF
}
