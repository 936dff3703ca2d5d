/* Stand-in for Minecraft's Language: the en_us text of the mod's lang file and the game keys it shows. */
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXT = load();

    private static Map<String, String> load() {
        Map<String, String> text = new HashMap<>();
        text.put("container.inventory", "Inventory");
        // Only this mod's en_us file and one game key are loaded, whatever language is chosen.
        try (InputStream in = Language.class.getResourceAsStream("/assets/slotmachine/lang/en_us.json")) {
            if (in != null) {
                text.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType()));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return text;
    }

    public static String getOrDefault(String key) { return TEXT.getOrDefault(key, key); }
}
