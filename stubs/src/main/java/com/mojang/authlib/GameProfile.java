// Stand-in for Mojang authlib's GameProfile: an id, a name and named properties such as a skin texture.
package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.properties.Property;

public class GameProfile {

    private final UUID id;
    private final String name;
    private final Map<String, Property> properties = new HashMap<>();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

}
