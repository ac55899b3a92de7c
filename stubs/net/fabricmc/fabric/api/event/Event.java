// Stand-in for Fabric API's event: listeners are called phase by phase.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public final class Event<T> {
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");
    private final List<Identifier> phases = new ArrayList<>(List.of(DEFAULT_PHASE));
    private final Map<Identifier, List<T>> listeners = new HashMap<>();
    private final Function<List<T>, T> invokerFactory;

    public Event(Function<List<T>, T> invokerFactory) { this.invokerFactory = invokerFactory; }

    public T invoker() {
        return invokerFactory.apply(phases.stream().flatMap(p -> listeners.getOrDefault(p, List.of()).stream()).toList());
    }

    public void register(T listener) { register(DEFAULT_PHASE, listener); }

    public void register(Identifier phase, T listener) {
        if (!phases.contains(phase)) {
            phases.add(phase);
        }
        listeners.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
    }

    /** Moves the second phase right after the first. */
    public void addPhaseOrdering(Identifier first, Identifier second) {
        // Fabric records a constraint; this moves second at once, or to the front if first is not
        // yet known (indexOf gives -1).
        phases.remove(second);
        phases.add(phases.indexOf(first) + 1, second);
    }
}
