/*
 * Abstract subclass of BaseAdapterNode that declares no members of its own.
 */
package unnamed;

public abstract class AbstractHolder extends BaseAdapterNode {}
