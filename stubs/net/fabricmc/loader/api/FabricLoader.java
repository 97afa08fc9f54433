// Stand-in for Fabric Loader, for the stand-in game in stubs/: finds each mod on the class path by
// its fabric.mod.json, creates its entrypoints, and applies its mixins' @Inject(at = @At("HEAD"))
// handlers by calling them at the head of their target method (see injectHead). It names no mod.
package net.fabricmc.loader.api;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");
    private final List<Path> modRoots = new ArrayList<>();
    private final Map<String, List<String>> entrypoints = new HashMap<>();
    /** "target.Class.method" -> the handlers to call at its head. */
    private final Map<String, List<Handler>> headInjections = new HashMap<>();

    private record Handler(Object mixin, Method method, boolean cancellable) {}

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Each mod's root folder: its resources are a resource pack, as Fabric makes them. */
    public List<Path> getModRoots() {
        return modRoots;
    }

    /** Reads every fabric.mod.json on the class path: its entrypoints and its mixin configs. */
    public void load(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        ClassLoader classLoader = FabricLoader.class.getClassLoader();
        for (Enumeration<URL> found = classLoader.getResources("fabric.mod.json"); found.hasMoreElements(); ) {
            Path root = Path.of(found.nextElement().toURI()).getParent();
            modRoots.add(root);
            JsonObject mod = readJson(root.resolve("fabric.mod.json"));
            if (mod.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> kind : mod.getAsJsonObject("entrypoints").entrySet()) {
                    for (JsonElement name : kind.getValue().getAsJsonArray()) {
                        entrypoints.computeIfAbsent(kind.getKey(), k -> new ArrayList<>()).add(name.getAsString());
                    }
                }
            }
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) loadMixins(classLoader, readJson(root.resolve(config.getAsString())));
            }
        }
    }

    private static JsonObject readJson(Path file) throws Exception {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void loadMixins(ClassLoader classLoader, JsonObject config) throws Exception {
        List<JsonElement> names = new ArrayList<>();
        for (String side : List.of("mixins", "client")) {
            if (config.has(side)) config.getAsJsonArray(side).forEach(names::add);
        }
        for (JsonElement name : names) {
            String className = config.get("package").getAsString() + "." + name.getAsString();
            // @Mixin is kept in the class file only, out of reflection's sight, so ASM reads it.
            ClassNode node = new ClassNode();
            try (InputStream in = classLoader.getResourceAsStream(className.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            List<?> targets = List.of();
            for (AnnotationNode annotation : node.invisibleAnnotations) {
                if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) targets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
            }
            Class<?> mixinClass = Class.forName(className, true, classLoader);
            var constructor = mixinClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object mixin = constructor.newInstance();
            for (Method method : mixinClass.getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
                method.setAccessible(true);
                for (Object target : targets) {
                    for (String targetMethod : inject.method()) {
                        headInjections.computeIfAbsent(((Type) target).getClassName() + "." + targetMethod, k -> new ArrayList<>())
                                .add(new Handler(mixin, method, inject.cancellable()));
                    }
                }
            }
        }
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> instances = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            instances.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
        }
        return instances;
    }

    /**
     * Called by a stand-in game method at its head: calls the mixins' HEAD handlers for it, with its
     * arguments and a CallbackInfo. True when one cancelled, and so the rest of the method is skipped.
     */
    public boolean injectHead(Object target, String method, Object... args) {
        boolean cancelled = false;
        for (Handler handler : headInjections.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            CallbackInfo info = new CallbackInfo(method, handler.cancellable());
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = info;
            try {
                handler.method().invoke(handler.mixin(), handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            cancelled |= info.isCancelled();
        }
        return cancelled;
    }
}
