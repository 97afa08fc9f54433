// Stand-in for Minecraft's ResourceManager: files under assets/<namespace>/ in the resource packs,
// a higher pack's file hiding a lower one's.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final List<Path> packs;

    /** @param packs pack roots, the lowest first */
    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    public InputStream open(Identifier id) throws IOException {
        for (int i = packs.size() - 1; i >= 0; i--) {
            Path file = packs.get(i).resolve("assets").resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) return Files.newInputStream(file);
        }
        throw new FileNotFoundException(id.toString());
    }

    /** Every namespace's {@code name} in every pack, the lowest pack first. */
    public List<Path> findAll(String name) throws IOException {
        List<Path> found = new ArrayList<>();
        for (Path pack : packs) {
            if (!Files.isDirectory(pack.resolve("assets"))) continue;
            try (Stream<Path> namespaces = Files.list(pack.resolve("assets"))) {
                namespaces.sorted().map(namespace -> namespace.resolve(name)).filter(Files::isRegularFile).forEach(found::add);
            }
        }
        return found;
    }
}
