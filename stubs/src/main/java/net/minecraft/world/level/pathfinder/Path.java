// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Nodes from the start to the end (or the closest reachable spot), and the index of the next one to walk to. */
public class Path {
    private final List<Node> nodes;
    private int nextNodeIndex;

    public Path(List<Node> nodes) {
        this.nodes = nodes;
    }

    public Node m_77375_(int index) { return nodes.get(index); }

    public int m_77398_() { return nodes.size(); }

    public int m_77399_() { return nextNodeIndex; }

    public void m_77374_() { nextNodeIndex++; }

    public boolean m_77392_() { return nextNodeIndex >= nodes.size(); }

    /** Where the entity's feet should go for the next node: the centre of its block. */
    public Vec3 m_77383_(Entity entity) {
        Node node = nodes.get(nextNodeIndex);
        return new Vec3(node.f_77271_ + 0.5, node.f_77272_, node.f_77273_ + 0.5);
    }
}
