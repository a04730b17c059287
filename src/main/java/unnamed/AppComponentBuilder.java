/*
 * applicationModule must be set before build; AppComponent's constructor dereferences it at once.
 */
package unnamed;

public final class AppComponentBuilder {

    public ApplicationModule applicationModule;

    public AppComponent build() {
        return new AppComponent(applicationModule);
    }
}
