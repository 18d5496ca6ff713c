package com.pritanex.zombieapocalypse.compat;

import com.teamtea.eclipticseasons.api.EclipticSeasonsApi;
import com.teamtea.eclipticseasons.api.constant.solar.SolarTerm;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Bridge between EclipticSeasons and the seasonal difficulty system.
 */
public class SeasonsCompat {

    /** Tracks the previous season for transition detection. */
    private static SeasonalDifficulty.GameSeason lastSeason = null;

    /** Tracks the previous solar year for escalation messages. */
    private static int lastYear = -1;

    /** Tracks whether the horde window was active for transition detection. */
    private static boolean wasHordeActive = false;

    /**
     * Recalculates seasonal state and sends season transition / horde messages.
     */
    public static void checkSeasonalState(Level level) {
        SeasonalDifficulty.update(level);
        SeasonalDifficulty.SeasonState state = SeasonalDifficulty.getCurrent();

        if (!(level instanceof ServerLevel serverLevel)) return;

        // Season transition message — dramatic, thematic per season
        if (lastSeason != null && state.season() != lastSeason) {
            String msg = switch (state.season()) {
                case SPRING -> "The frost thaws... spring has arrived.";
                case SUMMER -> "The heat of summer sets in. The spore stirs.";
                case AUTUMN -> "Leaves fall. The infected grow restless...";
                case WINTER -> "The first snow has fallen. Brace yourself.";
            };
            ChatFormatting color = switch (state.season()) {
                case SPRING -> ChatFormatting.GREEN;
                case SUMMER -> ChatFormatting.YELLOW;
                case AUTUMN -> ChatFormatting.GOLD;
                case WINTER -> ChatFormatting.DARK_AQUA;
            };
            broadcastToAll(serverLevel, msg, color);
        }
        lastSeason = state.season();

        // Year escalation message
        if (lastYear >= 0 && state.year() > lastYear) {
            broadcastToAll(serverLevel, "Another year has passed. The world grows harder.",
                    ChatFormatting.DARK_RED);
        }
        lastYear = state.year();

        // Horde window transition message
        if (state.hordeActive() && !wasHordeActive) {
            // Get specific seasonal message
            EclipticSeasonsApi api = EclipticSeasonsApi.getInstance();
            SolarTerm term = api.getSolarTerm(level);
            String msg = term == SolarTerm.GREATER_HEAT
                    ? "The heat stirs the spore... infected activity is surging."
                    : "The bitter cold drives the infected into a frenzy...";
            broadcastToAll(serverLevel, msg, ChatFormatting.DARK_RED);
        } else if (!state.hordeActive() && wasHordeActive) {
            broadcastToAll(serverLevel, "The horde subsides... for now.",
                    ChatFormatting.GRAY);
        }
        wasHordeActive = state.hordeActive();
    }

    /**
     * Returns whether a horde is currently allowed by the season.
     * Summer: first 4 days of Greater Heat. Winter: first 2 days of Greater Cold.
     * Spring/Autumn: never.
     */
    public static boolean isHordeWindowActive() {
        return SeasonalDifficulty.getCurrent().hordeActive();
    }

    private static void broadcastToAll(ServerLevel level, String message, ChatFormatting color) {
        Component msg = Component.m_237113_(message).m_130940_(color);
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            player.m_213846_(msg);
        }
    }
}
