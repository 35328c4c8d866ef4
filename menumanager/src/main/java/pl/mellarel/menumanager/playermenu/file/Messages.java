/*
 * Holds the plugin's chat messages as Config keys, each named after its field, so Config writes
 * these initializer values as defaults and then replaces them with whatever the file holds.
 */
package pl.mellarel.menumanager.playermenu.file;

import java.util.Arrays;
import java.util.List;

public class Messages extends Config{

    /**
     * Renaming a field renames its YAML key, leaving any value stored under the old name unread.
     */
    @Key private String noPermission = "&cNie masz uprawnien do tej komendy!";
    @Key private String playerNoFound = "&cGracz &f%player% &cNie jest online lub nigdy nie gral na tym serwerze!";
    @Key private String menuNoFound = "&cMenu &f%menu% nie istnieje!";
    @Key private String openSuccessful = "&aMenu otwarte z powodzeniem";
    @Key private String reloadSuccessful = "&aPrzeladowano z powodzeniem";
    /**
     * After a load this may be the list read from the file rather than the Arrays.asList default.
     */
    @Key private List<String> help = Arrays.asList(
            "&f=======&ePOMOC&f=======",
            " &f/pm open <menu> <player> &8- &7Otwiera Menu graczownu",
            " &f/pm reload &8- &7Przeloduwuje plugin"
    );

    public String getNoPermission() {
        return noPermission;
    }

    public String getPlayerNoFound() {
        return playerNoFound;
    }

    public String getMenuNoFound() {
        return menuNoFound;
    }

    public String getOpenSuccessful() {
        return openSuccessful;
    }

    public String getReloadSuccessful() {
        return reloadSuccessful;
    }

    public List<String> getHelp() {
        return help;
    }
}
