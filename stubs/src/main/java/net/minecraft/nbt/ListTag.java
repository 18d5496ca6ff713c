// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.nbt;

public class ListTag extends java.util.AbstractList<net.minecraft.nbt.Tag> implements net.minecraft.nbt.Tag {
    private final java.util.List<Tag> list = new java.util.ArrayList<>();

    public Tag get(int i) {
        return list.get(i);
    }

    public int size() {
        return list.size();
    }

}
