// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The en_us translations of every known namespace, read from assets/<namespace>/lang/en_us.json on the classpath.
public final class Language {
    private static final Set<String> NAMESPACES = new LinkedHashSet<>(List.of("minecraft", "epod"));
    private static Language instance;

    private final Map<String, String> translations;

    private Language(Map<String, String> translations) {
        this.translations = Collections.unmodifiableMap(translations);
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    // Adds a namespace whose lang file is read too; the translations are read again on next use.
    public static synchronized void register(String namespace) {
        if (NAMESPACES.add(namespace)) {
            instance = null;
        }
    }

    private static Language load() {
        var translations = new HashMap<String, String>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Language.class.getClassLoader();
        }
        try {
            for (String namespace : NAMESPACES) {
                // Every copy of each namespace's file on the classpath is read, later keys
                // overwriting earlier ones; Minecraft's default Language reads only the minecraft
                // file.
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            // Values are stored exactly as written; Minecraft's loader also
                            // rewrites %d and %f style specifiers to %s.
                            translations.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read translations", e);
        }
        return new Language(translations);
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return translations.containsKey(key);
    }
}
