// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// listeners of one functional type; the invoker calls each in the order they registered
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    private Event(Class<T> type) {
        this.invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            if(method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            for(var listener : listeners) {
                try {
                    method.invoke(listener, args);
                } catch(InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // Always null: unlike Architectury, no listener result can stop the loop.
            return null;
        });
    }

    public static <T> Event<T> of(Class<T> type) {
        return new Event<>(type);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
