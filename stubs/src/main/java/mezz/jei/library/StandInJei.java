// Plain stand-in for JEI (Just Enough Items): only what the Lost Weapons mod uses. Not the real program.
package mezz.jei.library;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.ICraftingCategoryExtension;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.IExtendableCraftingRecipeCategory;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IVanillaCategoryExtensionRegistration;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;

// The stand-in's JEI runtime: finds the @JeiPlugin classes, runs their registration, and lays out the
// crafting recipes through the category extensions they registered, so the displays can be listed.
public final class StandInJei implements IRecipeRegistration, IVanillaCategoryExtensionRegistration, IExtendableCraftingRecipeCategory {
    private static final byte[] MARKER = "Lmezz/jei/api/JeiPlugin;".getBytes(StandardCharsets.UTF_8);
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<Class<?>, Function<Object, ? extends ICraftingCategoryExtension>> extensions = new LinkedHashMap<>();

    // Runs the plugins' registrations in JEI's order: category extensions, then recipes.
    public static StandInJei load(List<IModPlugin> plugins) {
        StandInJei jei = new StandInJei();
        // Only these two plugin hooks run here; JEI also calls the plugins' other registration
        // hooks, such as registerCategories and registerRecipeCatalysts.
        plugins.forEach(plugin -> plugin.registerVanillaCategoryExtensions(jei));
        plugins.forEach(plugin -> plugin.registerRecipes(jei));
        return jei;
    }

    // Scans the class path (directories and jars) for classes annotated @JeiPlugin and instantiates them.
    public static List<IModPlugin> findPlugins() throws IOException, ReflectiveOperationException {
        List<IModPlugin> plugins = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Path.of(entry);
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (marked(Files.readAllBytes(file))) addPlugin(plugins, root.relativize(file).toString());
                    }
                }
            } else if (entry.endsWith(".jar") && Files.isRegularFile(root)) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (Enumeration<JarEntry> it = jar.entries(); it.hasMoreElements(); ) {
                        JarEntry file = it.nextElement();
                        if (!file.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(file)) {
                            if (marked(in.readAllBytes())) addPlugin(plugins, file.getName());
                        }
                    }
                }
            }
        }
        return plugins;
    }

    private static boolean marked(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MARKER.length; i++) {
            for (int j = 0; j < MARKER.length; j++) if (bytes[i + j] != MARKER[j]) continue outer;
            return true;
        }
        return false;
    }

    private static void addPlugin(List<IModPlugin> plugins, String classFile) throws ReflectiveOperationException {
        String name = classFile.substring(0, classFile.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
        Class<?> type = Class.forName(name, false, StandInJei.class.getClassLoader());
        if (type.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(type)) {
            plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
        }
    }

    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        for (T recipe : recipes) {
            if (!recipeType.getRecipeClass().isInstance(recipe)) {
                throw new IllegalArgumentException(recipe + " is not a " + recipeType.getRecipeClass().getSimpleName());
            }
        }
        this.recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(recipes);
    }

    public IExtendableCraftingRecipeCategory getCraftingCategory() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R extends CraftingRecipe> void addCategoryExtension(Class<? extends R> recipeClass,
                                                                Function<R, ? extends ICraftingCategoryExtension> extensionFactory) {
        extensions.put(recipeClass, (Function<Object, ? extends ICraftingCategoryExtension>) (Function<?, ?>) extensionFactory);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return (List<T>) List.copyOf(recipes.getOrDefault(recipeType, List.of()));
    }

    // The crafting recipes that have a registered category extension, laid out as JEI shows them.
    public List<Layout> craftingDisplays() {
        List<Layout> layouts = new ArrayList<>();
        for (CraftingRecipe recipe : getRecipes(RecipeTypes.CRAFTING)) {
            extensions.entrySet().stream().filter(e -> e.getKey().isInstance(recipe)).findFirst().ifPresent(e -> {
                Layout layout = new Layout(recipe);
                e.getValue().apply(recipe).setRecipe(layout, GRID, FOCUSES);
                layouts.add(layout);
            });
        }
        return layouts;
    }

    private static final IFocusGroup FOCUSES = new IFocusGroup() {
    };

    // JEI's 3x3 crafting grid: nine input slots, inputs placed as in the recipe's shape (or packed when shapeless).
    private static final ICraftingGridHelper GRID = new ICraftingGridHelper() {
        public List<IRecipeSlotBuilder> createAndSetInputs(IRecipeLayoutBuilder builder, List<List<ItemStack>> inputs, int width, int height) {
            if (width <= 0 || height <= 0) {
                builder.setShapeless();
                width = height = inputs.size() > 4 ? 3 : inputs.size() > 1 ? 2 : 1;
            }
            if (inputs.size() > 9) throw new IllegalArgumentException("too many inputs for a crafting grid: " + inputs.size());
            List<IRecipeSlotBuilder> slots = new ArrayList<>();
            for (int y = 0; y < 3; y++) {
                for (int x = 0; x < 3; x++) slots.add(builder.addSlot(RecipeIngredientRole.INPUT, x * 18 + 1, y * 18 + 1));
            }
            for (int i = 0; i < inputs.size(); i++) slots.get(gridIndex(i, width, height)).addItemStacks(inputs.get(i));
            return slots;
        }

        public IRecipeSlotBuilder createAndSetOutputs(IRecipeLayoutBuilder builder, List<ItemStack> outputs) {
            return builder.addSlot(RecipeIngredientRole.OUTPUT, 95, 19).addItemStacks(outputs);
        }

        // Maps the i-th recipe input to a cell of the 3x3 grid, counted row by row from 0: a 1x1
        // recipe goes to the centre cell 4, a one-wide column to cells 1, 4, 7, a one-high row to
        // 3, 4, 5, and a 2x2 recipe's inputs 0..3 to 0, 1, 3, 4. A three-wide, two-high recipe
        // keeps index i here and fills the top two rows, unlike JEI, which shifts it by 3 into the
        // bottom two.
        private int gridIndex(int i, int width, int height) {
            if (width == 1) return height == 1 ? 4 : i * 3 + 1;
            if (height == 1) return i + 3;
            if (width == 2) return i + (i > 1 ? 1 : 0) + (i > 3 ? 1 : 0);
            return i;
        }
    };

    public static final class Layout implements IRecipeLayoutBuilder {
        public final CraftingRecipe recipe;
        public final List<Slot> slots = new ArrayList<>();
        public final List<List<IIngredientAcceptor<?>>> focusLinks = new ArrayList<>();
        public boolean shapeless;

        Layout(CraftingRecipe recipe) {
            this.recipe = recipe;
        }

        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        public void setShapeless() {
            shapeless = true;
        }

        public void createFocusLink(IIngredientAcceptor<?>... slots) {
            focusLinks.add(List.of(slots));
        }

        // The stacks each filled slot of this role may show.
        public List<List<ItemStack>> stacks(RecipeIngredientRole role) {
            return slots.stream().filter(s -> s.role == role && !s.stacks.isEmpty()).map(s -> List.copyOf(s.stacks)).toList();
        }
    }

    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<ItemStack> stacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
            stacks.addAll(itemStacks);
            return this;
        }
    }
}
