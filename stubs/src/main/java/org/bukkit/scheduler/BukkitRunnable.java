// Stand-in for Bukkit's scheduler: tasks run on server ticks, and ticks pass only when the host calls tick().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> scheduled = new ArrayList<>();
    private static long currentTick;

    private long nextRun;
    private long period;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        schedule(delay, period);
    }

    public void runTaskLater(Plugin plugin, long delay) {
        schedule(delay, 0);
    }

    private void schedule(long delay, long period) {
        this.nextRun = currentTick + Math.max(1, delay);
        this.period = period;
        scheduled.add(this);
    }

    /** Host side: one tick passes; each task due runs, in the order it was scheduled. */
    public static void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(scheduled)) {
            if (task.nextRun > currentTick) continue;
            if (task.period > 0) task.nextRun += task.period;
            else scheduled.remove(task);
            try {
                task.run();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

}
