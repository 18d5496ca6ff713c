// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    /** An effect the food gives when eaten, with its chance (0..1). */
    public record Effect(Supplier<MobEffectInstance> effect, float probability) {
    }

    private final int nutrition;
    private final float saturationModifier;
    private final boolean fastFood;
    private final List<Effect> effects;

    /**
     * The meat and always-eat flags the builder sets are dropped here, while the game's
     * FoodProperties keeps both and exposes them.
     */
    FoodProperties(Builder b) {
        nutrition = b.nutrition;
        saturationModifier = b.saturationModifier;
        fastFood = b.fastFood;
        effects = List.copyOf(b.effects);
    }

    /** getNutrition */
    public int m_38744_() {
        return nutrition;
    }

    /** getSaturationModifier */
    public float m_38745_() {
        return saturationModifier;
    }

    /** isFastFood */
    public boolean m_38748_() {
        return fastFood;
    }

    public List<Effect> effects() {
        return effects;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean meat;
        private boolean canAlwaysEat;
        private boolean fastFood;
        private final List<Effect> effects = new ArrayList<>();

        /** nutrition */
        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationMod */
        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** meat */
        public Builder m_38757_() {
            meat = true;
            return this;
        }

        /** alwaysEat */
        public Builder m_38765_() {
            canAlwaysEat = true;
            return this;
        }

        /** fast */
        public Builder m_38766_() {
            fastFood = true;
            return this;
        }

        // Forge's supplier form
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            effects.add(new Effect(effect, probability));
            return this;
        }

        /** build */
        public FoodProperties m_38767_() {
            return new FoodProperties(this);
        }
    }
}
