// Stand-in for Minecraft 1.20.1's resource manager: finds and reads the assets and data that lie in
// classpath folders (such as target/classes).
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class ResourceManager {
    // Every resource whose path matches the glob, such as "assets/*/lang/en_us.json".
    public static List<Path> find(String glob) {
        String top = glob.substring(0, glob.indexOf('/'));
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + glob);
        List<Path> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(top))) {
                // Resources inside jars are skipped, while the game's resource manager reads packs
                // from both jars and folders.
                if (!url.getProtocol().equals("file")) {
                    continue;
                }
                Path root = Path.of(url.toURI()).getParent();
                try (Stream<Path> files = Files.walk(root.resolve(top))) {
                    files.filter(file -> matcher.matches(root.relativize(file))).sorted().forEach(found::add);
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Cannot list " + glob, exception);
        }
        return found;
    }

    public static JsonObject readJson(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
