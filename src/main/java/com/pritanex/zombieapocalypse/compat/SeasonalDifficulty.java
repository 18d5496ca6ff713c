package com.pritanex.zombieapocalypse.compat;

import com.teamtea.eclipticseasons.api.EclipticSeasonsApi;
import com.teamtea.eclipticseasons.api.constant.solar.Season;
import com.teamtea.eclipticseasons.api.constant.solar.SolarTerm;

import net.minecraft.world.level.Level;

/**
 * Seasonal infected intensification system.
 *
 * Maps EclipticSeasons' solar terms onto 4 game seasons, with a 0-1 intensity
 * within each season that smoothly scales spawn rates, evolved chance, hyper chance,
 * animal culling chance, and horde eligibility.
 *
 * When seasons are disabled, defaults to Summer at 0.5 intensity.
 */
public final class SeasonalDifficulty {

    private SeasonalDifficulty() {}

    public enum GameSeason { SPRING, SUMMER, AUTUMN, WINTER }

    /** Snapshot of computed seasonal difficulty values. */
    public record SeasonState(
            GameSeason season,
            float intensity,           // 0.0 (start of season) to 1.0 (end of season)
            float spawnMultiplier,     // spawn scaling factor
            float evolvedChance,       // probability of spawning evolved infected
            float hyperChance,         // probability of spawning hyper infected
            float animalCullChance,    // animal culling chance
            boolean hordeActive,       // whether horde can trigger in this window
            int year,                  // solar term year (for long-term escalation)
            float yearMultiplier       // escalation factor from year count
    ) {}

    private static final SeasonState DEFAULT = new SeasonState(
            GameSeason.SUMMER, 0.5f,
            1.0f, 0.0f, 0.0f, 0.3f, false,
            0, 1.0f
    );

    private static volatile SeasonState current = DEFAULT;

    /** Returns the current computed season state. */
    public static SeasonState getCurrent() {
        return current;
    }

    /**
     * Recalculates the seasonal state based on the current EclipticSeasons solar term.
     */
    public static void update(Level level) {
        EclipticSeasonsApi api = EclipticSeasonsApi.getInstance();

        if (!api.isSeasonEnabled(level)) {
            current = DEFAULT;
            return;
        }

        SolarTerm term = api.getSolarTerm(level);
        if (term == SolarTerm.NONE) {
            current = DEFAULT;
            return;
        }

        Season apiSeason = term.getSeason();
        GameSeason season = mapSeason(apiSeason);
        if (season == null) {
            current = DEFAULT;
            return;
        }

        // Compute intensity: position within the 6 terms of this season, scaled by lasting days
        int termIndex = term.ordinal() % 6; // 0-5 within the season
        int daysPerTerm = Math.max(1, api.getLastingDaysOfEachTerm(level));
        int dayInTerm = api.getTimeInTerm(level); // day within current term
        float intensity = (termIndex + (float) dayInTerm / daysPerTerm) / 6.0f;
        intensity = Math.max(0.0f, Math.min(1.0f, intensity));

        // Year escalation — grows over 5 solar years, caps at +50%
        int year = api.getSolarYears(level);
        float yearMult = 1.0f + Math.min(year, 5) * 0.1f;

        float spawnMult, evolvedCh, hyperCh, animalCull;
        boolean horde;

        switch (season) {
            case SPRING -> {
                // Grace period — low spawns and evolution
                spawnMult = lerp(0.9f, 0.7f, intensity);      // 0.7-0.9
                evolvedCh = lerp(0.08f, 0.03f, intensity);     // 0.03-0.08
                hyperCh = 0.0f;
                animalCull = lerp(0.5f, 0.3f, intensity);
                horde = false;
            }
            case SUMMER -> {
                // The heat stirs the spore — steady climb, horde window at peak heat
                spawnMult = lerp(0.9f, 1.1f, intensity);       // ~0.9-1.1
                evolvedCh = lerp(0.08f, 0.12f, intensity);
                hyperCh = lerp(0.0f, 0.02f, intensity);
                animalCull = lerp(0.45f, 0.55f, intensity);
                // Horde: Greater Heat (the heat peak) in first 4 days
                horde = (term == SolarTerm.GREATER_HEAT && dayInTerm < 4);
            }
            case AUTUMN -> {
                // Evolution time — evolved chance ramps aggressively
                spawnMult = lerp(1.1f, 1.5f, intensity);       // ~1.1-1.5
                evolvedCh = lerp(0.15f, 0.25f, intensity);
                hyperCh = lerp(0.01f, 0.05f, intensity);
                animalCull = lerp(0.55f, 0.8f, intensity);
                horde = false;
            }
            case WINTER -> {
                // Darkest days — peak spawns and predation
                spawnMult = lerp(1.5f, 2.0f, intensity);       // ~1.5-2.0
                evolvedCh = lerp(0.25f, 0.35f, intensity);
                hyperCh = lerp(0.05f, 0.1f, intensity);
                animalCull = lerp(0.75f, 0.9f, intensity);
                // Horde: Greater Cold (the coldest point) in first 2 days
                horde = (term == SolarTerm.GREATER_COLD && dayInTerm < 2);
            }
            default -> { current = DEFAULT; return; }
        }

        // Apply year escalation to spawn and evolution rates
        spawnMult *= yearMult;
        evolvedCh = Math.min(0.6f, evolvedCh * yearMult);
        hyperCh = Math.min(0.25f, hyperCh * yearMult);

        current = new SeasonState(season, intensity, spawnMult, evolvedCh, hyperCh,
                animalCull, horde, year, yearMult);
    }

    private static GameSeason mapSeason(Season apiSeason) {
        return switch (apiSeason) {
            case SPRING -> GameSeason.SPRING;
            case SUMMER -> GameSeason.SUMMER;
            case AUTUMN -> GameSeason.AUTUMN;
            case WINTER -> GameSeason.WINTER;
            default -> null;
        };
    }

    private static float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }
}
