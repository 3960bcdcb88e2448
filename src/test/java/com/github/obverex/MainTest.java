/*
 * Runs the plugin under the stub Server from scripted player input and checks the printed log,
 * entity velocities, blocks and held items. The first play call points System.out at one buffer
 * and then builds the server, so every later call returns the whole log of the test so far.
 * velocity, block and inSlot read that same server, so each test must call play before them.
 */
package com.github.obverex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Test;

public class MainTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private String play(String... lines) throws Exception {
		if(server == null){
			System.setOut(new PrintStream(out));
			server = new Server();
		}
		for(String line : lines){
			server.run(line);
		}
		return out.toString();
	}

	/**
	 * Entities sit in spawn order, so Steve, made with the server, is 0 and each later spawn takes
	 * the next index.
	 */
	private String velocity(int index) {
		return server.world.entities.get(index).getVelocity().toString();
	}

	private Material block(int x, int y, int z) {
		return server.world.getBlockAt(x, y, z).getType();
	}

	/**
	 * An empty slot reads as AIR with a null display name.
	 */
	private String inSlot(int slot) throws Exception {
		play("slot " + slot);
		return server.steve.getItemInHand().getType() + " " + server.steve.getItemInHand().getItemMeta().getDisplayName();
	}

	@Test
	public void startHandsTkToMain() throws Exception {
		assertTrue(play("/tk").contains(ChatColor.DARK_RED + "ERROR: Not enough arguments!"));
	}

	@Test
	public void tkGivesEachWandOnceAndOnlyToAnOperator() throws Exception {
		// In order: refused before op, too many arguments, an unknown wand name, block wand given,
		// repeat refused, mob wand given; so slot 0 holds the block wand and slot 1 the mob wand.
		String shown = play("/tk mob", "op", "/tk mob block", "/tk wand", "/tk block", "/tk block", "/tk mob");
		assertEquals("BLAZE_ROD " + ChatColor.BLUE + "Block Wand", inSlot(0));
		assertEquals("BONE " + ChatColor.BLUE + "Mob Wand", inSlot(1));
		assertEquals("AIR null", inSlot(2));
		for(String refusal : new String[] {"You need to be an OP", "ERROR: Too many", "Invalid arguments", "You already have a block wand"}){
			assertTrue(refusal, shown.contains(ChatColor.DARK_RED + refusal));
		}
	}

	@Test
	public void mobWandPullsMobsWithin10OfAPoint20Ahead() throws Exception {
		String shown = play("op", "/tk mob", "spawn 0.5 65 18", "spawn 0.5 65 31", "right");
		// The point 20 ahead of the eye is (0.5, 65.62, 20.5). The zombie at z 18 is about 2.58
		// from it and gets the unit vector toward it, (0, 0.24, 0.97), halved. The one at z 31 is
		// about 10.52 away and stays still.
		assertEquals("(0.00, 0.12, 0.49)", velocity(1));
		assertEquals("(0.00, 0.00, 0.00)", velocity(2));
		// Four pieces mean three smoke effects at that point, because more text follows the last
		// one.
		assertEquals(4, shown.split("SMOKE at \\(0.50, 65.62, 20.50\\)").length);
		assertTrue(shown.endsWith("click cancelled\n"));
	}

	@Test
	public void mobWandSneakingLeapsAlongTheLook() throws Exception {
		play("op", "/tk mob", "sneak", "look 0 1 1", "right");
		// The look is stored normalized, so the velocity is exactly the unit look.
		assertEquals("(0.00, 0.71, 0.71)", velocity(0));
	}

	@Test
	public void mobWandBeamHurtsAndThrowsForwardOrBack() throws Exception {
		// Each hit costs 2 health, taking 20 to 18.
		assertTrue(play("op", "/tk mob", "spawn 0.5 64 2", "left", "wait 2").contains("health 18.0"));
		assertEquals("(0.00, 0.50, 2.00)", velocity(1));
		assertTrue(play("sneak", "left", "wait 2").contains("health 16.0"));
		// The sneaking beam throws back toward Steve with a smaller lift, and health drops again
		// to 16.
		assertEquals("(0.00, 0.20, -2.00)", velocity(1));
		Player alex = new Player("Alex", server.steve.getLocation().add(100, 0, 0));
		alex.getInventory().addItem(server.steve.getItemInHand());
		server.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR, null));
		String shown = play("wait 200");
		// shown is the whole log, so this counts 243 smoke lines over three beams: Steve's two and
		// Alex's.
		assertEquals(3 * 81 + 1, shown.split("SMOKE").length);
		// x 0.50 puts this on Steve's line, not Alex's at x 100.5, so it is a point 39 ahead of
		// Steve's eye.
		assertTrue(shown.contains("SMOKE at (0.50, 65.62, 39.50)"));
	}

	@Test
	public void mobWandSneakToggleBlastsMobsWithin10Away() throws Exception {
		// The stub fires the toggle before flagging Steve as sneaking. The zombie 3 away is pushed
		// along x at 2 with 0.5 up, and the one 20 away is untouched.
		play("op", "/tk mob", "spawn 3.5 64 0.5", "spawn 20.5 64 0.5", "sneak");
		assertEquals("(2.00, 0.50, 0.00)", velocity(1));
		assertEquals("(0.00, 0.00, 0.00)", velocity(2));
	}

	@Test
	public void blockWandLiftsTheClickedBlock() throws Exception {
		// The clicked stone becomes an entity at the block's corner and leaves air behind; it
		// drops no item and rises at 0.5.
		assertTrue(play("op", "/tk block", "right 2 63 3").contains("falling STONE spawned at (2.00, 63.00, 3.00)"));
		assertEquals(Material.AIR, block(2, 63, 3));
		assertFalse(((FallingBlock) server.world.entities.get(1)).getDropItem());
		assertEquals("(0.00, 0.50, 0.00)", velocity(1));
	}

	@Test
	public void blockWandSneakingRidesTheBlockUnderfootAfter10Ticks() throws Exception {
		// The block under Steve goes at once, but he mounts it only on the tenth tick.
		play("op", "/tk block", "sneak", "right", "wait 9");
		assertEquals(Material.AIR, block(0, 63, 0));
		assertFalse(server.steve.isInsideVehicle());
		play("wait 1");
		assertSame(server.world.entities.get(1), server.steve.getVehicle());
	}

	@Test
	public void blockWandSteersTheRiddenBlock() throws Exception {
		// While riding, a right-click sets the ridden block's velocity to the unit look; neither
		// click removed the block at (5, 63, 5).
		play("op", "/tk block", "sneak", "right 5 63 5", "wait 10", "look 1 0 0", "right 5 63 5");
		assertEquals("(1.00, 0.00, 0.00)", velocity(1));
		assertEquals(Material.STONE, block(5, 63, 5));
	}

	@Test
	public void blockWandDrawsInFallingBlocksOlderThan15Ticks() throws Exception {
		play("op", "/tk block", "right 1 63 3", "wait 15", "right 0 63 4", "right");
		// Only entity 1 has lived 15 ticks at the last click, so only it is redrawn. Entity 2,
		// made that same tick, keeps its 0.5 lift.
		assertEquals("(-0.07, 0.40, 0.34)", velocity(1));
		assertEquals("(0.00, 0.50, 0.00)", velocity(2));
	}

	@Test
	public void blockWandBeamTearsTheCubeAroundEachStepAtNegativeXToo() throws Exception {
		// Blocks at negative x are torn out along the path, while (-2, 62, 0) is left standing.
		// Entity 1 moves along the unit look.
		play("op", "/tk block", "look -1 -1 0", "left", "wait 2");
		assertEquals(Material.AIR, block(-5, 61, -1));
		assertEquals(Material.AIR, block(-3, 63, 1));
		assertEquals(Material.STONE, block(-2, 62, 0));
		assertEquals("(-0.71, -0.71, 0.00)", velocity(1));
		play("sneak", "left", "wait 4");
		// The reversed look (0.71, 0.71, 0) plus 0.2 upward gives (0.71, 0.91, 0).
		assertEquals("(0.71, 0.91, 0.00)", velocity(28));
		assertEquals(Material.AIR, block(-4, 60, 0));
	}
}
