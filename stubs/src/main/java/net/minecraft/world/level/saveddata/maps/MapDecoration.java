// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.saveddata.maps;

public class MapDecoration {
    public enum Type {
        RED_X(26);

        private final byte icon; // the game's icon number (its place in the full list of decoration types)

        Type(int icon) {
            this.icon = (byte) icon;
        }

        public byte m_77853_() {
            return icon;
        }
    }
}
