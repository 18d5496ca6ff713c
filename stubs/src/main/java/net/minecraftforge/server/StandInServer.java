// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;
import com.tacz.guns.resource.pojo.data.gun.FireSound;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import mcjty.lostcities.LostCitiesImp;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.library.StandInJei;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The stand-in's start: loads the mod as Forge does on a dedicated server (construct, subscribers, registries,
 * attributes, config, commands), reads the data files (recipes, loot tables, global loot modifiers, biome modifiers),
 * makes a server with the overworld and one operator player, then ticks it 20 times a second (spawning naturally near
 * the players) and runs stdin lines as that player's commands until "stop" or the end of input. The stand-ins of other
 * mods are loaded like mods too, through their @Mod classes, when the mod list says they are present, and given what
 * they would find in a game from config/standin-mods.json (TACZ's guns, Lost Cities' city layout); with --client, JEI
 * runs the @JeiPlugin classes.
 * Arguments: [--client] (also the client-only subscribers) [--without=tacz,spore] (mods said to be absent).
 */
public class StandInServer {
    private static final String MOD_MARK = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_MARK = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Logger LOGGER = LoggerFactory.getLogger(StandInServer.class);
    /** The stand-in's overworld is all plains, one of the overworld's biomes. */
    private static final Set<String> OVERWORLD_BIOMES = Set.of("minecraft:plains", "#minecraft:is_overworld");
    private static StandInServer instance;
    private static List<String> startArgs;

    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final Map<EntityType<?>, SpawnPlacementRegisterEvent.MergedSpawnPredicate<?>> spawnPlacements = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final MinecraftServer server;
    private final ServerLevel level;
    private final ServerPlayer player;
    private final List<NaturalSpawn> naturalSpawns; // each as many times as its weight
    private StandInJei jei;

    /** An entity type that the overworld's biomes spawn naturally, in groups of minCount to maxCount. */
    private record NaturalSpawn(EntityType<?> type, int minCount, int maxCount) {
    }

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
        List<Path> data = dataRoots();
        loadRecipes(data, server.m_129894_());
        loadLootTables(data, server.m_278653_());
        loadLootModifiers(data);
        naturalSpawns = loadBiomeModifiers(data);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        level = server.m_129880_(Level.f_46428_);
        applyOtherModSettings();
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        player = newPlayer("Player", 4);
        if (client && ModList.get().isLoaded("jei")) {
            try {
                jei = StandInJei.load(StandInJei.findPlugins());
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException("Loading the JEI plugins failed", e);
            }
            LOGGER.info("JEI: {} crafting recipes registered, {} laid out by category extensions",
                    jei.getRecipes(RecipeTypes.CRAFTING).size(), jei.craftingDisplays().size());
        }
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

    /** JEI with the @JeiPlugin registrations run (started with --client and JEI present), else null. */
    public StandInJei getJei() {
        return jei;
    }

    /** Ticks the server n times, right away; every 400 ticks, as the game spawns its creatures, near each player. */
    public synchronized void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            if (server.m_129921_() % 400 == 0) level.m_6907_().forEach(this::spawnNaturally);
        }
    }

    /**
     * The game's natural spawner, plainly: a spawn of the overworld's biomes picked by weight, a surface spot 24 to 48
     * blocks from the player, the entity type's registered spawn placement asked there with NATURAL, and where it
     * agrees a group of minCount to maxCount around the spot, each finalized (m_6518_) with the group's SpawnGroupData.
     */
    private void spawnNaturally(ServerPlayer near) {
        if (naturalSpawns.isEmpty()) return;
        RandomSource random = level.m_213780_();
        NaturalSpawn spawn = naturalSpawns.get(random.m_188503_(naturalSpawns.size()));
        SpawnPlacementRegisterEvent.MergedSpawnPredicate<?> placement = spawnPlacements.get(spawn.type());
        Heightmap.Types surface = placement != null ? placement.getHeightmapType() : Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        double angle = random.m_188500_() * Math.PI * 2;
        int dist = 24 + random.m_188503_(25);
        int x = near.m_20183_().m_123341_() + (int) (Math.cos(angle) * dist);
        int z = near.m_20183_().m_123343_() + (int) (Math.sin(angle) * dist);
        BlockPos spot = new BlockPos(x, level.m_6924_(surface, x, z), z);
        if (placement != null && !placement.test(spawn.type(), level, MobSpawnType.NATURAL, spot, random)) return;
        SpawnGroupData group = null;
        for (int i = spawn.minCount() + random.m_188503_(spawn.maxCount() - spawn.minCount() + 1); i > 0; i--) {
            if (!(spawn.type().m_20615_(level) instanceof Mob mob)) return;
            int mx = x + random.m_188503_(5) - 2, mz = z + random.m_188503_(5) - 2;
            mob.m_7678_(mx + 0.5, level.m_6924_(surface, mx, mz), mz + 0.5, random.m_188501_() * 360, 0);
            group = mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.NATURAL, group, null);
            level.m_7967_(mob);
        }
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

    /** The data/ folder of every classpath root (directories and jars), as the game reads every data pack. */
    private static List<Path> dataRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(StandInServer.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) { // opened already: Paths.get finds it
                    }
                }
                roots.add(Paths.get(uri));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** Each data/<ns>/<kind>/**.json of the data roots by id (<ns>:<path>); a later root's file replaces an earlier one's. */
    private static Map<ResourceLocation, Path> dataFiles(List<Path> roots, String kind) {
        Map<ResourceLocation, Path> files = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path root : roots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(kind);
                    if (!Files.isDirectory(dir)) continue;
                    String ns = namespace.getFileName().toString().replace("/", "");
                    try (Stream<Path> walk = Files.walk(dir)) {
                        walk.filter(f -> f.toString().endsWith(".json")).forEach(f -> {
                            String path = dir.relativize(f).toString().replace('\\', '/');
                            files.put(new ResourceLocation(ns, path.substring(0, path.length() - ".json".length())), f);
                        });
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot list " + root, e);
            }
        }
        return files;
    }

    /** Reads each file; one that cannot be read or made into what it says is reported by name and left out, as the game does. */
    private static void read(Map<ResourceLocation, Path> files, BiConsumer<ResourceLocation, JsonObject> reader) {
        files.entrySet().removeIf(entry -> {
            try {
                reader.accept(entry.getKey(), readJson(entry.getValue()));
                return false;
            } catch (RuntimeException e) {
                LOGGER.error("Cannot load {}: {}", entry.getValue(), e.getMessage());
                return true;
            }
        });
    }

    private static JsonObject readJson(Path file) {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    /** data/<ns>/recipes: each made by the serializer registered under its "type". */
    private static void loadRecipes(List<Path> roots, RecipeManager recipes) {
        Map<ResourceLocation, Path> files = dataFiles(roots, "recipes");
        read(files, (id, json) -> {
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
            if (serializer == null) throw new IllegalArgumentException("unknown recipe type " + json.get("type"));
            recipes.add(serializer.m_6729_(id, json));
        });
        LOGGER.info("Loaded {} recipes: {}", files.size(), names(files.keySet()));
    }

    /** data/<ns>/loot_tables, in their plain form: pools of "rolls" picks among weighted item entries (set_nbt applied). */
    private static void loadLootTables(List<Path> roots, LootDataManager tables) {
        Map<ResourceLocation, Path> files = dataFiles(roots, "loot_tables");
        read(files, (id, json) -> {
            List<LootTable.Pool> pools = new ArrayList<>();
            for (var p : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray()) {
                List<LootTable.Entry> entries = new ArrayList<>();
                for (var e : p.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    if (!entry.get("type").getAsString().equals("minecraft:item")) throw new IllegalArgumentException("unknown entry type " + entry.get("type"));
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
                    if (item == null) throw new IllegalArgumentException("unknown item " + entry.get("name"));
                    CompoundTag tag = null;
                    for (var f : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray()) {
                        JsonObject function = f.getAsJsonObject();
                        if (!function.get("function").getAsString().equals("minecraft:set_nbt")) throw new IllegalArgumentException("unknown function " + function.get("function"));
                        JsonReader snbt = new JsonReader(new StringReader(function.get("tag").getAsString()));
                        snbt.setLenient(true); // plain SNBT: {Key:"text",Count:3,Nested:{...}}
                        tag = compound(JsonParser.parseReader(snbt).getAsJsonObject());
                    }
                    entries.add(new LootTable.Entry(item, entry.has("weight") ? entry.get("weight").getAsInt() : 1, 1, 1, tag));
                }
                pools.add(new LootTable.Pool(p.getAsJsonObject().get("rolls").getAsInt(), entries));
            }
            tables.add(id, new LootTable(pools));
        });
        LOGGER.info("Loaded {} loot tables: {}", files.size(), names(files.keySet()));
    }

    private static CompoundTag compound(JsonObject json) {
        CompoundTag tag = new CompoundTag();
        json.entrySet().forEach(e -> {
            if (e.getValue().isJsonObject()) tag.m_128365_(e.getKey(), compound(e.getValue().getAsJsonObject()));
            else if (e.getValue().getAsJsonPrimitive().isNumber()) tag.m_128405_(e.getKey(), e.getValue().getAsInt());
            else tag.m_128359_(e.getKey(), e.getValue().getAsString());
        });
        return tag;
    }

    /** data/forge/loot_modifiers/global_loot_modifiers.json lists the modifiers; each is decoded by its type's codec. */
    private static void loadLootModifiers(List<Path> roots) {
        List<String> ids = new ArrayList<>();
        for (Path root : roots) {
            Path list = root.resolve("forge/loot_modifiers/global_loot_modifiers.json");
            if (!Files.exists(list)) continue;
            JsonObject json = readJson(list);
            if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
            json.getAsJsonArray("entries").forEach(e -> {
                if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
            });
        }
        Map<ResourceLocation, Path> files = dataFiles(roots, "loot_modifiers");
        Map<ResourceLocation, Path> listed = new LinkedHashMap<>();
        for (String id : ids) {
            Path file = files.get(new ResourceLocation(id));
            if (file == null) throw new IllegalStateException("Missing loot modifier " + id + " (its data/<ns>/loot_modifiers/<name>.json)");
            listed.put(new ResourceLocation(id), file);
        }
        ForgeRegistry<Codec<? extends IGlobalLootModifier>> codecs = ForgeRegistry.forKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        List<IGlobalLootModifier> modifiers = new ArrayList<>();
        read(listed, (id, json) -> {
            Codec<? extends IGlobalLootModifier> codec = codecs.getValue(new ResourceLocation(json.get("type").getAsString()));
            if (codec == null) throw new IllegalArgumentException("unknown loot modifier type " + json.get("type"));
            modifiers.add(codec.parse(json));
        });
        ForgeHooks.setLootModifiers(modifiers);
        LOGGER.info("Loaded {} global loot modifiers: {}", modifiers.size(), String.join(", ", ids));
    }

    /**
     * data/<ns>/forge/biome_modifier of type forge:add_spawns: the spawners ({type, weight, minCount, maxCount}, one or
     * a list) added to the overworld's biomes when "biomes" (one id or #tag, or a list of ids) names them.
     */
    private static List<NaturalSpawn> loadBiomeModifiers(List<Path> roots) {
        Map<ResourceLocation, Path> files = dataFiles(roots, "forge/biome_modifier");
        List<NaturalSpawn> spawns = new ArrayList<>();
        read(files, (id, json) -> {
            if (!json.get("type").getAsString().equals("forge:add_spawns")) throw new IllegalArgumentException("unknown biome modifier type " + json.get("type"));
            List<NaturalSpawn> added = new ArrayList<>();
            for (JsonElement s : list(json.get("spawners"))) {
                JsonObject spawner = s.getAsJsonObject();
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(spawner.get("type").getAsString()));
                if (type == null) throw new IllegalArgumentException("unknown entity type " + spawner.get("type"));
                added.addAll(Collections.nCopies(spawner.get("weight").getAsInt(),
                        new NaturalSpawn(type, spawner.get("minCount").getAsInt(), spawner.get("maxCount").getAsInt())));
            }
            if (list(json.get("biomes")).stream().anyMatch(b -> OVERWORLD_BIOMES.contains(b.getAsString()))) spawns.addAll(added);
        });
        LOGGER.info("Loaded {} biome modifiers: {}", files.size(), names(files.keySet()));
        return spawns;
    }

    private static List<JsonElement> list(JsonElement oneOrList) {
        return oneOrList.isJsonArray() ? oneOrList.getAsJsonArray().asList() : List.of(oneOrList);
    }

    private static String names(Set<ResourceLocation> ids) {
        return String.join(", ", ids.stream().map(ResourceLocation::toString).toList());
    }

    /**
     * What the other mods present would find in a game, from config/standin-mods.json (written from the defaults
     * when missing): TACZ's gun and attachment indexes (its gun packs) and the overworld's Lost Cities layout.
     */
    private void applyOtherModSettings() {
        Path file = Paths.get("config", "standin-mods.json");
        try {
            if (!Files.exists(file)) {
                try (InputStream defaults = StandInServer.class.getResourceAsStream("standin-mods.json")) {
                    Files.copy(defaults, file);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        JsonObject settings = readJson(file);
        try {
            if (ModList.get().isLoaded("tacz")) indexGuns(settings.getAsJsonObject("tacz"));
            if (ModList.get().isLoaded("lostcities")) {
                List<int[]> areas = new ArrayList<>();
                settings.getAsJsonObject("lostcities").getAsJsonArray("city_areas").forEach(a -> {
                    JsonArray r = a.getAsJsonArray();
                    areas.add(new int[] {r.get(0).getAsInt(), r.get(1).getAsInt(), r.get(2).getAsInt(), r.get(3).getAsInt()});
                });
                LostCitiesImp.setCityLayout(level, (x, z) -> areas.stream().anyMatch(r -> x >= r[0] && z >= r[1] && x <= r[2] && z <= r[3]));
                LOGGER.info("Lost Cities: {} city areas in the overworld", areas.size());
            }
        } catch (RuntimeException e) {
            throw new IllegalStateException("Bad setting in " + file + ": " + e, e);
        }
    }

    private static void indexGuns(JsonObject tacz) {
        JsonObject defaults = tacz.getAsJsonObject("gun_data");
        tacz.getAsJsonObject("guns").entrySet().forEach(gun -> {
            JsonObject d = defaults.deepCopy();
            gun.getValue().getAsJsonObject().entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
            Map<AttachmentType, ResourceLocation> builtIn = d.has("muzzle")
                    ? Map.of(AttachmentType.MUZZLE, new ResourceLocation(d.get("muzzle").getAsString())) : Map.of();
            TimelessAPI.registerGun(new ResourceLocation(gun.getKey()), new GunData(d.get("ammo").getAsInt(),
                    d.get("rounds_per_minute").getAsInt(), d.get("bolt_action").getAsBoolean(),
                    new FireSound(d.get("fire_sound").getAsFloat(), d.get("silence_sound").getAsFloat()), builtIn));
        });
        JsonObject attachments = tacz.getAsJsonObject("attachments");
        attachments.entrySet().forEach(a ->
                TimelessAPI.registerAttachment(new ResourceLocation(a.getKey()), new AttachmentData(new LinkedHashMap<>(a.getValue().getAsJsonObject().asMap()))));
        LOGGER.info("TACZ: {} guns and {} attachments indexed", tacz.getAsJsonObject("guns").size(), attachments.size());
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
                candidates.add(url.startsWith("jar:") ? Paths.get(new URI(url.substring(4, url.indexOf("!/"))))
                        : Paths.get(new URI(url)).getParent().getParent());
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
