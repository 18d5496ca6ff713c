// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The stand-in's start: loads the mod as Forge does on a dedicated server (construct, subscribers, registries,
 * attributes, config, commands), makes a server with the overworld and one operator player, then ticks it 20 times
 * a second and runs stdin lines as that player's commands until "stop" or the end of input. The stand-ins of other
 * mods are loaded like mods too, through their @Mod classes, when the mod list says they are present.
 * Arguments: [--client] (also the client-only subscribers) [--without=tacz,spore] (mods said to be absent).
 */
public class StandInServer {
    private static final String MOD_MARK = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_MARK = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static StandInServer instance;
    private static List<String> startArgs;

    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final Map<EntityType<?>, SpawnPlacementRegisterEvent.MergedSpawnPredicate<?>> spawnPlacements = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final MinecraftServer server;
    private final ServerLevel level;
    private final ServerPlayer player;

    public static void main(String[] args) throws Exception {
        start(args).run();
    }

    /** Loads the mod and makes the server, once per JVM (registries are static): later calls get the same host. */
    public static synchronized StandInServer start(String... args) {
        if (instance == null) {
            instance = new StandInServer(args);
            startArgs = List.of(args);
        } else if (!startArgs.equals(List.of(args))) {
            throw new IllegalStateException("Already started with " + startArgs + ", cannot start again with " + List.of(args));
        }
        return instance;
    }

    private StandInServer(String[] args) {
        boolean client = false;
        String without = System.getProperty("standin.without", "");
        for (String arg : args) {
            if (arg.equals("--client")) client = true;
            else if (arg.startsWith("--without=")) without = arg.substring("--without=".length());
            else throw new IllegalArgumentException("Unknown argument: " + arg);
        }
        // the mod, then the stand-ins of other mods that have a @Mod class (loaded first, if present)
        List<Class<?>> modClasses = new ArrayList<>();
        Map<Class<?>, String> subscribers = new LinkedHashMap<>();
        Path root = scanMod(modClasses, subscribers);
        List<String> mods = new ArrayList<>(ModList.DEFAULT_MODS);
        modClasses.forEach(c -> mods.add(c.getAnnotation(Mod.class).value()));
        new ModList(mods, without).activate();
        Path standIns = codeSource(StandInServer.class);
        if (!standIns.equals(root)) {
            List<Class<?>> otherMods = new ArrayList<>();
            scan(standIns, otherMods, subscribers);
            otherMods.removeIf(c -> !ModList.get().isLoaded(c.getAnnotation(Mod.class).value()));
            modClasses.addAll(0, otherMods);
        }

        construct("forge", ForgeMod.class);
        List<Dist> dists = client ? List.of(Dist.DEDICATED_SERVER, Dist.CLIENT) : List.of(Dist.DEDICATED_SERVER);
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            construct(modId, modClass);
            injectSubscribers(modId, subscribers, dists);
        }

        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            modBuses.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        modBuses.values().forEach(bus -> {
            ForgeHooks.modifyAttributes(bus);
            bus.post(new SpawnPlacementRegisterEvent(spawnPlacements));
        });
        loadConfigs();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        level = server.m_129880_(Level.f_46428_);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        ForgeHooks.setLootModifiers(loadLootModifiers());
        player = newPlayer("Player", 4);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Ticks the server n times, right away. */
    public synchronized void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    /** A new player in the overworld with the given permission level (4 = operator). */
    public synchronized ServerPlayer newPlayer(String name, int permissionLevel) {
        ServerPlayer p = new ServerPlayer(server, level, name);
        p.permissionLevel = permissionLevel;
        level.m_7967_(p);
        return p;
    }

    /** Runs a command as the player; null when it ran, else the error message. */
    public synchronized String dispatch(ServerPlayer source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, new CommandSourceStack(source));
            return null;
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        } catch (RuntimeException e) {
            return "An unexpected error occurred trying to execute that command: " + e;
        }
    }

    /** Ticks 20 times a second on the server thread; stdin lines are the player's commands, run there between ticks. */
    private void run() throws IOException, InterruptedException {
        ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
        serverThread.scheduleAtFixedRate(() -> {
            try {
                tick(1);
            } catch (RuntimeException | Error e) { // like the game: a failing tick crashes the server
                e.printStackTrace();
                System.exit(1);
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String command = line.trim();
            if (command.isEmpty()) continue;
            try {
                String error = serverThread.submit(() -> dispatch(player, command)).get();
                if (error != null) System.out.println(error);
            } catch (ExecutionException e) {
                System.out.println(e.getCause());
            }
        }
        serverThread.shutdown();
        serverThread.awaitTermination(5, TimeUnit.SECONDS);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    private void construct(String modId, Class<?> modClass) {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        context.activate();
        modBuses.put(modId, context.getModEventBus());
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modId + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass, e);
        }
    }

    /** Registers each @Mod.EventBusSubscriber class of the mod (by modid) whose dists include one of these, on its bus. */
    private void injectSubscribers(String modId, Map<Class<?>, String> subscribers, List<Dist> dists) {
        for (Class<?> c : subscribers.keySet()) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!subscribers.get(c).equals(modId) || Stream.of(sub.value()).noneMatch(dists::contains)) continue;
            sub.bus().bus().get().register(c);
        }
    }

    /** Loads each COMMON config from config/, writing defaults and comments where missing, then tells its mod. */
    private void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() != ModConfig.Type.COMMON) continue;
            Path file = Paths.get("config", config.getFileName());
            try {
                Files.createDirectories(file.getParent());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            try (CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
                data.load();
                if (config.getSpec().setConfig(data)) data.save();
            }
            modBuses.get(config.getModId()).post(new ModConfigEvent.Loading(config));
        }
    }

    /** Reads data/forge/loot_modifiers/global_loot_modifiers.json and the modifiers it lists, as Forge does. */
    private static List<IGlobalLootModifier> loadLootModifiers() {
        ClassLoader loader = StandInServer.class.getClassLoader();
        List<String> ids = new ArrayList<>();
        List<IGlobalLootModifier> modifiers = new ArrayList<>();
        try {
            Enumeration<URL> lists = loader.getResources("data/forge/loot_modifiers/global_loot_modifiers.json");
            while (lists.hasMoreElements()) {
                JsonObject list = readJson(lists.nextElement().openStream()).getAsJsonObject();
                if (list.has("replace") && list.get("replace").getAsBoolean()) ids.clear();
                list.getAsJsonArray("entries").forEach(e -> {
                    if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
                });
            }
            ForgeRegistry<Codec<? extends IGlobalLootModifier>> codecs = ForgeRegistry.forKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
            for (String id : ids) {
                ResourceLocation name = new ResourceLocation(id);
                String path = "data/" + name.m_135827_() + "/loot_modifiers/" + name.m_135815_() + ".json";
                InputStream in = loader.getResourceAsStream(path);
                if (in == null) throw new IllegalStateException("Missing loot modifier " + path);
                JsonObject json = readJson(in).getAsJsonObject();
                Codec<? extends IGlobalLootModifier> codec = codecs.getValue(new ResourceLocation(json.get("type").getAsString()));
                if (codec == null) throw new IllegalStateException("Unknown loot modifier type in " + path);
                modifiers.add(codec.parse(json));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return modifiers;
    }

    private static JsonElement readJson(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /**
     * Scans the mod's classpath entry: one holding META-INF/mods.toml if it has @Mod classes, else the first
     * directory on the class path that has (the stand-in's own entry aside).
     */
    private static Path scanMod(List<Class<?>> modClasses, Map<Class<?>, String> subscribers) {
        ClassLoader loader = StandInServer.class.getClassLoader();
        Set<Path> candidates = new LinkedHashSet<>();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String url = toml.toString();
                candidates.add(Paths.get(new URI(url.startsWith("jar:") ? url.substring(4, url.indexOf("!/")) : url)).getParent().getParent());
            }
            // the class path, whether the JVM's or (under mvn exec:java) the class loader's
            List<URL> urls = new ArrayList<>();
            if (loader instanceof URLClassLoader urlLoader) urls.addAll(List.of(urlLoader.getURLs()));
            for (String s : System.getProperty("java.class.path").split(File.pathSeparator)) {
                if (!s.isEmpty()) urls.add(Paths.get(s).toUri().toURL());
            }
            for (URL url : urls) {
                Path entry = Paths.get(url.toURI());
                if (Files.isDirectory(entry) && !entry.equals(codeSource(StandInServer.class))) candidates.add(entry);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (Path entry : candidates) {
            scan(entry, modClasses, subscribers);
            if (!modClasses.isEmpty()) return entry;
            subscribers.clear();
        }
        throw new IllegalStateException("No @Mod class on the class path");
    }

    /**
     * Finds the @Mod classes of a classpath entry (a directory or a jar) and its @Mod.EventBusSubscriber classes with
     * their mod id (when not given, the entry's first mod).
     */
    private static void scan(Path root, List<Class<?>> modClasses, Map<Class<?>, String> subscribers) {
        Map<String, byte[]> classes = new LinkedHashMap<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(f -> f.toString().endsWith(".class")).sorted()
                            .forEach(f -> classes.put(root.relativize(f).toString(), read(f)));
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        if (e.getName().endsWith(".class")) classes.put(e.getName(), jar.getInputStream(e).readAllBytes());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subs = new ArrayList<>();
        classes.forEach((file, bytes) -> {
            if (!contains(bytes, MOD_MARK) && !contains(bytes, SUBSCRIBER_MARK)) return;
            Class<?> c = load(className(file));
            if (c.isAnnotationPresent(Mod.class)) mods.add(c);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subs.add(c);
        });
        String firstMod = mods.isEmpty() ? "" : mods.get(0).getAnnotation(Mod.class).value();
        for (Class<?> c : subs) {
            String modId = c.getAnnotation(Mod.EventBusSubscriber.class).modid();
            subscribers.put(c, modId.isEmpty() ? firstMod : modId);
        }
        modClasses.addAll(mods);
    }

    private static Path codeSource(Class<?> c) {
        try {
            return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, StandInServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(Path file) {
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the class file bytes hold this text (a type descriptor the class uses). */
    private static boolean contains(byte[] bytes, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        outer:
        for (int i = 0; i + t.length <= bytes.length; i++) {
            for (int j = 0; j < t.length; j++) {
                if (bytes[i + j] != t[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
