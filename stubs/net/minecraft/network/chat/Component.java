// Minecraft stand-in: a key, shown through the en_us lang file of its namespace, or as itself.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.HashMap;

public record Component(String key) {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        // Reads only en_us under the key's first segment, while Minecraft uses the chosen language
        // from all loaded packs.
        Object text = LANGUAGES.computeIfAbsent(key.split("\\.")[0], namespace -> {
            InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        }).get(key);
        return text == null ? key : text.toString();
    }
}
