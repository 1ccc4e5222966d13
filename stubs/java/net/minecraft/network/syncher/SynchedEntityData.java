// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

// the values an entity shares with the clients, by accessor
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, DataItem<?>> items;

    private record DataItem<T>(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> copy() {
            return new DataItem<>(accessor, accessor.serializer().copy(value));
        }
    }

    private SynchedEntityData(Map<Integer, DataItem<?>> items) {
        this.items = items;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // Ids come from one counter shared by all entity classes; Minecraft numbers them per class
        // hierarchy, after the superclass's ids.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        var item = items.get(accessor.id());
        if(item == null) {
            throw new IllegalArgumentException("Unknown entity data accessor " + accessor.id());
        }
        return (T) item.value();
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        // Only stores the value; Minecraft's set also marks it dirty and calls the entity's
        // onSyncedDataUpdated.
        items.put(accessor.id(), new DataItem<>(accessor, value));
    }

    // the values as a client receives them: copies
    public void copyTo(SynchedEntityData target) {
        items.forEach((id, item) -> target.items.put(id, item.copy()));
    }

    public static class Builder {
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(Entity entity) {
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            items.put(accessor.id(), new DataItem<>(accessor, value));
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(items);
        }
    }
}
