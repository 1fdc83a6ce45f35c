// Stand-in for Forge 47's IEventBus: listeners called in priority order, then in the order added.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    // Every static @SubscribeEvent method of the class, for the event type it takes.
    void register(Class<?> subscriber);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /**
     * Returns nothing, and nothing can be cancelled here; Forge's post returns whether the event
     * was cancelled.
     */
    void post(Event event);

    static IEventBus create() {
        record Listener(EventPriority priority, Class<?> eventType, Consumer<Event> call) {
        }
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            public void register(Class<?> subscriber) {
                for (Method method : subscriber.getMethods()) {
                    SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                    if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                        // A listener method that takes no parameter fails here with an index
                        // error, where Forge rejects it with a message on its argument count.
                        add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> invoke(method, event)));
                    }
                }
            }

            public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
                add(new Listener(EventPriority.NORMAL, eventType, event -> listener.accept(eventType.cast(event))));
            }

            public void post(Event event) {
                for (Listener listener : List.copyOf(listeners)) {
                    if (listener.eventType().isInstance(event)) {
                        listener.call().accept(event);
                    }
                }
            }

            private void add(Listener listener) {
                listeners.add(listener);
                listeners.sort(Comparator.comparing(Listener::priority));
            }

            private static void invoke(Method method, Event event) {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException exception) {
                    if (exception.getCause() instanceof RuntimeException runtime) {
                        throw runtime;
                    }
                    throw new IllegalStateException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        };
    }
}
