/*
 * Holder whose equality depends on kind: with kind 0, two objects are equal only when both are
 * exactly ByteArrayHolder and their values have equal byte contents. Any other kind uses Holder's
 * equals.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/**
 * {@link Holder} whose kind 0 compares its value as a byte array.
 */
public final class ByteArrayHolder extends Holder {

    public final int kind;

    public ByteArrayHolder(int kind, Serializable v) {
        super(v);
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        switch (kind) {
            case 0:
                if (obj != null && ByteArrayHolder.class.equals(obj.getClass())) {
                    ValueHolder other = (ValueHolder) obj;
                    Class type = byte[].class;
                    return Arrays.equals((byte[]) type.cast(this.value), (byte[]) other.getAs(type));
                }
                return false;
            default:
                return super.equals(obj);
        }
    }
}
