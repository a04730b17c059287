/*
 * Holds a finished continuation's result along with its cancel handler, cancellation action,
 * idempotent-resume token and cancel cause, and gives it data-class style copying, equality,
 * hashing and text.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
   public final Object result;
   public final CancelHandler cancelHandler;
   public final CancelAction onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   /**
    * Mask bits 2, 4 and 16 null out the handler, the action and the cause. The result is always
    * kept and idempotentResume is always null. For example, mask 18 drops the handler and the
    * cause but keeps the action.
    */
   public CompletedContinuation(Object result, CancelHandler cancelHandler, CancelAction onCancellation, CancellationException cancelCause, int mask) {
      this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
   }

   public CompletedContinuation(Object result, CancelHandler cancelHandler, CancelAction onCancellation, Object idempotentResume, Throwable cancelCause) {
      this.result = result;
      this.cancelHandler = cancelHandler;
      this.onCancellation = onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }

   /**
    * Bits 2 and 16 keep the source's handler and cause; when a bit is clear, the argument is used.
    * For example, mask 0 takes both from the arguments. Result, action and token always come from
    * source.
    */
   public static CompletedContinuation copy(CompletedContinuation source, CancelHandler cancelHandler, CancellationException cancelCause, int mask) {
      Object result = source.result;
      CancelHandler handler = (mask & 2) != 0 ? source.cancelHandler : cancelHandler;
      CancelAction onCancellation = source.onCancellation;
      Object idempotentResume = source.idempotentResume;
      Throwable cause = (mask & 16) != 0 ? source.cancelCause : cancelCause;
      return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cause);
   }

   @Override
   public final String toString() {
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
   }

   @Override
   public final int hashCode() {
      // Folds the five fields with multiplier 31, counting null as 0.
      int hash = (this.result == null ? 0 : this.result.hashCode()) * 31;
      hash = (hash + (this.cancelHandler == null ? 0 : this.cancelHandler.hashCode())) * 31;
      hash = (hash + (this.onCancellation == null ? 0 : this.onCancellation.hashCode())) * 31;
      hash = (hash + (this.idempotentResume == null ? 0 : this.idempotentResume.hashCode())) * 31;
      return hash + (this.cancelCause != null ? this.cancelCause.hashCode() : 0);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedContinuation)) {
         return false;
      } else {
         CompletedContinuation that = (CompletedContinuation) other;
         if (!CommonUtils.areEqual(this.result, that.result)) {
            return false;
         } else if (!CommonUtils.areEqual(this.cancelHandler, that.cancelHandler)) {
            return false;
         } else if (!CommonUtils.areEqual(this.onCancellation, that.onCancellation)) {
            return false;
         } else if (!CommonUtils.areEqual(this.idempotentResume, that.idempotentResume)) {
            return false;
         } else {
            return CommonUtils.areEqual(this.cancelCause, that.cancelCause);
         }
      }
   }
}
