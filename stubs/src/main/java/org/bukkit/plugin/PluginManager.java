// Stand-in for Bukkit's PluginManager: event handlers, called in the order they were registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Object[]> handlers = new ArrayList<>();

    /** Every method marked EventHandler with one event parameter, private ones too. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[]{listener, method});
            }
        }
    }

    /** An exception in one handler is printed and the rest still run. */
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            final Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException ex) {
                ex.getCause().printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

}
