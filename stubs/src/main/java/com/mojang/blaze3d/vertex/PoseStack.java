// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void m_85849_() {
        stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** Internal: a copy of the current transform, for recording what was drawn. */
    public Matrix4f pose() {
        return new Matrix4f(stack.peek());
    }

    /** Internal: number of pushed poses (1 when balanced). */
    public int depth() {
        return stack.size();
    }
}
