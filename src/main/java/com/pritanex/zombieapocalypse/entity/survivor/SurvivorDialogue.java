/*
 * Picks a random chat line for a survivor from fixed per-situation tables and sends it to the
 * players around that survivor. Each public say method pairs one table with a colour and hands
 * both to the private say, which does all the work. say keeps one static tick stamp shared by
 * every survivor, so a line from any survivor can hold back lines from all the others for a short
 * window. The hold-up open, demand and final tables are exempt from that window. The sent message
 * is the survivor's name in angle brackets followed by the line, coloured with the survivor's
 * group colour.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Chat lines survivors say to nearby players, picked at random per situation.
 */
public class SurvivorDialogue {

    /**
     * Each array below is one situation's pool; say draws one entry uniformly by index, so adding
     * or removing a string changes the odds of every other line in that pool.
     */
    private static final String[] WARN_LINES = {
        "Leave!",
        "Don't make me do it!",
        "Back off, scav!",
        "I said BACK OFF!",
        "Keep walking.",
        "Don't come any closer!",
        "You don't want this.",
        "Turn around. Now.",
        "I'm warning you!",
        "Last chance!",
        "Walk away while you can.",
        "Get out of here!",
        "Not another step!",
        "I will shoot!",
        "Stay back!",
        "You're not welcome here.",
        "Find somewhere else.",
        "I don't want trouble.",
        "Easy now...",
        "Wrong neighborhood."
    };

    private static final String[] ATTACK_LINES = {
        "You asked for it!",
        "Open fire!",
        "Take them down!",
        "Drop 'em!",
        "They chose this!",
        "No mercy!",
        "Should've listened!",
        "Light them up!",
        "Weapons free!",
        "Engaging!",
        "Hostile!",
        "Contact!"
    };

    private static final String[] TRUST_FRIENDLY_LINES = {
        "Hey, good to see you.",
        "Stay safe out there.",
        "Need anything?",
        "Glad you're still kicking.",
        "You're alright.",
        "Welcome back.",
        "Watch your back out there.",
        "Safe travels, friend."
    };

    private static final String[] TRUST_NEUTRAL_LINES = {
        "...",
        "Hmm.",
        "Keep it moving.",
        "Don't try anything.",
        "We're watching you.",
        "Just passing through?"
    };

    /**
     * Like every say wrapper here, this only passes a pool and a colour on to say, so a call may
     * still produce no message when the shared cooldown is active.
     */
    public static void sayWarnLine(SurvivorEntity survivor) {
        say(survivor, WARN_LINES, ChatFormatting.YELLOW);
    }

    public static void sayAttackLine(SurvivorEntity survivor) {
        say(survivor, ATTACK_LINES, ChatFormatting.RED);
    }

    private static final String[] POST_COMBAT_LINES = {
        "Clear.",
        "That was close.",
        "We're good.",
        "Keep moving.",
        "Stay sharp.",
        "Everyone okay?",
        "Let's go.",
        "Too close."
    };

    private static final String[] ALLY_DEATH_LINES = {
        "No!",
        "We lost one!",
        "They got him!",
        "Fall back!",
        "Man down!",
        "Stay together!",
        "Watch out!"
    };

    private static final String[] OUTNUMBERED_LINES = {
        "There's too many...",
        "We're outnumbered.",
        "We need to go.",
        "We can't take them all.",
        "Bad odds.",
        "Not worth it."
    };

    public static void sayAllyDeathLine(SurvivorEntity survivor) {
        say(survivor, ALLY_DEATH_LINES, ChatFormatting.RED);
    }

    public static void sayOutnumberedLine(SurvivorEntity survivor) {
        say(survivor, OUTNUMBERED_LINES, ChatFormatting.YELLOW);
    }

    private static final String[] PROMOTION_LINES = {
        "I'm in charge now.",
        "Stay close to me.",
        "On me, let's go.",
        "I'll lead.",
        "Follow me.",
        "We stick together."
    };

    private static final String[] SEPARATION_LINES = {
        "Where'd they go?",
        "I lost the group.",
        "Hello?",
        "Anyone there?",
        "Stay together...",
        "Don't leave me."
    };

    private static final String[] COMBAT_CALLOUT_LINES = {
        "Cover me!",
        "On your left!",
        "Watch the flank!",
        "Contact right!",
        "I see them!",
        "Moving up!"
    };

    public static void sayPromotionLine(SurvivorEntity survivor) {
        say(survivor, PROMOTION_LINES, ChatFormatting.AQUA);
    }

    public static void saySeparationLine(SurvivorEntity survivor) {
        say(survivor, SEPARATION_LINES, ChatFormatting.YELLOW);
    }

    public static void sayCombatCallout(SurvivorEntity survivor) {
        say(survivor, COMBAT_CALLOUT_LINES, ChatFormatting.WHITE);
    }

    public static void sayPostCombatLine(SurvivorEntity survivor) {
        say(survivor, POST_COMBAT_LINES, ChatFormatting.GRAY);
    }

    private static final String[] PATROL_NEUTRAL_LINES = {
        "Just passing through.",
        "Don't mind us.",
        "Keep your distance.",
        "We're not looking for trouble.",
        "Move along.",
        "Easy now. We're just walking.",
        "Stay out of our way.",
    };

    private static final String[] HOLDUP_OPEN_LINES = {
        "Stop right there.",
        "Don't move.",
        "Hands where I can see them.",
        "Hold it.",
        "Nobody moves.",
        "Stay right there.",
    };

    private static final String[] HOLDUP_DEMAND_LINES = {
        "Drop what you're carrying. All of it.",
        "Everything on the ground. Now.",
        "Empty your pockets.",
        "Your stuff. On the ground.",
        "Supplies. All of them. Don't make this harder than it has to be.",
    };

    private static final String[] HOLDUP_FINAL_LINES = {
        "I'm not asking again.",
        "Last chance.",
        "Your call.",
        "Three seconds.",
        "This is it.",
        "Don't test me.",
    };

    private static final String[] HOLDUP_COMPLY_LINES = {
        "Smart choice.",
        "See? Nobody gets hurt.",
        "Good. Now walk away.",
        "That wasn't so hard.",
        "Keep walking. Don't come back.",
    };

        /**
         * These three hold-up lines reach say by the identity of their arrays, which is what lets
         * them skip the cooldown; the comply line is not in that exemption and can be dropped.
         */
        public static void sayPatrolNeutralLine(SurvivorEntity survivor) {
            say(survivor, PATROL_NEUTRAL_LINES, ChatFormatting.WHITE);
        }

        public static void sayHoldupOpen(SurvivorEntity survivor) {
            say(survivor, HOLDUP_OPEN_LINES, ChatFormatting.RED);
        }

        public static void sayHoldupDemand(SurvivorEntity survivor) {
            say(survivor, HOLDUP_DEMAND_LINES, ChatFormatting.RED);
        }

        public static void sayHoldupFinal(SurvivorEntity survivor) {
            say(survivor, HOLDUP_FINAL_LINES, ChatFormatting.RED);
        }

        public static void sayHoldupComply(SurvivorEntity survivor) {
            say(survivor, HOLDUP_COMPLY_LINES, ChatFormatting.YELLOW);
        }

    private static final String[] TRACKER_LINES = {
        "Found you.",
        "I've been looking for you.",
        "You killed one of ours.",
        "End of the road.",
        "Nowhere to run now.",
        "My dog doesn't like you. Neither do I.",
    };

    private static final String[] DEMAND_REQUEST_LINES = {
        "Hey... you got any bandages? I'm hurt bad.",
        "Please. I just need food. Anything.",
        "Medicine? Do you have any medicine?",
        "I'm not gonna make it without help. Please.",
        "I don't want trouble. I just need supplies.",
    };

    private static final String[] DEMAND_THANKS_LINES = {
        "I owe you. I mean it.",
        "Thank you. Really.",
        "I'll remember this.",
        "You're a good person.",
        "I won't forget this.",
        "Thank you... I thought I was done.",
    };

    private static final String[] DEMAND_REJECT_LINES = {
        "Yeah. Figured.",
        "Worth a shot.",
        "Okay.",
        "Can't blame you, I guess.",
        "Fine.",
    };

        public static void sayTrackerLine(SurvivorEntity survivor) {
            say(survivor, TRACKER_LINES, ChatFormatting.RED);
        }

    public static void sayDemandRequest(SurvivorEntity survivor) {
        say(survivor, DEMAND_REQUEST_LINES, ChatFormatting.YELLOW);
    }

    public static void sayDemandThanks(SurvivorEntity survivor) {
        say(survivor, DEMAND_THANKS_LINES, ChatFormatting.GREEN);
    }

    public static void sayDemandReject(SurvivorEntity survivor) {
        say(survivor, DEMAND_REJECT_LINES, ChatFormatting.GRAY);
    }

    /**
     * The threshold is strict: a trust of 0.6 gives a friendly line, while exactly 0.5 or 0.3
     * gives a neutral one.
     */
    public static void sayTrustLine(SurvivorEntity survivor, float trust) {
        if (trust > 0.5f) {
            say(survivor, TRUST_FRIENDLY_LINES, ChatFormatting.GREEN);
        } else {
            say(survivor, TRUST_NEUTRAL_LINES, ChatFormatting.GRAY);
        }
    }

    /**
     * Static, so one value is shared by every survivor in every level; it starts at 0 and holds
     * the tick of the last line that was allowed through.
     */
    private static long lastDialogueTick = 0;
    private static final long DIALOGUE_COOLDOWN = 30; // 1.5 sec between dialogues

    /**
     * The fallbackColor argument does not reach the message; the colour always comes from the
     * survivor's group colour.
     */
    private static void say(SurvivorEntity survivor, String[] lines, ChatFormatting fallbackColor) {
        // Returns before touching the shared tick stamp, so calls that stop here never start or
        // extend the cooldown.
        if (survivor.m_9236_().m_5776_()) return;

        // Global cooldown — avoid spamming (a hold-up's three scripted lines always come)
        long currentTick = survivor.m_9236_().m_46467_();
        // A line is suppressed only when the current tick is at or after the stamp and less than
        // 30 ticks past it. With a stamp of 100, a call at tick 120 (20 < 30) is dropped, while a
        // call at tick 130 goes through. If the current tick is below the stamp, for example from
        // a level with a smaller time, the window does not apply. List.contains compares arrays by
        // identity, so only the three hold-up tables are matched, not copies with the same text.
        if (currentTick >= lastDialogueTick && currentTick - lastDialogueTick < DIALOGUE_COOLDOWN
                && !List.of(HOLDUP_OPEN_LINES, HOLDUP_DEMAND_LINES, HOLDUP_FINAL_LINES).contains(lines)) return;
        // The stamp moves on every line that passes, including exempt hold-up lines and lines no
        // player is near enough to receive, so each of these restarts the 30-tick window for all
        // survivors.
        lastDialogueTick = currentTick;

        RandomSource random = survivor.m_217043_();
        // The index is drawn from the survivor's own random source with lines.length as the bound,
        // so every entry in the pool is reachable.
        String line = lines[random.m_188503_(lines.length)];

        // Get survivor name
        String name = survivor.m_8077_() ? survivor.m_7770_().getString() : "Survivor";
        // Uses the group colour so that every member of a group speaks in the same colour.
        ChatFormatting color = survivor.getGroupColor();

        Component message = Component.m_237113_("<" + name + "> " + line).m_130940_(color);

        // Send to nearby players within 30 blocks
        List<Player> nearby = survivor.m_9236_().m_45976_(Player.class,
            survivor.m_20191_().m_82400_(30.0));
        // The nearby list is filtered to ServerPlayer, and only those receive the message.
        for (Player player : nearby) {
            if (player instanceof ServerPlayer sp) {
                sp.m_213846_(message);
            }
        }
    }
}
