/*
 * Status result that pairs a code with the Throwable behind it.
 */
package unnamed;

public final class ErrorResult extends StatusBase {
    public final Throwable cause;
    
    public ErrorResult(Throwable th, int code) {
        super(code);
        this.cause = th;
    }
}
