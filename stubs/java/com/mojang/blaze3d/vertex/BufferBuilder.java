// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

// keeps the vertices drawn into it, each with its colour
public class BufferBuilder implements VertexConsumer {
    public record Vertex(Vector3f position, int color) {}

    private final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new Vertex(new Vector3f(x, y, z), -1));
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        vertices.add(new Vertex(vertices.removeLast().position(), argb));
        return this;
    }

    public List<Vertex> getVertices() {
        return vertices;
    }
}
