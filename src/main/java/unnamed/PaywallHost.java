package unnamed;

/** Marks the activity that can host the pro paywall (MainActivity, which holds the pro price). */
public interface PaywallHost {
}
