/*
 * Bukkit plugin that gives operators two named wand items through the "tk" command and turns
 * clicks and sneaks made while holding them into physics effects. onCommand builds a bone named
 * "Mob Wand" and a blaze rod named "Block Wand". onClick and onSneak rebuild the same stacks and
 * compare them with the held item, so a wand is recognised only by matching material and display
 * name. The mob wand pulls, pushes or launches living entities, while the block wand turns blocks
 * into falling-block entities and moves them. Repeating beam tasks are tracked per player in
 * taskIds, so a new left-click beam cancels the previous one.
 */
package com.github.obverex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {

	public static Main plugin;
	/**
	 * Start step for beams: handlers set it to 0 (mob beams) or 5 (block beams) just before
	 * scheduling, and each runnable copies it into its own field at construction, so later changes
	 * do not affect running beams.
	 */
	public int i = 0;
	/**
	 * Maps each player to the scheduler id of their running beam; the beam removes its own entry
	 * when it finishes.
	 */
	private Map<Player, Integer> taskIds = new HashMap<Player, Integer>();
	@Override
	public void onDisable() {
	}
	
	@Override
	public void onEnable() {
	    PluginManager pm = this.getServer().getPluginManager();
	    // Registers this plugin as its own listener so that onClick and onSneak receive events.
	    pm.registerEvents(this,  this);
	}
	
	public boolean onCommand(final CommandSender sender, Command command, String commandLabel,String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.DARK_RED + "You need to be a player to use this command");
			return false;
		}
		Player p = (Player) sender;
		if(commandLabel.equalsIgnoreCase("tk")){
			 // With zero or two or more arguments only an error is sent; the wand logic below runs
			 // only for exactly one argument.
			 if(args.length==0){
				 p.sendMessage(ChatColor.DARK_RED + "ERROR: Not enough arguments!");
			 }else if(args.length>=2){
				 p.sendMessage(ChatColor.DARK_RED + "ERROR: Too many arguments!");
			 }
			 if(args.length==1){
				// Built fresh on each call; the inventory check and the handlers rely on an equal
				// material and display name to recognise the wand.
				ItemStack is = new ItemStack(Material.BONE);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(ChatColor.BLUE + "Mob Wand");
				is.setItemMeta(im);
				ItemStack is2 = new ItemStack(Material.BLAZE_ROD);
				ItemMeta im2 = is2.getItemMeta();
				im2.setDisplayName(ChatColor.BLUE + "Block Wand");
				is2.setItemMeta(im2);
				// The subcommand is matched case-insensitively, and the operator check is done
				// before anything is given.
				if(args[0].equalsIgnoreCase("mob")){
					if(p.isOp()){
						if(p.getInventory().contains(is)){
							p.sendMessage(ChatColor.DARK_RED + "You already have a mob wand!"); 
						}else {
							p.getInventory().addItem(is);
							p.sendMessage(ChatColor.BLUE + "The mob wand has been added to your inventory."); 
						}
					}else {
						p.sendMessage(ChatColor.DARK_RED + "You need to be an OP to use this command");
					}

				}else if(args[0].equalsIgnoreCase("block")){
					if(p.isOp()){
						if(p.getInventory().contains(is2)){
							p.sendMessage(ChatColor.DARK_RED + "You already have a block wand!");
						}else {
							p.getInventory().addItem(is2);
							p.sendMessage(ChatColor.BLUE + "The block wand has been added to your inventory.");
						}
						
					}else {
						p.sendMessage(ChatColor.DARK_RED + "You need to be an OP to use this command");
					}
 
				}else {
					p.sendMessage(ChatColor.DARK_RED + "Invalid arguments");
				}
			}
		}
		return false;
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent event){
		ItemStack is = new ItemStack(Material.BONE);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.BLUE + "Mob Wand");
		is.setItemMeta(im);
		ItemStack is2 = new ItemStack(Material.BLAZE_ROD);
		ItemMeta im2 = is2.getItemMeta();
		im2.setDisplayName(ChatColor.BLUE + "Block Wand");
		is2.setItemMeta(im2);
		Player p = event.getPlayer();
		// ItemStack.equals also compares amount, so a stack of two or more wands does not count as
		// holding the wand.
		if(p.getItemInHand().equals(is)){
			if(event.getAction().equals(Action.RIGHT_CLICK_AIR)){
				Location pLoc = p.getEyeLocation();
				if(!p.isSneaking()){
					// add mutates pLoc itself, moving the eye location 20 blocks along the look
					// direction; eye at (0,65,0) looking along +x gives (20,65,0). Living entities
					// within 10 blocks of that point are then pulled toward it at speed 0.5.
					Location newLoc = pLoc.add(pLoc.getDirection().multiply(20));
					p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
					p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
					p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
					for(Entity e : GetEntitiesFromLoc(newLoc, 10)){
						if(e!=p){
							Vector v = newLoc.toVector().subtract(e.getLocation().toVector()).normalize().multiply(0.5);
							e.setVelocity(v);
						}
					}
					event.setCancelled(true);
					return;
				}else{
					// Sneaking right-click launches the player along their look direction at speed
					// 1 (getDirection is a unit vector), but only if the block under their feet is
					// not air.
					if(!p.getLocation().add(0, -1, 0).getBlock().getType().equals(Material.AIR)){
						p.setVelocity(pLoc.getDirection());
						return;
					}
				}
			}else if(event.getAction().equals(Action.LEFT_CLICK_AIR)){
				final Location pLoc = p.getEyeLocation();
				final Vector v = pLoc.getDirection();
				// Stops any earlier beam by this player; if there is none, getOrDefault supplies
				// id 0.
				Bukkit.getScheduler().cancelTask(taskIds.getOrDefault(p, 0));
				i = 0;
				if(p.isSneaking()){
					// The task runs every 2 ticks after an initial 2-tick delay. Each run marks a
					// point i blocks along the look line and hits living entities within 3 blocks
					// of it, so steps 0 through 39 give 40 runs over 80 ticks.
					taskIds.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(
							this, new Runnable(){
								int i = Main.this.i;
								@Override
								public void run() {
									// Cloning keeps pLoc as the fixed origin; without it each run
									// would add onto the previous point.
									Location newLoc = pLoc.clone().add(pLoc.getDirection().multiply(i));
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									for(LivingEntity e : GetEntitiesFromLoc(newLoc, 3)){
										 if(e!=p){
											e.damage(2);
											// The sneaking beam throws hit entities back toward
											// the player (look direction times -2, plus 0.2
											// upward), while the non-sneaking beam pushes them
											// away (times 2, plus 0.5 upward).
											e.setVelocity(v.clone().multiply(-2).add(new Vector(0,0.2,0)));
										}
									}
									i++;
									if(i>=40){
										// remove returns this task's own id, so the task cancels
										// itself and clears the player's entry in one step.
										Bukkit.getScheduler().cancelTask(taskIds.remove(p));
										// Resets only the runnable's own counter, not the shared
										// field.
										i = 0;
									}
								}
					}, 2L, 2L));
				}else {
					taskIds.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
						int i = Main.this.i;
						@Override
						public void run() {
							Location newLoc = pLoc.clone().add(pLoc.getDirection().multiply(i));
							p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
							p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
							p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
							for(LivingEntity e : GetEntitiesFromLoc(newLoc, 3)){
								 if(e!=p){
									e.damage(2);
									e.setVelocity(v.clone().multiply(2).add(new Vector(0,0.5,0)));
							   }
							}
							i++;
							if(i>=40){
								Bukkit.getScheduler().cancelTask(taskIds.remove(p));
								i = 0;
							}
						}
					}, 2L, 2L));
				}
			}
		}else if(p.getItemInHand().equals(is2)){
			if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
				Location pLoc = p.getEyeLocation();
				// A player riding a falling block steers it along their look direction at speed 1.
				if(p.isInsideVehicle()){
					if(p.getVehicle().getType().equals(EntityType.FALLING_BLOCK)){
						p.getVehicle().setVelocity(pLoc.getDirection());
					}
				}else if(p.isSneaking()){
					if(!p.getLocation().add(0, -1, 0).getBlock().getType().equals(Material.AIR)){
						// Copies the ground block under the player into a falling block, clears
						// the original and launches it upward. After 10 ticks the player is seated
						// on it.
						final FallingBlock fb = p.getWorld().spawnFallingBlock(p.getLocation().add(0, -1, 0).getBlock().getLocation(), p.getLocation().add(0, -1, 0).getBlock().getType(), (byte) 0);
						p.getLocation().add(0, -1, 0).getBlock().setType(Material.AIR);
						fb.setDropItem(false);
						fb.setVelocity(new Vector(0,1,0));
						Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
							public void run(){
								fb.setPassenger(p);
							}
						},10L);
					}
				}else {
					Block b = event.getClickedBlock();
					// The clicked block becomes a falling block, lifted at 0.5, and the original
					// is set to air.
					FallingBlock fb = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), (byte) 0);
					fb.setDropItem(false);
					b.setType(Material.AIR);
					fb.setVelocity(new Vector(0,0.5,0));
					Location newLoc = pLoc.add(pLoc.getDirection().multiply(10));
					if(fb.getTicksLived()>=15){
						for(Entity e : GetFbEntitiesFromLoc(newLoc, 15)){
							Vector v = newLoc.toVector().subtract(e.getLocation().toVector()).normalize().multiply(0.5);
							e.setVelocity(v);
						}
					}
					event.setCancelled(true);
				}
			}else if(event.getAction().equals(Action.RIGHT_CLICK_AIR)){
				Location pLoc = p.getEyeLocation();
				if(!p.isSneaking()){
					// The target is 5 blocks ahead. Falling blocks within 10 blocks move toward it
					// at speed 0.5 until they are closer than 2 blocks, then at 0.25, plus 0.04
					// upward each time. For example, a block 6 blocks away gets 0.5.
					Location newLoc = pLoc.add(pLoc.getDirection().multiply(5));
					for(Entity e : GetFbEntitiesFromLoc(newLoc, 10)){
						// Falling blocks younger than 15 ticks are not steered.
						if(e.getTicksLived()>=15){
							if(e.getLocation().distance(newLoc)>=2){
								Vector v = newLoc.toVector().subtract(e.getLocation().toVector()).normalize().multiply(0.5).add(new Vector(0,0.04f,0));
								e.setVelocity(v);
							}else {
								Vector v = newLoc.toVector().subtract(e.getLocation().toVector()).normalize().multiply(0.25).add(new Vector(0,0.04f,0));
								e.setVelocity(v);
							}
						}
					}
					event.setCancelled(true);
					return;
				}else{
					if(!p.getLocation().add(0, -1, 0).getBlock().getType().equals(Material.AIR)){
						final FallingBlock fb = p.getWorld().spawnFallingBlock(p.getLocation().add(0, -1, 0).getBlock().getLocation(), p.getLocation().add(0, -1, 0).getBlock().getType(), (byte) 0);
						p.getLocation().add(0, -1, 0).getBlock().setType(Material.AIR);
						fb.setDropItem(false);
						fb.setVelocity(new Vector(0,1,0));
						Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
							public void run(){
								fb.setPassenger(p);
							}
						},10L);
						return;
					}
				}
			
			}else if(event.getAction().equals(Action.LEFT_CLICK_AIR)){
				final Location pLoc = p.getEyeLocation();
				final Vector v = pLoc.getDirection();
				Bukkit.getScheduler().cancelTask(taskIds.getOrDefault(p, 0));
				// Block beams start at step 5, so the first cube is 5 blocks out, giving 35 runs
				// (steps 5 to 39).
				i = 5;
				if(p.isSneaking()){
					taskIds.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(this, 
							new Runnable(){
								int i = Main.this.i;
								@Override
								public void run() {
									Location newLoc = pLoc.clone().add(pLoc.getDirection().multiply(i));
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									// Every one of the 27 blocks in the cube around the beam point
									// is replaced by a falling block of the same type.
									for(Block b : GetBlocksFromLoc(newLoc)){
										FallingBlock fb = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), (byte) 0);
						  			    fb.setDropItem(false);
						  			    b.setType(Material.AIR);
						  			    // The sneaking variant sends blocks back toward the player
						  			    // with a 0.2 lift, while the non-sneaking one sends them
						  			    // along the look direction at speed 1.
						  			    fb.setVelocity(v.clone().multiply(-1).add(new Vector(0,0.2,0)));
									}
									i++;
									if(i>=40){
										Bukkit.getScheduler().cancelTask(taskIds.remove(p));
										i = 0;
									}
								}
					}, 2L, 2L));
				}else {
					taskIds.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(this, 
							new Runnable(){
								int i = Main.this.i;
								@Override
								public void run() {
									Location newLoc = pLoc.clone().add(pLoc.getDirection().multiply(i));
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									p.getWorld().playEffect(newLoc, Effect.SMOKE, 1);
									for(Block b : GetBlocksFromLoc(newLoc)){
										FallingBlock fb = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), (byte) 0);
						  			    fb.setDropItem(false);
						  			    b.setType(Material.AIR);
						  			    fb.setVelocity(v);
									}
									i++;
									if(i>=40){
										Bukkit.getScheduler().cancelTask(taskIds.remove(p));
										i = 0;
									}
								}
					}, 2L, 2L));
				}
			}
		}
	}
	
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event){
		Player p = event.getPlayer();
		ItemStack is = new ItemStack(Material.BONE);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.BLUE + "Mob Wand");
		is.setItemMeta(im);
		if(p.getItemInHand().equals(is)){
			// The event fires when sneaking starts and again when it stops. Entities within 10
			// blocks of the eye are pushed away from the player's feet at speed 2, plus 0.5
			// upward.
			for(Entity e : GetEntitiesFromLoc(p.getEyeLocation(), 10)){
				if(e!=p){
					e.setVelocity(e.getLocation().toVector().subtract(p.getLocation().toVector()).normalize().multiply(2).add(new Vector(0,0.5,0)));
				}
			}
			return;
		}
	}
	
	/**
	 * Scans every living entity in the location's world and keeps those at or within the given
	 * distance. The result can include the player, so callers skip them.
	 */
	public List<LivingEntity> GetEntitiesFromLoc(Location l, int distance){
		List<LivingEntity> entities = new ArrayList<LivingEntity>();
		for(LivingEntity e : l.getWorld().getLivingEntities()){
	    	if(l.distance(e.getLocation())<=distance){
	    		entities.add(e);
	    	}
	    }
		return entities;
	}
	/**
	 * Same distance test as GetEntitiesFromLoc, but over all entities and keeping only falling
	 * blocks.
	 */
	public List<Entity> GetFbEntitiesFromLoc(Location l, int distance){
		List<Entity> entities = new ArrayList<Entity>();
		for(Entity e : l.getWorld().getEntities()){
	    	if(l.distance(e.getLocation())<=distance && e.getType().equals(EntityType.FALLING_BLOCK)){
	    		entities.add(e);
	    	}
	    }
		return entities;
	}
	// All blocks in the 3x3x3 cube centred on the given location
	public List<Block> GetBlocksFromLoc(Location l){
		List<Block> blocks = new ArrayList<Block>();
		// Loops run from the floor block coordinate minus one to plus one, with x outermost and z
		// innermost, always giving 27 blocks.
		for(int x=l.getBlockX()-1; x<=l.getBlockX()+1; x++){
			for(int y=l.getBlockY()-1; y<=l.getBlockY()+1; y++){
				for(int z=l.getBlockZ()-1; z<=l.getBlockZ()+1; z++){
					blocks.add(l.getWorld().getBlockAt(x, y, z));
					}
				}
			}
		return blocks;
	}
}
