package co.ixrinex.android.metro.facility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Lists every simple path (no vertex twice) of a StationGraph between two vertices, by a depth-first
 * walk in the graph's edge order.
 */
public class PathFinder<T> {

    private final StationGraph<T> graph;

    public PathFinder(StationGraph<T> graph) {
        this.graph = graph;
    }

    /**
     * Each path is a new list from source to destination; after the source it holds the instances
     * the edges were added with. Empty when the destination cannot be reached.
     */
    public List<List<T>> findAllPaths(T source, T destination) {
        List<List<T>> paths = new ArrayList<>();
        LinkedHashSet<T> path = new LinkedHashSet<>();
        path.add(source);
        walk(source, destination, path, paths);
        return paths;
    }

    private void walk(T current, T destination, LinkedHashSet<T> path, List<List<T>> paths) {
        if (current.equals(destination)) {
            paths.add(new ArrayList<>(path));
            return;
        }
        for (T next : graph.edgesFrom(current).keySet()) {
            if (path.add(next)) {
                walk(next, destination, path, paths);
                path.remove(next);
            }
        }
    }
}
