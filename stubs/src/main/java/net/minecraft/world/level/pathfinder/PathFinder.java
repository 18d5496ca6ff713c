// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;

/** A* search over the block grid: walk to a neighbour, step up one block, drop up to three, climb what the
 * evaluator calls WALKABLE straight up or down (ladders). Gives the best partial path if the goal is not reached. */
public class PathFinder {
    private static final int[][] DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private final NodeEvaluator nodeEvaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    private record Open(BlockPos pos, double f) {}

    /**
     * Unlike Minecraft, where the node evaluator picks the start node and gives the neighbours,
     * this stub starts at the mob's block, moved to the first standable spot at 0, -1, -2 or +1
     * blocks, and builds neighbours itself.
     */
    @Nullable
    public Path findPath(BlockGetter level, Mob mob, BlockPos target, float maxRange, int accuracy) {
        int height = Math.max(1, (int) Math.ceil(mob.m_20206_()));
        BlockPos start = mob.m_20183_();
        for (int dy : new int[]{0, -1, -2, 1}) {
            if (standable(level, start.m_7918_(0, dy, 0), height)) {
                start = start.m_7918_(0, dy, 0);
                break;
            }
        }
        double limit = maxRange + 8.0;
        Map<BlockPos, Double> cost = new HashMap<>();
        Map<BlockPos, BlockPos> parent = new HashMap<>();
        Set<BlockPos> closed = new HashSet<>();
        PriorityQueue<Open> open = new PriorityQueue<>((a, b) -> Double.compare(a.f, b.f));
        cost.put(start, 0.0);
        open.add(new Open(start, dist(start, target)));
        BlockPos best = start;
        while (!open.isEmpty() && closed.size() < maxVisitedNodes) {
            BlockPos cur = open.poll().pos;
            if (!closed.add(cur)) continue;
            if (dist(cur, target) < dist(best, target)) best = cur;
            // Reach is measured as straight-line distance here, while Minecraft compares the
            // Manhattan distance with the reach range.
            if (dist(cur, target) <= accuracy) {
                best = cur;
                break;
            }
            for (BlockPos next : neighbours(level, cur, height)) {
                if (closed.contains(next) || dist(next, start) > limit) continue;
                double g = cost.get(cur) + dist(cur, next) + nodeEvaluator.m_8086_(level, next.m_123341_(), next.m_123342_(), next.m_123343_()).m_77124_();
                if (g < cost.getOrDefault(next, Double.MAX_VALUE)) {
                    cost.put(next, g);
                    parent.put(next, cur);
                    open.add(new Open(next, g + dist(next, target)));
                }
            }
        }
        List<Node> nodes = new ArrayList<>();
        for (BlockPos p = best; p != null; p = parent.get(p)) {
            nodes.add(new Node(p.m_123341_(), p.m_123342_(), p.m_123343_()));
        }
        Collections.reverse(nodes);
        // Unlike Minecraft's Path, this one keeps no target or reached flag, so a partial path
        // looks the same as a full one.
        return new Path(nodes);
    }

    private List<BlockPos> neighbours(BlockGetter level, BlockPos cur, int height) {
        List<BlockPos> out = new ArrayList<>();
        for (int[] d : DIRECTIONS) {
            BlockPos side = cur.m_7918_(d[0], 0, d[1]);
            if (standable(level, side, height)) {
                out.add(side);
            } else if (passable(level, side, height)) {
                for (int drop = 1; drop <= 3; drop++) {
                    BlockPos down = side.m_7918_(0, -drop, 0);
                    if (standable(level, down, height)) {
                        out.add(down);
                        break;
                    }
                    if (!passable(level, down, 1)) break;
                }
            } else if (passable(level, cur.m_7918_(0, height, 0), 1) && standable(level, side.m_7494_(), height)) {
                out.add(side.m_7494_());
            }
        }
        if (type(level, cur) == BlockPathTypes.WALKABLE) {
            for (BlockPos v : new BlockPos[]{cur.m_7494_(), cur.m_7495_()})
                if (type(level, v) == BlockPathTypes.WALKABLE && passable(level, v, height)) out.add(v);
        }
        return out;
    }

    private BlockPathTypes type(BlockGetter level, BlockPos pos) {
        return nodeEvaluator.m_8086_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    private boolean passable(BlockGetter level, BlockPos pos, int height) {
        for (int i = 0; i < height; i++) if (!nodeEvaluator.isPassable(type(level, pos.m_7918_(0, i, 0)))) return false;
        return true;
    }

    private boolean standable(BlockGetter level, BlockPos pos, int height) {
        BlockPathTypes t = type(level, pos);
        boolean floor = t == BlockPathTypes.WALKABLE || t == BlockPathTypes.WATER
                || (t == BlockPathTypes.DOOR_OPEN || t == BlockPathTypes.DOOR_WOOD_CLOSED)
                && type(level, pos.m_7495_()) == BlockPathTypes.BLOCKED;
        return floor && passable(level, pos, height);
    }

    private static double dist(BlockPos a, BlockPos b) {
        return Math.sqrt(a.m_123331_(b));
    }
}
