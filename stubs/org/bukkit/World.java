// Stand-in for Bukkit's World: flat, stone below y 64, air above.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(new Location(this, x, y, z), y < 64 ? Material.STONE : Material.AIR));
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> living = new ArrayList<>();
		entities.stream().filter(e -> e instanceof LivingEntity).forEach(e -> living.add((LivingEntity) e));
		return living;
	}

	/**
	 * Only prints and makes a FallingBlock; the material and data are dropped, so the entity
	 * records no block type, unlike Bukkit's.
	 */
	public FallingBlock spawnFallingBlock(Location l, Material material, byte data) {
		System.out.println("falling " + material + " spawned at " + l);
		return new FallingBlock(l);
	}

	public void playEffect(Location l, Effect effect, int data) {
		System.out.println(effect + " at " + l);
	}
}
