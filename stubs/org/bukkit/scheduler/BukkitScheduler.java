// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BukkitScheduler {
	private final Map<Integer, Runnable> tasks = new HashMap<>();
	private final List<long[]> times = new ArrayList<>(); // by id - 1: the next tick to run at, the period
	private long now;

	public int scheduleSyncRepeatingTask(Object plugin, Runnable task, long delay, long period) {
		times.add(new long[] {now + delay, period});
		tasks.put(times.size(), task);
		return times.size();
	}

	public int scheduleSyncDelayedTask(Object plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/**
	 * A delay of 0 never fires, since now rises before the compare; Bukkit runs it on the next
	 * tick.
	 */
	public void tick() {
		now++;
		for(int id = 1; id <= times.size(); id++){
			long[] time = times.get(id - 1);
			if(tasks.containsKey(id) && time[0] == now){
				time[0] += time[1];
				tasks.get(id).run();
			}
		}
	}
}
