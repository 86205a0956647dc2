package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.selvara.player2030.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Creates each Initializer named in the startup metadata once, creating its dependencies
 * first, and caches each result by class.
 */
public final class AppInitializer {
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Double-checked locking. The field is volatile, so a thread that skips the lock never sees a
     * half-built object. Only the first caller's context is kept.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * A bundle key counts only when its value equals the androidx_startup string, and the key
     * itself is loaded as a class. A null bundle does nothing. A class that cannot be found aborts
     * with StartupException.
     */
    public final void discoverAndInitialize(Bundle bundle) {
        String startup = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // In-progress set shared by all roots. A class is removed from it once its create
                // call succeeds.
                HashSet initializing = new HashSet();
                Iterator<String> it = bundle.keySet().iterator();
                HashSet discovered = this.discovered;
                while (it.hasNext()) {
                    String next = it.next();
                    if (startup.equals(bundle.getString(next, null))) {
                        Class<?> cls = Class.forName(next);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            discovered.add(cls);
                        }
                    }
                }
                Iterator it2 = discovered.iterator();
                while (it2.hasNext()) {
                    doInitialize((Class) it2.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * initializing holds the classes still being built on the current path, so meeting one again
     * means a dependency cycle. Classes already created return their cached object without running
     * create again.
     */
    public final Object doInitialize(Class cls, HashSet initializing) {
        if (androidx.tracing.Trace.isEnabled()) {
            Trace.beginSection(cls.getSimpleName());
        }
        try {
            if (initializing.contains(cls)) {
                // Thrown outside the inner try, so it is unwrapped here. Enclosing calls wrap it
                // in StartupException.
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            HashMap hashMap = this.initialized;
            if (hashMap.containsKey(cls)) {
                return hashMap.get(cls);
            }
            initializing.add(cls);
            try {
                Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance(new Object[0]);
                List dependencies = initializer.dependencies();
                if (!dependencies.isEmpty()) {
                    Iterator it = dependencies.iterator();
                    while (it.hasNext()) {
                        Class dependency = (Class) it.next();
                        if (!hashMap.containsKey(dependency)) {
                            doInitialize(dependency, initializing);
                        }
                    }
                }
                Object created = initializer.create(this.context);
                // Removed from the in-progress set before caching, so a later request gets the
                // cached object instead of a cycle error.
                initializing.remove(cls);
                hashMap.put(cls, created);
                return created;
            } catch (Throwable th) {
                throw new StartupException(th);
            }
        } finally {
            Trace.endSection();
        }
    }
}
