package com.nornenix.privateclouds;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.data.FileDataManager;
import com.nornenix.privateclouds.data.ImageManager;

import java.lang.reflect.Field;

/** Robolectric makes a new Application per test, but the app's singletons keep the first one: drop them. */
public final class FreshApp {
    private FreshApp() {
    }

    public static void reset() throws IllegalAccessException {
        for (Class<?> type : new Class<?>[] {ConnectManage.class, ImageManager.class, FileDataManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
