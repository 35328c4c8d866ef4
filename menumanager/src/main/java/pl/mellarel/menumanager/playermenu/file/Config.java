/*
 * Loads and saves a subclass's @Key fields as YAML by reflection. Each entry point collects the
 * annotated fields with getKeys and runs loadValue or saveValue on each one. The key is the
 * annotation's name, or the field name when that name is empty. createFile chooses the direction:
 * it writes the field defaults to a missing file and reads an existing file back into the fields.
 * ConfigurationSection fields are bound to a section rather than holding a plain value.
 */
package pl.mellarel.menumanager.playermenu.file;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class Config {

    /**
     * An existing file is only read, never rewritten, so keys added to a subclass later don't
     * appear in it until the file is removed.
     */
    public void createFile(File file) throws IOException, IllegalAccessException {
        Objects.requireNonNull(file);
        if(!file.exists()){
            save(file);
        }else{
            load(file);
        }
    }

    /**
     * A missing file is a silent no-op, and the fields keep their current values.
     */
    public void load(File file) throws IllegalAccessException {
        Objects.requireNonNull(file);
        if(file.exists()){
            load(YamlConfiguration.loadConfiguration(file));
        }
    }

    /**
     * The null check sits inside the loop, so a null section only throws when the class has at
     * least one key.
     */
    public void load(ConfigurationSection configuration) throws IllegalAccessException {
        for(KeyField keyField : getKeys()) loadValue(keyField, Objects.requireNonNull(configuration));
    }

    public void save(File file) throws IOException, IllegalAccessException {
        save().save(Objects.requireNonNull(file));
    }

    public YamlConfiguration save() throws IllegalAccessException {
        YamlConfiguration configuration = new YamlConfiguration();
        for(KeyField keyField : getKeys()) saveValue(keyField,  configuration);
        return configuration;
    }

    public void saveToSection(ConfigurationSection section) throws IllegalAccessException {
        for(KeyField keyField : getKeys()) saveValue(keyField, section);
    }

    /**
     * Only fields declared directly on the runtime subclass are seen, not inherited ones, and
     * reflection gives no fixed order, so saved YAML has no fixed key order either.
     */
    private List<KeyField> getKeys() {
        List<KeyField> keyFields = new ArrayList<>();
        for(Field field : getClass().getDeclaredFields()){
            if(field.isAnnotationPresent(Key.class)) keyFields.add(new KeyField(field.getAnnotation(Key.class), field));
        }
        return keyFields;
    }

    private void loadValue(KeyField keyField, ConfigurationSection configuration) throws IllegalAccessException {
        String name = keyField.getField().getName();
        if(!keyField.getKey().name().isEmpty()) {
            name = keyField.getKey().name();
        }
        keyField.getField().setAccessible(true);
        if(keyField.getField().getType().equals(ConfigurationSection.class)){
            if(configuration.contains(name)){
                keyField.getField().set(this, configuration.getConfigurationSection(name));
            }else{
                keyField.getField().set(this, configuration.createSection(name));
            }
        }else{
            // The field's current value is the default, so a key absent from the file keeps the
            // initializer, e.g. a missing noPermission keeps its built-in text; a stored value of
            // an incompatible type makes Field.set throw IllegalArgumentException.
            keyField.getField().set(this, configuration.get(name, keyField.getField().get(this)));
        }
    }

    private void saveValue(KeyField keyField, ConfigurationSection configuration) throws IllegalAccessException {
        String name = keyField.getField().getName();
        if(!keyField.getKey().name().isEmpty()) {
            name = keyField.getKey().name();
        }
        keyField.getField().setAccessible(true);
        if(keyField.getField().getType().equals(ConfigurationSection.class)){
            if(configuration.contains(name)){
                keyField.getField().set(this, configuration.getConfigurationSection(name));
            }else{
                keyField.getField().set(this, configuration.createSection(name));
            }
        }else{
            configuration.set(name, keyField.getField().get(this));
        }
    }

    private class KeyField{

        private final Key key;
        private final Field field;

        public KeyField(Key key, Field field) {
            this.key = key;
            this.field = field;
        }

        public Key getKey() {
            return key;
        }

        public Field getField() {
            return field;
        }
    }

    /**
     * RUNTIME retention is needed for isAnnotationPresent in getKeys to see the annotation.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Key{

        String name() default "";
    }
}
