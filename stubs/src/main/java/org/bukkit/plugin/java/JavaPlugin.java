// Stand-in for Bukkit's JavaPlugin: a plugin's data folder and jar entries, set by the host before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private File dataFolder;
    private URL descriptor;

    /**
     * Host side: called once, before onEnable.
     *
     * @param descriptor the plugin.yml; the plugin's other entries lie beside it
     */
    public final void init(File dataFolder, URL descriptor) {
        this.dataFolder = dataFolder;
        this.descriptor = descriptor;
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** An entry of the plugin's own jar, or null when it has none. */
    public InputStream getResource(String filename) {
        try {
            return new URL(descriptor, filename).openStream();
        } catch (IOException ex) {
            return null;
        }
    }

}
