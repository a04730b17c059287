package unnamed;

/** Marks the activity that hosts the tap-tempo dialog (MainActivity, whose setBpm applies the tapped BPM). */
public interface HostActivity {
}
