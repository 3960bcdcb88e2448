// Stand-in for Bukkit's Server and a Minecraft server that plays Steve from standard input.
package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World();
	public final Player steve = new Player("Steve", new Location(world, 0.5, 64, 0.5));
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/**
	 * Read from the class path here; Bukkit reads plugin.yml from inside the plugin jar.
	 */
	private final Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }

	public void run(String line) throws Exception {
		String[] words = line.split(" ");
		if(line.startsWith("/")){
			String label = words[0].substring(1);
			if(((Map<?, ?>) description.get("commands")).containsKey(label)){
				// The result of onCommand is ignored; Bukkit sends the usage text from plugin.yml
				// when it returns false.
				plugin.onCommand(steve, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
			}else {
				steve.sendMessage("Unknown command.");
			}
			return;
		}
		double[] n = new double[3];
		for(int k = 1; k < words.length; k++){
			n[k - 1] = Double.parseDouble(words[k]);
		}
		switch(words[0]){
		case "op":
			steve.setOp(!steve.isOp());
			break;
		case "slot":
			steve.getInventory().setHeldItemSlot((int) n[0]);
			break;
		case "look":
			steve.teleport(steve.getLocation().setDirection(new Vector(n[0], n[1], n[2])));
			break;
		case "sneak":
			pluginManager.callEvent(new PlayerToggleSneakEvent(steve));
			steve.setSneaking(!steve.isSneaking());
			break;
		case "spawn":
			new LivingEntity(EntityType.ZOMBIE, new Location(world, n[0], n[1], n[2]));
			break;
		case "wait":
			for(int t = 0; t < n[0]; t++){
				world.entities.forEach(e -> e.setTicksLived(e.getTicksLived() + 1));
				scheduler.tick();
			}
			break;
		case "right":
		case "left":
			boolean onBlock = words.length > 1;
			PlayerInteractEvent event = new PlayerInteractEvent(steve, words[0].equals("left") ? Action.LEFT_CLICK_AIR : onBlock ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR, onBlock ? world.getBlockAt((int) n[0], (int) n[1], (int) n[2]) : null);
			pluginManager.callEvent(event);
			if(event.isCancelled()){
				System.out.println("click cancelled");
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			server.run(in.nextLine());
		}
	}
}
