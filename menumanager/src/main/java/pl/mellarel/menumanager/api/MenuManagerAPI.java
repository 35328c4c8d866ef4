/*
 * Holds the one process-wide API object behind a static accessor that can be set only once.
 */
package pl.mellarel.menumanager.api;

public abstract class MenuManagerAPI {

    private static MenuManagerAPI instance;

    public static void setInstance(MenuManagerAPI instance) {
        // A second call throws even when given the same object, so publish the instance exactly
        // once; getApi returns null until then.
        if (MenuManagerAPI.instance != null) throw new RuntimeException("Instance Has Set");
        MenuManagerAPI.instance = instance;
    }

    public abstract ReplacerUtils getReplacerUtils();

    public static MenuManagerAPI getApi() {
        return instance;
    }

}
