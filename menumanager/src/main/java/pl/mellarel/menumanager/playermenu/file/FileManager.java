/*
 * Prepares the plugin's data folder and reads menu and join-item YAML from it. The constructor
 * creates the folders and copies bundled default files out of the plugin resources, so the load
 * methods find files in place. loadJoinItems and loadMenusFromFile both parse sections through the
 * menu manager's loader. Each fills an ItemBinds from the items section first, then from its binds
 * or menus. loadAllMenus runs loadMenusFromFile over every file in the menus folder and merges the
 * results.
 */
package pl.mellarel.menumanager.playermenu.file;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import pl.mellarel.menumanager.api.objectives.ItemBinds;
import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.playermenu.JoinItems;
import pl.mellarel.menumanager.playermenu.PlayerMenu;

public class FileManager {

    private PlayerMenu playerMenu;
    private File dataFolder;
    private File menusFolder;
    private File joinItems;

    public FileManager(PlayerMenu playerMenu) throws Exception {
        this.playerMenu = playerMenu;
        this.dataFolder = playerMenu.getDataFolder();
        dataFolder.mkdir();
        this.menusFolder = new File(dataFolder, "menus");
        // The example is copied only when the menus folder itself is absent, so deleting
        // example.yml alone doesn't bring it back.
        if(!menusFolder.exists()){
            menusFolder.mkdir();
            File exampleFile = new File(menusFolder, "example.yml");
            copyResource(exampleFile, exampleFile.getName());
        }
        this.joinItems = new File(dataFolder, "joinItems.yml");
        if(!joinItems.exists()) copyResource(joinItems, joinItems.getName());
    }

    /**
     * Looks the name up among the plugin's bundled resources and writes its bytes to the file,
     * overwriting any existing content.
     */
    private void copyResource(File file, String resource) throws IOException {
        InputStream inputStream = playerMenu.getResource(resource);
        OutputStream outputStream = new FileOutputStream(file);
        ByteStreams.copy(inputStream, outputStream);
        inputStream.close();
        outputStream.close();
    }

    public void loadConfig(Config config, String name) throws IOException, IllegalAccessException {
        // The name is a path relative to the data folder; Config.createFile decides between
        // writing defaults and loading.
        config.createFile(new File(dataFolder, name));
    }

    public JoinItems loadJoinItems(){
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(this.joinItems);
        JoinItems joinItems = new JoinItems(new ItemBinds());
        // The item map and the bind section fill the same ItemBinds, items first; a missing
        // section is simply skipped.
        if(configuration.contains("items"))
            playerMenu.getMenuManager().getMenuLoader().loadItemMap(configuration.getConfigurationSection("items"), joinItems.getItemBinds());
        if(configuration.contains("joinItems"))
            playerMenu.getMenuManager().getMenuLoader().loadItemBinds(configuration.getConfigurationSection("joinItems"), joinItems.getItemBinds());
        if(configuration.contains("properties"))
            joinItems.getProperties().addProperties(playerMenu.getMenuManager().getMapUtils().configurationSectionToMap(configuration.getConfigurationSection("properties")));
        return joinItems;
    }

    public Map<String, Menu> loadAllMenus(){
        Map<String, Menu> menus = new HashMap<>();
        // Every regular file is read whatever its extension; putAll replaces equal keys, so a menu
        // name repeated in a later-listed file wins, and listing order is not fixed.
        for(File file : menusFolder.listFiles()){
            if(file.isFile()){
                menus.putAll(loadMenusFromFile(YamlConfiguration.loadConfiguration(file)));
            }
        }
        return menus;
    }

    public Map<String, Menu> loadMenusFromFile(YamlConfiguration configuration){
        Map<String, Menu> menus = new HashMap<>();
        // Items from this file's items section are shared by every menu in the same file, but not
        // by menus in other files.
        ItemBinds itemBinds = new ItemBinds();
        if(configuration.contains("items"))
            playerMenu.getMenuManager().getMenuLoader().loadItemMap(configuration.getConfigurationSection("items"), itemBinds);
        if(configuration.contains("menus")){
            ConfigurationSection menusSection = configuration.getConfigurationSection("menus");
            for(String key : menusSection.getKeys(false)){
                // Each menu binds slots in its own copy, so binds of one menu don't reach the next.
                ItemBinds menuBinds = new ItemBinds();
                itemBinds.getMappedItems().forEach(menuBinds::mapItem);
                menus.put(key, playerMenu.getMenuManager().getMenuLoader().loadMenu(menusSection.getConfigurationSection(key), menuBinds));
            }
        }
        return menus;
    }
}
