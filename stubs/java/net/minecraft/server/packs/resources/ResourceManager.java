// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.TreeMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

// the data packs on the classpath: data/<namespace>/<directory>/<path>.json
public final class ResourceManager {
    /**
     * Minecraft's ResourceManager is an interface whose listResources keeps the directory and the
     * .json ending in each key and parses nothing; here the classpath is scanned and every match
     * is parsed, so data/ns/recipes/a/b.json listed under recipes becomes ns:a/b.
     */
    public static Map<ResourceLocation, JsonElement> listJson(String directory) {
        var found = new TreeMap<ResourceLocation, JsonElement>();
        try {
            for(var root : Collections.list(ResourceManager.class.getClassLoader().getResources("data"))) {
                if(root.getProtocol().equals("jar")) {
                    var jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for(var entry : Collections.list(jar.entries())) {
                        add(found, entry.getName(), directory, () -> jar.getInputStream(entry));
                    }
                } else {
                    var base = Path.of(root.toURI()).getParent();
                    try(var files = Files.walk(base.resolve("data"))) {
                        for(var file : files.filter(Files::isRegularFile).toList()) {
                            add(found, base.relativize(file).toString().replace('\\', '/'), directory, () -> Files.newInputStream(file));
                        }
                    }
                }
            }
        } catch(IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the data packs", e);
        }
        return found;
    }

    private interface Opener {
        java.io.InputStream open() throws IOException;
    }

    private static void add(Map<ResourceLocation, JsonElement> found, String name, String directory, Opener opener) throws IOException {
        var parts = name.split("/", 3);
        var prefix = directory + "/";
        if(parts.length == 3 && parts[0].equals("data") && parts[2].startsWith(prefix) && name.endsWith(".json")) {
            var path = parts[2].substring(prefix.length(), parts[2].length() - ".json".length());
            try(var reader = new InputStreamReader(opener.open(), StandardCharsets.UTF_8)) {
                found.put(ResourceLocation.fromNamespaceAndPath(parts[1], path), JsonParser.parseReader(reader));
            } catch(UncheckedIOException e) {
                throw e.getCause();
            }
        }
    }

    private ResourceManager() {}
}
