// Stand-in for Bukkit's skull meta: an owner name, or a game profile carrying a texture.
package org.bukkit.inventory.meta;

import java.util.Map;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {

    private String owner;
    private GameProfile profile;

    public SkullMeta() {
    }

    protected SkullMeta(Map<String, Object> map) {
        super(map);
        owner = (String) map.get("skull-owner");
        profile = (GameProfile) map.get("profile");
    }

    @Override
    public Map<String, Object> serialize() {
        final Map<String, Object> map = super.serialize();
        if (owner != null) map.put("skull-owner", owner);
        if (profile != null) map.put("profile", profile);
        return map;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Always true here; Bukkit returns false for names over sixteen characters.
     */
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public GameProfile getProfile() {
        return profile;
    }

}
