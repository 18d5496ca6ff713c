/*
 * Builds a two-leg treasure trail from a chest position and returns what the chest should hold: a
 * written note and a filled map. generateChain draws one ChainStory from CHAIN_POOL, leaving out
 * stories that need the 'tacz' mod when it is absent, and runs its weapon factory. It then derives
 * a destination 300 to 500 blocks away (60 to 150 in the debug entry) and a midpoint 40% of the
 * way there. The second note, which names the destination's coordinates, is stored with trail
 * supplies at the midpoint; the weapon is stored at the destination with a structure template id.
 * Both go into TreasureStashData, keyed by chunk. The map marks the midpoint with a red X. The
 * first note carries no coordinates and goes back to the caller with the map, and a single author
 * name drawn per chain appears in both notes and in the weapon's name.
 */
package com.pritanex.zombieapocalypse.world;

import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraftforge.fml.ModList;

/**
 * Chain treasure system — an expedition to find another expedition.
 * A hook note and a map lead to a midpoint stash, whose note leads on
 * to a weapon stashed at a structure.
 */
public final class ChainTreasureNotes {

    /**
     * Holds only static data and static methods, so the constructor is private and nothing creates
     * an instance.
     */
    private ChainTreasureNotes() {}

    /**
     * Survivor names used as note authors.
     */
    private static final String[] AUTHORS = {
        "William", "Sarah", "Joel", "Chase", "Marcus", "Elena", "Danny",
        "Rachel", "Thomas", "Maria", "Carlos", "Nora", "James", "Vera",
        "Anton", "Leah", "Mick", "Harper", "Quinn", "Nash", "Sadie",
        "Cruz", "Blake", "Jordan", "Riley", "Dex", "Owen", "Mel",
        "Seth", "Eugene", "Nicky", "Pike", "Rook", "Sam", "Jesse",
        "Abby", "Lev", "Yara", "Manny", "Isaac", "Frank", "Kathleen",
        "Henry", "David", "Tess", "Bill", "Tommy", "Dina", "Ray",
        "Hana", "Cooper", "Briggs", "Alma", "Vince", "Petra", "Leon",
        "Ada", "Oscar", "Faye"
    };

    /**
     * Display titles for the written books. generateChain draws one separately for each of the two
     * notes, so a chain's notes may share a title or differ.
     */
    private static final String[] TITLES = {
        "Torn Page", "Trail Note", "Scrawled Directions", "Faded Letter",
        "Water-Stained Note", "Field Journal", "Route Map Note"
    };

    // ══════════════════════════════════════════════════════════════════
    // STRUCTURE CATEGORIES
    // ══════════════════════════════════════════════════════════════════

    public enum StructureCategory {
        /**
         * Each constant lists the template ids a chain may place at its destination, and
         * randomTemplate picks one per chain. HOUSE has three ids, so each has an even
         * one-in-three chance.
         */
        HOUSE("big_lost_city:house1lt", "big_lost_city:house2lt", "big_lost_city:house3lt"),
        /**
         * A category with a single id, like WAREHOUSE, always yields that template whatever the
         * random draw returns, though the draw is still made and still advances the random
         * sequence.
         */
        WAREHOUSE("big_lost_city:warehouselt"),
        STORE("big_lost_city:store1lt"),
        /**
         * The strings are passed on unchanged to addStructureStash, so editing an id here changes
         * which template a new destination stash names.
         */
        SKYSCRAPER("big_lost_city:tallskyscraperlt", "big_lost_city:blackskyscraperlt", "big_lost_city:redskyscraperlt"),
        /**
         * Like SKYSCRAPER, this category offers three ids, and the draw picks index 0, 1 or 2.
         */
        RUINED_SKYSCRAPER("big_lost_city:ruinedskyscraperlt", "big_lost_city:ruinedblackskyscraperlt", "big_lost_city:ruindedredskyscraperlt"),
        POWER_PLANT("big_lost_city:powerplantlt"),
        TENT("big_lost_city:tent1lt", "big_lost_city:tent2lt", "big_lost_city:tent3lt"),
        SHIPPING_CONTAINER("big_lost_city:bigshippingcontainerlt", "big_lost_city:smallshippingcontainerlt"),
        // Spore structures
        HOSPITAL("spore:hospital"),
        /**
         * From here on the ids use a second namespace. The code treats every id alike, as an
         * opaque string, and never parses the namespace.
         */
        LAB("spore:lab"),
        MILITARY_CAMP("spore:military_camp"),
        PRISON("spore:prison"),
        /**
         * Three church ids, so any church chain stores one of them at its destination.
         */
        CHURCH("spore:church", "spore:church1", "spore:church2"),
        CATHEDRAL("spore:cathedral"),
        LODGE("spore:lodge"),
        /**
         * The semicolon closes the constant list. The field and constructor below are shared by
         * every constant.
         */
        ASYLUM("spore:asylum");

        /**
         * Read only by randomTemplate. Each constant above passes at least one id, which
         * randomTemplate needs to form a valid index.
         */
        final String[] templateIds;
        /**
         * Keeps the varargs array as passed, with no copy and no length check.
         */
        StructureCategory(String... ids) { this.templateIds = ids; }

        /**
         * Draws an index below templateIds.length and returns the id at that index; for CHURCH the
         * index is 0, 1 or 2. generateChain calls it once per chain, after the story, author,
         * angle and distance draws, so it shifts every later draw in the sequence.
         */
        String randomTemplate(RandomSource random) {
            return templateIds[random.m_188503_(templateIds.length)];
        }
    }

    // ══════════════════════════════════════════════════════════════════
    // CHAIN STORIES
    // ══════════════════════════════════════════════════════════════════

    static class ChainStory {
        /**
         * The category whose randomTemplate supplies the template id stored with the weapon.
         * Several stories share a category and differ in weapon, text and supplies.
         */
        final StructureCategory target;
        /**
         * Texts for the first note, the one that travels with the map. Only %AUTHOR% is replaced
         * in these, so they name no coordinates.
         */
        final String[] hookStories;
        /**
         * Texts for the note left at the midpoint. Both %AUTHOR% and %COORDS% are replaced;
         * %COORDS% becomes the destination written as 'x, y, z'.
         */
        final String[] trailStories;
        /**
         * A Supplier rather than a fixed list, so each chain gets newly built stacks instead of
         * sharing one set across chains. generateChain still copies each supplied stack before
         * storing it.
         */
        final Supplier<List<ItemStack>> trailSupplies;
        /**
         * Gold, bold display name for the weapon. A pattern containing %s is formatted with the
         * author, so '%s's Rifle' becomes 'Nora's Rifle' for author Nora. Any other string is used
         * as written, and null leaves the item unnamed.
         */
        @Nullable final String weaponNamePattern;
        /**
         * One line is drawn per chain and written to the weapon as TreasureQuote. An empty array
         * skips both TreasureQuote and TreasureOrigin.
         */
        final String[] weaponQuotes;
        /**
         * Builds the destination loot and receives the chain's RandomSource. The first element is
         * the one named and tagged. An empty list makes generateChain return null; the gun
         * factories return one when the mod is missing or the gun builder hands back an empty
         * stack.
         */
        final Function<RandomSource, List<ItemStack>> weaponFactory;
        /**
         * When true, the story is left out of the eligible list unless the 'tacz' mod is loaded.
         * The gun factories also check the mod themselves.
         */
        final boolean requiresTacz;

        /**
         * Stores every argument as given. Arrays and lambdas are shared, not copied, so a pool
         * entry's arrays must not be altered after construction.
         */
        ChainStory(StructureCategory target, String[] hookStories, String[] trailStories,
                   Supplier<List<ItemStack>> trailSupplies,
                   @Nullable String weaponNamePattern, String[] weaponQuotes,
                   Function<RandomSource, List<ItemStack>> weaponFactory,
                   boolean requiresTacz) {
            // Plain assignments with no argument checks. generateChain reads every field except
            // weaponNamePattern without testing it for null.
            this.target = target;
            this.hookStories = hookStories;
            this.trailStories = trailStories;
            this.trailSupplies = trailSupplies;
            this.weaponNamePattern = weaponNamePattern;
            this.weaponQuotes = weaponQuotes;
            this.weaponFactory = weaponFactory;
            this.requiresTacz = requiresTacz;
        }
    }

    /**
     * The fixed pool that generateChain filters and then draws from uniformly, so adding a story
     * needs only a new entry here. In this pool, every factory that sets LeatherHandle also sets
     * LeatherHandleSpeedBonus to 0.20. Every factory that builds a mod item directly presets wear
     * as a fraction of the item's maximum durability, between 0.15 and 0.65.
     */
    private static final ChainStory[] CHAIN_POOL = {

        // ── HOUSE — machete ──
        new ChainStory(
            StructureCategory.HOUSE,
            new String[]{
                "We found a house that still had running water. Can you believe that? Actual water from the taps. " +
                "Left some supplies on the way there in case we needed to fall back — check the map. Heading there now with the group. — %AUTHOR%",
                "There's a house out past the ridge that %AUTHOR% says is untouched. Stashed our extra gear at the halfway point — " +
                "marked on the map. If this doesn't work out, at least the cache is there. — %AUTHOR%"
            },
            new String[]{
                "The house was real. The water was real. But so were the things living in the basement. " +
                "We lost two people getting out. I buried the machete with the door barricade at the house — around %COORDS%. " +
                "I can still hear the pipes running. — %AUTHOR%",
                "The house held for three weeks. Then the walls gave. I left everything I couldn't carry at %COORDS% — " +
                "the house with the blue door. Don't go to the basement. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.TRAIL_MIX.get(), 2), new ItemStack(ModItems.PLASTIC_WATER_BOTTLE.get())),
            "%s's Machete",
            new String[]{
                "Water stains on the handle. This was near running water. A luxury and a curse.",
                "The blade has drywall dust in the fuller. Someone cut through walls with this.",
                "Scratches from a door latch. This was used to barricade, not just to fight."
            },
            rng -> {
                // A new stack on every call, so each chain owns a separate machete that
                // generateChain later names and tags in place.
                ItemStack sword = new ItemStack(ModItems.MACHETE.get());
                // This is the stack's own tag, created if absent. generateChain later adds
                // TreasureOrigin and TreasureQuote to this same tag, so the stored weapon carries
                // both sets of keys.
                CompoundTag tag = sword.m_41784_();
                // LeatherHandle goes in as a boolean and ReinforcementPlate two lines below. Each
                // key is separate, so the order of the puts does not matter.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("ReinforcementPlate", true);
                // Presets wear at 45% of maximum durability, cut toward zero: a maximum of 250
                // gives (int)112.5, so 112 points of damage.
                sword.m_41721_((int)(sword.m_41776_() * 0.45));
                // A one-element list, so this machete is the primary item and receives the gold
                // name '<author>'s Machete'.
                return List.of(sword);
            },
            false // no TaCZ required
        ),

        // ── HOUSE alt — fire axe ──
        new ChainStory(
            StructureCategory.HOUSE,
            new String[]{
                "Elena found a place for the kids. Real beds, a fireplace, walls that don't shake. " +
                "I'm stashing our backup at the waypoint on the map. If this goes sideways, grab the cache and head south. — %AUTHOR%",
                "There's a house with a garden out past the creek. Someone was growing food there before. " +
                "We're going to try again. Left supplies at the midpoint — follow the map. — %AUTHOR%"
            },
            new String[]{
                "The garden is still growing. Nobody's tending it. Elena didn't make it past the first night — " +
                "she went back for blankets and didn't come back. Her axe is at the house, %COORDS%. " +
                "The tomatoes are ripe. Nobody's picking them. — %AUTHOR%",
                "The house was perfect. Was. Something followed us from the creek. " +
                "I left the fire axe at %COORDS% near the front door. Couldn't swing it anymore. " +
                "Shoulder's done. Take it if you find this. The garden has food if you need it. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 3), new ItemStack(ModItems.PEANUT_BUTTER_CRACKERS.get(), 2)),
            "Hearthkeeper",
            new String[]{
                "Soot on the blade from stoking a fireplace. Someone used this for warmth, not war.",
                "Garden soil in the handle grain. This chopped firewood and cleared garden beds.",
                "The edge is nicked from hitting stone. A hearth tool repurposed for survival."
            },
            rng -> {
                // The fire axe is the only entry returned, so it becomes the primary item that
                // gets the name and quote.
                ItemStack axe = new ItemStack(ModItems.FIRE_AXE.get());
                CompoundTag tag = axe.m_41784_();
                // HeadWeight and LeatherHandle are both set on this axe, with the 0.20 speed bonus
                // that always comes with LeatherHandle in this pool.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                // Damage at 35% of the maximum: a maximum of 300 gives (int)105.0, so 105 points
                // of wear.
                axe.m_41721_((int)(axe.m_41776_() * 0.35));
                // The name pattern 'Hearthkeeper' has no %s, so the axe carries that name whoever
                // the author is.
                return List.of(axe);
            },
            false
        ),

        // ── WAREHOUSE — rifle ──
        new ChainStory(
            StructureCategory.WAREHOUSE,
            new String[]{
                "Supply run to the warehouse district. Reports say there's still MREs on the pallets. " +
                "Left our backup gear on the route — check the map. If we don't come back, take what you need. We'll be fine. — %AUTHOR%",
                "The warehouse is still standing. I can see it from the overpass. " +
                "Stashed extra ammo at the halfway point on the map. Going in at dawn. — %AUTHOR%"
            },
            new String[]{
                "Marcus didn't make it. Hit on the third floor. I buried his rifle at the warehouse — " +
                "big building, around %COORDS%. I couldn't carry it and carry what's left of me. I'm heading south. — %AUTHOR%",
                "The warehouse was full. Full of THEM. We got out with our lives and nothing else. " +
                "Left the rifle at %COORDS% by the loading dock. The pallets are still in there. So is everything else. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 3), new ItemStack(ModItems.SLIM_JIM.get(), 3), new ItemStack(ModItems.DUCT_TAPE.get())),
            "%s's Rifle",
            new String[]{
                "Two names carved in the stock. One is crossed out. Gently.",
                "The sling is tied with two different knots. Two different people adjusted this.",
                "Warehouse dust in every crevice. This gun was inside for a long time."
            },
            rng -> {
                // Without the 'tacz' mod this returns an empty list and generateChain drops the
                // chain. requiresTacz already keeps the story out of the draw in that case, so the
                // factory gives the same empty result however it is reached.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // Hands the whole gun over to TaczCompat, passing an id string and the int shown.
                // The stack that comes back may be empty.
                ItemStack rifle = TaczCompat.buildTreasureGun("maxstuff:m1_garand", 4);
                // An empty stack is not wrapped. It becomes an empty list, so generateChain
                // returns null rather than storing an empty destination.
                return rifle.m_41619_() ? List.of() : List.of(rifle);
            },
            true
        ),

        // ── WAREHOUSE alt — shotgun ──
        new ChainStory(
            StructureCategory.WAREHOUSE,
            new String[]{
                "The quartermaster said there's a depot with sealed crates. Military surplus — the real stuff. " +
                "Dropped extra supplies at the waypoint on the map. Going in heavy. — %AUTHOR%",
                "Found a warehouse with the doors still chained from outside. Whatever's in there, someone wanted it to stay. " +
                "Stashed our packs on the way — follow the map. — %AUTHOR%"
            },
            new String[]{
                "The crates were real. So was the squad that was already inside. We traded fire for ten minutes. Won. " +
                "If you can call it that. Left the shotgun at %COORDS% in the warehouse. I have enough. — %AUTHOR%",
                "Opened the chained doors. Wish I hadn't. The things inside weren't cargo. Grabbed what I could and got out. " +
                "Left the shotgun at the warehouse, %COORDS%. Don't go to the back. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.PAINKILLERS.get(), 1), new ItemStack(ModItems.ENERGY_DRINK.get())),
            "Depot Clearance",
            new String[]{
                "Military stencil on the stock. Supply chain property. Nobody's checking serial numbers anymore.",
                "The pump action is stiff from warehouse cold. Needs oil. Still chambers.",
                "Packing peanuts in the barrel. This was stored, not carried."
            },
            rng -> {
                // The same mod guard as the other gun stories. An empty list here cancels the
                // whole chain, including the map and both notes.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // A different gun id and int from the rifle story; the builder decides what the
                // stack holds.
                ItemStack shotgun = TaczCompat.buildTreasureGun("tacz:m1014", 5);
                // Only a non-empty stack goes on to receive the name 'Depot Clearance' and the
                // quote tags in generateChain.
                return shotgun.m_41619_() ? List.of() : List.of(shotgun);
            },
            true
        ),

        // ── STORE — pistol ──
        new ChainStory(
            StructureCategory.STORE,
            new String[]{
                "There's a shop that wasn't completely looted. Back office, behind the counter — nobody checks back there. " +
                "Dropped spare gear at the halfway mark on the map. Quick in and out. — %AUTHOR%",
                "The convenience store on the east side still has canned goods behind a false wall. " +
                "Previous owner was a prepper. Left a cache on the way — check the map. — %AUTHOR%"
            },
            new String[]{
                "The back office had more than food. Found a pistol in the desk drawer with a note that said 'for emergencies.' " +
                "This qualifies. Gun's at the store, %COORDS%. The cans are still there too. — %AUTHOR%",
                "The false wall was real. So was the owner — he was still in there. Or what was left of him. " +
                "Took the pistol from his hand. It's at the store, %COORDS%. Left the cans. Lost my appetite. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.SLIM_JIM.get(), 4), new ItemStack(ModItems.PORK_RINDS.get(), 2)),
            "Back Office Special",
            new String[]{
                "Desk drawer lint on the slide. This lived in a drawer for years before it mattered.",
                "The grip has price tag residue. This was merchandise once.",
                "Three rounds. The 'emergency' supply. Someone was an optimist."
            },
            rng -> {
                // Checked each time the factory runs rather than when the pool is built, so the
                // same array serves whether or not the mod is present.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int passed with the id differs from story to story; here it is 3.
                ItemStack pistol = TaczCompat.buildTreasureGun("tacz:cz75", 3);
                // List.of gives an unmodifiable list. generateChain only reads from it and copies
                // its stacks before storing them.
                return pistol.m_41619_() ? List.of() : List.of(pistol);
            },
            true
        ),

        // ── STORE alt — barbed bat ──
        new ChainStory(
            StructureCategory.STORE,
            new String[]{
                "Found a shop with the shutters still down. Padlocked from inside. Someone was living in there — " +
                "saw a light through the gap. Left our extra packs on the map route. Going to knock. — %AUTHOR%",
                "There's a store with intact windows. Intact. In this world that's a fortress. " +
                "Dropped supplies at the waypoint — map's in the chest. Going to see if anyone's home. — %AUTHOR%"
            },
            new String[]{
                "Nobody was home. Hadn't been for months. But whoever lived there left their bat behind the counter — " +
                "still wrapped in wire, still ready. It's at the store, around %COORDS%. The shelves are empty but the bat is full. — %AUTHOR%",
                "The shopkeeper was long gone. Left everything organized — shelves labeled, inventory counted, and a bat by the door. " +
                "Like they were coming back. The bat's at %COORDS%. They're not coming back. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.TRAIL_MIX.get(), 3)),
            "The Shopkeeper's",
            new String[]{
                "Price tags still hanging from the wire. Someone ran a business right up until they couldn't.",
                "The grip is wrapped in receipt paper. Resourceful. Desperate. Both.",
                "Clean. Organized. Even the weapon was put away properly. A shopkeeper to the end."
            },
            rng -> {
                // A new barbed bat for each chain, tagged below before it is returned.
                ItemStack bat = new ItemStack(ModItems.BARBED_BAT.get());
                CompoundTag tag = bat.m_41784_();
                // NailCount is written as an int, 10 here. Counts across the pool run from 2 up to
                // 16.
                tag.m_128405_("NailCount", 10);
                // LeatherHandle together with its 0.20 float bonus. Without LeatherHandle the
                // bonus key is never written.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                // 30% wear: a maximum of 200 gives damage 60, leaving 140 of the 200 points.
                bat.m_41721_((int)(bat.m_41776_() * 0.30));
                // A single bat, named 'The Shopkeeper's' without formatting, because the pattern
                // has no %s.
                return List.of(bat);
            },
            false
        ),

        // ── SKYSCRAPER — sniper rifle ──
        new ChainStory(
            StructureCategory.SKYSCRAPER,
            new String[]{
                "There's a tall building on the skyline — you can see it for miles. " +
                "If there's a vantage point in this city, that's it. " +
                "Stashed gear on the approach route — follow the map. Going up. — %AUTHOR%",
                "The skyscraper still has its windows. Most of them. " +
                "From up there you could see anything coming for blocks. " +
                "Left a cache at the waypoint on the map. Climbing tomorrow at dawn. — %AUTHOR%"
            },
            new String[]{
                "Made it to the 14th floor. The view is everything they said — you can see the whole city. " +
                "Problem is, you can see what's IN the city. Left the rifle on the top floor at %COORDS%. " +
                "Don't need a scope to see the end from up there. — %AUTHOR%",
                "The building is clear up to floor ten. After that the stairs are gone — climbed the elevator shaft. " +
                "Sniper's perch on the roof. Left the rifle at %COORDS%. " +
                "The best view in the city. The worst view in the world. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.ENERGY_DRINK.get()), new ItemStack(ModItems.PAINKILLERS.get())),
            "Skyline",
            new String[]{
                "The scope is adjusted for extreme distance. Someone watched from very high up.",
                "Wind erosion on the stock. Rooftop exposure. Months of it.",
                "A piece of broken window glass is lodged in the magazine well. High-altitude souvenir."
            },
            rng -> {
                // Mod guard. On a miss the chain is abandoned after the story has been drawn, and
                // no other story is tried in its place.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 3, passed on unchanged with the id.
                ItemStack rifle = TaczCompat.buildTreasureGun("maxstuff:msr", 3);
                // An empty result becomes an empty list, which makes generateChain return null
                // before anything is stored.
                return rifle.m_41619_() ? List.of() : List.of(rifle);
            },
            true
        ),

        // ── SKYSCRAPER alt — sledgehammer ──
        new ChainStory(
            StructureCategory.SKYSCRAPER,
            new String[]{
                "Group of us are setting up in the tall building. Floors 4-6, barricaded stairwells above and below. " +
                "Real defensible. Left supplies on the way in — check the map. — %AUTHOR%",
                "The high-rise has a working fire escape to floor 5. " +
                "Defensible, line of sight, room for twelve. Dropped a pack at the halfway point — map's with this note. Heading in. — %AUTHOR%"
            },
            new String[]{
                "We held the building for six weeks. Then something came up through the elevator shaft. " +
                "We didn't know they could climb like that. The sledgehammer is at %COORDS%, floor 5. " +
                "I blocked the shaft with a desk. It won't hold forever. — %AUTHOR%",
                "Six weeks on floor 5. Felt like a castle. " +
                "Until the floor below us collapsed and we realized the building was dying. " +
                "Left the sledgehammer at %COORDS%. The building is still standing. For now. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 4), new ItemStack(ModItems.DUCT_TAPE.get())),
            "High-Rise",
            new String[]{
                "Concrete dust worked into every surface. This was swung inside a building that was falling apart.",
                "Elevator cable fibers caught in the head. Someone hit something in the shaft.",
                "The handle is cracked but reinforced with wire. Field repair at altitude."
            },
            rng -> {
                // The sledgehammer has no LeatherHandle, so no speed-bonus key is written for it.
                ItemStack hammer = new ItemStack(ModItems.SLEDGEHAMMER.get());
                CompoundTag tag = hammer.m_41784_();
                // ReinforcementPlate and HeadWeight are independent boolean keys on the same tag.
                tag.m_128379_("ReinforcementPlate", true);
                tag.m_128379_("HeadWeight", true);
                // 40% wear: a maximum of 500 gives (int)(500 * 0.40) = 200.
                hammer.m_41721_((int)(hammer.m_41776_() * 0.40));
                // The only element, so 'High-Rise' becomes its gold display name.
                return List.of(hammer);
            },
            false
        ),

        // ── RUINED SKYSCRAPER — assault rifle ──
        new ChainStory(
            StructureCategory.RUINED_SKYSCRAPER,
            new String[]{
                "The collapsed building on the north side — half of it is still standing. " +
                "If there's anything worth finding, it's in the half that held. " +
                "Left gear at the approach point on the map. — %AUTHOR%",
                "There's a ruined high-rise that the military bombed early on. The blast side is rubble but the core is intact. " +
                "Stashed supplies on the route — check the map. Going in through the parking level. — %AUTHOR%"
            },
            new String[]{
                "The core held. Found military gear scattered through three floors — they were staging in here before they brought it down. " +
                "Left an assault rifle at %COORDS% on what used to be floor 3. The rebar makes a ladder if you're careful. — %AUTHOR%",
                "The parking level connects to the intact stairwell. Climbed through rubble to floor 4. " +
                "Military staging area — maps on the wall, sandbags, the works. Left the rifle at %COORDS%. " +
                "They planned to hold this building. Then they destroyed it instead. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 3), new ItemStack(ModItems.EPINEPHRINE.get())),
            "Rubble Find",
            new String[]{
                "Concrete dust permanently bonded to the receiver. This was buried in rubble.",
                "The magazine has a crack from impact. Still feeds. Barely.",
                "Military property tag still attached. Nobody's doing inventory anymore."
            },
            rng -> {
                // Mod guard for the ruined-skyscraper gun. The requiresTacz flag on this story is
                // true to match.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int passed here is 10, along with this story's gun id.
                ItemStack rifle = TaczCompat.buildTreasureGun("daffas_arsenal:hk416", 10);
                // Wraps only a non-empty stack, so the destination never stores an empty gun from
                // this factory.
                return rifle.m_41619_() ? List.of() : List.of(rifle);
            },
            true
        ),

        // ── RUINED SKYSCRAPER alt — hatchet (someone alive in the ruins) ──
        new ChainStory(
            StructureCategory.RUINED_SKYSCRAPER,
            new String[]{
                "Half a building is still half a building. Saw smoke from the ruins yesterday — " +
                "someone's living in there. Going to make contact. " +
                "Left supplies on the route — map in the chest. — %AUTHOR%",
                "The ruined tower has a garden on the exposed floor. Whoever's there is growing things " +
                "in the rubble. That's either genius or madness. " +
                "Cache is at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "Found the gardener. Old man, alone, growing potatoes in broken concrete. " +
                "He died last week — found him in the chair by the window. " +
                "His hatchet is at %COORDS% in the ruins. The potatoes are still growing. Someone should pick them. — %AUTHOR%",
                "The garden is real — growing out of the third floor where the wall collapsed. " +
                "Sunlight and rainwater do the work. The gardener left a hatchet at %COORDS%. " +
                "Nobody's there now. The garden doesn't know that. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.PEANUT_BUTTER_CRACKERS.get(), 3)),
            "The Gardener's",
            new String[]{
                "Rich soil in every groove. This hatchet worked a garden, not a battlefield.",
                "The blade is worn at an angle from chopping roots, not people.",
                "A seed packet is wedged under the grip wrap. Tomatoes. Hope in a foil packet."
            },
            rng -> {
                // The hatchet for this story. The local name axe reappears in other factories, but
                // each lambda has its own scope.
                ItemStack axe = new ItemStack(ModItems.HATCHET.get());
                CompoundTag tag = axe.m_41784_();
                // LeatherHandle and its 0.20 bonus are written first; RagGrip follows on the same
                // stack, and nothing here stops both from being set.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("RagGrip", true);
                // Half the maximum as damage: an odd maximum such as 251 gives (int)125.5 = 125.
                axe.m_41721_((int)(axe.m_41776_() * 0.50));
                // One hatchet, named 'The Gardener's' as written.
                return List.of(axe);
            },
            false
        ),

        // ── POWER PLANT — rifle ──
        new ChainStory(
            StructureCategory.POWER_PLANT,
            new String[]{
                "The power plant on the east side still has diesel in the tanks. " +
                "If we can get the generator running, that's light for the whole block. " +
                "Left supplies on the approach — follow the map. This could change everything. — %AUTHOR%",
                "Reports say the power station hasn't been looted. Too dangerous — " +
                "the turbine hall echoes and draws them in. But the fuel is there. " +
                "Stashed a cache at the waypoint on the map. Going in quiet. — %AUTHOR%"
            },
            new String[]{
                "The generator runs. Ran. For two weeks we had light. " +
                "Then the noise drew a horde and we lost four people defending the switch room. " +
                "Left the rifle at %COORDS% in the control room. The generator is off now. The light wasn't worth the cost. — %AUTHOR%",
                "Got the turbine running. Beautiful sound — like the world remembering what it used to be. " +
                "Then the sound brought everything within a mile. " +
                "Left the rifle at the plant, %COORDS%. Silence is safer than light. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 3), new ItemStack(ModItems.DUCT_TAPE.get()), new ItemStack(ModItems.GUN_OIL.get())),
            "Generator Room",
            new String[]{
                "Diesel smell embedded in the stock. This lived in a power plant.",
                "The barrel has burn marks from being set near a running engine.",
                "Vibration wear on the grip. Someone held this next to heavy machinery for a long time."
            },
            rng -> {
                // Mod guard for the power-plant rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 8.
                ItemStack rifle = TaczCompat.buildTreasureGun("daffas_arsenal:g36", 8);
                // An empty builder result cancels the chain through an empty list.
                return rifle.m_41619_() ? List.of() : List.of(rifle);
            },
            true
        ),

        // ── POWER PLANT alt — nail bat (fortified compound) ──
        new ChainStory(
            StructureCategory.POWER_PLANT,
            new String[]{
                "The plant has a perimeter fence — chain-link, razor wire, still intact. " +
                "Best fortification I've seen since the QZ. " +
                "Left gear at the approach on the map. If this place is empty, we're moving in. — %AUTHOR%",
                "Industrial compound with a fence. Real fence, not furniture stacked against a door. " +
                "Dropped a cache at the midpoint — map's here. Going to clear it room by room. — %AUTHOR%"
            },
            new String[]{
                "The fence held. We held. For three months the plant was home. " +
                "Then the fuel ran out and the fence wasn't enough without the floodlights. " +
                "Left a bat at %COORDS% in the control room. The fence is still standing. The people aren't. — %AUTHOR%",
                "Clear. Every room, every corridor. The plant is ours. Was ours. " +
                "Turns out a building this big needs more than five people to defend. " +
                "The bat is at %COORDS%. The fence has a hole in it now. On the east side. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.ENERGY_DRINK.get(), 2)),
            "The Perimeter",
            new String[]{
                "Chain-link wire twisted around the nails. Fence material. Improvised reinforcement.",
                "Industrial grease on the grip. Someone worked here AND fought here.",
                "The wood is scorched on one end. Held near a floodlight that ran too hot."
            },
            rng -> {
                // A new nail bat per chain.
                ItemStack bat = new ItemStack(ModItems.NAIL_BAT.get());
                CompoundTag tag = bat.m_41784_();
                // NailCount 12, then ReinforcementPlate and RagGrip as booleans.
                tag.m_128405_("NailCount", 12);
                tag.m_128379_("ReinforcementPlate", true);
                tag.m_128379_("RagGrip", true);
                // 45% wear: a maximum of 180 gives (int)81.0 = 81.
                bat.m_41721_((int)(bat.m_41776_() * 0.45));
                // The only element, so it receives the name 'The Perimeter' and the drawn quote.
                return List.of(bat);
            },
            false
        ),

        // ── TENT/CAMP — knife ──
        new ChainStory(
            StructureCategory.TENT,
            new String[]{
                "Found a camp — tents still up, fire pit cold but recent. Someone was here in the last week. " +
                "Left a pack at the midpoint on the map. Going to see if they left anything useful. — %AUTHOR%",
                "There's a camp on the south ridge. Two tents, maybe three. Might be occupied, might be abandoned. " +
                "Stashed extra gear at the waypoint — follow the map. Going to check it out at dawn. — %AUTHOR%"
            },
            new String[]{
                "Camp was abandoned. Tents intact, sleeping bags still rolled out, but nobody home. " +
                "Found a knife by the fire pit at %COORDS%. Whoever was here left in a hurry. Didn't even pack. — %AUTHOR%",
                "Empty camp. Everything still there except the people. " +
                "A survival knife by the tent at %COORDS%. The fire pit has three days of ash. " +
                "Whatever happened, it happened fast. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.SLIM_JIM.get(), 2)),
            "%s's Camp Knife",
            new String[]{
                "Tent stake scratches on the flat. This was used to set up and tear down camp. A lot.",
                "Smells like woodsmoke. Permanent. Deep in the handle.",
                "Paracord lanyard, frayed from use. Someone wore this around their neck."
            },
            rng -> {
                // A new survival knife per chain.
                ItemStack knife = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // LeatherHandle with its 0.20 bonus, plus HeadWeight below; the flags are the same
                // regardless of the item type.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("HeadWeight", true);
                // 35% wear: a maximum of 150 gives (int)52.5 = 52.
                knife.m_41721_((int)(knife.m_41776_() * 0.35));
                // The knife's name pattern has %s, so the result reads '<author>'s Camp Knife'.
                return List.of(knife);
            },
            false
        ),

        // ── TENT/CAMP alt — pistol ──
        new ChainStory(
            StructureCategory.TENT,
            new String[]{
                "A camp with a perimeter — trip wires, tin cans on strings. Someone serious was here. " +
                "Left a cache on the approach — check the map. Whoever set this up knows what they're doing. — %AUTHOR%",
                "Found a camp that's been lived in. Not just overnight — months. Garden, rain collector, the works. " +
                "Dropped supplies at the midpoint on the map. Going to introduce myself. — %AUTHOR%"
            },
            new String[]{
                "The camper is gone. Trip wires still set, garden still growing, but the tent is empty. " +
                "Left a revolver at the camp, %COORDS%. Whoever lived here planned to come back. I don't think they did. — %AUTHOR%",
                "Found the camp empty. Everything organized, everything in its place. Like a museum of someone's daily routine. " +
                "The pistol is at %COORDS% by the tent. Six rounds. Whoever left didn't take their insurance. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 3), new ItemStack(ModItems.PORK_RINDS.get(), 2)),
            "Camp Security",
            new String[]{
                "The cylinder is oiled perfectly. Someone maintained this every night. Ritual.",
                "Paracord and a small bell tied to the trigger guard. Alarm system. Clever.",
                "Campfire soot on the barrel. This was set down by a fire. Every night. Same spot."
            },
            rng -> {
                // Mod guard for the camp pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int passed here is 1, the smallest among the gun factories in this pool.
                ItemStack pistol = TaczCompat.buildTreasureGun("tacz:springfield1873", 1);
                // Only a non-empty gun is wrapped.
                return pistol.m_41619_() ? List.of() : List.of(pistol);
            },
            true
        ),

        // ── SHIPPING CONTAINER — rifle ──
        new ChainStory(
            StructureCategory.SHIPPING_CONTAINER,
            new String[]{
                "There's a shipping container near the beach — sealed from outside with a padlock. " +
                "Whatever's inside was worth locking up. " +
                "Left supplies on the approach — check the map. Bringing bolt cutters. — %AUTHOR%",
                "Found a container by the docks. Military stencils on the side. " +
                "Still sealed. Stashed gear at the midpoint on the map. If this is what I think it is, " +
                "we're set for months. — %AUTHOR%"
            },
            new String[]{
                "Cut the lock. Inside: crates, tarps, and a rifle wrapped in oilcloth. " +
                "Military shipment that never got delivered. The rifle is at the container, %COORDS%. " +
                "Whoever sealed this knew what they were protecting. — %AUTHOR%",
                "The container had one crate. One. The rest was empty. " +
                "But that one crate had a rifle in factory wrap. Never fired. " +
                "Left it at %COORDS% in the container. Someone ordered this. It was never picked up. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.GUN_OIL.get()), new ItemStack(ModItems.DUCT_TAPE.get())),
            "Factory Sealed",
            new String[]{
                "Cosmoline on the barrel. Factory preservation. This was never issued.",
                "Shipping label fragments on the stock. Destination: redacted. Origin: redacted.",
                "Zero wear. Zero scratches. This rifle has never been held by someone who needed it. Until now."
            },
            rng -> {
                if (!ModList.get().isLoaded("tacz")) return List.of();
                ItemStack rifle = TaczCompat.buildTreasureGun("daffas_arsenal:hk417", 8);
                return rifle.m_41619_() ? List.of() : List.of(rifle);
            },
            true
        ),

        // ── SHIPPING CONTAINER alt — fire axe (someone's home) ──
        new ChainStory(
            StructureCategory.SHIPPING_CONTAINER,
            new String[]{
                "A sealed container near the port. Someone spray-painted 'DON'T OPEN' on the side. " +
                "That's either a warning or an advertisement. " +
                "Left a cache at the midpoint — follow the map. — %AUTHOR%",
                "Shipping container. Red. Locked with chains, not a padlock — serious hardware. " +
                "Dropped supplies on the way — map's in the chest. Bringing the fire axe. — %AUTHOR%"
            },
            new String[]{
                "Cut the chains. Inside wasn't cargo — it was someone's home. Mattress, canned food, books, " +
                "and an axe by the door. They'd been living in there for months. Nobody home now. " +
                "The axe is at %COORDS%. The mattress is still warm. No. That's my imagination. Has to be. — %AUTHOR%",
                "The container was a survival pod. Someone turned 40 feet of steel into an apartment. " +
                "Shelves, bedding, even curtains. The axe is at %COORDS% by the entrance. " +
                "They kept it sharp. They kept everything sharp. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 2), new ItemStack(ModItems.TRAIL_MIX.get(), 2), new ItemStack(ModItems.SLIM_JIM.get(), 2)),
            "Container Home",
            new String[]{
                "Rust from a steel wall embedded in the blade. This lived inside metal.",
                "The handle has pillow-fabric fibers. Kept next to a bed. Arm's reach.",
                "Chain oil on the grip. Someone cut through their own front door."
            },
            rng -> {
                // A new fire axe; this is the second story in the pool to build one.
                ItemStack axe = new ItemStack(ModItems.FIRE_AXE.get());
                CompoundTag tag = axe.m_41784_();
                // LeatherHandle with its bonus, ReinforcementPlate, and NailCount 3 below, all on
                // this axe's tag.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("ReinforcementPlate", true);
                tag.m_128405_("NailCount", 3);
                // 30% wear: a maximum of 400 gives 120.
                axe.m_41721_((int)(axe.m_41776_() * 0.30));
                // The axe is named 'Container Home' as written.
                return List.of(axe);
            },
            false
        ),

        // ── HOSPITAL — machete (surgeon's instrument) ──
        new ChainStory(
            StructureCategory.HOSPITAL,
            new String[]{
                "There's a hospital on the west side that still has power in the basement. " +
                "A surgeon was running an operating theater by candlelight after the generators died. " +
                "She saved eleven people in the dark. Left supplies on the approach — follow the map. — %AUTHOR%",
                "Someone told me about a doctor who never left her hospital. Kept operating after the staff fled, " +
                "after the military pulled out, after the power died. Candlelight and steady hands. " +
                "Stashed gear at the midpoint on the map. Going to find her. — %AUTHOR%"
            },
            new String[]{
                "Found the OR. Candle wax on every surface, bloody scrubs folded neatly on a chair. " +
                "She saved who she could and lost who she couldn't, and she kept count — tally marks on the wall. " +
                "Her machete is at the hospital, %COORDS%. She called it her scalpel. " +
                "Eleven marks on the left. I didn't count the ones on the right. — %AUTHOR%",
                "The surgeon's operating theater is still set up. Instruments laid out, candles in neat rows, " +
                "a machete by the door she used when patients turned on the table. " +
                "It's at %COORDS% in the hospital. Fourteen candles. She lit a new one for each operation. " +
                "Some of them are still burning in my head. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 4),
                new ItemStack(ModItems.PAINKILLERS.get(), 2),
                new ItemStack(ModItems.EPINEPHRINE.get())
            ),
            "%s's Scalpel",
            new String[]{
                "Candle wax dripped down the blade and hardened. Someone operated by candlelight with this nearby.",
                "The edge is surgically sharp on one side. A doctor maintained this. The other side tells a different story.",
                "Medical tape around the grip, wound tight and precise. A surgeon's wrapping. On a machete."
            },
            rng -> {
                // A machete again, with the same three flags as the house machete but less wear.
                ItemStack sword = new ItemStack(ModItems.MACHETE.get());
                CompoundTag tag = sword.m_41784_();
                // LeatherHandle and its 0.20 bonus, then ReinforcementPlate.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("ReinforcementPlate", true);
                // 35% wear instead of 45%: a maximum of 250 gives (int)87.5 = 87.
                sword.m_41721_((int)(sword.m_41776_() * 0.35));
                // The name pattern '%s's Scalpel' is formatted with the author.
                return List.of(sword);
            },
            false
        ),

        // ── HOSPITAL alt — shotgun (quarantine ward) ──
        new ChainStory(
            StructureCategory.HOSPITAL,
            new String[]{
                "The quarantine ward on the third floor is still sealed. " +
                "They kept the infected behind reinforced glass and steel doors. " +
                "Someone had the keys. Someone had to feed them, check on them, put them down when it was time. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "There's a hospital with a locked ward. Q-Ward, they called it. " +
                "The infected were kept alive for study — or mercy, depending on who you ask. " +
                "The ward is still locked. Stashed a cache at the waypoint on the map. " +
                "Bringing bolt cutters. — %AUTHOR%"
            },
            new String[]{
                "The ward is open now. I opened it. " +
                "Twelve rooms, twelve beds, twelve sets of restraints. " +
                "Only three were occupied. The shotgun is at %COORDS% in the nurse's station. " +
                "The person who worked this ward loaded it every morning and unloaded it every night. " +
                "Except the last night. — %AUTHOR%",
                "Found the quarantine ward. The log book goes on for months — " +
                "feeding schedules, symptom tracking, daily notes in neat handwriting that gets worse on every page. " +
                "The shotgun is at the hospital, %COORDS%. " +
                "Last entry: 'Ward Key under pillow. God forgive me.' — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.EPINEPHRINE.get())
            ),
            "Ward Key",
            new String[]{
                "Hospital-grade disinfectant smell baked into the stock. This lived in a sterile environment.",
                "A key ring is looped through the trigger guard. Three keys. All for the same ward.",
                "The barrel has scratches from being slid through a meal slot. Feeding time and threat management."
            },
            rng -> {
                // Mod guard for the hospital shotgun.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 4.
                ItemStack gun = TaczCompat.buildTreasureGun("tacz:m870", 4);
                // An empty stack becomes an empty list, and generateChain then returns null.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── LAB — glass shiv ──
        new ChainStory(
            StructureCategory.LAB,
            new String[]{
                "There's a research lab that was studying the infection. " +
                "Specimen 14 — a strain that reacted to UV-C light. " +
                "The researcher kept working after the breach, kept taking notes, " +
                "kept the centrifuge running on battery power. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "A lab on the east side was doing real research. Not military, not government — " +
                "university scientists who stayed behind. Specimen 14 showed temporary resistance " +
                "under UV-C exposure. They were close to something. " +
                "Stashed gear at the midpoint on the map. Going to see what's left. — %AUTHOR%"
            },
            new String[]{
                "The lab is trashed but the notebooks are intact. " +
                "Specimen 14 — partial resistance to UV-C light at 254nm. " +
                "The researcher's last entry is a data table. No goodbye, no reflection. Just numbers. " +
                "A glass shiv made from a broken centrifuge tube is at %COORDS% in the lab. " +
                "Science until the end. — %AUTHOR%",
                "Found the lab. The researcher barricaded herself in with the samples and kept working. " +
                "UV-C light arrays jury-rigged from desk lamps. Specimen 14's culture is dead now — " +
                "power failed weeks ago. Her shiv is at %COORDS%, made from broken lab glass. " +
                "The data is still on the bench. Someone should read it. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.EPINEPHRINE.get()),
                new ItemStack(ModItems.STEROID_NEEDLE.get())
            ),
            "Specimen Shard",
            new String[]{
                "Lab-grade glass — borosilicate, stronger than regular. Someone broke precision equipment to make this.",
                "A tiny label on the handle wrap reads 'SPEC-14.' A catalog number. On a weapon.",
                "UV-reactive residue on the edge. This was near something that glowed under black light."
            },
            rng -> {
                // A new glass shiv per chain.
                ItemStack shiv = new ItemStack(ModItems.GLASS_SHIV.get());
                CompoundTag tag = shiv.m_41784_();
                // NailCount 2 and RagGrip are the only flags on the shiv.
                tag.m_128405_("NailCount", 2);
                tag.m_128379_("RagGrip", true);
                // 40% wear: a maximum of 64 gives (int)25.6 = 25.
                shiv.m_41721_((int)(shiv.m_41776_() * 0.40));
                // The shiv is named 'Specimen Shard' as written.
                return List.of(shiv);
            },
            false
        ),

        // ── LAB alt — suppressed pistol ──
        new ChainStory(
            StructureCategory.LAB,
            new String[]{
                "The first sample came from a lab downtown. " +
                "Patient zero's blood, tissue, spore culture — everything that could have led to a cure. " +
                "Someone was ordered to destroy it. Thermite charges, per protocol. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "There's a lab that had the original sample. The one that started everything. " +
                "Protocol said destroy it — thermite the whole wing. " +
                "But someone kept a vial. One vial, hidden in a freezer that's been running on solar backup. " +
                "Stashed a cache at the waypoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The lab is burned. Thermite took the west wing down to the foundation. " +
                "But the east wing freezer is intact — solar panel on the roof still feeding it. " +
                "One vial, labeled P-ZERO, sitting in the dark. " +
                "The pistol is at %COORDS% in the lab. Whoever disobeyed orders left it with a note: " +
                "'Override accepted.' — %AUTHOR%",
                "Found the lab. The thermite scars tell the story — someone followed protocol. " +
                "Almost. One freezer was moved to the basement before the charges blew. " +
                "The suppressed pistol is at the lab, %COORDS%. " +
                "The person who saved that sample knew they'd be killed for it. " +
                "They left the gun anyway. Priorities. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PAINKILLERS.get())
            ),
            "Protocol Override",
            new String[]{
                "The suppressor is warm. Not from firing — from being stored next to a running freezer.",
                "A biohazard sticker is pressed into the grip. Warning label as decoration.",
                "The serial number is filed off. Someone didn't want this traced back to a government lab."
            },
            rng -> {
                // Mod guard for the lab pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 5.
                ItemStack pistol = TaczCompat.buildTreasureGun("daffas_arsenal:hk45_sup", 5);
                // Only a non-empty stack gets the 'Protocol Override' name in generateChain.
                return pistol.m_41619_() ? List.of() : List.of(pistol);
            },
            true
        ),

        // ── MILITARY CAMP — rifle ──
        new ChainStory(
            StructureCategory.MILITARY_CAMP,
            new String[]{
                "Firebase North is still standing. Last inventory report said 47 rounds 5.56, " +
                "12 rounds 9mm, zero medical. They held the perimeter anyway. " +
                "Six soldiers and a chain-link fence against the world. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a military camp north of the river. Firebase North — " +
                "the last one that didn't fall to desertion. They ran out of everything except stubbornness. " +
                "Stashed gear at the midpoint on the map. Going to see what's left. — %AUTHOR%"
            },
            new String[]{
                "Firebase North held. Past tense. The sandbags are still in formation, the perimeter wire is still strung, " +
                "but nobody's behind it anymore. The rifle is at %COORDS% in the command tent. " +
                "Final inventory chalked on the wall: 0 rounds, 0 medical, 0 personnel. " +
                "They counted to the end. — %AUTHOR%",
                "Found the firebase. Six cots, six helmets on the wall, and a duty roster that runs " +
                "right up to last Tuesday. The rifle is at the camp, %COORDS%. " +
                "Someone kept this place running by the book even after there was no book. " +
                "Last entry on the roster: 'All hands relieved.' — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "Final Inventory",
            new String[]{
                "An ammo count is scratched into the stock with a knife. The last number is zero.",
                "Military property stamps on every surface. Someone followed regulations to the bitter end.",
                "The magazine is empty but clean. Someone maintained this rifle with zero rounds to put in it."
            },
            rng -> {
                // Mod guard for the camp rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 12, the largest among the gun factories in this pool.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:m16a3", 12);
                // Empty result, empty list, no chain.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── MILITARY CAMP alt — barbed bat (deserted perimeter wire) ──
        new ChainStory(
            StructureCategory.MILITARY_CAMP,
            new String[]{
                "Half the platoon at Camp Echo walked out one night. " +
                "Took their weapons, left a note on the CO's desk: " +
                "'We signed up to protect people, not cage them.' The camp was empty by morning. " +
                "Left supplies on the approach — check the map. — %AUTHOR%",
                "There's a military camp that was abandoned overnight. Not overrun — abandoned. " +
                "The soldiers left. All of them. Walked out with their rifles and didn't look back. " +
                "Stashed a cache at the waypoint on the map. Going to see what they left behind. — %AUTHOR%"
            },
            new String[]{
                "The camp is intact. Tents up, gear stowed, mess hall still set for breakfast. " +
                "They just walked away. One person stayed — the cook, from the look of it. " +
                "A barbed bat is at %COORDS% in the mess tent. " +
                "The note on the table says 'Someone has to keep the lights on.' The lights are off now. — %AUTHOR%",
                "Camp Echo is a ghost. Everything in place, nothing disturbed. " +
                "The deserters took their guns but left their dog tags on a nail by the gate. " +
                "Forty-seven tags. " +
                "The bat is at %COORDS% near the command tent. " +
                "Whoever stayed behind wrapped it in barbed wire from the perimeter. Repurposed. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.TRAIL_MIX.get(), 2)
            ),
            "The Holdout",
            new String[]{
                "Barbed wire from a military perimeter fence. You can tell by the gauge — heavier than civilian.",
                "Dog tag chain wrapped around the grip. Someone held onto identity when everything else was gone.",
                "MRE wrapper wedged under the wire. Last meal before the last stand."
            },
            rng -> {
                // A new barbed bat; its setup differs from the store bat.
                ItemStack bat = new ItemStack(ModItems.BARBED_BAT.get());
                CompoundTag tag = bat.m_41784_();
                // NailCount 8, plus LeatherHandle with its bonus and ReinforcementPlate.
                tag.m_128405_("NailCount", 8);
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("ReinforcementPlate", true);
                // 40% wear: a maximum of 120 gives 48.
                bat.m_41721_((int)(bat.m_41776_() * 0.40));
                // The bat is named 'The Holdout'.
                return List.of(bat);
            },
            false
        ),

        // ── PRISON — lead pipe ──
        new ChainStory(
            StructureCategory.PRISON,
            new String[]{
                "The warden at Ridgemont unlocked every cell before he left. " +
                "Walked through Block D with his keycard and opened every door. " +
                "Some prisoners ran. Some stayed. Some became something worse than what was outside. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a prison where the doors are all open. Every cell, every block. " +
                "The warden let them out — or someone did. " +
                "His baton is supposedly still in the control room. " +
                "Stashed gear at the midpoint on the map. Going to find out. — %AUTHOR%"
            },
            new String[]{
                "Block D is open. Every cell, every door. " +
                "The control room still has power — emergency generator in the basement. " +
                "The warden's baton is at %COORDS% in the control room, next to a half-finished letter " +
                "that starts with 'To my family' and ends mid-sentence. " +
                "The pipe is heavier than it looks. He added weight to it. — %AUTHOR%",
                "Found the prison. The cells are open and the yard is empty. " +
                "Someone spray-painted 'FREE' on the wall of Block D, but the gate to the outside is still locked. " +
                "They got out of their cells and into a bigger one. " +
                "The baton is at the prison, %COORDS%. The warden's master key is still in the lock. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PEANUT_BUTTER_CRACKERS.get(), 2),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "Block D Master Key",
            new String[]{
                "A keycard lanyard is tied to the grip. Access level: ALL. The last key anyone needed.",
                "Institutional gray paint on the shaft. This came from a place with rules. The rules are gone.",
                "Weight added to the head with a bolt and nut. Modified for authority. Then modified for survival."
            },
            rng -> {
                // A new lead pipe per chain.
                ItemStack pipe = new ItemStack(ModItems.LEAD_PIPE.get());
                CompoundTag tag = pipe.m_41784_();
                // Four keys: LeatherHandle, its 0.20 bonus, HeadWeight and ReinforcementPlate.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("ReinforcementPlate", true);
                // Half the maximum as wear: a maximum of 300 gives 150.
                pipe.m_41721_((int)(pipe.m_41776_() * 0.50));
                // The pipe is named 'Block D Master Key' as written.
                return List.of(pipe);
            },
            false
        ),

        // ── PRISON alt — pistol (wrongful conviction) ──
        new ChainStory(
            StructureCategory.PRISON,
            new String[]{
                "A man in the prison was in for something he didn't do. " +
                "When the outbreak hit and the doors opened, " +
                "he took a guard's pistol and walked out. Nobody stopped him. " +
                "Nobody was left to stop him. " +
                "Left supplies on the approach — check the map. — %AUTHOR%",
                "There's a prison where a man walked free when the world ended. " +
                "Wrongful conviction — everyone knew it, nobody did anything. " +
                "Until the infected did it for them. " +
                "He took a gun and his dignity and left. Stashed a cache at the waypoint on the map. — %AUTHOR%"
            },
            new String[]{
                "Found his cell. B-114. On the wall, in small letters: " +
                "'I didn't do it. But I'll do what I have to now.' " +
                "The guard's pistol is at %COORDS% in the prison, in the cell he was kept in for three years. " +
                "He left it behind. He doesn't need it anymore. Or maybe he found something better. — %AUTHOR%",
                "Cell B-114 at the prison is open. " +
                "Appeal papers on the bed, dated two weeks before the outbreak. Denied. " +
                "The pistol is at %COORDS% — he left it on top of the denial letter. " +
                "Four rounds. One for each year he lost. " +
                "He only used the years. Not the rounds. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2)
            ),
            "%s's Freedom",
            new String[]{
                "A prison ID number is scratched into the slide. Three years of counting days, marked in metal.",
                "The grip has indentations from being held too tight for too long. First time holding power.",
                "A folded appeal document is tucked behind the magazine. Denied. But freedom came anyway."
            },
            rng -> {
                // Mod guard for the prison pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 4.
                ItemStack gun = TaczCompat.buildTreasureGun("tacz:p320", 4);
                // When the stack is not empty, it is named '<author>'s Freedom' in generateChain.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── CHURCH — hatchet ──
        new ChainStory(
            StructureCategory.CHURCH,
            new String[]{
                "The church on the hill was declared sanctuary. Thick stone walls, one entrance, heavy oak doors. " +
                "The infected didn't seem to go near it — something about the acoustics, maybe, or the elevation. " +
                "The priest kept the doors open for anyone. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a church that held. Stone walls, narrow windows, built like a fortress six hundred years " +
                "before anyone needed a fortress. The priest welcomed everyone. Everyone. " +
                "Stashed gear at the midpoint on the map. Going to see if the doors are still open. — %AUTHOR%"
            },
            new String[]{
                "The doors are closed now. Barred from outside. " +
                "Someone locked the congregation in — or locked something out. " +
                "The priest's hatchet is at %COORDS% by the altar. " +
                "He kept the doors open for anyone. Until the wrong anyone came in. " +
                "The pews are overturned. I don't want to describe what happened here. — %AUTHOR%",
                "Found the church. The sanctuary held for weeks — candles still in the windows, " +
                "blankets in the pews. The priest's hatchet is at the church, %COORDS%, " +
                "under the pulpit. His last sermon is still on the lectern. " +
                "Two words: 'Forgive them.' I don't know who he was talking to. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.TRAIL_MIX.get(), 2)
            ),
            "%s's Sanctuary",
            new String[]{
                "Candle wax and incense in the grain of the handle. This lived in a holy place.",
                "The blade edge is nicked from cutting firewood, not bone. A tool of warmth, not war. Until it wasn't.",
                "A small cross is carved into the butt of the handle. Blessing or apology. Maybe both."
            },
            rng -> {
                // A new hatchet for the church story.
                ItemStack axe = new ItemStack(ModItems.HATCHET.get());
                CompoundTag tag = axe.m_41784_();
                // HeadWeight and RagGrip only; no LeatherHandle, so no bonus key is written.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("RagGrip", true);
                // 45% wear: a maximum of 200 gives 90.
                axe.m_41721_((int)(axe.m_41776_() * 0.45));
                // The name pattern '%s's Sanctuary' is formatted with the author.
                return List.of(axe);
            },
            false
        ),

        // ── CHURCH alt — rifle (bell tower) ──
        new ChainStory(
            StructureCategory.CHURCH,
            new String[]{
                "Someone rang the church bell every dusk. Every single dusk for three months. " +
                "A signal — we're still here, we're still alive. " +
                "You could hear it for miles. Then one evening the bell attracted a horde. " +
                "Left supplies on the approach — check the map. — %AUTHOR%",
                "There's a church where someone rang the bell at sunset. Every day. " +
                "People navigated by it — head toward the bell, find safety. " +
                "Then the bell brought something else. " +
                "Stashed a cache at the waypoint on the map. The bell hasn't rung since. — %AUTHOR%"
            },
            new String[]{
                "The bell tower is accessible by a ladder inside the nave. " +
                "Whoever rang it stayed up there at the end — the ladder is pulled up, the trapdoor barred. " +
                "A rifle is at %COORDS% in the bell tower. Three rounds left. " +
                "The bell rope is cut. They stopped ringing it on purpose. " +
                "The horde came anyway. — %AUTHOR%",
                "Found the church. The bell is cracked — stress fracture from being rung every day for months. " +
                "The rifle is at the church, %COORDS%, leaning against the bell. " +
                "Someone stayed in that tower. A sleeping bag, empty cans, tally marks on the wall. " +
                "One mark for every sunset. The last mark is unfinished. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PAINKILLERS.get()),
                new ItemStack(ModItems.ENERGY_DRINK.get())
            ),
            "Vespers",
            new String[]{
                "Bell-metal dust on the barrel. This was stored next to a bronze bell for months.",
                "The stock is worn smooth from being leaned against the same wall every day. Ritual.",
                "A short length of bell rope is tied to the sling mount. Memorial or habit."
            },
            rng -> {
                // Mod guard for the bell-tower rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 3.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:m700", 3);
                // Wraps only a non-empty gun.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── CATHEDRAL — sledgehammer ──
        new ChainStory(
            StructureCategory.CATHEDRAL,
            new String[]{
                "Two hundred people sheltered in the cathedral. " +
                "Stained glass and stone walls three feet thick. " +
                "They held for two months on canned food and rainwater collected from the gutters. " +
                "When the food ran out, the congregation split. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "The cathedral downtown took in everyone. Two hundred souls behind walls " +
                "that were built to last centuries. They lasted two months. " +
                "Then the food ran out and people started making choices. " +
                "Stashed gear at the midpoint on the map. Going to see who's still there. — %AUTHOR%"
            },
            new String[]{
                "The cathedral is empty. Two hundred people, gone. " +
                "Half left through the front doors when the food ran out. " +
                "Half stayed and starved. " +
                "The sledgehammer is at %COORDS% by the nave — someone used it to break open " +
                "the offering boxes for coins to trade. A shepherd's tool. " +
                "That's what the inscription says. The irony isn't lost on me. — %AUTHOR%",
                "Found the cathedral. Pews pushed into sleeping areas, rain barrels under every gutter, " +
                "a garden in the courtyard that came too late. The sledgehammer is at the cathedral, %COORDS%. " +
                "Whoever led this place kept two hundred people alive for two months on faith and architecture. " +
                "Then math caught up with faith. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PORK_RINDS.get(), 3),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "The Shepherd's Crook",
            new String[]{
                "Stone dust from cathedral walls ground into the head. This was swung near ancient stone.",
                "Offering-box brass is embedded in the striking face. Someone broke open charity with this.",
                "The handle is wrapped in altar cloth. Repurposed sanctity. Practical desperation."
            },
            rng -> {
                // A new sledgehammer for the cathedral story.
                ItemStack hammer = new ItemStack(ModItems.SLEDGEHAMMER.get());
                CompoundTag tag = hammer.m_41784_();
                // HeadWeight, then LeatherHandle with its bonus.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                // 40% wear: a maximum of 350 gives 140.
                hammer.m_41721_((int)(hammer.m_41776_() * 0.40));
                // The hammer is named 'The Shepherd's Crook' as written.
                return List.of(hammer);
            },
            false
        ),

        // ── CATHEDRAL alt — rifle (confessional) ──
        new ChainStory(
            StructureCategory.CATHEDRAL,
            new String[]{
                "The cathedral has a confessional booth that someone used every day for months. " +
                "Sat in it, talked to no one, talked to everyone, talked to God or the silence where God used to be. " +
                "A rifle leaned against the wall. Three rounds. " +
                "Left supplies on the approach — check the map. — %AUTHOR%",
                "There's a cathedral where someone lived in the confessional. Not hiding — confessing. " +
                "Every day, to an empty booth, for months. The walls are covered in writing. " +
                "Stashed a cache at the waypoint on the map. Going to read what they wrote. — %AUTHOR%"
            },
            new String[]{
                "The confessional is covered in handwriting. Both sides — the confessor's and the priest's. " +
                "The same handwriting. Someone played both roles. " +
                "The rifle is at %COORDS% in the cathedral, leaning against the confessional wall. " +
                "Three rounds. A confession no one heard and an absolution no one gave. — %AUTHOR%",
                "Found the cathedral. The confessional booth has a chair, a blanket, and months of writing on the walls. " +
                "Sins, regrets, things done and not done. The rifle is at the cathedral, %COORDS%. " +
                "The last thing written on the wall is 'I absolve myself.' " +
                "The three rounds are still in the magazine. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PAINKILLERS.get(), 2)
            ),
            "Absolution",
            new String[]{
                "Incense smoke has stained the barrel a faint amber. Months in a cathedral.",
                "Pencil graphite on the stock from being set down on written-upon surfaces. Words everywhere.",
                "The trigger guard has rosary beads looped through it. Prayer and firepower. The last two comforts."
            },
            rng -> {
                // Mod guard for the confessional rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 3.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:dragonuv_svds", 3);
                // An empty gun cancels the chain.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── LODGE — survival knife ──
        new ChainStory(
            StructureCategory.LODGE,
            new String[]{
                "Hunting lodge in the woods, three miles off the main road. Five people, good supplies, walls that held. " +
                "They hunted deer for six months. Then the deer stopped coming. " +
                "Then something else started coming instead. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a lodge in the forest that a group of hunters turned into a compound. " +
                "Game trails, fresh water, defensible terrain. Survived on venison for half a year. " +
                "Stashed gear at the midpoint on the map. Going to see if they're still hunting. — %AUTHOR%"
            },
            new String[]{
                "The lodge is standing. The hunters are not. " +
                "Five chairs at the table, five plates, five sets of silverware. " +
                "Everything set for a meal that never happened. " +
                "The survival knife is at %COORDS% in the lodge, by the fireplace. " +
                "Deer antlers on the wall. The last entry in the hunting log: " +
                "'Nothing in the traps. Third week.' After that, someone else started hunting them. — %AUTHOR%",
                "Found the lodge. The pantry is empty, the game racks are bare, and " +
                "the last deer hide is still on the stretcher. The knife is at the lodge, %COORDS%, " +
                "stuck in the cutting board. Five people lived here for six months. " +
                "The forest fed them until it didn't. Then the forest took them back. — %AUTHOR%"
            },
            () -> List.of(new ItemStack(ModItems.BANDAGE.get(), 3), new ItemStack(ModItems.PORK_RINDS.get(), 3)),
            "%s's Skinner",
            new String[]{
                "Deer fat in the handle grain. Months of skinning game. The blade remembers every animal.",
                "The edge is honed at a butcher's angle — not combat, not survival. Craft. Someone knew their trade.",
                "Pine resin and woodsmoke. This knife lived in a lodge where the fire never went out. Until it did."
            },
            rng -> {
                // A new survival knife for the lodge story.
                ItemStack knife = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // Four flags: LeatherHandle with its bonus, HeadWeight and RagGrip.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("RagGrip", true);
                // Half the maximum as wear: a maximum of 151 gives (int)75.5 = 75.
                knife.m_41721_((int)(knife.m_41776_() * 0.50));
                // The name pattern '%s's Skinner' gets the author.
                return List.of(knife);
            },
            false
        ),

        // ── LODGE alt — shotgun (trophy room) ──
        new ChainStory(
            StructureCategory.LODGE,
            new String[]{
                "The lodge has a trophy room. Mounted heads on every wall — deer, elk, bear. " +
                "Someone added new trophies after the fall. A different kind of head. " +
                "The shotgun above the fireplace is still there. " +
                "Left supplies on the approach — check the map. — %AUTHOR%",
                "There's a hunting lodge with a trophy room that tells a story you don't want to hear. " +
                "The old trophies are normal. The new ones aren't. " +
                "Whoever lives there now isn't hunting deer anymore. " +
                "Stashed a cache at the waypoint on the map. I'm going in armed. — %AUTHOR%"
            },
            new String[]{
                "The trophy room is worse than they said. " +
                "Mounted on the wall between the elk and the bear — I won't describe it. " +
                "The shotgun is at %COORDS% above the fireplace in the lodge. " +
                "Two shells. Whoever did this is gone. The trophies are still here. " +
                "I wish I could burn this place down. — %AUTHOR%",
                "Found the lodge. The fireplace is cold, the trophy room is locked, and I'm leaving it that way. " +
                "The shotgun is at the lodge, %COORDS%, above the mantel. " +
                "Whoever took those trophies left the gun loaded. Two rounds. " +
                "Maybe they wanted someone to find it. Maybe they wanted someone to finish what they started. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2),
                new ItemStack(ModItems.GUN_OIL.get())
            ),
            "Mantelpiece",
            new String[]{
                "Fireplace soot on the stock. This hung above a hearth. Decorative. Until it wasn't.",
                "The barrel is warm from decades of radiant heat. A trophy gun that became a real one.",
                "Mounting hooks scratched into the wood. This was displayed, admired, then finally used."
            },
            rng -> {
                // Mod guard for the trophy-room shotgun.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 2.
                ItemStack gun = TaczCompat.buildTreasureGun("tacz:db_long", 2);
                // Only a non-empty stack is returned.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── ASYLUM — pipe (weighted, nailed) ──
        new ChainStory(
            StructureCategory.ASYLUM,
            new String[]{
                "The asylum was abandoned years before the outbreak. " +
                "When the world ended, people moved back in. " +
                "Turns out a building designed to keep people contained works both ways — " +
                "keeps the infected out just as well as it kept patients in. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's an old asylum that a group turned into a fortress. " +
                "Barred windows, reinforced doors, a courtyard with high walls. " +
                "Everything you need to survive, if you don't mind living in a place that was built " +
                "to hold people against their will. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The asylum held. The people inside didn't. " +
                "Something about living in those rooms — the old ones, with the padding and the restraints — " +
                "it got to them. The pipe is at %COORDS% in the asylum, in the common room. " +
                "Someone reinforced it with nails from the window bars. " +
                "A patient's advocate, they called it. They weren't joking. — %AUTHOR%",
                "Found the asylum. The group that moved in organized it by ward — " +
                "families on the second floor, singles on the third, supplies in the basement. " +
                "Good system. The pipe is at the asylum, %COORDS%. " +
                "The chore board is still on the wall. " +
                "Last assignment: 'Night watch — ALL.' Something came that needed everyone awake. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PAINKILLERS.get()),
                new ItemStack(ModItems.EPINEPHRINE.get())
            ),
            "Patient's Advocate",
            new String[]{
                "Padded-room fabric wrapped around the grip. Repurposed from the walls of a cell.",
                "Window-bar iron welded to the head. Someone had tools and time and desperation.",
                "Old institutional paint flaking off the shaft. Pale green. The color of places people are sent, not places they choose."
            },
            rng -> {
                // A new pipe for the asylum story.
                ItemStack pipe = new ItemStack(ModItems.PIPE.get());
                CompoundTag tag = pipe.m_41784_();
                // HeadWeight, ReinforcementPlate and NailCount 3.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("ReinforcementPlate", true);
                tag.m_128405_("NailCount", 3);
                // 60% wear, among the heaviest presets in the pool: a maximum of 200 gives 120,
                // leaving 80.
                pipe.m_41721_((int)(pipe.m_41776_() * 0.60));
                // Named 'Patient's Advocate'.
                return List.of(pipe);
            },
            false
        ),

        // ── ASYLUM alt — army knife ──
        new ChainStory(
            StructureCategory.ASYLUM,
            new String[]{
                "A doctor stayed at the asylum after the outbreak. " +
                "Not a good one — the kind that liked having patients who couldn't leave. " +
                "When survivors moved in, old habits resurfaced. " +
                "Locked doors, mandatory 'treatments,' rules that only served him. " +
                "Left supplies on the approach — check the map. — %AUTHOR%",
                "There's an asylum where a doctor set himself up as king. " +
                "Survivors came for shelter and got a new kind of imprisonment. " +
                "Medical authority in a world without oversight. " +
                "Someone put an end to it. Stashed a cache at the waypoint on the map. " +
                "Going to see the aftermath. — %AUTHOR%"
            },
            new String[]{
                "The doctor's office is on the top floor. Locked from outside now — " +
                "someone turned his own methods against him. " +
                "The army knife is at %COORDS% in the asylum, on the desk in the office. " +
                "Next to it, a patient file with one entry: 'Diagnosis: God complex. Treatment: Applied.' " +
                "The handwriting is shaky but satisfied. — %AUTHOR%",
                "Found the asylum. The doctor's regime is over. " +
                "His rules are still posted on every wall — medication schedules, curfews, " +
                "'behavioral correction protocols.' " +
                "The knife is at the asylum, %COORDS%. " +
                "Someone left it clean and centered on his desk. " +
                "A second opinion. Final and non-negotiable. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PAINKILLERS.get(), 2),
                new ItemStack(ModItems.STEROID_NEEDLE.get())
            ),
            "Second Opinion",
            new String[]{
                "Sterilized. Someone cleaned this blade with medical-grade alcohol. Thorough and deliberate.",
                "A prescription label is stuck to the sheath. Patient name: Doctor. Dosage: One.",
                "The edge is precise — maintained with a surgical sharpener. Professional tools for an unprofessional act."
            },
            rng -> {
                // A new army knife for the asylum story.
                ItemStack knife = new ItemStack(ModItems.ARMY_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // LeatherHandle with its bonus, then ReinforcementPlate.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("ReinforcementPlate", true);
                // 25% wear: a maximum of 100 gives 25.
                knife.m_41721_((int)(knife.m_41776_() * 0.25));
                // Named 'Second Opinion' as written.
                return List.of(knife);
            },
            false
        ),

        // ── HOUSE alt II — survival knife (nursery) ──
        new ChainStory(
            StructureCategory.HOUSE,
            new String[]{
                "Someone built a nursery in the house on the hill. " +
                "You can see the mobile through the window — hand-carved birds, still spinning in the draft. " +
                "Left supplies on the way there — check the map. — %AUTHOR%",
                "There's a house where someone whittled a crib from scrap wood. " +
                "Real joints, real craftsmanship, like they had all the time in the world. " +
                "Stashed gear at the midpoint on the map. Going to see if the family's still there. — %AUTHOR%"
            },
            new String[]{
                "The nursery is still standing. The crib is still standing. " +
                "When the rest of the house fell — walls caved, roof collapsed — " +
                "the crib was the last thing upright. " +
                "Someone built it to last a lifetime. It did. " +
                "The knife is at %COORDS% in the house, tucked inside the crib. " +
                "The mobile still turns. — %AUTHOR%",
                "Found the house. The nursery was the only room that held. " +
                "Someone braced the walls, reinforced the ceiling, made it the strongest room in the building. " +
                "The survival knife is at %COORDS%, wedged under the crib rail. " +
                "They whittled birds for a child that never came home. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.TRAIL_MIX.get(), 2)
            ),
            "%s's Promise",
            new String[]{
                "Wood shavings are caught in the grip wrap. Someone whittled with this blade for hours. Careful, patient cuts.",
                "The edge is worn smooth from carving, not combat. This was a craftsman's tool before it was a weapon.",
                "A faint outline of a bird is scratched into the flat of the blade. Practice sketch. Tender in a world without tenderness."
            },
            rng -> {
                // A new survival knife for the nursery story.
                ItemStack knife = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // RagGrip comes before LeatherHandle here. The order makes no difference, because
                // each key is independent.
                tag.m_128379_("RagGrip", true);
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                // 30% wear: a maximum of 150 gives 45.
                knife.m_41721_((int)(knife.m_41776_() * 0.30));
                // The name pattern '%s's Promise' is formatted with the author.
                return List.of(knife);
            },
            false
        ),

        // ── HOUSE alt III — pistol (last dinner) ──
        new ChainStory(
            StructureCategory.HOUSE,
            new String[]{
                "There's a house where a family sat down for one last dinner. " +
                "Set the table — real plates, real silverware, candles lit. Like nothing had changed. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone told me about a house with a dining room still set for four. " +
                "Napkins folded, glasses filled with water that evaporated months ago. " +
                "Stashed a cache at the waypoint on the map. Going to see what they left behind. — %AUTHOR%"
            },
            new String[]{
                "The table is still set. Four plates, four forks, four glasses. " +
                "The food is long gone but the candles burned down to nothing in their holders. " +
                "The gun was on the father's chair — tucked under the napkin. " +
                "It's at %COORDS% in the house. They ate together one last time. " +
                "Then they made a decision together. — %AUTHOR%",
                "Found the house. The dining room is frozen in time — a meal planned and never finished. " +
                "Someone set the table properly, like it mattered. " +
                "The pistol is at %COORDS%, under the chair at the head of the table. " +
                "Four chairs. Four place settings. Grace was said. I can feel it. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PEANUT_BUTTER_CRACKERS.get(), 2)
            ),
            "Grace",
            new String[]{
                "Candle wax on the slide. This was on a table with lit candles. A ceremony.",
                "The grip smells faintly of dish soap. Someone washed their hands before picking this up. One last act of normalcy.",
                "A napkin fiber is caught in the hammer. This was wrapped in cloth. Set down gently. Deliberately."
            },
            rng -> {
                // Mod guard for the dinner-table pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 4. The hospital triage story uses the same id with a different
                // int.
                ItemStack gun = TaczCompat.buildTreasureGun("tacz:m1911", 4);
                // An empty gun becomes an empty list.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── WAREHOUSE alt II — barbed bat (holding pen) ──
        new ChainStory(
            StructureCategory.WAREHOUSE,
            new String[]{
                "The warehouse on the south end was being used as a holding pen. " +
                "Raiders — real organized ones, with radios and shifts. " +
                "They kept people in cargo cages. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "Someone told me about a warehouse where a raider crew ran a slave operation. " +
                "Cages made from shelving units, padlocks on every door. " +
                "Stashed gear at the midpoint on the map. The raiders are gone. The cages aren't. — %AUTHOR%"
            },
            new String[]{
                "The cages are real. Twelve of them, made from warehouse shelving and zip ties. " +
                "The bat is at %COORDS% in the warehouse, hanging from a hook by the main cage. " +
                "They called it inventory management. The scratches on the cage doors tell a different story. — %AUTHOR%",
                "Found the warehouse. The raider crew cleared out, but they left their tools behind. " +
                "The barbed bat is at %COORDS%, leaned against the foreman's desk. " +
                "A ledger on the desk lists names and prices. The merchandise was people. " +
                "The bat kept them quiet. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "The Inventory",
            new String[]{
                "Zip-tie plastic is melted into the barbs. Someone struck a cage with this. Repeatedly.",
                "The handle has tally marks carved in groups of five. Not days survived. Something worse.",
                "Rust from shelving units is ground into the wire wrap. Warehouse steel on warehouse steel."
            },
            rng -> {
                // A new barbed bat for the holding-pen story.
                ItemStack bat = new ItemStack(ModItems.BARBED_BAT.get());
                CompoundTag tag = bat.m_41784_();
                // NailCount 14 and ReinforcementPlate, with no grip flag.
                tag.m_128405_("NailCount", 14);
                tag.m_128379_("ReinforcementPlate", true);
                // 55% wear: a maximum of 200 gives 110.
                bat.m_41721_((int)(bat.m_41776_() * 0.55));
                // Named 'The Inventory'.
                return List.of(bat);
            },
            false
        ),

        // ── WAREHOUSE alt III — rifle (freezer unit) ──
        new ChainStory(
            StructureCategory.WAREHOUSE,
            new String[]{
                "There's a warehouse with a cold storage unit still sealed. " +
                "Industrial freezer, heavy door, temperature gauge still reading below zero. " +
                "The cold kept the spores dormant inside. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "Someone found a sealed cold room in the warehouse district. " +
                "Frost on the outside of the door, compressor still humming on backup power. " +
                "Whatever's in there has been frozen since day one. " +
                "Stashed a cache at the waypoint on the map. Bringing a pry bar. — %AUTHOR%"
            },
            new String[]{
                "Opened the cold storage. The temperature had kept the spores dormant — " +
                "everything inside was preserved, frozen in time. " +
                "But when the door opened and the warm air hit, the cold wasn't the only thing that came out. " +
                "The rifle is at %COORDS% in the warehouse, by the freezer door. " +
                "Someone had the same idea before me. They didn't close the door fast enough. — %AUTHOR%",
                "The cold room was sealed for a reason. Inside: frozen supplies, frozen air, " +
                "and frozen spore colonies on every surface, dormant and waiting. " +
                "When I cracked the seal the thaw started immediately. " +
                "The rifle is at %COORDS%. Don't open that door again. Let it freeze. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PAINKILLERS.get())
            ),
            "Freezer Burn",
            new String[]{
                "Frost damage on the stock. This was stored at sub-zero temperatures for months.",
                "The metal parts have condensation pitting. Frozen, thawed, frozen again. Temperature cycling.",
                "Ice crystals formed inside the receiver and melted. Water stains in places no water should reach."
            },
            rng -> {
                // Mod guard for the freezer rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 9.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:ak74m", 9);
                // Wraps only a non-empty stack.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── STORE alt II — box cutter (night shift cashier) ──
        new ChainStory(
            StructureCategory.STORE,
            new String[]{
                "There's a store where the night shift cashier never left. " +
                "Locked the doors when the outbreak hit and lived off the shelves. " +
                "Employee of the month, every month. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "Someone's been living in the convenience store on the west side. " +
                "Lights off, doors locked, shelves slowly emptying. " +
                "Stashed gear at the midpoint on the map. " +
                "Eight months of employee-of-the-month photos on the wall. Same face. Every month. — %AUTHOR%"
            },
            new String[]{
                "The cashier is gone. Eight months of solitary retail, and then the shelves ran dry. " +
                "The box cutter is at %COORDS% in the store, behind the register. " +
                "She carved her schedule into the counter — open at 8, close at 10, every day, for eight months. " +
                "Employee of the month. Every month. Nobody left to give her the plaque. — %AUTHOR%",
                "Found the store. The shelves are organized by expiration date, oldest to the front. " +
                "Someone ran this place by the book long after the book stopped mattering. " +
                "The box cutter is at %COORDS%, next to a handwritten inventory list. " +
                "Last entry: 'Zero stock remaining. Store closed.' — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.SLIM_JIM.get(), 3),
                new ItemStack(ModItems.PORK_RINDS.get(), 2)
            ),
            "Name Tag",
            new String[]{
                "Price sticker residue on the blade. This lived in a retail environment. Someone's daily tool became their only tool.",
                "The handle is wrapped in receipt paper, layer after layer. Months of transactions with no customers.",
                "A name tag lanyard is looped through the grip. The name is faded but the title reads 'Associate.' The last one standing."
            },
            rng -> {
                // A new box cutter for the store story.
                ItemStack cutter = new ItemStack(ModItems.BOX_CUTTER.get());
                CompoundTag tag = cutter.m_41784_();
                // LeatherHandle with its bonus, and NailCount 2.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128405_("NailCount", 2);
                // 45% wear: a maximum of 60 gives 27.
                cutter.m_41721_((int)(cutter.m_41776_() * 0.45));
                // Named 'Name Tag' as written.
                return List.of(cutter);
            },
            false
        ),

        // ── STORE alt III — pistol (pharmacy dispensary) ──
        new ChainStory(
            StructureCategory.STORE,
            new String[]{
                "The pharmacy in the back of the drugstore is worth more than gold. " +
                "Someone's guarding it — a pharmacist who knew what she had. " +
                "Left supplies on the route — check the map. She's not sharing unless you have something to trade. — %AUTHOR%",
                "There's a drugstore with a pharmacy that's still stocked. Antibiotics, painkillers, the real stuff. " +
                "The pharmacist locked herself in the dispensary and armed herself accordingly. " +
                "Stashed a cache at the waypoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The pharmacist is gone. The dispensary is open, shelves half-empty — " +
                "she traded what she could and took the rest when she left. " +
                "Her pistol is at %COORDS% in the store, behind the pharmacy counter. " +
                "A prescription pad next to it with one last entry: 'Rx: Survival. Refills: None.' — %AUTHOR%",
                "Found the drugstore. The pharmacy counter has a logbook of every trade she made. " +
                "Medicine for food, medicine for safety, medicine for favors. " +
                "The pistol is at %COORDS%, locked in the dispensary cabinet. " +
                "She knew the combination to everything. The combination to staying alive was the one she couldn't crack. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PAINKILLERS.get(), 2),
                new ItemStack(ModItems.EPINEPHRINE.get())
            ),
            "%s's Prescription",
            new String[]{
                "Pharmaceutical dust on the slide. This was stored near pill bottles and blister packs.",
                "The grip has latex glove residue. Someone handled this with clinical precision.",
                "A small Rx label is stuck to the barrel. Dosage: as needed. Frequency: last resort."
            },
            rng -> {
                // Mod guard for the pharmacy pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 5.
                ItemStack gun = TaczCompat.buildTreasureGun("tacz:b93r", 5);
                // The pattern '%s's Prescription' is applied only if a stack comes back.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── SKYSCRAPER alt II — army knife (rooftop) ──
        new ChainStory(
            StructureCategory.SKYSCRAPER,
            new String[]{
                "Someone went to the roof of the tall building with a knife and a decision to make. " +
                "You can see the access door is propped open from the street. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "There's a skyscraper with the roof access door wedged open. " +
                "Boot prints in the stairwell dust — one set going up, none coming down. " +
                "Stashed gear at the midpoint on the map. " +
                "I don't know what I'll find up there. — %AUTHOR%"
            },
            new String[]{
                "The roof is empty. The knife is still there, stuck in the tar near the edge. " +
                "So is the decision — made or unmade, I can't tell. " +
                "No body below. No body above. Just the knife at %COORDS% and the view. " +
                "The whole city, laid out and ruined and somehow still beautiful from up here. — %AUTHOR%",
                "Found the building. Made it to the roof. The knife is at %COORDS%, driven into the ledge. " +
                "Someone sat up here for a long time — cigarette butts, an empty canteen, a folded letter " +
                "weighed down with a stone. The letter is blank. " +
                "They had something to say and couldn't say it. The view is the last thing they saw. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PAINKILLERS.get())
            ),
            "The View",
            new String[]{
                "Rooftop tar on the blade. This was driven into asphalt at the edge of something high.",
                "Wind polish on the steel. Long exposure to open sky. Months on a rooftop.",
                "The handle is sun-bleached on one side. It sat in the same position, facing the same direction, for a very long time."
            },
            rng -> {
                // A new army knife for the rooftop story.
                ItemStack knife = new ItemStack(ModItems.ARMY_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // HeadWeight and ReinforcementPlate; no grip flags.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("ReinforcementPlate", true);
                // 15% wear, the lightest preset in the pool: a maximum of 100 gives 15.
                knife.m_41721_((int)(knife.m_41776_() * 0.15));
                // Named 'The View'.
                return List.of(knife);
            },
            false
        ),

        // ── SKYSCRAPER alt III — SMG (penthouse) ──
        new ChainStory(
            StructureCategory.SKYSCRAPER,
            new String[]{
                "The penthouse at the top of the skyscraper is untouched. " +
                "Nobody bothered climbing 30 floors when the bottom 3 had everything they needed. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "There's a skyscraper where the top floor hasn't been looted. " +
                "Thirty flights of stairs and no elevator kept everyone out. " +
                "Except the penthouse has a gun safe. " +
                "Stashed a cache at the waypoint on the map. Bring water — it's a long climb. — %AUTHOR%"
            },
            new String[]{
                "Made it to the penthouse. Thirty floors. My legs are done. " +
                "But the place is pristine — leather furniture, a bar with real bottles, " +
                "and a gun safe in the study. Someone had the combination written on a sticky note on the fridge. " +
                "The gun is at %COORDS%. The view from the corner office makes the climb worth it. Almost. — %AUTHOR%",
                "The penthouse is untouched. Dust on everything, but underneath it's luxury — " +
                "the kind of life that doesn't exist anymore. " +
                "The gun safe was open. The owner must have grabbed what they could and taken the stairs down. " +
                "They left one behind. " +
                "It's at %COORDS% in the skyscraper. Thirty floors of nothing and then everything. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.ENERGY_DRINK.get())
            ),
            "Corner Office",
            new String[]{
                "Gun safe lubricant on the barrel. This was stored properly. In a world where nothing is stored properly anymore.",
                "The grip has no wear. Zero rounds fired before today. A rich man's insurance policy, never cashed.",
                "Penthouse dust — fine, undisturbed, the kind that settles when nobody breathes in a room for months."
            },
            rng -> {
                // Mod guard for the penthouse gun.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 10.
                ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:mp5k", 10);
                // An empty gun cancels the chain.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── RUINED SKYSCRAPER alt II — nail board (flag at the ruins) ──
        new ChainStory(
            StructureCategory.RUINED_SKYSCRAPER,
            new String[]{
                "Someone flew a flag from the rubble of the collapsed building. " +
                "A bedsheet with ALIVE painted in red. You can see it from three blocks away. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "There's a ruined skyscraper with a flag on top. " +
                "A bedsheet — someone painted ALIVE on it in big red letters. " +
                "A signal or a dare. " +
                "Stashed gear at the midpoint on the map. Going to meet whoever's brave enough to advertise. — %AUTHOR%"
            },
            new String[]{
                "The flag is still flying. The person who put it there is not. " +
                "The nail board is at %COORDS% in the ruins, propped against the flagpole — " +
                "a bent piece of rebar jammed into the rubble. " +
                "The flag was for anyone who needed hope. The nail board was for anyone who tried to take it down. " +
                "Both did their job. — %AUTHOR%",
                "Found the ruins. The flag is shredded by wind but still readable — ALIVE. " +
                "Ironic now. The nail board is at %COORDS%, next to a rain-soaked journal. " +
                "Someone documented every person who came because of the flag. Fourteen names. " +
                "Then the entries stop. The flag kept flying after the writer stopped writing. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.TRAIL_MIX.get(), 2)
            ),
            "Signal",
            new String[]{
                "Red paint — the same shade as the flag — is splattered on the striking face. ALIVE, one letter at a time.",
                "Rebar dust in the nail heads. This was swung near twisted steel and broken concrete.",
                "Bedsheet fibers caught in the nails. The same fabric as the flag. This defended a signal of hope."
            },
            rng -> {
                // A new nail board for the flag story.
                ItemStack board = new ItemStack(ModItems.NAIL_BOARD.get());
                CompoundTag tag = board.m_41784_();
                // NailCount 16, the highest nail count in the pool, plus RagGrip.
                tag.m_128405_("NailCount", 16);
                tag.m_128379_("RagGrip", true);
                // Half the maximum as wear: a maximum of 90 gives 45.
                board.m_41721_((int)(board.m_41776_() * 0.50));
                // Named 'Signal'.
                return List.of(board);
            },
            false
        ),

        // ── RUINED SKYSCRAPER alt III — tire iron (rescue dig) ──
        new ChainStory(
            StructureCategory.RUINED_SKYSCRAPER,
            new String[]{
                "Someone was trapped under the rubble of the collapsed building. " +
                "You could hear the tapping — three knocks, pause, three knocks. " +
                "Someone else started digging. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "There's a ruined skyscraper where someone dug for three days straight. " +
                "Bare hands first, then a tire iron. Prying through concrete and rebar to reach " +
                "whoever was knocking from underneath. " +
                "Stashed a cache at the waypoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The hole is still there. Someone dug through three feet of concrete and twisted steel " +
                "with a tire iron. Three days of prying, scraping, breaking through. " +
                "They got through. What they found on the other side wasn't alive anymore. " +
                "The tire iron is at %COORDS% in the ruins. " +
                "The grip is worn smooth from seventy-two hours of desperate leverage. — %AUTHOR%",
                "Found the dig site in the ruins. A tunnel through collapsed concrete, just wide enough for one person. " +
                "The tire iron is at %COORDS%, bent almost ninety degrees from the pressure. " +
                "Someone spent three days reaching a person who stopped knocking on day two. " +
                "They kept digging anyway. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PAINKILLERS.get()),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "The Dig",
            new String[]{
                "The shaft is bent from prying against immovable weight. Someone put everything into every stroke.",
                "Concrete dust is ground into the metal so deep it will never come out. Three days of rubble.",
                "The grip is worn to bare metal. Seventy-two hours of holding on. Blisters, then blood, then calluses that never formed."
            },
            rng -> {
                // A new tire iron for the rescue-dig story.
                ItemStack iron = new ItemStack(ModItems.TIRE_IRON.get());
                CompoundTag tag = iron.m_41784_();
                // HeadWeight, plus LeatherHandle with its 0.20 bonus.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                // 65% wear, the heaviest preset in the pool: a maximum of 200 gives 130, leaving
                // 70.
                iron.m_41721_((int)(iron.m_41776_() * 0.65));
                // Named 'The Dig'.
                return List.of(iron);
            },
            false
        ),

        // ── POWER PLANT alt II — wrench (decision to restart) ──
        new ChainStory(
            StructureCategory.POWER_PLANT,
            new String[]{
                "The engineer at the power plant knew the equation: flip the switch, the turbine fires, " +
                "the lights come on, and everything within a mile hears it. " +
                "She stood at the panel for an hour before deciding. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "There's a power plant where someone tried to turn the lights back on. " +
                "One engineer, one turbine, and a decision that would announce their position to every infected " +
                "in the district. " +
                "Stashed gear at the midpoint on the map. The lights came on. Briefly. — %AUTHOR%"
            },
            new String[]{
                "She flipped the switch. The lights came on for six blocks — " +
                "streetlights, storefronts, traffic signals cycling through colors for no one. " +
                "Beautiful and fatal. " +
                "The wrench is at %COORDS% in the power plant control room. " +
                "She used it to tighten every bolt, align every coupling, " +
                "and then she flipped the switch knowing exactly what would come. " +
                "The lights are off now. She turned them off herself. " +
                "After. — %AUTHOR%",
                "Found the plant. The turbine is cold but the panel shows it ran for forty-seven minutes. " +
                "Forty-seven minutes of light in a dark world. " +
                "The wrench is at %COORDS%, hanging from the main valve. " +
                "The engineer's log ends mid-sentence: 'Power output stable at—' " +
                "Then nothing. Forty-seven minutes was all she got. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.ENERGY_DRINK.get(), 2)
            ),
            "%s's Ignition Key",
            new String[]{
                "Turbine grease worked into every thread. This wrench turned bolts that brought power back to the dead.",
                "Electrical burns on the handle. Someone used this near live current. Brave or desperate.",
                "The jaw is set to a specific bolt size and hasn't been adjusted. One valve. One purpose. One decision."
            },
            rng -> {
                // A new wrench for the restart story.
                ItemStack wrench = new ItemStack(ModItems.WRENCH.get());
                CompoundTag tag = wrench.m_41784_();
                // HeadWeight, RagGrip and NailCount 2.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("RagGrip", true);
                tag.m_128405_("NailCount", 2);
                // 55% wear: a maximum of 180 gives 99.
                wrench.m_41721_((int)(wrench.m_41776_() * 0.55));
                // The name pattern '%s's Ignition Key' is formatted with the author.
                return List.of(wrench);
            },
            false
        ),

        // ── POWER PLANT alt III — rifle (containment breach) ──
        new ChainStory(
            StructureCategory.POWER_PLANT,
            new String[]{
                "The plant had a containment protocol for biological breach. " +
                "When the spores reached the cooling system, someone had to stay behind " +
                "and shut it down manually. " +
                "Someone volunteered. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "There's a power plant where the spores got into the cooling system. " +
                "The containment protocol required a manual shutdown — someone in the room, " +
                "hands on the controls, door sealed from inside. " +
                "Stashed a cache at the waypoint on the map. Someone stayed. — %AUTHOR%"
            },
            new String[]{
                "The containment room is sealed. Through the observation window I can see " +
                "the console, the chair, and the rifle propped against the wall. " +
                "Someone sat in that chair and shut the system down valve by valve while the spores " +
                "filled the room. The rifle is at %COORDS% in the plant. " +
                "The door can be opened from outside. I haven't opened it yet. — %AUTHOR%",
                "Found the plant. The cooling system is offline — manually terminated, " +
                "per the emergency checklist on the wall. Every item checked off in neat handwriting. " +
                "The rifle is at %COORDS%, inside the containment room. " +
                "The volunteer's badge is clipped to the chair. Name: doesn't matter. " +
                "What matters is they volunteered. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.EPINEPHRINE.get())
            ),
            "Containment",
            new String[]{
                "Chemical coolant residue on the stock. This was in a room where industrial systems were shutting down.",
                "The barrel has a faint green patina from exposure to cooling fluid vapor. Toxic environment.",
                "A laminated badge is clipped to the sling. Employee photo, smiling. The smile doesn't know what's coming."
            },
            rng -> {
                // Mod guard for the containment rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 7.
                ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:g36c_commando", 7);
                // Wraps only a non-empty stack.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── TENT/CAMP alt II — hatchet (camp with a garden) ──
        new ChainStory(
            StructureCategory.TENT,
            new String[]{
                "Found a camp with a garden. Not scavenging — actual cultivation. " +
                "Someone tilled the soil, planted seeds, and grew real vegetables " +
                "in the middle of the apocalypse. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "There's a tent camp with rows of vegetables growing in cleared earth. " +
                "Tomatoes, beans, squash. " +
                "Someone's been tending this for months. " +
                "Stashed gear at the midpoint on the map. Going to see who's got a green thumb at the end of the world. — %AUTHOR%"
            },
            new String[]{
                "The garden outlived its gardener. Rows of vegetables still growing, still producing, " +
                "still reaching for the sun. " +
                "The hatchet is at %COORDS% by the tent, stuck in a stump that was used as a chopping block. " +
                "It cleared the brush and defended the rows. " +
                "The gardener is buried at the edge of the plot. A tomato plant is growing over the grave. — %AUTHOR%",
                "Found the camp. The garden is overgrown but still alive — nature doesn't need us to keep going. " +
                "The hatchet is at %COORDS%, leaned against the rain barrel. " +
                "Someone built irrigation channels from split bamboo. Real engineering for real food. " +
                "The last harvest is still on the vine. Ripe. Uneaten. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.TRAIL_MIX.get(), 3)
            ),
            "%s's Cultivator",
            new String[]{
                "Rich black soil is packed into every groove and joint. This worked the earth. Real agriculture.",
                "The blade is worn at a low angle — chopping roots and brush, not bone. A farmer's tool.",
                "Seed husks are caught under the grip wrap. Someone planted with this nearby. Growth, not destruction."
            },
            rng -> {
                // A new hatchet for the garden-camp story.
                ItemStack axe = new ItemStack(ModItems.HATCHET.get());
                CompoundTag tag = axe.m_41784_();
                // RagGrip and NailCount 3; no LeatherHandle, so no bonus key.
                tag.m_128379_("RagGrip", true);
                tag.m_128405_("NailCount", 3);
                // 40% wear: a maximum of 250 gives 100.
                axe.m_41721_((int)(axe.m_41776_() * 0.40));
                // The name pattern '%s's Cultivator' gets the author.
                return List.of(axe);
            },
            false
        ),

        // ── TENT/CAMP alt III — shotgun (signal fire) ──
        new ChainStory(
            StructureCategory.TENT,
            new String[]{
                "Someone's been keeping a signal fire burning every night at the camp on the ridge. " +
                "You can see it for miles — a bright point in the darkness. " +
                "A shotgun and a stack of firewood. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "There's a camp where a fire burns every single night. No exceptions, no missed nights. " +
                "Someone tends it like a lighthouse keeper tending a beacon. " +
                "Stashed a cache at the waypoint on the map. The fire drew us in. That's the point. — %AUTHOR%"
            },
            new String[]{
                "The fire pit is cold. First time in months, from the look of the ash layers. " +
                "The shotgun is at %COORDS% by the tent, propped against the woodpile. " +
                "The fire drew survivors in — eleven people found this camp because of the light. " +
                "It also drew other things. " +
                "The twelfth visitor wasn't a survivor. The fire keeper knew the risk. Lit it every night anyway. — %AUTHOR%",
                "Found the camp. The woodpile is almost gone — months of nightly fires burned through " +
                "a forest worth of timber. The shotgun is at %COORDS%, next to the fire pit. " +
                "A notebook lists everyone who came because of the fire. Names, dates, where they headed next. " +
                "A record of hope. The last page has no name. Just: 'Something in the treeline. Keeping the fire bright.' — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2),
                new ItemStack(ModItems.GUN_OIL.get())
            ),
            "The Beacon",
            new String[]{
                "Deep smoke stains on the barrel. Months of nightly fires, close enough to taste the ash.",
                "The stock is heat-warped on one side. Always set down on the same side of the fire. Ritual.",
                "Charcoal fingerprints on the pump. Someone tended flames and held a weapon with the same hands, every night."
            },
            rng -> {
                // Mod guard for the signal-fire shotgun.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 4.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:thunderbird_short", 4);
                // An empty gun becomes an empty list.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── SHIPPING CONTAINER alt II — machete (contraband) ──
        new ChainStory(
            StructureCategory.SHIPPING_CONTAINER,
            new String[]{
                "Sealed container at the docks — no shipping label, no customs stamp, no manifest entry. " +
                "Someone was moving things off the books. " +
                "Left supplies on the approach — follow the map. — %AUTHOR%",
                "There's a shipping container at the port that doesn't exist on any registry. " +
                "No serial number, no origin, no destination. Contraband. " +
                "Stashed gear at the midpoint on the map. Whatever's inside was worth hiding from the government. — %AUTHOR%"
            },
            new String[]{
                "Inside the container: not cargo. Contraband. " +
                "Medicine, weapon parts, and one very sharp machete wrapped in oilcloth. " +
                "Someone was running supplies before the world caught up to them. " +
                "The machete is at %COORDS% in the container. " +
                "Duty free. " +
                "The smuggler's manifest lists drop points across three cities. None of them exist anymore. — %AUTHOR%",
                "Found the container. The smuggler had it organized — " +
                "medicine in one corner, weapons in another, trade goods along the walls. " +
                "A machete is at %COORDS%, hung from a hook by the door. " +
                "The smuggler's logbook shows two years of runs. " +
                "The last entry: 'Final delivery. No more borders. No more customs. No more world.' — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.GUN_OIL.get()),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "Duty Free",
            new String[]{
                "Oilcloth fibers on the blade. Someone stored this wrapped and hidden. Professional smuggler's care.",
                "Salt air corrosion on the spine. This crossed oceans inside a steel box. Contraband with an edge.",
                "The handle has customs seal wax embedded in the grain. Irony. This blade never passed through customs in its life."
            },
            rng -> {
                // A new machete for the contraband story.
                ItemStack sword = new ItemStack(ModItems.MACHETE.get());
                CompoundTag tag = sword.m_41784_();
                // HeadWeight, NailCount 5, and LeatherHandle with its bonus.
                tag.m_128379_("HeadWeight", true);
                tag.m_128405_("NailCount", 5);
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                // 40% wear: a maximum of 250 gives 100.
                sword.m_41721_((int)(sword.m_41776_() * 0.40));
                // Named 'Duty Free'.
                return List.of(sword);
            },
            false
        ),

        // ── SHIPPING CONTAINER alt III — pistol (stowaway) ──
        new ChainStory(
            StructureCategory.SHIPPING_CONTAINER,
            new String[]{
                "The container was supposed to be empty. Manifest says vacant, weight says vacant, " +
                "but there's a smell. Someone sealed themselves inside before the ship left port. " +
                "Left supplies on the route — check the map. — %AUTHOR%",
                "There's a shipping container at the docks that was logged as empty. " +
                "But the seal is broken from the inside — pushed out, not cut. " +
                "Someone was in there. " +
                "Stashed a cache at the waypoint on the map. Going to look. — %AUTHOR%"
            },
            new String[]{
                "The container was a coffin. A stowaway sealed themselves inside before the outbreak " +
                "reached the port. They never made it to their destination. " +
                "The gun is at %COORDS% in the container, next to a diary written in three languages. " +
                "The last entry is in English: 'The ship never moved. I can hear them outside. " +
                "I have six rounds and no port of call.' — %AUTHOR%",
                "Found the container. Inside: a makeshift bed, empty water bottles, and a pistol. " +
                "Someone lived in this steel box for weeks, waiting for a ship that never sailed. " +
                "The gun is at %COORDS%. The diary goes from hope to fear to acceptance in forty pages. " +
                "The stowaway paid for passage to nowhere. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2),
                new ItemStack(ModItems.PAINKILLERS.get())
            ),
            "Passage",
            new String[]{
                "Condensation rust on every surface. Sealed in a steel box with only breath for humidity. Weeks of it.",
                "The grip is worn from being held in the dark. Someone clutched this weapon in total blackness, listening.",
                "A torn boarding pass is wedged behind the slide. Destination: anywhere. Departure: never."
            },
            rng -> {
                // Mod guard for the stowaway pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 6.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:glock_54", 6);
                // Only a non-empty stack is returned.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── HOSPITAL alt II — rusty knife (night nurse) ──
        new ChainStory(
            StructureCategory.HOSPITAL,
            new String[]{
                "There was a night nurse who never left her station when the quarantine failed. " +
                "Ward by ward, she moved through the dark with a rusty knife and steady hands. " +
                "She wasn't cutting bandages. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone told me about a nurse who worked the night shift when the hospital fell. " +
                "She went room to room with a knife. Not to fight the infected — " +
                "to make sure they didn't become infected. " +
                "Stashed gear at the midpoint on the map. Going to find her station. — %AUTHOR%"
            },
            new String[]{
                "Found the night nurse's station. Her clipboard is still on the desk — " +
                "patient names, room numbers, check marks beside each one. " +
                "The rusty knife is at the hospital, %COORDS%. " +
                "She called it mercy. Ward after ward, room after room. " +
                "The check marks are all filled in. — %AUTHOR%",
                "The night shift log tells the whole story. Every room visited, every patient accounted for. " +
                "Her knife is at %COORDS% by the nurse's station. " +
                "It wasn't for defense. The log ends with one word: 'Done.' — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 4),
                new ItemStack(ModItems.PAINKILLERS.get())
            ),
            "%s's Mercy",
            new String[]{
                "The blade is dull from overuse, not neglect. Someone used this many, many times in one night.",
                "Hospital-grade soap residue on the handle. She washed her hands between every room.",
                "The leather wrap is stained with tears or sweat. Impossible to tell which. Maybe both."
            },
            rng -> {
                // A new rusty knife for the night-nurse story.
                ItemStack knife = new ItemStack(ModItems.RUSTY_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // LeatherHandle with its bonus, then HeadWeight.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("HeadWeight", true);
                // 55% wear: a maximum of 100 gives 55.
                knife.m_41721_((int)(knife.m_41776_() * 0.55));
                // The name pattern '%s's Mercy' is formatted with the author.
                return List.of(knife);
            },
            false
        ),

        // ── HOSPITAL alt III — pistol (triage, two rounds left) ──
        new ChainStory(
            StructureCategory.HOSPITAL,
            new String[]{
                "Triage in the parking lot. Three categories: saveable, not saveable, turning. " +
                "The doctor had a pistol for the third category. Two rounds left means two decisions left. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone set up a triage station in the hospital parking lot. " +
                "Cots in rows, colored tape on the ground. Red, yellow, and a third color nobody talks about. " +
                "The pistol was for the third color. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The triage station is still set up. Cots in neat rows, tape on the asphalt, " +
                "a clipboard with three columns. " +
                "The pistol is at the hospital, %COORDS%. Two rounds in the magazine. " +
                "Two decisions someone couldn't make. The third column has forty-seven names. — %AUTHOR%",
                "Found the parking lot triage. The colored tape tells you everything. " +
                "Red for saveable, yellow for critical, black for turning. " +
                "The pistol is at %COORDS% under the triage desk. Two rounds left. " +
                "Two names circled on the clipboard. Someone ran out of distance, not ammunition. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.EPINEPHRINE.get())
            ),
            "Last Call",
            new String[]{
                "Medical tape wrapped around the grip. A doctor's hands held this. Steady hands for unsteady work.",
                "Two rounds. Not empty, not full. The exact weight of two decisions not yet made.",
                "Triage tag residue on the barrel. This gun was categorized along with everything else."
            },
            rng -> {
                // Mod guard for the triage pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The same gun id as the dinner-table story, with the int 2 instead of 4.
                ItemStack gun = TaczCompat.buildTreasureGun("tacz:m1911", 2);
                // An empty stack cancels the chain.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── LAB alt II — survival knife (server room) ──
        new ChainStory(
            StructureCategory.LAB,
            new String[]{
                "A lab tech copied the research data before the thermite charges went off. " +
                "Used a survival knife to pry open the server room door. " +
                "The flash drive got out. The tech didn't. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone in the lab tried to blow the whistle. " +
                "Copied everything — samples, logs, internal memos — onto a drive " +
                "before the cleanup crew arrived. " +
                "The knife that opened the server room is still there. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The server room door has pry marks along the frame. " +
                "Someone went through it with a knife and desperation. " +
                "The survival knife is at the lab, %COORDS%. " +
                "The flash drive is gone but the knife is still there. " +
                "Whoever took the data got out. The knife didn't. — %AUTHOR%",
                "Found the lab. The thermite scars stop at the server room — someone got there first. " +
                "The knife is at %COORDS% jammed in the door frame. " +
                "The servers are gutted, drives pulled. " +
                "One person's evidence is another person's leverage. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.DUCT_TAPE.get()),
                new ItemStack(ModItems.PAINKILLERS.get())
            ),
            "%s's Evidence",
            new String[]{
                "The blade tip is bent from prying metal. This opened something it wasn't designed to open.",
                "Server room dust and thermal paste on the edge. Digital evidence extracted by analog means.",
                "A reinforcement plate bolted on with lab screws. Someone modified this with whatever was on hand."
            },
            rng -> {
                // A new survival knife for the server-room story.
                ItemStack knife = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // ReinforcementPlate and HeadWeight only.
                tag.m_128379_("ReinforcementPlate", true);
                tag.m_128379_("HeadWeight", true);
                // 30% wear: a maximum of 160 gives 48.
                knife.m_41721_((int)(knife.m_41776_() * 0.30));
                // The name pattern '%s's Evidence' gets the author.
                return List.of(knife);
            },
            false
        ),

        // ── LAB alt III — suppressed pistol (clean room) ──
        new ChainStory(
            StructureCategory.LAB,
            new String[]{
                "The clean room survived the breach. Sealed, pressurized, and full of breathable air. " +
                "Someone lived in it for months with a suppressed pistol and the hum of air filters. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a lab with a clean room that never lost pressure. " +
                "Positive air flow, HEPA filtration, sealed doors. " +
                "Someone figured out it was the safest room in the world and moved in. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The clean room is still sealed. I could see through the glass — " +
                "a cot, empty food wrappers, and a suppressed pistol on the workbench. " +
                "The airlock cycles if you know the code. The pistol is at the lab, %COORDS%. " +
                "Someone lived in sterile silence for months. The air filters are still humming. — %AUTHOR%",
                "Found the clean room. The pressure gauge still reads positive — breathable air, no spores. " +
                "The pistol is at %COORDS% inside. " +
                "Whoever lived here kept the room spotless even at the end. " +
                "Old habits from a world that valued cleanliness. The suppressor made sure the room stayed quiet. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.ENERGY_DRINK.get(), 2)
            ),
            "Sterile",
            new String[]{
                "Not a speck of dust on the barrel. This was stored in a clean room. Literally.",
                "The suppressor threads are pristine. Zero contamination. Someone maintained sterile protocol on a firearm.",
                "Air filter lint in the trigger guard. The hum of HEPA was this gun's only companion for months."
            },
            rng -> {
                // Mod guard for the clean-room pistol.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 6.
                ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:apacoba9_sup", 6);
                // Wraps only a non-empty stack.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── MILITARY CAMP alt II — army knife (dog tags) ──
        new ChainStory(
            StructureCategory.MILITARY_CAMP,
            new String[]{
                "Dog tags recovered from the camp: eight names. " +
                "Someone collected them with an army knife, one by one. " +
                "Wanted the names remembered. Carved them into the handle. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a military camp where someone gathered every dog tag they could find. " +
                "Eight soldiers, eight tags, all threaded onto one chain. " +
                "The knife that cut them free has names carved into the grip. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "Found the camp. Eight cots, eight helmets, eight names carved into the handle of an army knife. " +
                "The knife is at the camp, %COORDS%. " +
                "Someone wanted the names remembered. Someone carved them deep enough to last. " +
                "The tags are gone — taken by whoever left. The names on the knife remain. — %AUTHOR%",
                "The camp is quiet. Eight dog tags hang from a nail by the entrance, " +
                "and the army knife that collected them is at %COORDS%. " +
                "Each name is carved into the leather handle with careful letters. " +
                "Someone took the time to do it right. That matters more than anything else here. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.SLIM_JIM.get(), 2)
            ),
            "%s's Service",
            new String[]{
                "Eight names carved into the handle. Deep cuts, steady hand. Someone did this with reverence.",
                "Dog tag chain wrapped around the grip. Eight tags' worth of memory in one knife.",
                "The leather handle is worn smooth from being held during long silences. Vigil weapon."
            },
            rng -> {
                // A new army knife for the dog-tag story.
                ItemStack knife = new ItemStack(ModItems.ARMY_KNIFE.get());
                CompoundTag tag = knife.m_41784_();
                // LeatherHandle with its bonus, ReinforcementPlate and HeadWeight.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("ReinforcementPlate", true);
                tag.m_128379_("HeadWeight", true);
                // 20% wear: a maximum of 100 gives 20.
                knife.m_41721_((int)(knife.m_41776_() * 0.20));
                // The name pattern '%s's Service' is formatted with the author.
                return List.of(knife);
            },
            false
        ),

        // ── MILITARY CAMP alt III — rifle (radio operator) ──
        new ChainStory(
            StructureCategory.MILITARY_CAMP,
            new String[]{
                "The radio operator stayed on frequency until the generator died. " +
                "Last broadcast: coordinates, weather, and a four-second silence before the mic cut. " +
                "The rifle was propped against the console. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone kept broadcasting from a military camp long after the chain of command dissolved. " +
                "Coordinates, weather, status — every six hours on the hour. " +
                "The generator ran for weeks. Then it didn't. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "Found the radio tent. The mic is still keyed, the generator dry, " +
                "the broadcast log filled to the last page. " +
                "The rifle is at the camp, %COORDS%, leaning against the radio console. " +
                "Last entry: coordinates, wind speed, and four seconds of dead air. " +
                "Someone held the mic until there was nothing left to say. — %AUTHOR%",
                "The camp's radio is dead but the log is intact. " +
                "Every broadcast timed and recorded. The rifle is at %COORDS% by the console. " +
                "The operator signed off with 'Mayday' on every transmission. " +
                "Nobody answered. They kept broadcasting anyway. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.ENERGY_DRINK.get()),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "Mayday",
            new String[]{
                "Radio static crackle marks on the stock. This sat next to a transmitter for weeks.",
                "The barrel is warm from generator heat. Propped against a running engine until the fuel died.",
                "A frequency number is scratched into the receiver. Someone wanted the channel remembered."
            },
            rng -> {
                // Mod guard for the radio-operator rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 8.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:sr16", 8);
                // An empty gun becomes an empty list.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── PRISON alt II — nail bat (yard democracy) ──
        new ChainStory(
            StructureCategory.PRISON,
            new String[]{
                "When the guards left, the yard became a democracy. " +
                "The bat was the ballot box. Elections were held once. Nobody ran for a second term. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "The prison yard belonged to whoever held the bat. " +
                "When the guards walked out, the inmates held a vote. " +
                "The bat counted the ballots. Nobody contested the results. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The yard is empty now. Overturned tables, scattered chairs, and a nail bat by the exercise equipment " +
                "at the prison, %COORDS%. Someone drove ten nails through it " +
                "and wrapped the grip in rags. Democracy in action. The ballot box is still open. — %AUTHOR%",
                "Found the prison yard. The bat is at %COORDS% leaned against the fence. Ten nails, rag grip, " +
                "and a head weighted for authority. Elections were held once. Nobody ran for a second term. " +
                "The yard has been quiet since. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PORK_RINDS.get(), 2)
            ),
            "Yard Rules",
            new String[]{
                "Ten nails driven with precision. Someone had time and tools and a point to make.",
                "The rag grip is wound tight — exercise yard calluses wore through the first layer.",
                "Concrete dust from the yard ground into the wood grain. This never left the prison."
            },
            rng -> {
                // A new nail bat for the yard story.
                ItemStack bat = new ItemStack(ModItems.NAIL_BAT.get());
                CompoundTag tag = bat.m_41784_();
                // NailCount 10, RagGrip and HeadWeight.
                tag.m_128405_("NailCount", 10);
                tag.m_128379_("RagGrip", true);
                tag.m_128379_("HeadWeight", true);
                // 55% wear: a maximum of 180 gives 99.
                bat.m_41721_((int)(bat.m_41776_() * 0.55));
                // Named 'Yard Rules'.
                return List.of(bat);
            },
            false
        ),

        // ── PRISON alt III — sledgehammer (chaplain) ──
        new ChainStory(
            StructureCategory.PRISON,
            new String[]{
                "The prison chaplain stayed when everyone else left. Preached to empty cells. " +
                "When the infected came through the fence, sermons weren't enough. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone told me the chaplain never left the prison. " +
                "Kept holding services in the chapel, kept visiting cells, kept the faith " +
                "even when there was no congregation. Then the fence broke. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The chapel is still set up for Sunday service. Hymnals in the pews, candles on the altar, " +
                "and a sledgehammer behind the pulpit at the prison, %COORDS%. " +
                "The chaplain preached to empty cells until the infected filled them again. " +
                "Sermons weren't enough. The sledgehammer was. — %AUTHOR%",
                "Found the prison chapel. The chaplain's sledgehammer is at %COORDS% leaned against the altar. " +
                "Rag grip, reinforcement plate, well-used. His last sermon is still on the lectern — " +
                "three words: 'Protect the flock.' He did. With a different kind of shepherd's crook. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PAINKILLERS.get()),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "%s's Congregation",
            new String[]{
                "Hymnal pages are pressed into the rag grip. Scripture and survival, wound together.",
                "The reinforcement plate is bolted on with chapel pew hardware. Holy ground, practical tools.",
                "Candle wax dripped down the handle. This stood by an altar before it stood by a door."
            },
            rng -> {
                // A new sledgehammer for the chaplain story.
                ItemStack hammer = new ItemStack(ModItems.SLEDGEHAMMER.get());
                CompoundTag tag = hammer.m_41784_();
                // RagGrip and ReinforcementPlate.
                tag.m_128379_("RagGrip", true);
                tag.m_128379_("ReinforcementPlate", true);
                // 45% wear: a maximum of 300 gives 135.
                hammer.m_41721_((int)(hammer.m_41776_() * 0.45));
                // The name pattern '%s's Congregation' gets the author.
                return List.of(hammer);
            },
            false
        ),

        // ── CHURCH alt II — pipe (organ) ──
        new ChainStory(
            StructureCategory.CHURCH,
            new String[]{
                "She played the organ every Sunday. When the congregation died, she played anyway. " +
                "The music carried for blocks. So did the sound of breaking doors. " +
                "The pipe organ donated one of its pipes. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a church where someone kept playing the organ long after the pews emptied. " +
                "The sound carried for blocks — a beacon for survivors and everything else. " +
                "When the doors broke, the organ donated a pipe for a different purpose. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The organ is silent now. Three keys are broken and one pipe is missing — " +
                "the one at the church, %COORDS%. " +
                "She weighted the end and wrapped the grip in leather. " +
                "Two nails through the bell for good measure. " +
                "The music sheets are still on the stand. Last piece: Bach. Of course it was Bach. — %AUTHOR%",
                "Found the church. The organ bench has a blanket and pillow — she slept beside it. " +
                "The pipe is at %COORDS% by the console. " +
                "Leather handle, head weight, two nails. " +
                "She played every Sunday until there was no Sunday left. " +
                "The pipe organ is missing one voice. It found another purpose. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.TRAIL_MIX.get(), 2),
                new ItemStack(ModItems.PAINKILLERS.get())
            ),
            "%s's Last Note",
            new String[]{
                "The pipe resonates when you swing it. A musical instrument repurposed. It still has a voice.",
                "Organ pipe alloy — tin and lead. Softer than steel but heavier. The sound it makes on impact is almost tonal.",
                "Sheet music fragments are pressed under the leather wrap. Bach. The last song before the silence."
            },
            rng -> {
                // A new pipe for the organ story.
                ItemStack pipe = new ItemStack(ModItems.PIPE.get());
                CompoundTag tag = pipe.m_41784_();
                // HeadWeight, LeatherHandle with its bonus, and NailCount 2.
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128405_("NailCount", 2);
                // Half the maximum as wear: a maximum of 200 gives 100.
                pipe.m_41721_((int)(pipe.m_41776_() * 0.50));
                // The name pattern '%s's Last Note' is formatted with the author.
                return List.of(pipe);
            },
            false
        ),

        // ── CHURCH alt III — shotgun (altar triage) ──
        new ChainStory(
            StructureCategory.CHURCH,
            new String[]{
                "The altar had been converted to a triage station. " +
                "Communion wine for sterilization, hymnals for splints. " +
                "The shotgun under the pulpit was the only part that wasn't improvised. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone turned a church altar into a field hospital. " +
                "Communion wine as disinfectant, torn hymnals as bandage splints, " +
                "and a shotgun under the pulpit for when medicine failed. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The altar is still set up for triage. Wine bottles half-empty, hymnal pages torn into strips, " +
                "bandages drying on the pews. The shotgun is at the church, %COORDS%, " +
                "under the pulpit where the pastor kept it. Two rounds. " +
                "Benediction for those beyond saving. — %AUTHOR%",
                "Found the church. The altar call took on a new meaning here — " +
                "come forward if you're wounded. The shotgun is at %COORDS% " +
                "beneath the lectern. Two shells. Communion wine and gunpowder. " +
                "The two sacraments of the new world. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.EPINEPHRINE.get())
            ),
            "Benediction",
            new String[]{
                "Communion wine stains on the stock. Sacrament and disinfectant. Same bottle, two purposes.",
                "Hymnal paper fragments in the trigger guard. Scripture repurposed as medical supply.",
                "The barrel smells of incense and gunpowder. Two kinds of smoke from the same building."
            },
            rng -> {
                // Mod guard for the altar shotgun.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 2.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:db_short_d", 2);
                // Only a non-empty stack is returned.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── CATHEDRAL alt II — broken bottle (crypt shelter) ──
        new ChainStory(
            StructureCategory.CATHEDRAL,
            new String[]{
                "The crypt beneath the cathedral was sealed for centuries. " +
                "When survivors broke through, they found dry air, stone walls, and silence. " +
                "Perfect shelter. The communion wine was for drinking. The bottle was for everything else. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone cracked open the cathedral crypt. Centuries-old stone, no spores, no moisture, no sound. " +
                "A tomb became the safest room in the city. They brought communion wine down with them. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The crypt is dry and quiet. Stone sarcophagi pushed aside to make room for bedrolls. " +
                "The broken bottle is at the cathedral, %COORDS%, by the crypt entrance. " +
                "Communion wine — for drinking first, then for fighting. " +
                "Two nails through the neck, rag grip. The label says 1987. Good vintage for a weapon. — %AUTHOR%",
                "Found the crypt. Centuries of silence broken by survivors who needed a place the spores couldn't reach. " +
                "The bottle is at %COORDS% in the crypt stairwell. " +
                "Someone drank the communion wine and kept the glass. " +
                "Two nails, rag wrap. The dead didn't mind the company. The living needed it. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2)
            ),
            "%s's Communion",
            new String[]{
                "Red wine stains on the broken glass. Communion vintage. The last supper was literal.",
                "The rag grip is torn from altar cloth. Sacred fabric around profane glass.",
                "Two nails driven through the bottle neck with crypt-stone precision. Someone had time down there."
            },
            rng -> {
                // A new broken bottle for the crypt story.
                ItemStack bottle = new ItemStack(ModItems.BROKEN_BOTTLE.get());
                CompoundTag tag = bottle.m_41784_();
                // NailCount 2 and RagGrip.
                tag.m_128405_("NailCount", 2);
                tag.m_128379_("RagGrip", true);
                // 60% wear: a maximum of 50 gives 30.
                bottle.m_41721_((int)(bottle.m_41776_() * 0.60));
                // The name pattern '%s's Communion' gets the author.
                return List.of(bottle);
            },
            false
        ),

        // ── CATHEDRAL alt III — fire axe (rose window) ──
        new ChainStory(
            StructureCategory.CATHEDRAL,
            new String[]{
                "The stained glass held for 600 years. When the horde pushed through the doors, " +
                "someone used an axe to open an exit through the rose window. " +
                "Twenty people climbed through. The axe stayed behind. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a cathedral with a hole where the rose window used to be. " +
                "Six hundred years of stained glass, shattered in one swing. " +
                "Twenty people escaped through the gap. The axe that made the exit is still inside. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The rose window is gone. Glass shards on the floor in every color — " +
                "six centuries of craftsmanship in a rainbow of rubble. " +
                "The fire axe is at the cathedral, %COORDS%, beneath the empty frame. " +
                "Rag grip, head weight, four nails. " +
                "Twenty people climbed through. The axe stayed behind to buy them time. — %AUTHOR%",
                "Found the cathedral. The rose window frame is empty — someone swung an axe through " +
                "600 years of art to save 20 lives. The axe is at %COORDS% by the shattered frame. " +
                "Four nails, rag grip, weighted head. " +
                "Colored glass in the blade edge. Beauty and violence in the same stroke. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.TRAIL_MIX.get(), 2),
                new ItemStack(ModItems.DUCT_TAPE.get())
            ),
            "Rose Window",
            new String[]{
                "Stained glass fragments embedded in the blade. Six hundred years of color in the steel.",
                "The rag grip is stained with lead came from the window frame. Ancient metal on modern cloth.",
                "Four nails driven through the head at angles. Someone needed reach and power to break sacred glass."
            },
            rng -> {
                // A new fire axe for the rose-window story.
                ItemStack axe = new ItemStack(ModItems.FIRE_AXE.get());
                CompoundTag tag = axe.m_41784_();
                // RagGrip, HeadWeight and NailCount 4.
                tag.m_128379_("RagGrip", true);
                tag.m_128379_("HeadWeight", true);
                tag.m_128405_("NailCount", 4);
                // 35% wear: a maximum of 300 gives 105.
                axe.m_41721_((int)(axe.m_41776_() * 0.35));
                // Named 'Rose Window'.
                return List.of(axe);
            },
            false
        ),

        // ── LODGE alt II — hatchet (caretaker) ──
        new ChainStory(
            StructureCategory.LODGE,
            new String[]{
                "He was the lodge caretaker before. Stayed because he didn't know anywhere else to go. " +
                "Maintained the building, cut the firewood, and waited for guests who never came. " +
                "The hatchet is by the fireplace. The fire is cold. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a lodge in the woods kept in perfect condition by a man who had nowhere else to be. " +
                "Firewood stacked, floors swept, beds made for guests that stopped arriving. " +
                "Stashed gear at the midpoint on the map. Going to see if he's still waiting. — %AUTHOR%"
            },
            new String[]{
                "The lodge is immaculate. Firewood stacked by the hearth, floors swept, guest book open on the desk. " +
                "The last entry is the caretaker's: 'No guests today. Maintenance complete.' " +
                "Every day for months. The hatchet is at the lodge, %COORDS%, by the cold fireplace. " +
                "He kept the place ready. Nobody came. — %AUTHOR%",
                "Found the lodge. The caretaker's hatchet is at %COORDS% beside the fireplace. " +
                "Leather handle, reinforcement plate, well-maintained. " +
                "The fire is cold but the firewood is stacked. The beds are made. " +
                "The welcome mat is clean. Someone kept faith with a world that forgot this place existed. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PORK_RINDS.get(), 3)
            ),
            "%s's Stewardship",
            new String[]{
                "The blade is honed to a woodcutter's edge. Firewood, not fighting. A caretaker's tool.",
                "Pine sap and furniture polish on the handle. Someone maintained a building and a weapon with equal care.",
                "The leather handle is worn to the shape of one hand. Years of the same grip, the same chores, the same silence."
            },
            rng -> {
                // A new hatchet for the caretaker story.
                ItemStack axe = new ItemStack(ModItems.HATCHET.get());
                CompoundTag tag = axe.m_41784_();
                // LeatherHandle with its bonus, then ReinforcementPlate.
                tag.m_128379_("LeatherHandle", true);
                tag.m_128350_("LeatherHandleSpeedBonus", 0.20f);
                tag.m_128379_("ReinforcementPlate", true);
                // 40% wear: a maximum of 250 gives 100.
                axe.m_41721_((int)(axe.m_41776_() * 0.40));
                // The name pattern '%s's Stewardship' is formatted with the author.
                return List.of(axe);
            },
            false
        ),

        // ── LODGE alt III — rifle (last season) ──
        new ChainStory(
            StructureCategory.LODGE,
            new String[]{
                "Five hunters. Opening day of a season nobody declared. " +
                "They hunted what they could — deer, elk, then things that weren't either. " +
                "The rifle is in the trophy room. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's a lodge where five hunters declared their own season. " +
                "No game warden, no bag limit, no rules except survival. " +
                "They hunted until the prey changed. " +
                "Stashed gear at the midpoint on the map. Going to see what's in the trophy room. — %AUTHOR%"
            },
            new String[]{
                "The trophy room tells the story. Old mounts on the walls — deer, elk, the usual. " +
                "The new trophies are gone. Someone took them down. " +
                "The rifle is at the lodge, %COORDS%, in the trophy room. " +
                "Five hunters, five chairs at the table. Only the rifle came back from the last hunt. — %AUTHOR%",
                "Found the lodge. The rifle is at %COORDS% in the trophy room, propped against empty wall mounts. " +
                "Five rounds in the magazine. Season's end. " +
                "The hunting log lists deer, elk, and then entries in a different handwriting that just say 'contact.' " +
                "Someone took down the new trophies. Good. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.SLIM_JIM.get(), 2),
                new ItemStack(ModItems.GUN_OIL.get())
            ),
            "Season's End",
            new String[]{
                "Pine resin and gun oil. A hunting rifle maintained in a lodge that smelled like the forest.",
                "The scope has a crack from a fall in the woods. The zero is off but the stories in the stock are clear.",
                "Five notches on the stock. Not kills — hunts. Someone counted the outings, not the take."
            },
            rng -> {
                // Mod guard for the hunting rifle.
                if (!ModList.get().isLoaded("tacz")) return List.of();
                // The int here is 5.
                ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:ar10", 5);
                // An empty gun cancels the chain.
                return gun.m_41619_() ? List.of() : List.of(gun);
            },
            true
        ),

        // ── ASYLUM alt II — glass shiv (Room 314) ──
        new ChainStory(
            StructureCategory.ASYLUM,
            new String[]{
                "Room 314 had the thickest door. The patient inside had been there for years. " +
                "When the staff left, nobody unlocked 314. " +
                "Someone did eventually. From the inside. The shiv was made from the observation window. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "There's an asylum where Room 314 was the last door standing. " +
                "Thickest lock, smallest window, longest resident. " +
                "When the world ended, nobody came to let them out. They let themselves out. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "Room 314 is open. The observation window is shattered — from the inside. " +
                "The glass shiv is at the asylum, %COORDS%, on the floor of the room. " +
                "Three nails worked into the glass, rag grip wrapped tight. " +
                "Someone spent years behind that door. They spent one night getting through it. " +
                "The shiv was their discharge papers. — %AUTHOR%",
                "Found the asylum. Room 314's door is open, the observation window is missing a pane, " +
                "and the glass shiv is at %COORDS%. " +
                "Three nails, rag grip, made from the window that watched the patient for years. " +
                "Discharge papers, self-issued. The room is empty. The patient is free. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 2),
                new ItemStack(ModItems.PAINKILLERS.get()),
                new ItemStack(ModItems.STEROID_NEEDLE.get())
            ),
            "Discharge Papers",
            new String[]{
                "Observation window glass — reinforced, thick, designed to hold. It didn't hold forever.",
                "Three nails worked into the glass with patience. Years of patience. Institutional patience.",
                "The rag grip is torn from a hospital gown. The last thing they wore inside became the first thing they used to get out."
            },
            rng -> {
                // A new glass shiv for the Room 314 story.
                ItemStack shiv = new ItemStack(ModItems.GLASS_SHIV.get());
                CompoundTag tag = shiv.m_41784_();
                // NailCount 3 and RagGrip, one nail more than the lab shiv.
                tag.m_128405_("NailCount", 3);
                tag.m_128379_("RagGrip", true);
                // 45% wear: a maximum of 64 gives (int)28.8 = 28.
                shiv.m_41721_((int)(shiv.m_41776_() * 0.45));
                // Named 'Discharge Papers'.
                return List.of(shiv);
            },
            false
        ),

        // ── ASYLUM alt III — lead pipe (therapy room) ──
        new ChainStory(
            StructureCategory.ASYLUM,
            new String[]{
                "The group therapy room became the armory. " +
                "Chairs pushed to the walls, weapons on the table, ammunition counted out like medication. " +
                "The pipe was prescribed for perimeter patrol. Twice daily. " +
                "Left supplies on the route — follow the map. — %AUTHOR%",
                "Someone turned the asylum's group therapy room into a command center. " +
                "Weapons laid out on the table, patrol schedules on the whiteboard, " +
                "ammunition distributed like doses. The pipe was the standard prescription. " +
                "Stashed gear at the midpoint on the map. — %AUTHOR%"
            },
            new String[]{
                "The group therapy room still has the whiteboard schedule: perimeter patrol, 0600 and 1800, " +
                "two-person teams. The lead pipe is at the asylum, %COORDS%, on the table next to " +
                "session notes that became duty rosters. Five nails, head weight, rag grip. " +
                "Prescribed for perimeter patrol. Twice daily. No refills needed. — %AUTHOR%",
                "Found the asylum. The therapy room is the armory now. Chairs in a circle, " +
                "weapons in the center. The pipe is at %COORDS% on the table. " +
                "Session notes on the whiteboard: 'How does the perimeter make you feel?' " +
                "Someone had a sense of humor. The pipe has five nails. Nobody was laughing. — %AUTHOR%"
            },
            () -> List.of(
                new ItemStack(ModItems.BANDAGE.get(), 3),
                new ItemStack(ModItems.PAINKILLERS.get(), 2)
            ),
            "Session Notes",
            new String[]{
                "Whiteboard marker residue on the shaft. This was used to point at schedules before it was used to point at threats.",
                "Five nails driven with therapeutic precision. Group project. Everyone contributed one.",
                "The rag grip is torn from a therapy room cushion. Comfort repurposed for combat."
            },
            rng -> {
                // A new lead pipe for the therapy-room story, the last entry in the pool.
                ItemStack pipe = new ItemStack(ModItems.LEAD_PIPE.get());
                CompoundTag tag = pipe.m_41784_();
                // NailCount 5, HeadWeight and RagGrip.
                tag.m_128405_("NailCount", 5);
                tag.m_128379_("HeadWeight", true);
                tag.m_128379_("RagGrip", true);
                // Half the maximum as wear: a maximum of 300 gives 150.
                pipe.m_41721_((int)(pipe.m_41776_() * 0.50));
                // Named 'Session Notes'.
                return List.of(pipe);
            },
            false
        ),
    };

    // ══════════════════════════════════════════════════════════════════
    // PUBLIC API
    // ══════════════════════════════════════════════════════════════════

    /**
     * Result of a chain: the hook book for the treasure chest and a map
     * marking the midpoint stash. The midpoint stash holds the second book
     * and trail supplies; the weapon is stashed at the destination structure.
     */
    public record ChainResult(ItemStack hookBook, ItemStack map) {}

    /**
     * The normal entry point. It returns null whenever generateChain does (not the overworld, no
     * eligible story, or an empty weapon list), so callers must handle null before using hookBook
     * or map.
     */
    @Nullable
    public static ChainResult createChainNote(RandomSource random, BlockPos chestPos, ServerLevel level) {
        // Passes 300 and 500 as the inclusive distance band. With 40% of that plus up to about 28
        // blocks of jitter, the midpoint lands roughly 92 to 228 blocks from the chest.
        return generateChain(random, chestPos, level, 300, 500);
    }

    /**
     * Same chain with a much shorter band, so the midpoint stays within about 88 blocks of the
     * chest and the destination within about 150.
     */
    @Nullable
    public static ChainResult createChainNoteDebug(RandomSource random, BlockPos chestPos, ServerLevel level) {
        // 60 and 150 are passed as the inclusive band, giving 91 possible distances.
        return generateChain(random, chestPos, level, 60, 150);
    }

    /**
     * Does all the work for both entry points. Random draws happen in a fixed order: story, weapon
     * factory, author, angle, distance, template, midpoint offsets, quote (when present), trail
     * text, trail title, hook text and hook title. Reordering them changes which chain a given
     * random sequence produces. Every null exit comes before the first TreasureStashData call, so
     * a null result stores nothing.
     */
    @Nullable
    private static ChainResult generateChain(RandomSource random, BlockPos chestPos, ServerLevel level, int minDist, int maxDist) {
        // Chains only exist in the overworld
        if (level.m_46472_() != Level.f_46428_) return null;

        // Pick a chain story compatible with installed mods
        boolean hasTacz = ModList.get().isLoaded("tacz");
        // A filtered list of the pool: a story enters if it does not need the mod, or if the mod
        // is loaded. The mod check above runs once, so every story sees the same answer.
        List<ChainStory> eligible = new ArrayList<>();
        for (ChainStory s : CHAIN_POOL) {
            if (!s.requiresTacz || hasTacz) eligible.add(s);
        }
        // Returns null before any random draw if nothing in the pool qualifies.
        if (eligible.isEmpty()) return null;

        // A uniform draw over the eligible stories, so loading the mod enlarges the list and
        // lowers each non-gun story's chance.
        ChainStory story = eligible.get(random.m_188503_(eligible.size()));
        // The factory runs before the destination is decided. The stacks it returns are altered
        // below, then copied before storing.
        List<ItemStack> completionItems = story.weaponFactory.apply(random);
        // An empty weapon list ends the chain with null, leaving no stash, map or note. The story
        // draw is not repeated.
        if (completionItems.isEmpty()) return null;

        // Drawn once and reused for both notes' author tags, every %AUTHOR% in both texts and the
        // %s in the weapon name, so the whole chain is signed by one name.
        String author = AUTHORS[random.m_188503_(AUTHORS.length)];

        // === PICK A DESTINATION: random direction, configurable distance ===
        double angle = random.m_188500_() * Math.PI * 2;
        // A uniform integer in [minDist, maxDist]; the +1 makes maxDist reachable, so the normal
        // band has 201 possible values, from 300 to 500.
        int distance = minDist + random.m_188503_(maxDist - minDist + 1);
        // Polar offset from the chest. The cast cuts toward zero, so a distance of 400 at an angle
        // of π/3 gives dx = (int)200.0 = 200 and dz = (int)346.41 = 346. From a chest at (100, 64,
        // -50), the target is x 300, z 296. Any direction is possible, so targets can fall at
        // negative coordinates.
        int targetX = chestPos.m_123341_() + (int) (Math.cos(angle) * distance);
        // The same truncation on z, so the straight-line distance can come out up to about a block
        // short of the drawn distance.
        int targetZ = chestPos.m_123343_() + (int) (Math.sin(angle) * distance);
        // Y is the chest's height clamped to 60..80, not a ground height: a chest at y 64 gives
        // 64, at y 30 gives 60, and at y 120 gives 80. The trail note prints this same Y.
        int targetY = Math.max(60, Math.min(80, chestPos.m_123342_()));
        // The block position stored with the weapon. Its x and z also choose the destination's
        // chunk key.
        BlockPos completionPos = new BlockPos(targetX, targetY, targetZ);

        // Random structure template for the story's category
        String templateToPlace = story.target.randomTemplate(random);

        // === PICK A MIDWAY POINT: 40% of the way from the chest to the destination ===
        int midX = chestPos.m_123341_() + (int) ((targetX - chestPos.m_123341_()) * 0.4);
        // 40% of the chest-to-target vector, truncated. In the running example, z is -50 +
        // (int)(346 * 0.4) = -50 + 138 = 88 and x is 100 + 80 = 180, before the jitter below.
        int midZ = chestPos.m_123343_() + (int) ((targetZ - chestPos.m_123343_()) * 0.4);
        // Small offset to avoid looking perfectly straight
        midX += random.m_188503_(41) - 20;
        // Each axis gets an offset from -20 to 20 (41 values, minus 20), so the midpoint can sit
        // up to about 28 blocks off the straight line when both offsets hit their limits.
        midZ += random.m_188503_(41) - 20;
        // The same 60..80 clamp of the chest's Y, so the midpoint and the destination always share
        // one Y.
        int midY = Math.max(60, Math.min(80, chestPos.m_123342_()));
        // Stored with the midpoint book and supplies. The map marker uses only its x and z.
        BlockPos midPos = new BlockPos(midX, midY, midZ);

        // === NAME THE WEAPON AND ATTACH QUOTE ===
        ItemStack primaryItem = completionItems.get(0);
        // A null pattern leaves the stack with its default name.
        if (story.weaponNamePattern != null) {
            // Only %s is looked for. '%s's Camp Knife' with author Nora becomes 'Nora's Camp
            // Knife', while 'Signal' is used as written and never goes through String.format.
            String weaponName = story.weaponNamePattern.contains("%s")
                ? String.format(story.weaponNamePattern, author)
                : story.weaponNamePattern;
            // Sets a literal-text name, gold and bold, on the primary stack itself. This happens
            // before the destination copies are made, so the stored weapon carries the name.
            primaryItem.m_41714_(Component.m_237113_(weaponName)
                .m_6270_(Style.f_131099_
                    .m_131140_(ChatFormatting.GOLD)
                    .m_131155_(true)));
        }
        // Skipped when the array is empty, which also leaves TreasureOrigin unset.
        if (story.weaponQuotes.length > 0) {
            // One quote drawn uniformly; with three quotes the index is 0, 1 or 2.
            String quote = story.weaponQuotes[random.m_188503_(story.weaponQuotes.length)];
            // The same tag the factory wrote to, so the stored weapon ends up with the factory's
            // flags plus the two keys below.
            CompoundTag weaponTag = primaryItem.m_41784_();
            // The boolean and the quote string are always written together, so any stack with
            // TreasureQuote from here also has TreasureOrigin true.
            weaponTag.m_128379_("TreasureOrigin", true);
            weaponTag.m_128359_("TreasureQuote", quote);
        }

        // === BUILD BOOK 2 (stored at midpoint) — tells player where the completion is ===
        String book2Text = story.trailStories[random.m_188503_(story.trailStories.length)];
        // The destination as 'x, y, z'; in the running example, '300, 64, 296'. It uses the
        // clamped Y and the destination itself, not the jittered midpoint.
        String coords = targetX + ", " + targetY + ", " + targetZ;
        // String.replace swaps every occurrence, so a text that names the author in the body and
        // again in the signature gets the same name both times.
        book2Text = book2Text.replace("%AUTHOR%", author)
                             .replace("%COORDS%", coords);

        // The midpoint note is a written-book stack. The tags below give it the title, author,
        // resolved flag and pages that a written book reads.
        ItemStack book2 = new ItemStack(Items.f_42615_);
        CompoundTag tag2 = book2.m_41784_();
        // This title is drawn separately from the hook note's title, so the two notes may share a
        // title.
        tag2.m_128359_("title", TITLES[random.m_188503_(TITLES.length)]);
        tag2.m_128359_("author", author);
        // Marking the pages as resolved means the stored JSON is shown as it is, without the
        // resolution step applied to unresolved written books.
        tag2.m_128379_("resolved", true);
        // Pages come from createPages. Texts over 250 characters are split into two pages near the
        // middle.
        tag2.m_128365_("pages", createPages(book2Text));

        // === STORE BOOK 2 + SUPPLIES AT MIDPOINT ===
        List<ItemStack> midpointItems = new ArrayList<>();
        // The note goes in first, ahead of the supplies, in the list handed to the midpoint stash.
        midpointItems.add(book2);
        // Calls the supplier once per chain and adds a copy of each stack it returns.
        for (ItemStack supply : story.trailSupplies.get()) {
            midpointItems.add(supply.m_41777_());
        }

        // Both the midpoint stash and the destination stash are registered on this one
        // TreasureStashData instance for the level.
        TreasureStashData data = TreasureStashData.get(level);
        // Chunk coordinates come from an arithmetic shift by 4, which rounds toward negative
        // infinity: x 180 falls in chunk 11, and x -1 in chunk -1 rather than 0. The two chunk
        // coordinates are packed into a single long key.
        long midChunk = ChunkPos.m_45589_(midX >> 4, midZ >> 4);
        // A second round of copies, so the list given to addStash shares no stack objects with
        // midpointItems.
        List<ItemStack> midpointStored = new ArrayList<>();
        for (ItemStack item : midpointItems) midpointStored.add(item.m_41777_());
        // Registered with the chunk key, the exact midpoint position and the copies. This runs
        // only after every null exit, and the destination is registered right after it.
        data.addStash(midChunk, midPos, midpointStored);

        // === STORE COMPLETION (weapon) AT THE STRUCTURE ===
        long finalChunk = ChunkPos.m_45589_(targetX >> 4, targetZ >> 4);
        // Copies of the weapon list, taken after the name and quote were applied to the first
        // stack, so the stored copy carries both.
        List<ItemStack> completionStored = new ArrayList<>();
        for (ItemStack item : completionItems) completionStored.add(item.m_41777_());
        // The destination stash also carries the template id picked earlier from the story's
        // category.
        data.addStructureStash(finalChunk, completionPos, completionStored, templateToPlace);

        // === GENERATE MAP (the finder gets this) ===
        // Zoom 2 gives a wide view; center between chest and midpoint
        int zoom = 2;
        // Integer midpoint between the chest and the stash, truncated toward zero: chest x 100 and
        // midpoint x 180 give 140. In the normal band the chest-to-midpoint span stays within
        // about 228 blocks, so each end lies within about 114 blocks of this centre, well inside
        // the 512-block width of a vanilla map at scale 2.
        int mapCenterX = (chestPos.m_123341_() + midX) / 2;
        int mapCenterZ = (chestPos.m_123343_() + midZ) / 2;

        // Creates a filled map stack for this level at the computed centre, with scale byte 2 and
        // both boolean options set to true.
        ItemStack map = MapItem.m_42886_(level, mapCenterX, mapCenterZ, (byte) zoom, true, true);
        // A second MapItem call on the level and the new stack, run before the marker is added.
        MapItem.m_42850_(level, map);
        // Add red X marker at the midpoint destination
        CompoundTag mapNbt = map.m_41784_();
        // Reuses a Decorations list if the tag already has one, and creates and attaches one
        // otherwise, so the marker is added without discarding any entries already there.
        ListTag decorations;
        // 9 = list tag, 10 = compound tag
        if (mapNbt.m_128425_("Decorations", 9)) {
            // Adding to the list taken from the tag changes the tag's own list, so the new entry
            // ends up in the map's tag.
            decorations = mapNbt.m_128437_("Decorations", 10);
        } else {
            // A new empty list for the case where the tag holds none.
            decorations = new ListTag();
            // The list is put into the tag before the marker is added. The tag holds this same
            // list object, so the add below still reaches the tag.
            mapNbt.m_128365_("Decorations", decorations);
        }
        // A decoration entry in the map item's tag format: an id string, a type byte, world x and
        // z, and a rotation.
        CompoundTag marker = new CompoundTag();
        // A fixed key within the list, so a map carries one stash_target entry.
        marker.m_128359_("id", "stash_target");
        // The type byte of the red X icon.
        marker.m_128344_("type", MapDecoration.Type.RED_X.m_77853_());
        // World block coordinates of the jittered midpoint, stored as doubles; the icon is placed
        // from world coordinates, not pixel positions.
        marker.m_128347_("x", midX);  // midpoint position
        marker.m_128347_("z", midZ);
        // Zero rotation.
        marker.m_128347_("rot", 0.0);
        decorations.add(marker);

        // === BUILD BOOK 1 (returned to treasure chest) — short friendly note ===
        String book1Text = story.hookStories[random.m_188503_(story.hookStories.length)];
        // Replace author placeholder but NO coordinates
        book1Text = book1Text.replace("%AUTHOR%", author);

        // The hook note is built last and is the only book returned. Its text mentions the map but
        // never the coordinates.
        ItemStack book1 = new ItemStack(Items.f_42615_);
        CompoundTag tag1 = book1.m_41784_();
        // This title draw is the last random call in the method.
        tag1.m_128359_("title", TITLES[random.m_188503_(TITLES.length)]);
        tag1.m_128359_("author", author);
        tag1.m_128379_("resolved", true);
        // Uses the same page builder as the trail note, so a long hook text is split in the same
        // way.
        tag1.m_128365_("pages", createPages(book1Text));

        // The midpoint note and the weapon stay in TreasureStashData; only the hook note and the
        // map reach the caller.
        return new ChainResult(book1, map);
    }

    // ══════════════════════════════════════════════════════════════════
    // HELPERS
    // ══════════════════════════════════════════════════════════════════

    private static ListTag createPages(String fullText) {
        // Builds one or two JSON text pages. Text of up to 250 characters makes one page; longer
        // text is cut once near the middle at a sentence end, so the result never has more than
        // two pages, however long the text.
        ListTag pages = new ListTag();
        // Text of exactly 250 characters still stays on a single page.
        if (fullText.length() <= 250) {
            // Each page is a JSON text component string. The text is escaped first, so quotes and
            // backslashes in a story don't break the JSON.
            pages.add(StringTag.m_129297_("{\"text\":\"" + escapeJson(fullText) + "\"}"));
        } else {
            // Integer half of the length: a 301-character text gives mid 150.
            int mid = fullText.length() / 2;
            // The first '. ' at or after the middle; the cut falls just past the period and the
            // space.
            int splitPoint = fullText.indexOf(". ", mid);
            // Falls back to the last '. ' before the middle when none follows it, or when the one
            // found lies in the final 20 characters and would leave a tiny second page. For a
            // 300-character text, a '. ' at 285 is rejected, because 285 is greater than 280.
            if (splitPoint < 0 || splitPoint > fullText.length() - 20) {
                splitPoint = fullText.lastIndexOf(". ", mid);
            }
            // With no sentence break anywhere, the cut lands exactly at mid and may split a word.
            // Otherwise +2 steps past the '. ', so page 2 starts at the next sentence.
            if (splitPoint < 0) splitPoint = mid;
            else splitPoint += 2;

            // trim drops any whitespace left at the edges by the cut.
            String page1 = fullText.substring(0, splitPoint).trim();
            String page2 = fullText.substring(splitPoint).trim();
            // The two pages are added in reading order, each escaped and wrapped in the same JSON
            // form as a single page.
            pages.add(StringTag.m_129297_("{\"text\":\"" + escapeJson(page1) + "\"}"));
            pages.add(StringTag.m_129297_("{\"text\":\"" + escapeJson(page2) + "\"}"));
        }
        return pages;
    }

    /**
     * Escapes only backslash, double quote and newline, the characters handled before the text
     * goes inside a JSON string literal.
     */
    private static String escapeJson(String text) {
        // Backslashes are doubled first; escaping quotes first would double the backslashes just
        // added for them. With this order, 'a "b"' becomes 'a \"b\"' and 'x\y' becomes 'x\\y'.
        return text.replace("\\", "\\\\")
                   .replace("\"", "\\\"")
                   .replace("\n", "\\n");
    }
}
