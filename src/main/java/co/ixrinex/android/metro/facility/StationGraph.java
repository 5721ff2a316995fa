package co.ixrinex.android.metro.facility;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A directed graph of stations. Vertices are matched by equals and hashCode (a Station is equal by
 * id), so edges may be added with other instances than the vertices. Each edge keeps the "to"
 * instance it was added with; insertion order is kept, so walks over it are repeatable.
 */
public class StationGraph<T> {

    private final Map<T, Map<T, Double>> edges = new LinkedHashMap<>();

    public void addVertex(T vertex) {
        if (!edges.containsKey(vertex)) {
            edges.put(vertex, new LinkedHashMap<T, Double>());
        }
    }

    /**
     * Adds the edge from -> to only; missing endpoints are added as vertices.
     */
    public void addEdge(T from, T to, double weight) {
        addVertex(from);
        addVertex(to);
        edges.get(from).put(to, weight);
    }

    Map<T, Double> edgesFrom(T vertex) {
        Map<T, Double> out = edges.get(vertex);
        return out == null ? Collections.<T, Double>emptyMap() : out;
    }
}
