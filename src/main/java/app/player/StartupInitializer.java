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
 * Creates each ComponentInitializer named in the startup metadata once, creating its dependencies
 * first, and caches each result by class.
 */
public final class StartupInitializer {
    public static volatile StartupInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;

    public StartupInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Double-checked locking. The field is volatile, so a thread that skips the lock never sees a
     * half-built object. Only the first caller's context is kept.
     */
    public static StartupInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * A bundle key counts only when its value equals the androidx_startup string, and the key
     * itself is loaded as a class. A null bundle does nothing. A class that cannot be found aborts
     * with InitializationException.
     */
    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // In-progress set shared by all roots. A class is removed from it once its create
                // call succeeds.
                HashSet hashSet = new HashSet();
                Iterator<String> it = bundle.keySet().iterator();
                HashSet hashSet2 = this.discoveredClasses;
                while (it.hasNext()) {
                    String next = it.next();
                    if (string.equals(bundle.getString(next, null))) {
                        Class<?> cls = Class.forName(next);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            hashSet2.add(cls);
                        }
                    }
                }
                Iterator it2 = hashSet2.iterator();
                while (it2.hasNext()) {
                    initializeComponent((Class) it2.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * hashSet holds the classes still being built on the current path, so meeting one again means
     * a dependency cycle. Classes already created return their cached object without running
     * create again.
     */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        if (androidx.tracing.Trace.isEnabled()) {
            Trace.beginSection(cls.getSimpleName());
        }
        try {
            if (hashSet.contains(cls)) {
                // Thrown outside the inner try, so it is unwrapped here. Enclosing calls wrap it
                // in InitializationException.
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            HashMap hashMap = this.initializedComponents;
            if (hashMap.containsKey(cls)) {
                return hashMap.get(cls);
            }
            hashSet.add(cls);
            try {
                Initializer componentInitializer = (Initializer) cls.getDeclaredConstructor().newInstance(new Object[0]);
                List dependencies = componentInitializer.dependencies();
                if (!dependencies.isEmpty()) {
                    Iterator it = dependencies.iterator();
                    while (it.hasNext()) {
                        Class cls2 = (Class) it.next();
                        if (!hashMap.containsKey(cls2)) {
                            initializeComponent(cls2, hashSet);
                        }
                    }
                }
                Object created = componentInitializer.create(this.appContext);
                // Removed from the in-progress set before caching, so a later request gets the
                // cached object instead of a cycle error.
                hashSet.remove(cls);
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
