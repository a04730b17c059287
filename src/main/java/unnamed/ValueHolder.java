/*
 * Holder that keeps a fixed value and an owner node read from the source when constructed; the
 * owner field stays reassignable afterward.
 */
package unnamed;

final public class ValueHolder implements Holder {
    final public Object mValue;
    public ViewNode mOwner;

    public ValueHolder(Object value, ViewModelSource source) {
        this.mValue = value;
        this.mOwner = source.owner;
    }

    @Override
    public final Object getValue() {
        return mValue;
    }

    @Override
    public final ViewNode getOwner() {
        return mOwner;
    }
}
