/*
 * Builds lore books that point to hidden item stashes and records those stashes in level data. A
 * builder filters POOL by whether the tacz mod is loaded, picks one TreasureEntry, runs its
 * itemFactory, draws an author from AUTHORS, and computes a target position at a random angle and
 * distance from the chest. The first item gets the entry's name and quote, the items are
 * registered with TreasureStashData under the target's chunk, and the chosen story, with author
 * and coordinates filled in, becomes the book's pages through createPages and escapeJson.
 * createTreasureNoteDebug repeats that sequence with a shorter distance; both share one
 * RandomSource, so the order of the draws fixes the outcome for a given seed.
 */
package com.pritanex.zombieapocalypse.world;

import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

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
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

/**
 * Holds static data and builders only. The class keeps no per-call state, so calls share nothing
 * but the arrays below, which its own code only reads, and whatever TreasureStashData.get returns
 * for the level.
 */
public final class TreasureNotes {

    /**
     * Private, so no instance is ever created; every member is static.
     */
    private TreasureNotes() {}

    /**
     * One name per note feeds three places: the %s in namePattern, each %AUTHOR% in the story, and
     * the book's author tag, so weapon, text and signature agree. The name is an argument to
     * String.format and a literal to String.replace, so any characters are taken as written; e.g.
     * Vera yields the signature "— Vera" and the weapon name "Vera's Knife".
     */
    private static final String[] AUTHORS = {
        "William", "Sarah", "Joel", "Chase", "Marcus",
        "Elena", "Danny", "Rachel", "Thomas", "Maria",
        "Carlos", "Nora", "James", "Vera", "Anton",
        "Leah", "Mick", "Harper", "Quinn", "Nash",
        "Sadie", "Cruz", "Blake", "Jordan", "Riley",
        "Dex", "Owen", "Mel", "Seth", "Eugene",
        "Nicky", "Pike", "Rook", "Sam", "Jesse",
        "Abby", "Lev", "Yara", "Manny", "Isaac",
        "Frank", "Kathleen", "Henry", "David", "Tess",
        "Bill", "Tommy", "Dina", "Ray", "Hana",
        "Cooper", "Briggs", "Alma", "Vince", "Petra",
        "Leon", "Ada", "Oscar", "Faye"
    };

    /**
     * Chosen by its own draw, the last one in each builder, and unrelated to the entry or the
     * author; the string goes into the title tag as-is, without the JSON wrapping that the pages
     * get.
     */
    private static final String[] TITLES = {
        "Torn Page", "Unsent Letter", "Scrawled Note", "Water-Stained Note",
        "Faded Page", "Crumpled Letter", "Last Letter", "Found Note",
        "Field Report", "Stained Journal Page"
    };

    /**
     * One note template: story texts with placeholders, optional quotes and name, and the factory
     * that builds the stash contents. Instances are only built in POOL's initializer; the fields
     * are final and this class never writes into the arrays afterwards.
     */
    static class TreasureEntry {
        /**
         * Null leaves the first item without a name (the supply caches use this). If it contains
         * %s, String.format inserts the author; otherwise the text is used verbatim, e.g. "%s's
         * Knife" with Lev gives "Lev's Knife" while "The Oath" stays "The Oath".
         */
        @Nullable final String namePattern;
        /**
         * Must hold at least one string, because a story is indexed without a length check.
         * %AUTHOR% and %COORDS% are replaced at every occurrence, so a story may name the author
         * mid-text and again in the signature.
         */
        final String[] stories;
        /**
         * May be empty: a zero length skips the quote step entirely, so the first item then gets
         * neither TreasureQuote nor TreasureOrigin, and one fewer random value is drawn.
         */
        final String[] quotes;
        /**
         * Receives the builder's RandomSource and returns the stash contents. Index 0 is the item
         * that gets named and stamped; an empty list makes the builder return null before anything
         * is registered. The builder never adds to or removes from the list, so immutable List.of
         * results work.
         */
        final Function<RandomSource, List<ItemStack>> itemFactory;
        /**
         * When true the entry is dropped from the candidate list unless ModList reports the tacz
         * mod loaded; the gun factories also repeat this check themselves and return an empty
         * list.
         */
        final boolean requiresTacz;

        /**
         * Stores the references as passed, so the arrays are the same objects created in POOL's
         * initializer.
         */
        TreasureEntry(@Nullable String namePattern, String[] stories, String[] quotes,
                      Function<RandomSource, List<ItemStack>> itemFactory, boolean requiresTacz) {
            this.namePattern = namePattern;
            this.stories = stories;
            this.quotes = quotes;
            this.itemFactory = itemFactory;
            this.requiresTacz = requiresTacz;
        }
    }

    // ── The Full Treasure Pool ──

    private static final TreasureEntry[] POOL = {

        new TreasureEntry("%s's Machete", new String[]{
            "She was already gone. The spores had taken everything but her eyes. I used the machete because it was quick. I hope it was quick. Left it at %COORDS%. I can't hold it anymore. — %AUTHOR%",
            "He begged me to do it before he turned. Said he didn't want to become one of them. I did what he asked. The machete is at %COORDS%. I don't want to see it again. — %AUTHOR%"
        }, new String[]{
            "Seven notches on the handle. She stopped counting after the eighth.",
            "The blade is clean. Obsessively clean. Someone couldn't stop washing it.",
            "Still sharp. Some things refuse to dull no matter what they've been through."
        }, r -> {
            // Melee factories share one shape: a new stack per call, marker keys written into the
            // CompoundTag that m_41784_ returns, then m_41721_ given a fraction of m_41776_. A new
            // stack each call matters because the builder renames and tags the very stack it
            // receives.
            ItemStack w = new ItemStack(ModItems.MACHETE.get());
            CompoundTag tag = w.m_41784_();
            // LeatherHandle is written together with LeatherHandleSpeedBonus 0.2F here and in each
            // other entry of this pool that sets LeatherHandle; the bonus is a float written with
            // m_128350_.
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.40 of m_41776_, truncated toward zero by the int cast: a value of 251 gives
            // 100.4, so 100 is passed. The name pattern "%s's Machete" takes the drawn author.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("The Captain's Axe", new String[]{
            "Captain held the stairwell for forty minutes. Alone. Told us to run. We heard the axe hitting things long after we lost sight of the building. Found it later at %COORDS%. She wasn't there. — %AUTHOR%",
            "He was the last one at the barricade. Everyone else ran. I don't think he was brave — I think he was just tired of running. His axe is at %COORDS%. Someone should carry it who deserves to. — %AUTHOR%"
        }, new String[]{
            "The handle is cracked from an impact that should have broken it. It held.",
            "Dents in the blade that line up with something harder than wood.",
            "Heavy. Heavier than it should be. Maybe that's not the steel."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.FIRE_AXE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.25 of m_41776_; 250 would give 62.5, passed as 62. This axe carries both
            // HeadWeight and ReinforcementPlate. Its namePattern has no %s, so the builder keeps
            // "The Captain's Axe" as written instead of calling String.format.
            w.m_41721_((int)(w.m_41776_() * 0.25));
            return List.of(w);
        }, false),

        new TreasureEntry("The Kid's Bat", new String[]{
            "The kid was seventeen. Made the bat himself — nails from a hardware store, tape from the med kit. Carried it everywhere. He didn't make it past the river. The bat's at %COORDS%. It was luckier than he was. — %AUTHOR%",
            "Found the kid's bat after the horde pushed through. Couldn't bring myself to use it. Too small for my hands. Too heavy for my conscience. Left it at %COORDS%. — %AUTHOR%"
        }, new String[]{
            "The tape on the grip is coming loose. Someone wrapped it carefully. Someone young.",
            "Scratched into the wood near the base: two initials and a date.",
            "Small hands wore these grooves into the handle. Small hands that had to grow up fast."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.NAIL_BAT.get());
            CompoundTag tag = w.m_41784_();
            // m_128405_ takes an int here (8), unlike the boolean and float writers used for the
            // other keys; across the pool the same NailCount key carries counts from 1 up to 20.
            tag.m_128405_("NailCount", 8);
            tag.m_128379_("RagGrip", true);
            // Passes 0.30 of m_41776_: 131 gives 39.3, so 39. RagGrip is the second key on this
            // bat.
            w.m_41721_((int)(w.m_41776_() * 0.30));
            return List.of(w);
        }, false),

        new TreasureEntry("Old Faithful", new String[]{
            "Two hundred days I carried this sledgehammer. Through three cities, two winters, and more fights than I can count. But my back's giving out and I can't swing it anymore. Left it at %COORDS%. Treat it better than I treated myself. — %AUTHOR%",
            "I cleared an entire building with this thing. Every floor, every room, by myself. That was the day I stopped being afraid and started being tired. It's at %COORDS%. I'm done. — %AUTHOR%"
        }, new String[]{
            "The grip is worn smooth from a year of white-knuckled nights.",
            "Dull. Heavy. Reliable. The only three qualities that matter anymore.",
            "Carried 200 days. It shows. Everything shows."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SLEDGEHAMMER.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.20, one of the lowest factors in the pool: 1561 gives 312.2, passed as 312.
            // The name "Old Faithful" is fixed text with no %s, so the author shows only in the
            // note.
            w.m_41721_((int)(w.m_41776_() * 0.20));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Knife", new String[]{
            "He said he just needed food. I believed him. By the time I saw the knife it was already in my pack strap. I got it away from him. I did what I had to. Left the knife at %COORDS%. His blood is still on it. I didn't clean it. — %AUTHOR%",
            "Trust is a weapon people use on you. I trusted the wrong person and almost didn't walk away. Their knife is at %COORDS%. A reminder that I'll never need again. — %AUTHOR%"
        }, new String[]{
            "The edge has been resharpened too many times. Whoever owned this was patient.",
            "A piece of leather cord hangs from the pommel. Someone's keepsake. Someone's mistake.",
            "It smells like iron. Even after cleaning. Even after time."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.15, the smallest factor among the melee entries: 250 gives 37.5, so 37. The
            // "%s's Knife" pattern takes the author, e.g. Lev gives "Lev's Knife".
            w.m_41721_((int)(w.m_41776_() * 0.15));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Shepherd", new String[]{
            "I kept six people alive with this bat. For three months, nothing got past me. Then the group split and half of them walked into the dark. I couldn't protect people from themselves. The bat's at %COORDS%. I named it Shepherd. Stupid, I know. — %AUTHOR%",
            "Stood in the doorway with this thing every night for weeks. Nothing came through that door. Nothing. I'm moving on now and it's too heavy to carry. Left it at %COORDS%. Guard somebody else's door. — %AUTHOR%"
        }, new String[]{
            "Wire-wrapped from tip to collar. Someone built this to protect something they loved.",
            "The wood is stained dark. Not paint. Not varnish.",
            "Whoever carried this stood in a lot of doorways and didn't move."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BARBED_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            tag.m_128405_("NailCount", 12);
            // Passes 0.35 of m_41776_: 59 gives 20.65, so 20. ReinforcementPlate with a NailCount
            // of 12 on the barbed bat; Invitation writes the same pair of values on a different
            // item.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("The Notched Hatchet", new String[]{
            "I used this hatchet to build the wall. Real wall — stone and mortar. Chopped every piece of wood, split every stake. The wall held. I didn't. Lungs gave out from the dust. Hatchet's at %COORDS%. Someone else can build the next wall. — %AUTHOR%",
            "Built three shelters with this thing. Framed the walls, cut the firewood, sharpened the stakes. It's the most honest tool I've ever held. Leaving it at %COORDS% — my hands don't work like they used to. — %AUTHOR%"
        }, new String[]{
            "More tool than weapon. The nicks in the blade are from wood, not bone.",
            "Handle replaced twice. Blade original. A true survivor.",
            "Sawdust still caught in the grain. Someone was building something."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.HATCHET.get());
            // The only melee factory here that writes no tag keys: it skips m_41784_ and only
            // passes the 0.60 fraction, where 59 gives 35.4, so 35.
            w.m_41721_((int)(w.m_41776_() * 0.60));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Springfield", new String[]{
            "I took the rifle when I left. They'll call me a deserter. I call it seeing clearly. There's nothing left to defend. Command is gone. The zone is gone. The rifle's at %COORDS%. I'm done being a soldier. — Pvt. %AUTHOR%",
            "There's nothing left to defend. I'm leaving the Springfield at %COORDS%. Find it before they do. If the chain of command still exists, tell them I'm sorry. Or don't. — %AUTHOR%"
        }, new String[]{
            "Dog tags wrapped around the stock. The name has been scratched out.",
            "Three rounds left in the tube. He counted his exits carefully.",
            "Service weapon. The service is over. The weapon remains."
        }, r -> {
            // Gun factories repeat the tacz check themselves. Since requiresTacz already removes
            // this entry from the candidates when the mod is absent, inside the builders this line
            // only returns early if the two checks disagree. An empty result makes the builder
            // return null before any stash is written.
            if (!ModList.get().isLoaded("tacz")) return List.of();
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:springfield1873", 3);
            // m_41619_ tests the built stack; when it holds, the factory returns an empty list, so
            // this draw produces no note instead of storing that stack.
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("%s's Sidearm", new String[]{
            "I keep counting the bullets. Two left. I counted them this morning. I counted them last night. I'm going to leave the gun at %COORDS% before I do something I can't undo. Two bullets is too few to fight and too many to carry. — %AUTHOR%",
            "She told me to get rid of it. Said having it was making me someone I'm not. She was right. The pistol is at %COORDS%. I left it with what's left in the magazine. — %AUTHOR%"
        }, new String[]{
            "The safety is worn down to bare metal from clicking it on and off.",
            "Two rounds. Someone left it with exactly enough to make a choice.",
            "Cold steel. Warm grip. Someone held this in the dark a lot."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // Same pattern with the tacz:m1911 id and a second argument of 2; the "%s's Sidearm"
            // pattern later names the resulting stack after the drawn author.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:m1911", 2);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Night Watch", new String[]{
            "I sat on that roof for 200 nights with this shotgun across my knees. Watched the streets. Watched the moon. Watched people I couldn't save. We lost the building last Tuesday. I put the shotgun at %COORDS%. Someone else's turn to watch. — %AUTHOR%",
            "Every night. Same chair. Same rooftop. Same shotgun. The building's gone now but the gun isn't. Left it at %COORDS% — figured the next sentry could use it. Four shells left. Make them count. — %AUTHOR%"
        }, new String[]{
            "The stock is scratched with tally marks. Not kills — nights.",
            "Duct tape on the forend. Someone repaired this with love and desperation.",
            "It smells like rain and cold concrete. Rooftop gun."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:m870 with 4. "The Night Watch" is a fixed name, so the gun keeps that name
            // whichever author is drawn.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:m870", 4);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry(null, new String[]{
            "I'm leaving everything I have left. Bandages, painkillers, the last epi pen. I'm keeping one bandage for myself. If you find this at %COORDS%, use it better than I did. I lost three patients this week. I can't lose another. — Dr. %AUTHOR%",
            "The clinic is gone. I packed what I could carry and hid it at %COORDS%. If you're hurt and you find this — take it. All of it. I'm not coming back for it. — %AUTHOR%"
        }, new String[] {}, r -> {
            // Supply caches return several stacks in a mutable ArrayList. With a null namePattern
            // and an empty quotes array, the builder neither names nor stamps the first stack,
            // here the 3 bandages, so every stack reaches the storage step as created.
            List<ItemStack> items = new ArrayList<>();
            items.add(new ItemStack(ModItems.BANDAGE.get(), 3));
            items.add(new ItemStack(ModItems.PAINKILLERS.get(), 2));
            items.add(new ItemStack(ModItems.EPINEPHRINE.get(), 1));
            return items;
        }, false),

        new TreasureEntry(null, new String[]{
            "My neighbor thought I was crazy for burying supplies in the yard. Canned food, water, the works. I buried another cache at %COORDS% before things got bad. Mark was right about me being paranoid. Mark didn't make it. — %AUTHOR%",
            "I always kept a go-bag. Three of them, actually. One in the car, one at work, one buried. The buried one is at %COORDS%. Everything should still be sealed. — %AUTHOR%"
        }, new String[] {}, r -> {
            // Only the first stack could be named or stamped, and this entry does neither; the
            // canteen at index 0 and the two food stacks of 4 are stored exactly as built here.
            List<ItemStack> items = new ArrayList<>();
            items.add(new ItemStack(ModItems.EXPEDITION_CANTEEN.get()));
            items.add(new ItemStack(ModItems.TRAIL_MIX.get(), 4));
            items.add(new ItemStack(ModItems.SLIM_JIM.get(), 4));
            return items;
        }, false),

        new TreasureEntry("%s's Canteen", new String[]{
            "I've walked further than anyone I know. Three hundred miles since the fall. This canteen kept me alive across every one of them. I'm settling down now. Found a group. The canteen's at %COORDS% — give it to someone who still has somewhere to go. — %AUTHOR%",
            "The road ends here for me. Traded the last of my strength for a place behind walls. My canteen is at %COORDS%. It's been everywhere I've been. That's a lot of miles in a dead world. — %AUTHOR%"
        }, new String[]{
            "Dented on every side. This thing has been dropped, kicked, and thrown at something.",
            "Scratched into the bottom: 'Refill every stream. Skip no water. Trust no tap.'",
            "The cap is attached with paracord. Someone lost it once and never let that happen again."
        }, r -> {
            // A single untagged stack with no m_41721_ call. Unlike the caches, this entry has a
            // "%s's Canteen" pattern and three quotes, so the builder names it, e.g. "Nora's
            // Canteen", and writes TreasureOrigin plus one quote into it.
            return List.of(new ItemStack(ModItems.EXPEDITION_CANTEEN.get()));
        }, false),

        new TreasureEntry("%s's Hatchet", new String[]{
            "I barricaded the school on day one. Moved the desks, nailed the windows, told the children it was a game. They believed me for two days. On the third night the barricade broke and I did what I could with the hatchet. Got six of them to the roof. Left the hatchet at %COORDS%. My hands won't stop shaking. — %AUTHOR%",
            "She turned the school into a fortress. Water from the fountains, food from the cafeteria, the hatchet by the door. Held it for three nights. On the fourth morning the building was empty. The hatchet was on the floor by the entrance at %COORDS%. She wasn't. — %AUTHOR%"
        }, new String[]{
            "The handle is wrapped twice — once in leather, once in cloth torn from something small.",
            "Notches on the spine. Not tallies. Attempts to strike a ferro rod. Someone used this for everything.",
            "There's a child's sticker on the flat of the blade. Faded but still there."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.HATCHET.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("RagGrip", true);
            // Passes 0.50 of m_41776_: 131 gives 65.5, so 65. Three grip keys at once: the leather
            // pair and RagGrip.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("The Preacher's Pipe", new String[]{
            "Father Malone wouldn't leave. Said the church was a sanctuary and God would provide. God provided a lead pipe and forty days. On the forty-first the doors gave. Found the pipe in the bell tower at %COORDS%. He'd barricaded himself up there. The bell rope was cut. — %AUTHOR%",
            "The congregation stayed because he told them to. Thirty-two people in the pews. He stood at the door with a pipe and a hymn. The pipe is at %COORDS%. I don't know what happened to the thirty-two. — %AUTHOR%"
        }, new String[]{
            "Heavy. Heavier than lead should be. Weighted with something inside — sand, maybe. Or intent.",
            "Scripture scratched into the metal with a nail. Psalm 23. The letters get shakier toward the end.",
            "Bent slightly at the midpoint. One swing that mattered more than the rest."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.LEAD_PIPE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            // Passes 0.45: 250 gives 112.5, so 112. Only HeadWeight is set, and the fixed name has
            // no %s.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Shiv", new String[]{
            "The kid made it from a piece of arcade cabinet glass and electrical tape. Said it was from the Mortal Kombat machine. Thought that was funny. Carried it in a sock. Never had to use it until the overpass. The shiv's at %COORDS%. The kid isn't anywhere. — %AUTHOR%",
            "Sixteen years old and the steadiest hands in the group. Taped this thing together from broken glass and never cut herself once. I found it at the bottom of the stairwell at %COORDS%. No blood on the blade. Plenty on the stairs. — %AUTHOR%"
        }, new String[]{
            "Electrical tape wrapped tight around the base. Small fingers made this. Careful fingers.",
            "A shard of green glass with a logo fragment. This was something else before it was a weapon.",
            "Light as air. You'd forget you were carrying it. That was probably the point."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.GLASS_SHIV.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 3);
            // Passes 0.30 on the glass shiv, whose only key is a NailCount of 3: 131 gives 39.3,
            // so 39.
            w.m_41721_((int)(w.m_41776_() * 0.30));
            return List.of(w);
        }, false),

        new TreasureEntry("The Fireman", new String[]{
            "Engine 14 was the last one running. He drove it alone after the crew didn't come back. Responded to three more calls — a house fire, a car wreck, a woman screaming on Elm. The axe is at %COORDS%. The engine is still parked outside the house on Elm. — %AUTHOR%",
            "He wore the turnout gear for weeks after. Said it was armor. He wasn't wrong — the infected couldn't bite through it. But he couldn't run in it either. The axe is at %COORDS%. The gear is on the sidewalk where he finally took it off. — %AUTHOR%"
        }, new String[]{
            "Scorch marks on the handle. This was near fire more than once.",
            "Reflective tape on the grip — the kind they put on turnout gear. Glows in flashlight beams.",
            "The blade has been resharpened unevenly. Someone did it by hand, in the dark, more than once."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.FIRE_AXE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.55: 250 gives 137.5, passed as 137. ReinforcementPlate alone; the Captain's
            // Axe builds the same item with two keys and a lower factor.
            w.m_41721_((int)(w.m_41776_() * 0.55));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Wrench", new String[]{
            "He kept the generators running. Three of them. Diesel, propane, and a jury-rigged car alternator. The lights meant safety. When the fuel ran out he sat in the dark for the first time in four months. Found the wrench at %COORDS%. Found him next to it. — %AUTHOR%",
            "Mechanic's hands — grease under the nails, burns on the knuckles. He could fix anything except what happened to the world. The wrench is at %COORDS%. The generator is cold. — %AUTHOR%"
        }, new String[]{
            "Grease worked deep into the knurling. These threads have turned ten thousand bolts.",
            "A washer on a cord hangs from the handle. A makeshift wedding ring. Someone kept this close.",
            "Heavier than it looks. The jaw is wider than standard. Industrial grade."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.WRENCH.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128379_("RagGrip", true);
            // Passes 0.40: 1001 gives 400.4, so 400. HeadWeight and RagGrip together, the same
            // pair the Well writes on a tire iron.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("The Teacher's Bat", new String[]{
            "She taught third grade. The bat was a gift from the softball team — 'Best Coach' engraved on the barrel. It lived under her desk for two semesters before she put the nails in it. The bat's at %COORDS%. The classroom still has drawings on the walls. — %AUTHOR%",
            "Twenty-three kids. She got twenty-three kids across four blocks of open street with a nail bat and a voice that could stop traffic. Left the bat at %COORDS% when she couldn't lift her arms anymore. The kids kept walking. — %AUTHOR%"
        }, new String[]{
            "Faded engraving on the barrel: 'Best Coach.' The nails were added later.",
            "Wrapped in athletic tape at the grip. The same tape they use on softball bats.",
            "Small. Lighter than most bats. Sized for hands that were used to holding chalk."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BASEBALL_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            tag.m_128405_("NailCount", 5);
            // Passes 0.35: 59 gives 20.65, so 20. RagGrip with a NailCount of 5 on the plain
            // baseball bat.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("Mercy", new String[]{
            "I named the knife. That's when you know you've lost it. Seven patients — all terminal, all turning. They asked me to. Every single one. I said a prayer for each and used the knife and said another prayer after. It's at %COORDS%. I don't pray anymore. — %AUTHOR%",
            "She called it Mercy. Said the name made it easier. I don't think anything made it easier. The knife's at %COORDS%. She left it on the pillow of the last bed in the ward. Sheets still tucked. — %AUTHOR%"
        }, new String[]{
            "The blade is immaculate. Cleaned between every use with surgical precision.",
            "A thin leather wrap covers a name etched into the handle. Someone's. Not the owner's.",
            "Dull. Deliberately dulled. Then sharpened again. Then dulled. Someone kept changing their mind."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.RUSTY_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.70, among the highest factors here: 59 gives 41.3, so 41. With "Mercy" as a
            // fixed name, the author appears only in the book, not on the knife.
            w.m_41721_((int)(w.m_41776_() * 0.70));
            return List.of(w);
        }, false),

        new TreasureEntry("The Ranger's Rifle", new String[]{
            "Last radio log from Lookout Station 7: coordinates, weather, and 'still here.' That was fourteen months after the fall. The rifle is at %COORDS%. One round in the chamber. He saved it for something. The station log doesn't say what. — %AUTHOR%",
            "He never left the tower. We passed through twice — once going south, once coming back. Both times he waved from the top. Third time the tower was empty. The Springfield is at %COORDS%. The binoculars are still on the railing. — %AUTHOR%"
        }, new String[]{
            "One round. He counted everything else but kept this at one.",
            "The stock is weathered from rain and sun. This gun lived outdoors.",
            "A park service badge is wired to the trigger guard. Employee number worn away."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // The same springfield id as the "%s's Springfield" entry but with 1 instead of 3; ids
            // may repeat across entries because each entry is chosen on its own.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:springfield1873", 1);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Doc's Sidearm", new String[]{
            "She operated by candlelight. Removed a bullet, set three bones, delivered a baby. All in the same week. The pistol was for the ones she couldn't save — the ones who were turning on her table. The gun is at %COORDS%. The candles are still burning in my head. — %AUTHOR%",
            "Dr. Vasquez kept the gun in a drawer labeled 'Last Resort.' She used it four times. Each time she wrote the patient's name on a card and put it in the drawer with the gun. The drawer is at %COORDS%. There are four cards inside. — %AUTHOR%"
        }, new String[]{
            "Medical tape around the grip. Force of habit from someone who taped everything.",
            "The serial number has been filed down. Someone didn't want this traced back.",
            "Smells faintly of antiseptic. Even the gun was kept clean."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:m1911 with 3, the id that "%s's Sidearm" uses with 2; the fixed name "Doc's
            // Sidearm" is applied without formatting.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:m1911", 3);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Farmer's Machete", new String[]{
            "He grew tomatoes on the roof. Real ones — red, ripe, impossible. Fed four families from six planter boxes. When the infected climbed the fire escape, the machete was all he had. The tomatoes kept growing after. Nobody picked them. The machete is at %COORDS%. — %AUTHOR%",
            "Old man with dirt under his nails and a machete on his hip. Said farming was the only honest work left. He was right. The machete is at %COORDS%. The garden is overgrown now but the soil is still good. — %AUTHOR%"
        }, new String[]{
            "Soil in the grain of the handle. This cut more stalks than bones.",
            "The blade has a slight curve from years of sharpening on one side. A farmer's edge.",
            "Green stains near the hilt. Chlorophyll. Someone used this on plants first, people second."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.MACHETE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            // Passes 0.60: 59 gives 35.4, so 35; RagGrip is the only key.
            w.m_41721_((int)(w.m_41776_() * 0.60));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Double Barrel", new String[]{
            "He turned the bar into a safehouse. Boards on the windows, shells behind the counter. Regulars became residents. Six months of whiskey rations and shotgun diplomacy. Last call came when the ammo ran out. The gun's at %COORDS%. Two shells left. He always kept two. — %AUTHOR%",
            "The bar is still standing. Someone wrote 'CLOSED' on the door in red paint. The double barrel is at %COORDS% behind the counter. Two shells. One for each barrel. That was the rule. — %AUTHOR%"
        }, new String[]{
            "The stock smells like bourbon. Soaked into the wood over months behind a bar.",
            "Two shells. One per barrel. Someone lived by simple math.",
            "Scratches on the barrel from resting it on a countertop. Night after night after night."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:db_short with 2, while "The Taxman" uses the db_long id with the same 2.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:db_short", 2);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Volunteer", new String[]{
            "She drove the last ambulance. No dispatch, no hospital, no backup. Just drove toward the screaming. Ran out of gas on the highway. Walked four miles with the tire iron and a med kit. The tire iron's at %COORDS%. The med kit was empty when they found it. — %AUTHOR%",
            "EMT badge still clipped to her vest. She stopped the bleeding on six people that last day. Couldn't stop her own. The tire iron is at %COORDS%. There's a tourniquet on the ground next to it, tied with one hand. — %AUTHOR%"
        }, new String[]{
            "The flat end is bent slightly — used to pry open something heavier than a tire.",
            "A faded red cross drawn on the handle in nail polish. Medical marking.",
            "Light scratches from being carried in a belt loop. This went everywhere she went."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.TIRE_IRON.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.35 of m_41776_ on the tire iron, with ReinforcementPlate as its one key:
            // 250 gives 87.5, so 87.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Board", new String[]{
            "Nineteen years old. Skater kid. Put fifteen nails through a two-by-four and wrapped the grip in his shirt. Said it was the most punk thing he'd ever made. The board's at %COORDS%. His shirt is still on it. — %AUTHOR%",
            "The kid built it in ten minutes with a hammer and a bag of nails. Swung it like a baseball bat. Hit harder. Laughed every time. Stopped laughing at the bridge. The board is at %COORDS%. — %AUTHOR%"
        }, new String[]{
            "Nails at every angle. No pattern. Just aggression and a hammer.",
            "A band logo drawn on the side in permanent marker. Still legible.",
            "The wood is cracked but the nails hold it together. Irony as engineering."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.NAIL_BOARD.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 15);
            tag.m_128379_("RagGrip", true);
            // Passes 0.25: 59 gives 14.75, so 14. NailCount 15 and RagGrip; the "%s's Board"
            // pattern puts the author's name on it.
            w.m_41721_((int)(w.m_41776_() * 0.25));
            return List.of(w);
        }, false),

        new TreasureEntry("The Warden's Baton", new String[]{
            "He unlocked every cell before he left. 'Nobody deserves to die in a cage,' he said. Some prisoners shook his hand. Some took his keys and ran. One gave him back the pipe from the maintenance closet. It's at %COORDS%. The cell doors are still open. — %AUTHOR%",
            "County lockup. 200 inmates. He opened the doors, handed out what food was left, and walked out with a lead pipe and his conscience. The pipe is at %COORDS%. I don't know if he made the right call. I know he made a call. — %AUTHOR%"
        }, new String[]{
            "Wrapped in leather at the grip. A guard's modification. Professional.",
            "A keyring is wired to the handle. Three keys. None of them fit anything anymore.",
            "Reinforced at the striking end with a steel plate. Someone expected to use this."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.LEAD_PIPE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.40: 251 gives 100.4, so 100. Three keys: the leather pair plus
            // ReinforcementPlate.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("Cold Comfort", new String[]{
            "Found at the pass. Elevation 9,000 feet. Sleeping bag, army knife, and a journal with 40 pages filled. Last entry: 'Beautiful sunrise. Cold. Think I'll rest here a while.' The knife is at %COORDS%. The journal is in my pack. The sunrise was beautiful. — %AUTHOR%",
            "Mountain pass. Alone. The snow had covered everything except the tip of the knife sticking out of the snowbank. No tracks leading away. The knife is at %COORDS%. Whoever carried it chose the mountain. — %AUTHOR%"
        }, new String[]{
            "Cold to the touch. Even in sunlight. Like the steel remembers altitude.",
            "The blade folds cleanly. Well-maintained to the very end.",
            "Frost damage on the handle. This knife spent a long time above the tree line."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.ARMY_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            // Passes 0.20: 1561 gives 312.2, so 312; HeadWeight is the only key on this army
            // knife.
            w.m_41721_((int)(w.m_41776_() * 0.20));
            return List.of(w);
        }, false),

        new TreasureEntry("The Bride's Knife", new String[]{
            "She wore the dress for three weeks after it happened. White lace gone gray with dust and blood that wasn't hers. The knife was her 'something borrowed' — taken from the best man's pocket when the reception became a funeral. It's at %COORDS%. The dress is in a closet somewhere, hung up carefully. — %AUTHOR%",
            "The wedding was in a church basement. Twelve guests. Canned food for the reception. The groom didn't make it to the altar — turned during the vows. She finished the ceremony alone, in her head, and took the knife. It's at %COORDS%. — %AUTHOR%"
        }, new String[]{
            "A white ribbon tied around the handle. Stained, but deliberately tied in a bow.",
            "The blade is nicked near the base. One bad swing at something that mattered.",
            "Lighter than expected. A knife for someone who never planned to carry one."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.45: 131 gives 58.95, so 58. RagGrip is written before the leather pair;
            // each key is distinct, so the order of the puts does not change the result.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("Echo", new String[]{
            "142.3 FM. Every midnight. Fifteen minutes of piano music. No voice, no message, just music into the dark. She broadcast for eleven months from the radio tower with a shotgun across her knees. The music stopped in March. The shotgun's at %COORDS%. The piano is still there. — %AUTHOR%",
            "We followed the signal for three days. Found the station on a hill. Door barricaded, generator dry, and a shotgun by the broadcast desk. The playlist was written on the wall in pencil. Sixty-seven songs. The gun is at %COORDS%. I memorized the list. — %AUTHOR%"
        }, new String[]{
            "The stock is scratched with tally marks. Not kills — broadcasts.",
            "A frequency is scratched into the receiver: 142.3. Someone's signature.",
            "Duct tape on the forend. Repaired with love and necessity."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:m870 again, here with 3 and the fixed name "Echo".
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:m870", 3);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Coach's Bat", new String[]{
            "Coached little league for twelve years. When the school was overrun he got twelve kids to the bus. Ran alongside it swinging the bat at anything that got close. Eleven kids made it to the QZ. The twelfth was his. The bat's at %COORDS%. He never coached again. — %AUTHOR%",
            "He wrapped the bat in barbed wire himself. Hands bleeding by the time he was done. Didn't matter. Nothing mattered except the bus. Got the kids on, rode the running board to the gate. The bat is at %COORDS%. The bus is still in the school parking lot. — %AUTHOR%"
        }, new String[]{
            "Barbed wire wound tight. Someone didn't care about their own hands when they made this.",
            "A whistle on a lanyard hangs from the handle. Tarnished silver.",
            "The barrel is dented from impacts that no batting cage could explain."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BARBED_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 8);
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.50: 251 gives 125.5, so 125. NailCount 8 with the leather pair on the
            // barbed bat.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("Last Shift", new String[]{
            "Warehouse worker. Overnight shift when it started. Locked the loading dock and didn't come out for forty-three days. Ate canned goods from the pallets. Used the box cutter for everything — opening cans, cutting bandages, one night when something tried the door. The cutter is at %COORDS%. The cans are still stacked neatly. — %AUTHOR%",
            "Found the loading dock sealed from inside. Padlock on the roller door, shelving unit against the man-door. Inside: forty-three scratch marks on the wall, a sleeping bag, and a box cutter at %COORDS%. The cutter was open. The door wasn't. — %AUTHOR%"
        }, new String[]{
            "The blade is extended past the safety stop. Someone needed more reach.",
            "Warehouse barcode sticker still on the handle. Employee property. Ironic.",
            "The retract button is jammed. Once drawn, it stays drawn. Like its owner."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BOX_CUTTER.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 2);
            // Passes 0.65: 250 gives 162.5, so 162. NailCount 2 is the only key on the box cutter.
            w.m_41721_((int)(w.m_41776_() * 0.65));
            return List.of(w);
        }, false),

        new TreasureEntry("The Pilot's Piece", new String[]{
            "Last evac flight out of Logan. Thirty-six civilians in the hold. Spores hit the air filters at 2000 feet. She felt the cough start in her chest and put the helicopter down in a field instead of a neighborhood. Thirty-one survived the landing. The pistol is at %COORDS%. The black box was never recovered. — %AUTHOR%",
            "Captain's sidearm. Standard issue. She filed the flight plan for Boston QZ and never arrived. We found the crash site two weeks later — field landing, controlled, deliberate. The pistol is at %COORDS%. Her wings are pinned to the dashboard. — %AUTHOR%"
        }, new String[]{
            "Aviation wings scratched into the slide. Not engraved — done by hand with a nail.",
            "The magazine release is stiff. Salt air corrosion. This gun was near the coast.",
            "A laminated photo is taped inside the grip panel. Two faces. Smiling."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:cz75 with 4. When the m_41619_ test holds, the note is dropped even though this
            // entry was chosen.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:cz75", 4);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Toll Collector", new String[]{
            "Highway crew. Eight of us. We'd park the cars across both lanes and wait in the tree line. When someone came through we'd step out. Everything in your pack or you don't pass. Most people paid. The ones that didn't — that's what the bat was for. It's at %COORDS%. I stopped counting after the first winter. — %AUTHOR%",
            "They called it a toll. Made it sound civilized. Stand in the road with a bat wrapped in wire and ask politely. The bat is at %COORDS%. I was good at asking. That's the part I can't forgive. — %AUTHOR%"
        }, new String[]{
            "Wire wrapped so tight it's become part of the wood. This was built to intimidate.",
            "Dark stains layered over each other. Months of use without cleaning.",
            "A car air freshener hangs from the handle. Pine scented. Someone had a sense of humor."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BARBED_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128405_("NailCount", 10);
            // Passes 0.55: 131 gives 72.05, so 72. HeadWeight and a NailCount of 10.
            w.m_41721_((int)(w.m_41776_() * 0.55));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Cleaver", new String[]{
            "He was a butcher before. Said the skills transferred. Became the camp enforcer — disputes, theft, rationing. Solved everything with the machete and a look. Nobody asked what meat was in the stew on lean weeks. The machete is at %COORDS%. I ate the stew. We all ate the stew. — %AUTHOR%",
            "Big man. Quiet. Kept the machete on his belt like a tool, not a weapon. That's what made it worse. The machete is at %COORDS%. The cutting board is still in the kitchen. The grooves in it are deep. — %AUTHOR%"
        }, new String[]{
            "The blade is wider than standard. Reshaped on a grinding wheel. A butcher's modification.",
            "The flat of the blade has been hammered flat — used as a tenderizer. For what, you don't want to know.",
            "Spotless edge. Professional sharpening. Someone took pride in this tool."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.MACHETE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.40: 59 gives 23.6, so 23. HeadWeight and ReinforcementPlate on the machete.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("The Taxman", new String[]{
            "Every settlement on Route 9 paid. Canned goods, medicine, ammo — whatever you had, he took a third. Called it 'taxes.' Said he was providing security. He was. From himself. The shotgun is at %COORDS%. Two shells in the breech. He never needed more than two. — %AUTHOR%",
            "He'd show up on Mondays. Same time. Same shotgun. Polite, even. 'What do you have for me this week?' Like a landlord collecting rent. Except the rent was your food and the eviction was a double barrel. The gun's at %COORDS%. — %AUTHOR%"
        }, new String[]{
            "The stock is polished smooth from carrying. This was shown to a lot of people.",
            "Both barrels have been filed slightly wider. Spread pattern. More intimidation than accuracy.",
            "A ledger page is folded inside the stock. Names and amounts. Someone kept records."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:db_long with 2; an empty result here returns null to the builder's caller.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:db_long", 2);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Hush", new String[]{
            "In and out. No sound. No warning. I'd find a camp, wait for the breathing to slow, and take what I needed. Never woke anyone. That was the rule. The shiv was for the nights the rule broke. It's at %COORDS%. I kept the rule most nights. Most. — %AUTHOR%",
            "She moved like smoke. We'd post guards and she'd still get through. Took food, medicine, socks. Always socks. Found the shiv at %COORDS% after she stopped coming. We never heard her leave either. — %AUTHOR%"
        }, new String[]{
            "Wrapped in black cloth at the grip. Made to disappear in a fist.",
            "The blade is darkened with soot. Someone didn't want this catching light.",
            "Almost weightless. Designed for one purpose and built perfectly for it."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SHIV.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128405_("NailCount", 1);
            // Passes 0.30: 251 gives 75.3, so 75. The leather pair plus NailCount 1, the lowest
            // count written in the pool.
            w.m_41721_((int)(w.m_41776_() * 0.30));
            return List.of(w);
        }, false),

        new TreasureEntry("The Landlord's Key", new String[]{
            "Took over the apartment building on 4th. Twelve units, running water from the roof cistern. Charged two cans a week per room. Fair, right? The pipe was for late payments. And for people who tried to move in without paying. And eventually for people who looked at me wrong. The pipe's at %COORDS%. I was the last tenant. — %AUTHOR%",
            "He called himself the landlord. Gave everyone a room number and a weekly bill. Miss a payment and you'd hear the pipe dragging on the hallway tiles at 2 AM. The pipe is at %COORDS%. The building is empty now. — %AUTHOR%"
        }, new String[]{
            "Scratches on the surface from dragging it along concrete walls. A calling card.",
            "Wrapped in cloth at one end. Not for grip — for sound dampening.",
            "Bent slightly at the tip. One eviction that took more force than usual."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.PIPE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            tag.m_128379_("RagGrip", true);
            // Passes 0.50: 59 gives 29.5, so 29; ReinforcementPlate and RagGrip on the plain pipe.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Convincer", new String[]{
            "The crew needed answers. Where's the cache? How many in your group? Which route did you take? The pipe asked. Everyone answered eventually. I told myself it was necessary. The pipe's at %COORDS%. It was necessary. I still believe that. I have to. — %AUTHOR%",
            "He called it the Convincer. Thought that was clever. Swung it slow. Said the sound was the important part — the whistle through the air before it landed. The pipe's at %COORDS%. The sound is in my dreams. — %AUTHOR%"
        }, new String[]{
            "Nails driven through at uneven intervals. Not for damage. For fear.",
            "The leather grip is worn to a shine. Thousands of swings. Practice or use.",
            "Heavier at the tip. Someone added material inside. Weighted to swing."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.LEAD_PIPE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 6);
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.35: 131 gives 45.85, so 45. NailCount 6 first, then the leather pair.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("Turncoat", new String[]{
            "I sold them out. Twelve people who trusted me. Told the other crew where we slept, which door was weakest, who stood watch and when. They gave me safe passage and a week's food. I took the knife and walked east. The knife's at %COORDS%. The food lasted six days. The guilt hasn't run out. — %AUTHOR%",
            "He left in the night. Just gone. Next morning the raiders knew exactly where to hit. We lost four people and all our supplies. Found the knife at %COORDS% weeks later. He'd carved something into the handle. Couldn't read it. Didn't want to. — %AUTHOR%"
        }, new String[]{
            "Something scratched into the handle. A word, maybe. Scratched over so many times it's illegible.",
            "Clean blade. Carried but rarely used. A token, not a tool.",
            "The clip is loose. This knife was drawn and put away a thousand times. Nervous habit."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.ARMY_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            // Passes 0.25: 131 gives 32.75, so 32; RagGrip is the only key on the army knife.
            w.m_41721_((int)(w.m_41776_() * 0.25));
            return List.of(w);
        }, false),

        new TreasureEntry("The Collector", new String[]{
            "One item from every person. That was his rule. Not the most valuable — the most personal. Wedding rings. Photographs. A child's drawing. He kept them in a cigar box. Said it was 'remembering.' The pistol is at %COORDS%. The cigar box is next to it. Don't open it. — %AUTHOR%",
            "He never took food or ammo. Just one thing you cared about. Made you choose which one. The look on people's faces when they had to decide — that's what he collected. The real collection. The gun is at %COORDS%. — %AUTHOR%"
        }, new String[]{
            "The grip has been sanded smooth and restained. Someone customized this with care.",
            "A small charm hangs from the trigger guard. Taken from someone. Kept as a trophy.",
            "The slide action is buttery smooth. Maintained obsessively. A collector's piece."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // This id is in the daffas_arsenal namespace while the gate above checks only tacz.
            // Whether it resolves is left to buildTreasureGun, and a stack for which m_41619_
            // holds becomes the empty list that aborts the note.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:p99_nohak", 5);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Crossed Line", new String[]{
            "Father. Three kids. No food for a week. The youngest stopped crying on day five — too weak. I found a man alone on the road. I didn't plan it. I just did it. Took his pack. Fed my kids. The knife is at %COORDS%. They never asked where the food came from. — %AUTHOR%",
            "She told herself it was survival. The first time. The second time she told herself the same thing. By the third time she stopped telling herself anything. The knife's at %COORDS%. It's clean. She always kept it clean. — %AUTHOR%"
        }, new String[]{
            "The blade is clean. Meticulously clean. Someone needed it to be.",
            "A deep scratch on the flat — from being pressed against something hard while the owner hesitated.",
            "The sheath has teeth marks on the leather. Someone bit down on it. Stress. Shame. Both."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.60: 251 gives 150.6, so 150; ReinforcementPlate only.
            w.m_41721_((int)(w.m_41776_() * 0.60));
            return List.of(w);
        }, false),

        new TreasureEntry("The Judge", new String[]{
            "Camp of forty. No police, no courts. So he became all three. Theft? Three strikes. Violence? One strike. Hoarding? He decided. Trials lasted two minutes. Sentencing was the sledgehammer. The hammer's at %COORDS%. Order was maintained. At a cost nobody voted on. — %AUTHOR%",
            "He kept a list. Rules on one side, names on the other. The sledgehammer was the period at the end of every sentence. We felt safe. Then we felt afraid. Then we couldn't tell the difference. The hammer's at %COORDS%. The list is still nailed to the wall. — %AUTHOR%"
        }, new String[]{
            "The head is chipped from impacts on surfaces harder than wood.",
            "A list of rules is scratched into the handle. Twelve rules. The last one is just a line.",
            "The grip is wrapped in cord. Tight. Professional. Like the person who swung it."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SLEDGEHAMMER.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            // Passes 0.30: 1561 gives 468.3, so 468; RagGrip only on the sledgehammer.
            w.m_41721_((int)(w.m_41776_() * 0.30));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Insurance", new String[]{
            "I was a trader. Fair deals, good prices. People came from three settlements to buy from me. But fair doesn't mean safe. Kept this under the counter for the ones who thought 'fair' meant 'weak.' The gun's at %COORDS%. I retired. The reputation did the work after a while. — %AUTHOR%",
            "She ran the only market in four blocks. Ammo for food, medicine for tools. Honest scales. And a homemade gun in the drawer that everyone knew about and nobody mentioned. The gun is at %COORDS%. The market is closed. — %AUTHOR%"
        }, new String[]{
            "Rough welds and mismatched parts. Homemade. Someone built this from scraps and desperation.",
            "The bolt sticks slightly. Imperfect manufacturing. Still fires. That's all that matters.",
            "Scratched into the receiver: 'NO CREDIT.' A shopkeeper's philosophy."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:luty with 4; like the other ids outside the tacz namespace, it is gated
            // only on the tacz mod being loaded.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:luty", 4);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Gatekeeper", new String[]{
            "I guarded the bridge. Only crossing for six miles in either direction. Decided who passed. Families, sure. Armed groups, depends. Loners with too much gear and not enough dirt on their hands — no. The axe is at %COORDS%. I made the right calls. Most of the time. — %AUTHOR%",
            "She stood on that bridge every day for eight months. Axe in hand, questions ready. Where are you from. Where are you going. How many in your group. Wrong answer and you'd swim across instead. The axe is at %COORDS%. The bridge is unguarded now. Anyone can cross. — %AUTHOR%"
        }, new String[]{
            "Nails driven through the poll. Backup striking surface. This was used both ways.",
            "Deep grooves in the handle from leaning on it. Hours of standing. Watching. Deciding.",
            "The blade edge is uneven — sharpened for intimidation, not precision."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.FIRE_AXE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128405_("NailCount", 4);
            // Passes 0.45: 59 gives 26.55, so 26. The leather pair and NailCount 4 on the fire
            // axe.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("The Debt", new String[]{
            "They saved my life. Pulled me out of a basement with a broken leg and a fever. Fed me, set the bone, watched me for two weeks. Then they handed me the tire iron and told me what the repayment schedule looked like. Every night. For a year. The iron's at %COORDS%. The debt is paid. It was always paid. — %AUTHOR%",
            "She owed them everything. They reminded her every day. The tire iron was the currency. Every raid, every ambush, every door kicked in — another payment on a debt that never got smaller. The iron is at %COORDS%. She's free now. If you can call it that. — %AUTHOR%"
        }, new String[]{
            "Weighted at the tip with lead solder. Someone wanted more impact per swing.",
            "Leather cord wrapped tight. A professional grip for an unprofessional job.",
            "The paint is worn off completely. Down to bare steel. Heavy use over heavy months."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.TIRE_IRON.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.55: 59 gives 32.45, so 32. HeadWeight plus the leather pair on the tire
            // iron.
            w.m_41721_((int)(w.m_41776_() * 0.55));
            return List.of(w);
        }, false),

        new TreasureEntry("Invitation", new String[]{
            "We'd leave it on the doorstep the night before. No note. Just the bat. Everyone knew what it meant. Come out in the morning with your supplies or we come in at noon. Most people came out. The bat's at %COORDS%. We never had to explain twice. — %AUTHOR%",
            "Found it on our porch at dawn. Nail bat, standing upright, leaning against the door like a visitor. We had twelve hours. We packed what we could carry and left the rest. Found out later they did this to nine buildings in our block. The bat's at %COORDS%. — %AUTHOR%"
        }, new String[]{
            "The nails are polished. Shiny. Someone wanted these to catch the light.",
            "A strip of red cloth tied to the handle. A marker. A brand. A promise.",
            "Heavier than it needs to be. Reinforced with a steel core. Not for swinging — for display."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.NAIL_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 12);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.40: 131 gives 52.4, so 52. NailCount 12 with ReinforcementPlate on the nail
            // bat.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("The Broker", new String[]{
            "I kept three groups from killing each other. Information was the currency — who's moving where, what they're carrying, which routes are clear. Charged one canned good per answer. The rifle was for when someone didn't like the answer. It's at %COORDS%. The information dried up. So did the peace. — %AUTHOR%",
            "Middleman. Sat on the hill between two hostile camps and traded intel for safety. Both sides needed him. Both sides hated him. The rifle was to make sure 'need' won over 'hate.' It's at %COORDS%. Someone chose hate eventually. — %AUTHOR%"
        }, new String[]{
            "The scope mount is empty. Someone removed it. Sold it, probably. Everything was currency.",
            "Scratches on the stock from being propped against stone walls. A watcher's rifle.",
            "The bolt is smooth from practice. Cycled a thousand times by someone who was always ready."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:kar98 with 5. A non-empty stack is returned as a one-element List.of, which
            // the builder reads but never resizes.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:kar98", 5);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Curfew", new String[]{
            "QZ rules. Inside after dark. No exceptions. I walked the perimeter with a box cutter and authority I gave myself. Caught a woman trying to reach the medical tent at 2 AM. Her kid was sick. I turned her back. The kid died at sunrise. The cutter is at %COORDS%. The rules kept us alive. The rules killed her son. — %AUTHOR%",
            "He patrolled the fence line every night. Box cutter in hand like a key to the dark. Out after curfew meant you were a threat. No discussion. The cutter is at %COORDS%. Three people disappeared during his watch. He filed reports for all of them. — %AUTHOR%"
        }, new String[]{
            "The blade is extended and locked. Someone forced the mechanism past the safety.",
            "Black electrical tape around the grip. Night camouflage. Practical and sinister.",
            "A shift schedule is scratched into the plastic. Midnight to six. Every night."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BOX_CUTTER.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.50: 59 gives 29.5, so 29. The leather pair is the only tag content.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("Red Ticket", new String[]{
            "Entry to the camp was everything in your pack. We called it the red ticket. You pay, you're in. You argue, the club argues back. Built it myself — two-by-four, nails, and a complete lack of alternatives. The club is at %COORDS%. Ninety people lived because of the red ticket. I don't know how many didn't. — %AUTHOR%",
            "The gate guard had a plank with nails in it. He called it your 'ticket.' You could pay it or you could walk. Nobody walked. Not in winter. The club's at %COORDS%. The nail holes in the gate post aren't from the club. They're from where he hung the packs of people who couldn't pay enough. — %AUTHOR%"
        }, new String[]{
            "Every nail at a different angle. Driven in with rage, not planning.",
            "The wood is stained dark from end to end. Not paint.",
            "Lighter than it looks. The wood is half-rotted. Held together by nails and willpower."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.WOODEN_PLANK_CLUB.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 8);
            tag.m_128379_("HeadWeight", true);
            // Passes 0.70: 131 gives 91.7, so 91. NailCount 8 and HeadWeight on the plank club.
            w.m_41721_((int)(w.m_41776_() * 0.70));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Regret", new String[]{
            "Killed a man for his boots. Winter was coming and mine had holes. He was sleeping by the road. Didn't even wake up. Took the boots, took the hatchet, left him there. Boots didn't fit. Wore them anyway. The hatchet's at %COORDS%. I wear the boots every day. They still don't fit. — %AUTHOR%",
            "I needed the medicine. He had it. That's the whole story. I tell myself there was no other way. The hatchet is at %COORDS%. There was probably another way. — %AUTHOR%"
        }, new String[]{
            "The blade has been cleaned recently. Someone tried to erase what it did.",
            "A bootlace is tied around the handle. Doesn't match the hatchet. Matches a memory.",
            "Chips in the edge from hitting something hard. Bone, maybe. Or frozen ground for a grave."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.HATCHET.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            tag.m_128405_("NailCount", 3);
            // Passes 0.35: 250 gives 87.5, so 87. ReinforcementPlate and NailCount 3 on the
            // hatchet.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("The Partner", new String[]{
            "Two-person crew. Eighteen months. Shared everything — food, watch shifts, silence. One morning he didn't wake up. Natural causes, I think. I hope. I took the rifle and both packs and kept walking. That's what you do. The rifle is at %COORDS%. I still set two plates. — %AUTHOR%",
            "They worked together so long they stopped needing words. Hand signals, looks, a nod. When one of them stopped moving, the other sat next to her for two hours. Then took the rifle, the pack, and walked north. The rifle is at %COORDS%. — %AUTHOR%"
        }, new String[]{
            "Two sets of initials carved into the stock. One is crossed out. Gently.",
            "The sling is tied with two different knots. Two different people adjusted this.",
            "A scratch tally on the receiver. Stops at 547. Days, probably. Together."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:sks_wooden with 6. The fixed name "The Partner" is applied to the returned
            // gun.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:sks_wooden", 6);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Shallow Grave", new String[]{
            "Bar fight. Real bar — bottles still on the shelves, dust on everything. Two strangers, one can of beans. He grabbed a bottle and I grabbed a bottle and thirty seconds later one of us was eating beans. The bottle's at %COORDS%. I dug the hole with my hands. Three feet deep. Not deep enough. Never deep enough. — %AUTHOR%",
            "Found two broken bottles and a can of beans, open and half-eaten, in an old bar at %COORDS%. Blood on the floor. Drag marks to the back door. Someone won. Someone lost. The beans were still there. I finished them. — %AUTHOR%"
        }, new String[]{
            "The neck of the bottle is wrapped in tape. Someone expected to use this more than once.",
            "Brown glass. Thick. The kind that doesn't shatter on the first swing.",
            "A label fragment is still glued on. Can't read the brand. Doesn't matter what it was."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BROKEN_BOTTLE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 1);
            // Passes 0.50: 131 gives 65.5, so 65; NailCount 1 is the sole key on the bottle.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("Standing Order", new String[]{
            "Sector 12. Forty-one days. No resupply, no comms, no extraction order. Squad Leader %AUTHOR% held the line because nobody told him to stop. By day thirty the squad was down to four. By day forty-one it was just him and the rifle. The rifle is at %COORDS%. The order to retreat is still pending. — %AUTHOR%",
            "Command went silent on day six. %AUTHOR% kept broadcasting sitreps every morning at 0600 anyway. Forty-one days of reports to nobody. His squad fought until they couldn't stand. The rifle is at %COORDS%. The last sitrep just says 'Still here.' — %AUTHOR%"
        }, new String[]{
            "Forty-one tally marks scratched into the handguard. One for each day without orders.",
            "A name and rank are scratched into the receiver — deep enough to last longer than the soldier.",
            "The stock is worn smooth from being shouldered thousands of times. Muscle memory outlived hope."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:hk416 with 8. This entry's stories use %AUTHOR% mid-sentence as well
            // as in the signature, and replace fills each occurrence with the same name.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:hk416", 8);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Surgeon's Blade", new String[]{
            "The bone saw broke on the third amputation. %AUTHOR% picked up the machete, sterilized it with vodka, and saved nine lives that week. Steady hands on a brutal tool. The machete is at %COORDS%. The vodka ran out before the patients did. — %AUTHOR%",
            "Field hospital. No power, no anesthesia, one machete. Dr. %AUTHOR% performed surgery by candlelight with a blade meant for brush clearing. Nine patients survived. The machete is at %COORDS%. The sutures were dental floss. — %AUTHOR%"
        }, new String[]{
            "The edge has been honed to surgical sharpness. Someone cared about clean cuts.",
            "Sterilization burns along the flat of the blade. Alcohol and open flame, over and over.",
            "Medical tape wrapped around the grip in precise, overlapping layers. A doctor's hands did this."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.MACHETE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.30: 59 gives 17.7, so 17. The leather pair and ReinforcementPlate on the
            // machete.
            w.m_41721_((int)(w.m_41776_() * 0.30));
            return List.of(w);
        }, false),

        new TreasureEntry("Okonkwo's Sidearm", new String[]{
            "Final transmission, 0347 hours: 'There is no extraction. There is no safe zone. Good luck.' Captain Okonkwo signed off and holstered the sidearm with one round remaining. The pistol is at %COORDS%. The radio is still on the desk, tuned to a dead frequency. — %AUTHOR%",
            "He gathered the platoon and told them the truth. No rescue. No QZ. No chain of command. Then he gave them a choice — stay or scatter. The sidearm is at %COORDS%. One round. The weight of command in a single cartridge. — %AUTHOR%"
        }, new String[]{
            "Captain's insignia scratched into the slide with a steady hand. Identity outlasts rank.",
            "One round in the chamber. He counted everything else away and kept this.",
            "The grip is worn from holstering and drawing. A habit. A ritual. A decision deferred."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:p320 with 1. "Okonkwo's Sidearm" has no %s, so the drawn author appears only in
            // the signature and the book's author tag.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:p320", 1);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Contraband", new String[]{
            "Private %AUTHOR% saw the manifest. Knew what command was planning for the civilian sector. Broke into the armory at 0200, took the AK, and deserted through the drainage tunnel. The rifle is at %COORDS%. The manifest is in the stock. Read it and understand why. — %AUTHOR%",
            "He stole it from the QZ armory and walked out the service gate in a dead man's uniform. Twelve rounds and a conscience heavier than the rifle. The gun is at %COORDS%. Command listed him as KIA. He prefers it that way. — %AUTHOR%"
        }, new String[]{
            "The serial number has been filed down to bare metal. Someone didn't want this traced.",
            "Wrapped in oilcloth when found. Smuggled carefully. Carried with purpose.",
            "Mismatched sling — military webbing tied to civilian paracord. A deserter's improvisation."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:aks74u with 12, the second-largest argument passed in the pool.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:aks74u", 12);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Quarantine", new String[]{
            "QZ Wall, Sector 4. %AUTHOR% stood guard when the civilians tried to climb the fence. Orders were clear: nobody gets in without screening. He followed orders. The bat is at %COORDS%. The wire from the fence is still woven into the barrel. — %AUTHOR%",
            "They came at night. Families, mostly. Trying to climb the razor wire with bare hands. %AUTHOR% beat them back with the bat because that's what the order said. The bat is at %COORDS%. He stopped wearing the uniform after the third night. — %AUTHOR%"
        }, new String[]{
            "Razor wire from the QZ fence is woven through the barbs. The wall became the weapon.",
            "A strip of uniform cloth is wrapped around the grip. Olive drab. Regulation.",
            "Regulation marks stamped into the handle. Government issue. Government orders."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BARBED_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 6);
            tag.m_128379_("RagGrip", true);
            // Passes 0.55: 251 gives 138.05, so 138. NailCount 6 and RagGrip on the barbed bat.
            w.m_41721_((int)(w.m_41776_() * 0.55));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Field Knife", new String[]{
            "Combat medic. Used the knife for tourniquets, splints, cutting bandages, and once — just once — for what the morphine should have done. Corporal %AUTHOR% kept the blade clean after every use. Every use. The knife is at %COORDS%. The medical corps insignia is still on the handle. — %AUTHOR%",
            "Medic's multi-tool. %AUTHOR% used it to save sixteen lives and end one. The one that asked. The blade is at %COORDS%. There's a paracord lanyard on the pommel, frayed from a year of field use. — %AUTHOR%"
        }, new String[]{
            "Medical corps insignia etched into the pommel. Healer's hands held this.",
            "The blood channel is kept obsessively clean. Habit from someone who knew what blood carries.",
            "A braided paracord lanyard hangs from the handle. Frayed but still holding. Like its owner."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.ARMY_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.40: 1561 gives 624.4, so 624. The leather pair and ReinforcementPlate on
            // the army knife.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("Denied", new String[]{
            "Request for reinforcements: denied. Request for evacuation: denied. Request for ammunition resupply: denied. %AUTHOR% kept filing and kept fighting. The rifle is at %COORDS%. The request forms are folded inside the stock. Every one stamped DENIED. — %AUTHOR%",
            "Sergeant %AUTHOR% sent fourteen requests up the chain. Fourteen came back denied. The fifteenth never came back at all. The rifle is at %COORDS%. Six rounds left. Nobody authorized them either. — %AUTHOR%"
        }, new String[]{
            "Request forms folded and stuffed inside the stock compartment. Every one stamped red.",
            "'DENIED' is scratched into the receiver in block letters. Deep. Angry.",
            "The magazine pouches on the sling are empty. All of them. What's in the gun is what's left."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:g36c with 6. The single-element result makes this gun both the stash
            // content and the item that receives name and quote.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:g36c", 6);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Researcher's Note", new String[]{
            "Lab assistant at St. Mary's. %AUTHOR% was harvesting spore samples when the facility was breached. Specimen 14 showed resistance to the cordyceps mutation. The knife is at %COORDS%. The specimen data is in the handle wrap. Someone should read it. — %AUTHOR%",
            "The lab was overrun on a Tuesday. %AUTHOR% kept working — sealing samples, labeling vials, recording data — until the power died. Used the knife to pry open the emergency exit. The knife is at %COORDS%. Specimen 14 is still in the centrifuge. — %AUTHOR%"
        }, new String[]{
            "Chemical stains discolor the blade in strange patterns. This was near reagents.",
            "A specimen number is etched into the handle: SP-014. Someone's life's work in three characters.",
            "Faint latex residue on the grip. Gloved hands held this. Careful hands."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            // Passes 0.25: 251 gives 62.75, so 62; HeadWeight only.
            w.m_41721_((int)(w.m_41776_() * 0.25));
            return List.of(w);
        }, false),

        new TreasureEntry("Perimeter", new String[]{
            "Same 400-meter fence line. Eleven months. %AUTHOR% walked it so many times the ground wore smooth under his boots. Knew every shadow, every sound, every inch of wire. The rifle is at %COORDS%. The bootpath is still visible in the dirt. — %AUTHOR%",
            "Standard issue M16. Standard patrol route. %AUTHOR% walked the perimeter until the fence became part of him. Eleven months of the same shadows. The rifle is at %COORDS%. He could walk that line blindfolded. Eventually he had to. — %AUTHOR%"
        }, new String[]{
            "Wear marks from being shouldered in the exact same position, thousands of times.",
            "Fine scratches on the barrel from fence wire. Eleven months of brushing past the same post.",
            "A bootpath reference is scratched into the stock. Distances in paces. A soldier's map."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:m16a2 with 10.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:m16a2", 10);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Conscript", new String[]{
            "Forced enlistment. %AUTHOR% was given a plank, three weeks of training, and pointed at the wall. No rifle. No choice. The club is at %COORDS%. The government stamp is still on the wood. Like it was ever really a weapon. — %AUTHOR%",
            "They called it 'civil defense.' Handed %AUTHOR% a board with nails in it and said 'hold the line.' Three weeks of training for a lifetime of nightmares. The club is at %COORDS%. The nails were provided by the quartermaster. The courage wasn't. — %AUTHOR%"
        }, new String[]{
            "Crude construction. Nails at wrong angles, wood split at the base. Shaking hands made this.",
            "A government stamp is burned into the wood. Official issue. Officially pathetic.",
            "The grip is too thin — wrapped in torn cloth by someone who didn't know how to hold a weapon."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.WOODEN_PLANK_CLUB.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 10);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.60: 131 gives 78.6, so 78. NailCount 10 and ReinforcementPlate on the plank
            // club.
            w.m_41721_((int)(w.m_41776_() * 0.60));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Last Rounds", new String[]{
            "Lieutenant %AUTHOR% distributed the last of the ammunition to her squad. Gave every round away except three. Kept those in the sidearm. The pistol is at %COORDS%. Three rounds. Selfless or pragmatic or both. — %AUTHOR%",
            "She counted out the ammo on a crate lid. Divided it evenly. Gave the extra to the youngest. Kept three for herself and holstered the pistol. The M17 is at %COORDS%. An officer's pip is scratched into the slide. Leadership has weight. — %AUTHOR%"
        }, new String[]{
            "Three rounds. An officer's arithmetic — enough for a last stand, not enough for a fight.",
            "An officer's pip is scratched into the slide. Rank earned, not given.",
            "The holster wear on the finish tells a story of drawing and deciding not to. Over and over."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:m17 with 3; the "%s's Last Rounds" pattern puts the author's name on the
            // gun.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:m17", 3);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Checkpoint", new String[]{
            "First they used the sledgehammer to clear cars blocking the QZ roads. Then to stop cars trying to leave. %AUTHOR% swung it until the distinction didn't matter anymore. The hammer is at %COORDS%. Windshield glass is still embedded in the head. — %AUTHOR%",
            "QZ checkpoint. %AUTHOR% cleared the roadblock with the sledgehammer every morning. Cars in, cars out, cars that tried to run the barrier. The hammer is at %COORDS%. There's automotive paint in seven colors on the striking face. — %AUTHOR%"
        }, new String[]{
            "Flecks of automotive paint — red, white, blue, silver — embedded in the steel head.",
            "Windshield glass fragments caught in the poll. Tempered. Shattered but still clinging.",
            "Concrete dust ground into every surface. Road work. Or roadblock work."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SLEDGEHAMMER.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("HeadWeight", true);
            // Passes 0.45: 1561 gives 702.45, so 702. The leather pair, then HeadWeight.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("Green Line", new String[]{
            "Beyond the green line: shoot on sight. No warnings. No questions. %AUTHOR% enforced a boundary nobody voted for with a rifle nobody argued with. The rifle is at %COORDS%. Green paint on the stock marks where the line was. — %AUTHOR%",
            "They painted a line on the road. Green. Anyone past it was a target. %AUTHOR% sat behind the line with the HK and a scope that never needed adjusting. The rifle is at %COORDS%. The green paint is fading. The line isn't. — %AUTHOR%"
        }, new String[]{
            "Green paint smeared on the stock. A boundary marker carried on the weapon that enforced it.",
            "The scope adjustment has never been changed. Zeroed once. Trusted completely.",
            "Cold precision in every surface. No decoration. No personality. Just function."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:hk417 with 4.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:hk417", 4);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Lab 3", new String[]{
            "Made from a broken specimen jar when the facility was breached. %AUTHOR% broke protocol, broke the jar, and broke out of Lab 3 with a glass shiv and a lab coat full of adrenaline. The shiv is at %COORDS%. The biohazard symbol is still etched into the glass. — %AUTHOR%",
            "The containment door failed at 0312. %AUTHOR% grabbed the nearest sharp thing — a specimen jar — and smashed it against the counter. Wrapped the base in a latex glove and fought through the corridor. The shiv is at %COORDS%. The specimens are loose now. — %AUTHOR%"
        }, new String[]{
            "The glass is etched with chemical residue. This was a container before it was a weapon.",
            "Latex wrap on the grip — a surgical glove, repurposed. Sterile habits die hard.",
            "A biohazard trefoil is scratched into the base. Warning or confession."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.GLASS_SHIV.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 2);
            tag.m_128379_("RagGrip", true);
            // Passes 0.35: 251 gives 87.85, so 87. NailCount 2 and RagGrip on the glass shiv.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("The Chaplain's Club", new String[]{
            "Military chaplain. %AUTHOR% built the weapon when prayers stopped working. Drove eighteen nails through a board and wrapped the handle in leather from a Bible cover. The club is at %COORDS%. A verse from Ecclesiastes is scratched into the wood. — %AUTHOR%",
            "He was a man of faith who drove nails through wood because faith wasn't enough. Chaplain %AUTHOR% carried the club and a Bible in the same hand. The club is at %COORDS%. Prayer beads are wound through the nails. — %AUTHOR%"
        }, new String[]{
            "A Bible verse is scratched into the wood. Ecclesiastes 3:3. 'A time to kill.'",
            "Prayer beads are wound through the nails. Faith and violence, inseparable.",
            "A small cross is carved into the handle. Deep. Done with care and trembling conviction."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.NAIL_BOARD.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 18);
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.50: 131 gives 65.5, so 65. NailCount 18 and the leather pair on the nail
            // board.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("Overwatch", new String[]{
            "Designated marksman. %AUTHOR% spent 200 nights on the rooftop watching the perimeter. Counted every night. Stopped counting the other thing after the first month. The rifle is at %COORDS%. The tally marks on the stock are for nights. Not the other thing. — %AUTHOR%",
            "Rooftop. Same position. Same rifle. Two hundred nights of watching shadows move below. %AUTHOR% stopped counting kills because the number stopped meaning anything. The Dragunov is at %COORDS%. Sandbag dust is ground into every surface. — %AUTHOR%"
        }, new String[]{
            "Tally marks on the stock. Nights, not kills. Two hundred of them. Then nothing.",
            "Sandbag wear on the forend — rough canvas texture pressed into the wood by months of prone shooting.",
            "Rooftop dust and tar residue on every surface. This rifle lived under the stars."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:dragonuv_svd with 3; the id string reaches buildTreasureGun exactly as
            // written here.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:dragonuv_svd", 3);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Final Inventory", new String[]{
            "Quartermaster %AUTHOR%. The armory emptied on a Tuesday. Rifles gone, ammo gone, sidearms gone. The pipe was what was left. Grabbed it from the maintenance closet and kept inventory of nothing. The pipe is at %COORDS%. The inventory list is empty. The pipe isn't. — %AUTHOR%",
            "Supply officer with no supplies. %AUTHOR% watched the requisition forms pile up and the shelves empty out. When the last crate shipped, the pipe was all that remained. The pipe is at %COORDS%. An inventory tag is wired to the handle. Item: pipe. Quantity: 1. — %AUTHOR%"
        }, new String[]{
            "An inventory tag is wired to the handle with baling wire. Proper procedure for improper times.",
            "A requisition stamp is pressed into the metal. Approved by nobody. Issued to everyone.",
            "Bare metal from heavy use. The paint and coating are gone. Just steel and purpose."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.PIPE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.70: 59 gives 41.3, so 41. HeadWeight and ReinforcementPlate on the plain
            // pipe.
            w.m_41721_((int)(w.m_41776_() * 0.70));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Garand", new String[]{
            "Old soldier. Vietnam-era grandfather's rifle pulled from the gun safe when the world ended. %AUTHOR% said the ping was the last honest sound left. The Garand is at %COORDS%. The wood grain is worn smooth by three generations of hands. — %AUTHOR%",
            "He brought an antique to the apocalypse. M1 Garand, older than everyone in the squad. %AUTHOR% said his grandfather carried it at Hue and his father kept it oiled. The rifle is at %COORDS%. It still smells like old gun oil and history. — %AUTHOR%"
        }, new String[]{
            "Wood grain worn smooth by generations of hands. Grandfather, father, soldier.",
            "The ping. Everyone who heard it remembered. The last honest sound in a dishonest world.",
            "Old gun oil smell that never fades. Decades of care soaked into the wood."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:m1_garand with 6; the "%s's Garand" pattern names the gun after the author.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:m1_garand", 6);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Thermite", new String[]{
            "Orders: breach Lab 3 and destroy all research. The thermite charges failed. %AUTHOR% picked up the fire axe and did what the explosives couldn't. Breached every door, smashed every hard drive, burned every binder. The axe is at %COORDS%. Scorch marks from the failed thermite are still on the blade. — %AUTHOR%",
            "When thermite wouldn't cut through the blast doors, %AUTHOR% went through them with an axe. Forty minutes of swinging. Every file, every sample, every server — destroyed by hand. The axe is at %COORDS%. Chemical burns on the handle from the charges that did ignite. — %AUTHOR%"
        }, new String[]{
            "Scorch marks from failed thermite charges streak across the blade. Heat without result.",
            "Fireproof paint flaking off the handle. Standard issue for hazardous breach operations.",
            "Chemical burns on the grip from incendiary residue. Whoever held this was too close to the blast."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.FIRE_AXE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128405_("NailCount", 5);
            // Passes 0.35 with HeadWeight and NailCount 5: 131 gives 45.85, so 45.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("The Defector", new String[]{
            "Firefly who switched sides. Walked into the QZ with an AK and intelligence that saved three hundred lives. %AUTHOR% was trusted by neither side and shot at by both. The rifle is at %COORDS%. Tape covers the original unit markings. Two sling attachments — one from each allegiance. — %AUTHOR%",
            "%AUTHOR% crossed the line at dawn. Brought a rifle, a map of Firefly positions, and a conscience that wouldn't stay quiet. The AK is at %COORDS%. Mismatched magazine — military brass in a rebel housing. A defector's gun tells two stories. — %AUTHOR%"
        }, new String[]{
            "Black tape covers the original markings on the receiver. Old loyalty, papered over.",
            "Two different sling attachments — military webbing and rebel paracord. Two lives in one rifle.",
            "Mismatched magazine — military ammunition in a rebel housing. Neither side's weapon. Both side's weapon."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:ak47 with 15, the largest second argument in the pool.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:ak47", 15);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Mile Marker", new String[]{
            "Carved a notch for every mile. Started on the handle, moved to the head when I ran out of room. Three hundred notches before the blade got too thin to swing. The hatchet is at %COORDS%. Someone else can start counting. — %AUTHOR%",
            "I measured the whole journey in hatchet marks. One nick per mile, sunrise to sunset. By the time the handle was covered I'd crossed two state lines and buried four friends. It's at %COORDS%. The notches tell the story better than I can. — %AUTHOR%"
        }, new String[]{
            "Notches cover every surface — handle, head, even the poll. Someone was counting something.",
            "The blade is worn thin from use and carving. Trail dust embedded deep in the grain.",
            "Three hundred marks, give or take. A journey measured in steel and wood."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.HATCHET.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 5);
            tag.m_128379_("RagGrip", true);
            // Passes 0.55: 59 gives 32.45, so 32. NailCount 5 and RagGrip on the hatchet.
            w.m_41721_((int)(w.m_41776_() * 0.55));
            return List.of(w);
        }, false),

        new TreasureEntry("The Hitchhiker", new String[]{
            "Found in an abandoned sedan on I-90 with a hand-drawn map on the passenger seat. Every gas station circled and crossed out. Every last one. The gun is at %COORDS%. The map is useless now — all the stations are dry. — %AUTHOR%",
            "Followed the highway for weeks looking for fuel. Every pump was dry, every tank siphoned. The car died outside a rest stop and %AUTHOR% walked the last fifty miles. The pistol is at %COORDS%. A map fragment is still wedged in the grip. — %AUTHOR%"
        }, new String[]{
            "Road grime coats the slide. This gun has seen more highway than most cars.",
            "A folded map fragment is wedged into the grip. Every gas station is circled and crossed out.",
            "A highway mile marker number is scratched into the slide. Someone's last landmark."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:glock_54 with 7.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:glock_54", 7);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("%s's Walking Stick", new String[]{
            "She walked from Boston to the Appalachians. Seventy-three years old and she outlasted people half her age. Used the pipe as a cane and a weapon — never sure which she needed more. It's at %COORDS%. The rubber cap on the bottom is worn flat from six hundred miles of road. — %AUTHOR%",
            "An old woman passed through camp last winter. Didn't stay. Said she'd been walking since Boston and didn't plan to stop until the mountains. Her pipe is at %COORDS%. She used it as a walking stick. The tip is ground smooth from hundreds of miles of pavement. — %AUTHOR%"
        }, new String[]{
            "The tip is worn down from constant ground contact. Someone used this as a cane.",
            "A rubber cap on the bottom end is ground flat. Impressive distance on those feet.",
            "Leather wrapped tight at the grip, smooth from thousands of steps. A walking stick that hits back."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.LEAD_PIPE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("HeadWeight", true);
            // Passes 0.65: 131 gives 85.15, so 85. The leather pair and HeadWeight on the lead
            // pipe.
            w.m_41721_((int)(w.m_41776_() * 0.65));
            return List.of(w);
        }, false),

        new TreasureEntry("Compass Rose", new String[]{
            "Kept making maps after the world stopped printing them. Every rest stop got a compass rose carved into the nearest tree. The knife is at %COORDS%. Ink stains on the sheath from a cartographer who refused to let the roads be forgotten. — %AUTHOR%",
            "A lone cartographer mapping safe routes between settlements. %AUTHOR% carved compass points at every rest stop and traded maps for food. The knife is at %COORDS%. The blade still has ink stains from drawing lines that might save someone's life. — %AUTHOR%"
        }, new String[]{
            "A compass rose is carved into the handle with careful precision. North points toward the pommel.",
            "Ink stains on the sheath — someone used this alongside a pen more than a weapon.",
            "Cardinal directions scratched into the blade near the hilt. A navigator's knife."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("RagGrip", true);
            // Passes 0.40: 59 gives 23.6, so 23. The leather pair and RagGrip on the survival
            // knife.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("The Drifter's Piece", new String[]{
            "Traded hands six times. Each owner added something — tape on the grip, a charm on the trigger guard, a scratch to mark their time with it. The gun is at %COORDS%. It has more history than most people left alive. — %AUTHOR%",
            "%AUTHOR% wasn't the first to carry it and didn't plan to be the last. Six owners, six modifications, six stories layered onto one frame. The pistol is at %COORDS%. A gun that is a timeline of the apocalypse. — %AUTHOR%"
        }, new String[]{
            "Six different repair styles are visible. Each owner left their mark on this weapon.",
            "Mismatched parts — different grips, different screws. A gun assembled by committee.",
            "A charm, a scratch, a strip of tape. This weapon is a timeline."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:harpa9 with 5.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:harpa9", 5);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Roadkill", new String[]{
            "Eight hundred miles of asphalt. The tire iron opened cars, doors, and one conversation that went sideways. %AUTHOR% walked the highway until the highway ran out. It's at %COORDS%. Asphalt dust is ground into the metal so deep it'll never come out. — %AUTHOR%",
            "Highway walker. Months on the road with nothing but a tire iron and a direction. %AUTHOR% used it as a skeleton key for every locked car and sealed door on the interstate. The iron is at %COORDS%. Automotive paint chips are embedded in the bend. — %AUTHOR%"
        }, new String[]{
            "Asphalt dust is ground into the metal so deep it's part of the finish now.",
            "Automotive paint chips embedded in the bend. This opened a lot of car doors.",
            "Rubber residue on the socket end. Used as intended, once upon a time."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.TIRE_IRON.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 4);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.50: 251 gives 125.5, so 125. NailCount 4 and ReinforcementPlate.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("Three Bridges", new String[]{
            "Named for three river crossings that almost killed her. The machete cleared brush on each bank and saved her life on the third. %AUTHOR% scratched a mark into the flat for each bridge. The machete is at %COORDS%. Three scratches. Three second chances. — %AUTHOR%",
            "She named the machete after the obstacles, not the victories. Three bridges, three rivers, three times the current nearly took her under. %AUTHOR% left it at %COORDS%. Water stains on the blade tell the story. Vegetation sap fills the fuller. — %AUTHOR%"
        }, new String[]{
            "Water stains on the blade that no amount of oiling will remove. River crossings.",
            "Vegetation sap crusted in the fuller. This cleared a lot of brush.",
            "Three scratches on the flat of the blade. Three bridges. Three stories."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.MACHETE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128405_("NailCount", 3);
            // Passes 0.45: 251 gives 112.95, so 112. HeadWeight and NailCount 3 on the machete.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("The Hermit's Gun", new String[]{
            "Mountain cabin. Two years alone by choice. %AUTHOR% shot at anything that came up the trail — infected, raiders, once a bear. The gun is at %COORDS%. It smells like woodsmoke and pine sap. Two years of solitude never smelled so good. — %AUTHOR%",
            "Found the apocalypse to be an improvement. No neighbors, no noise, no obligations. %AUTHOR% lived in a cabin for two years and liked it. The rifle is at %COORDS%. Cobwebs in the handguard. Pine sap on the stock. A hermit's weapon. — %AUTHOR%"
        }, new String[]{
            "Pine sap on the stock. This gun lived in the mountains.",
            "Cobwebs in the handguard. It sat in a cabin corner for long, quiet stretches.",
            "It smells like woodsmoke. Two years of solitude baked into the finish."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:honey_badger with 8.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:honey_badger", 8);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Nightwalker", new String[]{
            "Traveled only at night. Slept in trees during the day. The shiv was for rope and branches — and once for something that climbed up after. %AUTHOR% reversed the schedule and made darkness a friend. It's at %COORDS%. The blade is dark-stained and silent. — %AUTHOR%",
            "Nocturnal by necessity. %AUTHOR% figured out that the infected hunt by sound and movement, both harder to track at night. The shiv is at %COORDS%. Hemp fiber in the grip from cutting rope. Tree bark embedded in the tape from sleeping thirty feet up. — %AUTHOR%"
        }, new String[]{
            "The blade is dark-stained. Whether from use or deliberate camouflage, hard to say.",
            "Hemp fiber caught in the grip wrapping. Someone cut a lot of rope with this.",
            "Tree bark is embedded in the tape. This shiv spent time high above the ground."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SHIV.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            tag.m_128405_("NailCount", 2);
            // Passes 0.35 on the shiv with RagGrip and NailCount 2: 1001 gives 350.35, so 350.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Companion", new String[]{
            "Named the bat. Talked to it. Introduced it to strangers. %AUTHOR% was completely sane — mostly. Solo travel does things to a person, and giving the bat a name was cheaper than losing a mind. It's at %COORDS%. A name is carved into the barrel. Not the owner's. — %AUTHOR%",
            "When you walk alone long enough, you start talking to what you carry. %AUTHOR% gave the bat a name and a personality and held full conversations with it. Sane? Debatable. Alive? Absolutely. The bat is at %COORDS%. The handle is shaped by one grip and one grip only. — %AUTHOR%"
        }, new String[]{
            "A name is carved into the barrel — not the owner's. The bat's name.",
            "Conversation wear marks on the grip. Someone held this during long, lonely talks.",
            "The handle is shaped by one grip. One person carried this for a very long time."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BASEBALL_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.30: 59 gives 17.7, so 17. The leather pair and ReinforcementPlate on the
            // baseball bat.
            w.m_41721_((int)(w.m_41776_() * 0.30));
            return List.of(w);
        }, false),

        new TreasureEntry("The Ferryman", new String[]{
            "Ran a raft across the river. Armed, neutral, and open for business. %AUTHOR% ferried anyone — raiders, survivors, families, didn't matter. The fare was fair and the shotgun kept it honest. It's at %COORDS%. Water damage on the lower receiver. Rope burns on the stock. — %AUTHOR%",
            "A river crossing operator who served everyone equally. %AUTHOR% asked no questions and took no sides. The shotgun is at %COORDS%. River silt in the action from years of working the water. Rope burns scored deep into the stock. — %AUTHOR%"
        }, new String[]{
            "Water damage on the lower receiver. This gun worked near the river for a long time.",
            "Rope burns scored into the stock. Someone tied off a raft with this weapon nearby.",
            "River silt in the action. A ferryman's gun, baptized daily."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:sgputer with 9.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:sgputer", 9);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Salt", new String[]{
            "Followed the shoreline for six months because the ocean doesn't have infected. %AUTHOR% walked the coast from Maine to the Carolinas, sleeping on the sand, eating what washed up. The knife is at %COORDS%. Salt corrosion has pitted the blade down to lace. — %AUTHOR%",
            "The coast was the only safe border. Water on one side, nothing on the other. %AUTHOR% walked it until the knife was more rust than steel. It's at %COORDS%. Sand in every crevice. Handle bleached white from sun exposure. Six months of salt air. — %AUTHOR%"
        }, new String[]{
            "Salt corrosion has pitted the blade like lace. Six months of ocean air.",
            "Sand in every crevice — grip, guard, pommel. This knife lived on the beach.",
            "The handle is bleached white from sun exposure. A coastal walker's tool."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.RUSTY_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128379_("RagGrip", true);
            // Passes 0.75, the highest factor in the pool: 250 gives 187.5, so 187. HeadWeight and
            // RagGrip on the rusty knife.
            w.m_41721_((int)(w.m_41776_() * 0.75));
            return List.of(w);
        }, false),

        new TreasureEntry(null, new String[]{
            "A wandering trader's buried supply stash. Insurance for the return trip. %AUTHOR% cached supplies at %COORDS% before heading north. Bandages, food, repair materials — everything a peddler needs to keep moving. If you find this, the return trip didn't happen. — %AUTHOR%",
            "Every good peddler buries insurance along the route. %AUTHOR% stashed supplies at %COORDS% for the walk back. Slim Jims for energy, bandages for trouble, duct tape and gun oil for trade goods. If this is still here, the road took another trader. — %AUTHOR%"
        }, new String[0], r -> {
            // Four stacks with the 4 bandages first. The null namePattern and new String[0] quotes
            // mean index 0 is stored as built, with no name and no quote keys.
            List<ItemStack> items = new ArrayList<>();
            items.add(new ItemStack(ModItems.BANDAGE.get(), 4));
            items.add(new ItemStack(ModItems.SLIM_JIM.get(), 3));
            items.add(new ItemStack(ModItems.DUCT_TAPE.get(), 1));
            items.add(new ItemStack(ModItems.GUN_OIL.get(), 1));
            return items;
        }, false),

        new TreasureEntry("Ridgeline", new String[]{
            "Mountain ridge runner. %AUTHOR% stayed above the tree line where the spores were thinnest, came down once a month for supplies. The rifle is at %COORDS%. UV-bleached stock from months of high-altitude sun. Thin air altitude wear on every surface. — %AUTHOR%",
            "The air is cleaner up high. %AUTHOR% figured that out early and stayed on the ridgeline. Came down when the food ran out, went back up when the infected got close. The rifle is at %COORDS%. Mountain dirt packed into the bipod. A high-ground weapon. — %AUTHOR%"
        }, new String[]{
            "The stock is UV-bleached from months of high-altitude sun. A mountain weapon.",
            "Thin air altitude wear on every metal surface. This gun lived above the tree line.",
            "Mountain dirt packed into the bipod. Someone set up on ridgelines, watching the world below."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:mini_fix with 4.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:mini_fix", 4);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Unsigned", new String[]{
            "No name on anything. No camp, no group, no journal, no traces. Just a box cutter and cold ashes at a dead fire. %AUTHOR% — if that's even a real name — left it at %COORDS%. Only the weapon proves they existed at all. — %AUTHOR%",
            "A ghost. Someone who left no trace anywhere — no carvings, no messages, no camp markers. %AUTHOR% filed down every identifying mark on the blade. The box cutter is at %COORDS%. Deliberately anonymous. Deliberately forgotten. — %AUTHOR%"
        }, new String[]{
            "No identifying marks anywhere. Every surface has been deliberately filed smooth.",
            "Anonymity as a survival strategy. Someone wanted to be no one.",
            "Filed-down surfaces where a brand name used to be. Unsigned. Unclaimed."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BOX_CUTTER.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            tag.m_128405_("NailCount", 3);
            // Passes 0.55: 1001 gives 550.55, so 550. ReinforcementPlate and NailCount 3 on the
            // box cutter.
            w.m_41721_((int)(w.m_41776_() * 0.55));
            return List.of(w);
        }, false),

        new TreasureEntry("The Messenger", new String[]{
            "Carried letters between settlements. Twelve miles each way, twice a week. %AUTHOR% ran a postal service of one, and the bat kept the route clear. It's at %COORDS%. A mail pouch strap is tied to the handle. The route map is scratched into the barrel. — %AUTHOR%",
            "Someone had to carry the mail. %AUTHOR% volunteered because nobody else would walk the road between towns. The bat is at %COORDS%. Weathered from every kind of weather. A route map scratched into the barrel shows every stop. — %AUTHOR%"
        }, new String[]{
            "A mail pouch strap is tied to the handle. Someone carried letters with this bat.",
            "A route map is scratched into the barrel, showing stops between settlements.",
            "Weathered from all conditions — rain, snow, sun. This bat walked the route in every season."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.NAIL_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 14);
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.40: 131 gives 52.4, so 52. NailCount 14 with the leather pair.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Scattergun", new String[]{
            "Professional building clearer. %AUTHOR% charged three cans per floor — semi-auto made it quick. Stack up, breach, clear, move. Every building between the river and the wall. The shotgun is at %COORDS%. Doorframe paint on the barrel from a hundred entries. — %AUTHOR%",
            "Nomad who cleared buildings for other groups in exchange for supplies. %AUTHOR% was fast, thorough, and expensive. The shotgun is at %COORDS%. Flashlight mount is empty — the light broke months ago. Breach marks on the stock. Three cans per floor. — %AUTHOR%"
        }, new String[]{
            "Doorframe paint on the barrel from a hundred building entries.",
            "Flashlight mount sits empty — the light broke and was never replaced.",
            "Breach marks on the stock. This weapon kicked in a lot of doors."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:m1014 with 6; the "%s's Scattergun" pattern names it after the author.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:m1014", 6);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Leash", new String[]{
            "Traveled with a dog for two years. The wrench was for threats — the dog was for everything else. %AUTHOR% tied the dog's collar to the handle after it didn't come back one night. The wrench is at %COORDS%. A leather collar is still tied to the handle. Tooth marks on the shaft. — %AUTHOR%",
            "The dog was the real companion. %AUTHOR% just carried the wrench. Two years together on the road, the dog warning of infected before they got close. The wrench is at %COORDS%. Fur caught in the grip. A collar tied to the handle. The dog's name is on the tag. — %AUTHOR%"
        }, new String[]{
            "A leather collar is tied to the handle. A dog's name is on the tag.",
            "Tooth marks on the shaft. A dog chewed on this during long rest stops.",
            "Fur caught in the grip wrapping. Someone traveled with a companion."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.WRENCH.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            tag.m_128405_("NailCount", 2);
            // Passes 0.45: 59 gives 26.55, so 26. RagGrip and NailCount 2 on the wrench.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("Dead Reckoning", new String[]{
            "Navigation by stars and landmarks. No compass, no map — the rifle scope was enough. %AUTHOR% used it as a telescope more than a weapon, charting paths by constellation and ridgeline. The rifle is at %COORDS%. A star chart is scratched into the stock. Scope adjusted for distance, not windage. — %AUTHOR%",
            "A navigator who refused to carry a compass. %AUTHOR% said the stars were more reliable than magnets. Used the rifle scope to read landmarks and chart courses. The rifle is at %COORDS%. The scope is calibrated for observation, not shooting. Star chart on the stock. Dead reckoning. — %AUTHOR%"
        }, new String[]{
            "A star chart is scratched into the stock. Constellations as waypoints.",
            "The scope is adjusted for distance, not windage. Observation, not combat.",
            "Navigational scratches on the cheek rest. Someone used this rifle to find their way."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:ss1_v5 with 5.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:ss1_v5", 5);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Sleepwalker", new String[]{
            "Insomnia. %AUTHOR% walked at night because lying still was worse than anything outside. The club dragged on the ground behind like a tail, scraping asphalt in the dark. It's at %COORDS%. Worn flat on one side from dragging. Fingernail marks in the grip from white-knuckle terror. — %AUTHOR%",
            "Couldn't sleep. Hadn't slept in weeks. %AUTHOR% wandered through the dark because stillness was unbearable — the thoughts were louder than the infected. The club is at %COORDS%. Midnight wear patterns. Fingernail marks gouged into the grip from gripping through fear. — %AUTHOR%"
        }, new String[]{
            "Worn flat on one side from being dragged on the ground. A sleepwalker's trail.",
            "Midnight wear patterns — use marks that only happen in the dark.",
            "Fingernail marks gouged into the grip. Someone held this through long, terrified nights."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.WOODEN_PLANK_CLUB.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 6);
            tag.m_128379_("RagGrip", true);
            // Passes 0.60: 1001 gives 600.6, so 600. NailCount 6 and RagGrip on the plank club.
            w.m_41721_((int)(w.m_41776_() * 0.60));
            return List.of(w);
        }, false),

        new TreasureEntry("The Mayor's Gavel", new String[]{
            "Elected by twelve people in a basement. %AUTHOR% governed for eight months with nothing but this sledgehammer and a folding table. Disputes went to a vote. When the vote failed, the hammer settled it. It's at %COORDS%. The settlement dissolved, but the gavel remains. — %AUTHOR%",
            "Someone had to be in charge. %AUTHOR% didn't want the job, but twelve hands went up and that was that. Eight months of rationing arguments and wall repairs, all enforced by a sledgehammer laid across a desk. It's at %COORDS%. Democracy is heavy. — %AUTHOR%"
        }, new String[]{
            "A brass nameplate is wired to the handle with copper wire. It reads 'MAYOR'.",
            "Meeting-room dust ground into every surface. This weapon sat at the head of a table.",
            "Formal despite everything. Someone polished this handle between sessions."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SLEDGEHAMMER.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("ReinforcementPlate", true);
            tag.m_128379_("RagGrip", true);
            // Passes 0.40: 1561 gives 624.4, so 624. ReinforcementPlate and RagGrip on the
            // sledgehammer.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Lullaby", new String[]{
            "She sang them to sleep every night. Three kids in a row of cots, same song, same order. Then %AUTHOR% picked up the pistol and walked the perimeter for four hours in the dark. Every night for a year. The gun is at %COORDS%. The children never knew about the other half of bedtime. — %AUTHOR%",
            "%AUTHOR% hummed lullabies until the breathing slowed, then traded the songbook for a sidearm. Twelve months of night patrol, every fence post checked, every shadow challenged. The pistol is at %COORDS%. Tender hands and a steady trigger finger — the same hands. — %AUTHOR%"
        }, new String[]{
            "Small fingerprints on the grip. A child held this thinking it was a toy. Someone took it back gently.",
            "A faint humming vibration in the frame, as if the metal remembers the lullabies.",
            "Night-patrol wear on every surface. Dew corrosion, moonlight scratches, a mother's weapon."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // tacz:b93r with 7; "%s's Lullaby" puts the author's name on the gun.
            ItemStack gun = TaczCompat.buildTreasureGun("tacz:b93r", 7);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Garden Wall", new String[]{
            "Built the wall, tended the garden, defended both. %AUTHOR% used one machete for all three jobs — chopping posts, clearing brush, cutting down anything that climbed over. It's at %COORDS%. The blade has soil on one side and concrete dust on the other. — %AUTHOR%",
            "%AUTHOR% grew tomatoes inside the wall and buried the dead outside it. The machete built the fence, pruned the garden, and kept the perimeter clear. Same blade, three lives. It's at %COORDS%. Plant sap and mortar mixed in the grain of the steel. — %AUTHOR%"
        }, new String[]{
            "Soil and mortar packed into the grain of the blade. A builder's tool and a gardener's tool.",
            "Plant sap mixed with concrete dust along the edge. This blade built and grew in equal measure.",
            "A builder's tool. The handle is shaped by months of three different grips."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.MACHETE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128405_("NailCount", 6);
            // Passes 0.50: 251 gives 125.5, so 125. The leather pair with NailCount 6 on the
            // machete.
            w.m_41721_((int)(w.m_41776_() * 0.50));
            return List.of(w);
        }, false),

        new TreasureEntry("Hearthfire", new String[]{
            "Every morning before dawn, %AUTHOR% chopped wood. The fire meant safety — warmth, cooked food, boiled water, a light in the window that said 'someone lives here.' The hatchet is at %COORDS%. Without fire, there was no civilization. Without the hatchet, there was no fire. — %AUTHOR%",
            "The daily ritual never changed. %AUTHOR% woke, split kindling, fed the hearth. Fire was the last piece of the old world they could still make with their hands. The hatchet is at %COORDS%. It smells like woodsmoke and pine resin. The fire was everything. — %AUTHOR%"
        }, new String[]{
            "Woodchip smell baked into the handle. This hatchet has split a thousand mornings of kindling.",
            "Split-grain marks along the cheek from thousands of precise, identical swings.",
            "Warm even when cold. The wood of the handle absorbed years of hearthside heat."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.HATCHET.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("HeadWeight", true);
            // Passes 0.35: 59 gives 20.65, so 20. The leather pair and HeadWeight on the hatchet.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("The Schoolhouse", new String[]{
            "Math in the morning, fence patrol in the afternoon. %AUTHOR% taught six children long division while a rifle sat locked in the supply cabinet. The kids never saw it. The rifle is at %COORDS%. Chalk dust in every crevice. A teacher's secret. — %AUTHOR%",
            "%AUTHOR% lived two lives in the same building. One life wrote lesson plans and read stories aloud. The other life chambered rounds and walked the fence line after the children went home. The rifle is at %COORDS%. The children never knew. That was the point. — %AUTHOR%"
        }, new String[]{
            "Chalk dust worked into every crevice. This weapon lived in a classroom.",
            "Hidden in a cabinet between shifts. The lock was changed three times to keep curious hands out.",
            "Lesson plans folded and stuffed into the stock pouch. Fractions on one side, patrol routes on the other."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:sg550 with 8.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:sg550", 8);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Dinner Bell", new String[]{
            "Three bangs on the railing meant food was ready. Everybody knew the sound. %AUTHOR% banged it against the stair rail at noon and six, every day for months. When it hit something else, the sound was different and everyone knew that too. It's at %COORDS%. Two very different kinds of dents. — %AUTHOR%",
            "The settlement knew %AUTHOR%'s pipe by sound alone. Three steady clangs: come eat. Rapid, desperate banging: stay inside. The pipe is at %COORDS%. Railing paint on one end, something else on the other. A dinner bell and a war drum in the same piece of metal. — %AUTHOR%"
        }, new String[]{
            "Railing paint flaked onto one end. This pipe rang against metal every day at mealtime.",
            "Dents from rhythmic striking — a pattern, a schedule, a dinner bell.",
            "Two very different kinds of wear. One end called people to eat. The other kept them alive."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.PIPE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 4);
            tag.m_128379_("HeadWeight", true);
            w.m_41721_((int)(w.m_41776_() * 0.55));
            return List.of(w);
        }, false),

        new TreasureEntry("The Midwife's Blade", new String[]{
            "Three babies delivered in eight months. %AUTHOR% cut the cord each time with this knife, then walked to the water supply and cleared the route so the mothers could fill bottles safely. Life and death in the same hands. The knife is at %COORDS%. Boiled clean a hundred times. — %AUTHOR%",
            "%AUTHOR% brought three lives into the world and defended all of them with the same blade. Cord-cutting and perimeter-clearing, gentle and brutal in the same afternoon. The knife is at %COORDS%. Sterilization burns on the steel. A healer's weapon. — %AUTHOR%"
        }, new String[]{
            "Sterilization burns along the blade. This knife was boiled clean after every use.",
            "Boiled clean a hundred times. The metal is discolored from repeated sterilization.",
            "Gentle despite its appearance. The edge has been carefully maintained by medical hands."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.RUSTY_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.30: 59 gives 17.7, so 17. The leather pair and ReinforcementPlate on the
            // rusty knife.
            w.m_41721_((int)(w.m_41776_() * 0.30));
            return List.of(w);
        }, false),

        new TreasureEntry("%s's Watchtower", new String[]{
            "Built the watchtower himself. Thirty feet of scrap metal and stolen lumber. %AUTHOR% sat in it every night with a rifle and a thermos of whatever passed for coffee. Never missed a shift. The rifle is at %COORDS%. Splinters in the stock from the wooden platform. — %AUTHOR%",
            "Thirty feet up, %AUTHOR% could see everything. Took two weeks to build the tower and a year to wear out the chair at the top. Every night, same post, same thermos, same rifle. It's at %COORDS%. A thermos ring stained into the buttplate. A watchman's weapon. — %AUTHOR%"
        }, new String[]{
            "Splinters embedded in the stock from resting on a wooden platform every night.",
            "A thermos ring stain on the buttplate. Someone set their coffee on this rifle nightly.",
            "Height wear — wind erosion and UV damage from thirty feet up, above the tree cover."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:scar_ssr with 4; "%s's Watchtower" names it after the author.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:scar_ssr", 4);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Well", new String[]{
            "Fifty-two feet to water. %AUTHOR% dug every inch by hand with a tire iron and a shovel that broke on day three. Took six weeks. The settlement lived because of those feet of clay and rock. The tire iron is at %COORDS%. Bent from leverage and caked with groundwater minerals. — %AUTHOR%",
            "The water table was at fifty-two feet. %AUTHOR% figured that out the hard way — digging through clay, shale, and rock with a tire iron after the shovel snapped. Six weeks of breaking ground so the settlement could drink. It's at %COORDS%. Clay packed into every groove. — %AUTHOR%"
        }, new String[]{
            "Clay packed into every groove. This tool broke through fifty feet of earth.",
            "Bent from leverage. Someone used this as a pry bar against bedrock.",
            "Groundwater minerals staining the metal in tide-line patterns. This tool found water."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.TIRE_IRON.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            tag.m_128379_("HeadWeight", true);
            // Passes 0.60: 131 gives 78.6, so 78. RagGrip and HeadWeight on the tire iron.
            w.m_41721_((int)(w.m_41776_() * 0.60));
            return List.of(w);
        }, false),

        new TreasureEntry("Block Party", new String[]{
            "No single owner. The nail board belonged to the settlement — passed between whoever was on watch that night. %AUTHOR% added five nails. Someone else added ten. Everyone's handprint is worn into the grip. It's at %COORDS%. A community weapon for a community that's gone. — %AUTHOR%",
            "The duty roster was carved into the back. Fourteen names, rotating shifts. %AUTHOR% was just the last one holding it when the settlement fell. The nail board is at %COORDS%. Multiple hand sizes worn into the grip. It belonged to everyone. — %AUTHOR%"
        }, new String[]{
            "Multiple hand sizes worn into the grip. A dozen different people carried this weapon.",
            "A duty roster carved into the back. Fourteen names, rotating shifts, a community's schedule.",
            "Communal wear — no single owner's pattern. This weapon belonged to the settlement itself."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.NAIL_BOARD.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128405_("NailCount", 20);
            tag.m_128379_("ReinforcementPlate", true);
            // NailCount 20, the largest count in the pool, with ReinforcementPlate; 0.45 of 131
            // gives 58.95, so 58.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("The Electrician", new String[]{
            "Rewired three buildings in four months. %AUTHOR% brought the lights back on, and lights meant civilization. The pistol stayed on the workbench next to the wire strippers — insurance while the real work happened. It's at %COORDS%. Copper dust in the slide grooves. — %AUTHOR%",
            "When %AUTHOR% flipped the breaker and the lights came on, people cried. Three buildings wired from scratch with salvaged cable while a pistol sat within arm's reach. The gun is at %COORDS%. Wire insulation burns on the grip. The real weapon was the wiring. — %AUTHOR%"
        }, new String[]{
            "Wire insulation burns on the grip. Someone worked with live current near this weapon.",
            "Electrical tape residue on every surface. A workbench companion.",
            "Copper dust worked into the slide grooves. This gun lived next to wire strippers."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:mk23 with 5.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:mk23", 5);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("Boundary", new String[]{
            "Inside was home. Outside was not. %AUTHOR% marked the settlement border with blazed trees and painted posts, and the fire axe enforced the line. The axe is at %COORDS%. Paint marks from boundary posts and sap from blazed trees. The line between safety and everything else. — %AUTHOR%",
            "%AUTHOR% drew the line and dared the world to cross it. Every tree blazed, every post painted, every trespasser met with a fire axe. The boundary held for eleven months. The axe is at %COORDS%. Territorial scratches on the blade — a border guard's weapon. — %AUTHOR%"
        }, new String[]{
            "Paint marks from boundary posts. This axe marked where safety ended.",
            "Blazed-tree sap along the cheek. Someone marked territory the old way.",
            "Territorial scratches on the blade. Every mark is a border enforced."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.FIRE_AXE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            tag.m_128405_("NailCount", 7);
            // Passes 0.40: 59 gives 23.6, so 23. RagGrip, then NailCount 7, on the fire axe.
            w.m_41721_((int)(w.m_41776_() * 0.40));
            return List.of(w);
        }, false),

        new TreasureEntry("The Baker's Dozen", new String[]{
            "Thirteen people, thirteen portions, no exceptions. %AUTHOR% ran the commissary with a baseball bat across the counter and a portion list scratched into the barrel. Fair but absolute. The bat is at %COORDS%. Flour dust in the grain and kitchen grease on the handle. — %AUTHOR%",
            "Rationing was the hardest job in the settlement. %AUTHOR% weighed every portion, logged every meal, and kept a bat behind the counter for anyone who thought they deserved more than their share. The bat is at %COORDS%. A kitchen-and-combat dual life. — %AUTHOR%"
        }, new String[]{
            "Flour dust ground into the grain of the wood. This bat lived in a kitchen.",
            "A portion list scratched into the barrel. Thirteen names, thirteen equal shares.",
            "Kitchen-and-combat dual life. Grease on one end, dents on the other."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BASEBALL_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128405_("NailCount", 4);
            // Passes 0.25: 1001 gives 250.25, so 250. HeadWeight and NailCount 4 on the baseball
            // bat.
            w.m_41721_((int)(w.m_41776_() * 0.25));
            return List.of(w);
        }, false),

        new TreasureEntry("Foundation", new String[]{
            "The first gun in the settlement. Every wall went up under its protection. Every well was dug while it stood watch. %AUTHOR% held it during the first night and never put it down until there were enough walls to sleep behind. The rifle is at %COORDS%. Construction dust worked into every surface. — %AUTHOR%",
            "Nothing got built without this rifle standing guard. %AUTHOR%'s AR-10 was the foundation everything else rested on — walls, well, garden, clinic, all of it raised under the muzzle's protection. It's at %COORDS%. The oldest weapon in the settlement. Foundational. — %AUTHOR%"
        }, new String[]{
            "Construction dust worked into every surface. This gun stood guard over a settlement being born.",
            "The oldest weapon in the settlement. Everything else was built under its protection.",
            "Foundational. The wear on this rifle tells the entire history of a community."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:ar10 with 9.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:ar10", 9);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("%s's Inheritance", new String[]{
            "Grandfather's knife. Three wars and one apocalypse. %AUTHOR%'s grandfather carried it in Vietnam, father carried it in the Gulf, and %AUTHOR% carried it through the end of the world. Promised to pass it down. Kept the promise. The knife is at %COORDS%. Three sets of initials on the handle. — %AUTHOR%",
            "The knife is older than the apocalypse. Older than %AUTHOR%. Three generations of the same family carried it, oiled it, sharpened it. %AUTHOR% swore to pass it on, and did. It's at %COORDS%. Oil from decades of care soaked into the leather. A family heirloom that outlasted the family's world. — %AUTHOR%"
        }, new String[]{
            "Three sets of initials carved into the handle. Three generations, one blade.",
            "Oil from decades of care soaked deep into the leather. Someone loved this knife for a lifetime.",
            "Older than the apocalypse. The patina on this blade tells a story longer than the end of the world."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.ARMY_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("HeadWeight", true);
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            // Passes 0.20: 251 gives 50.2, so 50. HeadWeight and the leather pair on the army
            // knife.
            w.m_41721_((int)(w.m_41776_() * 0.20));
            return List.of(w);
        }, false),

        new TreasureEntry(null, new String[]{
            "Settlement clinic emergency stash. %AUTHOR% hid it under the floorboards for when things got worse. Bandages, painkillers, the last epinephrine pen, and some food to keep a patient conscious. It's at %COORDS%. Things got worse. — %AUTHOR%",
            "Every clinic needs a last resort. %AUTHOR% packed this cache the day the settlement was founded and prayed it would never be needed. Bandages, painkillers, an epi pen, and enough food to stabilize someone in shock. It's at %COORDS%. The prayer wasn't answered. — %AUTHOR%"
        }, new String[0], r -> {
            // Four stacks with the biggest counts among the caches, 5 bandages first; like the
            // other caches it has no name pattern and no quotes, so nothing is stamped.
            List<ItemStack> items = new ArrayList<>();
            items.add(new ItemStack(ModItems.BANDAGE.get(), 5));
            items.add(new ItemStack(ModItems.PAINKILLERS.get(), 3));
            items.add(new ItemStack(ModItems.EPINEPHRINE.get(), 1));
            items.add(new ItemStack(ModItems.PEANUT_BUTTER_CRACKERS.get(), 2));
            return items;
        }, false),

        new TreasureEntry("Last Light", new String[]{
            "When the generators died, %AUTHOR% was the only one who could still see. The scope on the church steeple was the settlement's last eye in the dark. Every muzzle flash was a lighthouse pulse — 'someone is still here.' The rifle is at %COORDS%. Candle wax on the stock. The last defender. — %AUTHOR%",
            "The power went out on a Tuesday. By Wednesday, %AUTHOR% was the settlement's only warning system — one sniper on a church steeple with a scope and three rounds. The muzzle flash was the last light anyone saw. The rifle is at %COORDS%. Stained glass reflection scratches on the barrel. — %AUTHOR%"
        }, new String[]{
            "Candle wax dripped onto the stock. Someone worked by candlelight in a steeple.",
            "Steeple-height wind wear on every exposed surface. This rifle lived above the rooftops.",
            "Stained glass reflection scratches on the barrel. A church weapon for a faithless time."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // daffas_arsenal:ssg69 with 3.
            ItemStack gun = TaczCompat.buildTreasureGun("daffas_arsenal:ssg69", 3);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

        new TreasureEntry("The Oath", new String[]{
            "Every new member swore on the bat. Protect the group. Share the food. Die for the walls. %AUTHOR% administered the oath twenty-three times. The bat is at %COORDS%. Worn smooth where hands were placed for the swearing. A weapon that doubled as a sacred object. — %AUTHOR%",
            "The oath was simple: protect, share, defend. %AUTHOR% held the bat while each new member placed their hand on the barbs and swore. Twenty-three people took that oath. The bat is at %COORDS%. Ceremonial weight and community marks. The oath was real. The bat made it real. — %AUTHOR%"
        }, new String[]{
            "Worn smooth where hands were placed for the oath. Twenty-three palms polished this spot.",
            "Ceremonial weight. This weapon carries more than its physical mass.",
            "Community marks scratched into the handle. Each one is a name. Each name took the oath."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.BARBED_BAT.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("LeatherHandle", true);
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2F);
            tag.m_128405_("NailCount", 9);
            // Passes 0.35: 251 gives 87.85, so 87. The leather pair and NailCount 9 on the barbed
            // bat.
            w.m_41721_((int)(w.m_41776_() * 0.35));
            return List.of(w);
        }, false),

        new TreasureEntry("Cradle", new String[]{
            "Built the crib with this knife. %AUTHOR% whittled the posts and carved the rails from scrap lumber because there was nothing else to build with. The crib was the last thing standing when the settlement fell. The knife is at %COORDS%. Whittling marks on the blade edge. Made something gentle with something sharp. — %AUTHOR%",
            "A survival knife isn't meant for carpentry, but %AUTHOR% didn't have a choice. Whittled a crib from raw lumber — posts, rails, even a mobile. The knife is at %COORDS%. Wood shavings still caught in the grip wrap. Creation in destruction. The crib was beautiful. — %AUTHOR%"
        }, new String[]{
            "Whittling marks along the blade edge. Someone used a combat knife for delicate carpentry.",
            "Wood shavings caught in the grip wrap. This knife carved something that wasn't a weapon.",
            "Made something gentle with something sharp. The juxtaposition is carved into the steel."
        }, r -> {
            ItemStack w = new ItemStack(ModItems.SURVIVAL_KNIFE.get());
            CompoundTag tag = w.m_41784_();
            tag.m_128379_("RagGrip", true);
            tag.m_128379_("ReinforcementPlate", true);
            // Passes 0.45: 59 gives 26.55, so 26. RagGrip and ReinforcementPlate on the survival
            // knife.
            w.m_41721_((int)(w.m_41776_() * 0.45));
            return List.of(w);
        }, false),

        new TreasureEntry("The Vote", new String[]{
            "Major decisions by vote. Hands up, majority rules. But the .50 cal sat in the corner of every meeting room, and everyone knew it was there. %AUTHOR% never fired it. Never had to. The gun's existence was enough. It's at %COORDS%. Pristine bore. Dust from storage. Democracy's insurance policy. — %AUTHOR%",
            "The settlement voted on everything. Rations, guard shifts, who stayed and who left. %AUTHOR% kept the .50 cal in storage and brought it to every meeting without a word. It never fired. The vote always went smoothly. The rifle is at %COORDS%. The heaviest vote in any room. — %AUTHOR%"
        }, new String[]{
            "Pristine bore — never fired. This weapon's power was in its existence, not its use.",
            "Dust from long storage. This gun sat in a corner and changed every decision in the room.",
            "The heaviest vote in any room. Three rounds, never spent. Democracy's silent tiebreaker."
        }, r -> {
            if (!ModList.get().isLoaded("tacz")) return List.of();
            // maxstuff:m82a2 with 3. This is the last POOL entry; adding one after it adds one
            // more equally weighted candidate to every draw.
            ItemStack gun = TaczCompat.buildTreasureGun("maxstuff:m82a2", 3);
            return gun.m_41619_() ? List.of() : List.of(gun);
        }, true),

    };

    /**
     * Returns null, with nothing written to TreasureStashData, when the level test fails, no entry
     * is available or the chosen factory yields no items; in every other case the stash is stored
     * before the book is returned. Random draws happen in a fixed order: entry, whatever the
     * factory draws, author, angle, distance, quote (only when the entry has quotes), story,
     * title. Reordering them changes which note a given seed produces.
     */
    @Nullable
    public static ItemStack createTreasureNote(RandomSource random, BlockPos chestPos, ServerLevel level) {
        // Compared by reference with Level.f_46428_; any other level returns null before a single
        // random draw, so the RandomSource is left untouched.
        if (level.m_46472_() != Level.f_46428_) return null;

        // Rebuilt from POOL on every call; it holds references to the shared entries, not new
        // ones.
        List<TreasureEntry> available = new ArrayList<>();
        // Read once per call rather than once per entry; the gun factories make the same query
        // again when invoked.
        boolean taczLoaded = ModList.get().isLoaded("tacz");
        for (TreasureEntry entry : POOL) {
            // Skipping entries that need tacz does not change the odds among the rest: each kept
            // entry stays equally likely.
            if (entry.requiresTacz && !taczLoaded) continue;
            available.add(entry);
        }
        // POOL as shown contains entries with requiresTacz false, so this returns null only if all
        // of those are removed.
        if (available.isEmpty()) return null;

        // Uniform choice over the filtered list. If 40 of 140 entries needed tacz and it were
        // absent, each remaining entry would get a 1 in 100 chance instead of 1 in 140.
        TreasureEntry entry = available.get(random.m_188503_(available.size()));
        // The returned stacks are modified in place below, so they must belong to this call alone;
        // each factory shown builds them with new ItemStack.
        List<ItemStack> items = entry.itemFactory.apply(random);
        // Checked before items.get(0). A gun entry whose mod is missing or whose stack tests empty
        // lands here, and the note is dropped with no stash written.
        if (items.isEmpty()) return null;

        // Drawn after the factory, so the author is independent of the entry; the same name fills
        // the item name, the story and the author tag.
        String author = AUTHORS[random.m_188503_(AUTHORS.length)];

        // Calculate stash position: 200-500 blocks away in random direction
        double angle = random.m_188500_() * Math.PI * 2;
        // 301 possible values added to 200, so both 200 and 500 can occur.
        int distance = 200 + random.m_188503_(301); // 200-500
        // The cosine is scaled by distance and truncated toward zero by the cast. With a chest at
        // x 100, angle π/3 and distance 300, cos is 0.5, so targetX is 250.
        int targetX = chestPos.m_123341_() + (int)(Math.cos(angle) * distance);
        // Continuing the example with z -40: sin(π/3) is about 0.866, 259.8 truncates to 259, so
        // targetZ is 219. Truncation can leave the stash up to about a block short of the drawn
        // distance on each axis.
        int targetZ = chestPos.m_123343_() + (int)(Math.sin(angle) * distance);
        // Clamps the chest's Y into 60..80 instead of looking at the terrain: y 45 becomes 60, y
        // 95 becomes 80, y 70 stays 70. The stored and printed Y are this estimate.
        int estimatedY = Math.max(60, Math.min(80, chestPos.m_123342_()));
        // The clamped position is what addStash receives and what the note prints.
        BlockPos targetPos = new BlockPos(targetX, estimatedY, targetZ);

        // Set unique name on weapon (first item)
        ItemStack primaryItem = items.get(0);
        // Null for the supply caches, which leaves their first stack unnamed by this step.
        if (entry.namePattern != null) {
            // The contains test sends only patterns with %s through String.format: "%s's Garand"
            // with Ada gives "Ada's Garand", while "The Oath" is kept as written.
            String weaponName = entry.namePattern.contains("%s")
                    ? String.format(entry.namePattern, author)
                    : entry.namePattern;
            // The Component is built from weaponName with m_237113_, styled with
            // ChatFormatting.GOLD and m_131155_(true) on Style.f_131099_, and applied through
            // m_41714_. Only index 0 gets it; other stacks in the list keep their own.
            primaryItem.m_41714_(
                    Component.m_237113_(weaponName)
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD).m_131155_(true))
            );
        }

        // Stamp treasure quote on weapon NBT
        if (entry.quotes.length > 0) {
            // Drawn only when quotes is non-empty, so caches consume one fewer random value than
            // weapon entries, shifting the later story and title draws for the same seed.
            String quote = entry.quotes[random.m_188503_(entry.quotes.length)];
            CompoundTag weaponTag = primaryItem.m_41784_();
            // TreasureOrigin and TreasureQuote are written together, so entries without quotes get
            // neither key.
            weaponTag.m_128379_("TreasureOrigin", true);
            weaponTag.m_128359_("TreasureQuote", quote);
        }

        // Register stash for the target chunk
        long chunkKey = ChunkPos.m_45589_(targetX >> 4, targetZ >> 4);
        // Fetched only after all item work succeeded, so the earlier null returns never touch
        // level data.
        TreasureStashData data = TreasureStashData.get(level);
        List<ItemStack> storedItems = new ArrayList<>();
        // Runs after naming and stamping, so each m_41777_ call is applied to the finished stack.
        // The stored list is a new ArrayList, whatever list type the factory returned.
        for (ItemStack item : items) {
            storedItems.add(item.m_41777_());
        }
        // The chunk key, the exact position and the item list are registered together, before the
        // book is built.
        data.addStash(chunkKey, targetPos, storedItems);

        // Build the note book
        String story = entry.stories[random.m_188503_(entry.stories.length)];
        // Formats as "x, y, z" with the clamped Y, e.g. "250, 70, 219", matching targetPos
        // exactly.
        String coords = targetX + ", " + estimatedY + ", " + targetZ;
        // replace swaps every occurrence, so a story naming %AUTHOR% mid-text and in its signature
        // gets the same name twice. The coordinate text holds only digits, commas, spaces and
        // minus signs, so neither step can bring back the other's marker.
        String storyText = story.replace("%AUTHOR%", author).replace("%COORDS%", coords);

        // The note is a new stack of Items.f_42615_; its content lives entirely in the tag written
        // next.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        // Title comes from the last random draw, independent of story and author.
        tag.m_128359_("title", TITLES[random.m_188503_(TITLES.length)]);
        // The same author string that signs the story and, for %s patterns, names the weapon.
        tag.m_128359_("author", author);
        // resolved is written as true alongside the page strings, which are already JSON text.
        tag.m_128379_("resolved", true);

        // One or two pages depending on the filled story's length.
        tag.m_128365_("pages", createPages(storyText));

        // The stash items are not part of the result; they exist only in TreasureStashData at
        // targetPos.
        return book;
    }

    /**
     * Debug variant: creates a treasure note whose stash is 30-80 blocks away.
     */
    @Nullable
    public static ItemStack createTreasureNoteDebug(RandomSource random, BlockPos chestPos, ServerLevel level) {
        // Same level test as createTreasureNote: any level other than Level.f_46428_ yields null
        // before any random draw.
        if (level.m_46472_() != Level.f_46428_) return null;

        // Filtering, entry choice and item creation match createTreasureNote step for step, so for
        // the same seed both builders pick the same entry and items.
        List<TreasureEntry> available = new ArrayList<>();
        boolean taczLoaded = ModList.get().isLoaded("tacz");
        for (TreasureEntry entry : POOL) {
            if (entry.requiresTacz && !taczLoaded) continue;
            available.add(entry);
        }
        // As in the main builder, reachable only if POOL lost every entry that does not need tacz.
        if (available.isEmpty()) return null;

        TreasureEntry entry = available.get(random.m_188503_(available.size()));
        List<ItemStack> items = entry.itemFactory.apply(random);
        // An empty factory result still aborts with null, so a debug call on a gun entry without a
        // usable gun produces nothing rather than a smaller stash.
        if (items.isEmpty()) return null;

        // Author drawn at the same point in the sequence as in createTreasureNote, so it matches
        // for the same seed.
        String author = AUTHORS[random.m_188503_(AUTHORS.length)];

        // 30-80 blocks away
        double angle = random.m_188500_() * Math.PI * 2;
        // 51 possible offsets added to 30 give 30 to 80 inclusive. Because this bound differs from
        // the main builder's, later draws need not line up with createTreasureNote for the same
        // seed.
        int distance = 30 + random.m_188503_(51); // 30-80
        // Angle 0 with distance 80 puts the stash at x + 80 on the same z; angle π with distance
        // 30 puts it 30 blocks toward negative x.
        int targetX = chestPos.m_123341_() + (int)(Math.cos(angle) * distance);
        // Truncation as in the main builder: angle π/4 and distance 50 give about 35.36 on each
        // axis, so 35 is added to both x and z.
        int targetZ = chestPos.m_123343_() + (int)(Math.sin(angle) * distance);
        // Same 60..80 clamp, so a debug stash near a chest at y 20 is still recorded and printed
        // at y 60.
        int estimatedY = Math.max(60, Math.min(80, chestPos.m_123342_()));
        BlockPos targetPos = new BlockPos(targetX, estimatedY, targetZ);

        // Set unique name on weapon (first item)
        ItemStack primaryItem = items.get(0);
        // A debug note's weapon carries the same name and quote keys as one from
        // createTreasureNote; nothing in the stack marks it as debug.
        if (entry.namePattern != null) {
            String weaponName = entry.namePattern.contains("%s")
                    ? String.format(entry.namePattern, author)
                    : entry.namePattern;
            primaryItem.m_41714_(
                    Component.m_237113_(weaponName)
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD).m_131155_(true))
            );
        }

        // Stamp treasure quote on weapon NBT
        if (entry.quotes.length > 0) {
            // Drawn only for entries with quotes, exactly as in the main builder.
            String quote = entry.quotes[random.m_188503_(entry.quotes.length)];
            CompoundTag weaponTag = primaryItem.m_41784_();
            weaponTag.m_128379_("TreasureOrigin", true);
            weaponTag.m_128359_("TreasureQuote", quote);
        }

        // Register stash for the target chunk
        long chunkKey = ChunkPos.m_45589_(targetX >> 4, targetZ >> 4);
        // Writes to the same TreasureStashData as normal notes, so a debug call leaves a real
        // stash in the level.
        TreasureStashData data = TreasureStashData.get(level);
        List<ItemStack> storedItems = new ArrayList<>();
        // m_41777_ is applied to each finished stack, after naming and stamping, as in the main
        // builder.
        for (ItemStack item : items) {
            storedItems.add(item.m_41777_());
        }
        // Registered under the nearby target's chunk: a chest at x 100 (chunk 6) with a 30-block
        // offset toward positive x lands in chunk 8.
        data.addStash(chunkKey, targetPos, storedItems);

        // Build the note book
        String story = entry.stories[random.m_188503_(entry.stories.length)];
        // Printed the same way, e.g. "130, 64, -40" for that offset from a chest at y 64, z -40.
        String coords = targetX + ", " + estimatedY + ", " + targetZ;
        // Placeholders are filled exactly as in createTreasureNote.
        String storyText = story.replace("%AUTHOR%", author).replace("%COORDS%", coords);

        // Book construction is identical; the stash distance is the only difference between the
        // two builders.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        // Title from its own draw, the last one in the sequence.
        tag.m_128359_("title", TITLES[random.m_188503_(TITLES.length)]);
        tag.m_128359_("author", author);
        tag.m_128379_("resolved", true);

        // Pages come from the same createPages splitting as normal notes.
        tag.m_128365_("pages", createPages(storyText));

        return book;
    }

    /**
     * Turns story text into one or two JSON text-component page strings. Text of 250 characters or
     * fewer becomes one page; longer text is split once near its middle, preferring a sentence
     * boundary, so there are never more than two pages and each half can itself exceed 250
     * characters.
     */
    private static ListTag createPages(String text) {
        ListTag pages = new ListTag();
        // The 250 limit is a String.length count on the unescaped text; escaping can make the
        // stored string longer.
        if (text.length() <= 250) {
            // The page is the text wrapped as {"text":"..."}, with escapeJson applied so quotes
            // and backslashes in the story cannot end the JSON string early.
            pages.add(StringTag.m_129297_("{\"text\":\"" + escapeJson(text) + "\"}"));
        } else {
            // Integer midpoint: 301 characters give 150.
            int mid = text.length() / 2;
            // Finds the first ". " starting at the midpoint or later.
            int splitAt = text.indexOf(". ", mid);
            // Rejected when absent or within the last 20 characters, which would leave a tiny
            // second page: for length 301, a match at 290 exceeds 281 and falls back to the last
            // ". " at or before position 150.
            if (splitAt < 0 || splitAt > text.length() - 20) {
                // lastIndexOf searches backward from mid, so in this fallback the first page is
                // the shorter one.
                splitAt = text.lastIndexOf(". ", mid);
            }
            // With no sentence break found either way, the split lands exactly at mid, possibly
            // inside a word.
            if (splitAt < 0) {
                splitAt = mid;
            } else {
                // Moves past the period and space, so the first page ends with the period and the
                // second starts at the next sentence; a match at 170 splits at 172.
                splitAt += 2;
            }
            // trim drops any whitespace left at either edge of a half, most often the space after
            // a mid-word or mid-sentence cut.
            pages.add(StringTag.m_129297_("{\"text\":\"" + escapeJson(text.substring(0, splitAt).trim()) + "\"}"));
            // The second half runs to the end, so it always carries the story's signature.
            pages.add(StringTag.m_129297_("{\"text\":\"" + escapeJson(text.substring(splitAt).trim()) + "\"}"));
        }
        return pages;
    }

    /**
     * Escapes backslashes first: doing it after the quote step would double the backslash just
     * added, turning \" into \\" and ending the JSON string at that quote. Only backslash, double
     * quote and newline are handled; other characters pass through unchanged.
     */
    private static String escapeJson(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
