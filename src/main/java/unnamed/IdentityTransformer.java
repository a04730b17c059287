/*
 * Transformer that hands back the same Engine instance it receives, unchanged.
 */
package unnamed;

public final class IdentityTransformer implements Transformer {

    @Override
    public final Engine transform(Engine engine) {
        return engine;
    }
}
