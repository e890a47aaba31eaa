package main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Each test loads the plug-in in the stand-in server and drives it with the server's input lines. */
class RealTempleRunTest
{
	/**
	 * Expected when a run ends, and also from /TRg when no run is going.
	 */
	static final String OVER = ChatColor.GOLD + "The run is over.";

	@TempDir
	File dir;
	Server server;
	Player p;
	World w;

	/** Starts a server in dir/folder; cnfg, unless null, is written as the user's cnfg section. */
	void start(String folder, String cnfg) throws Exception
	{
		// With null, nothing is written and the plug-in saves its own defaults. An empty string
		// writes cnfg: {}, so each key falls back to the jar's defaults in FileConfiguration.get.
		if (cnfg != null) {
			Path data = new File(dir, folder + "/plugins/RealTempleRun").toPath();
			Files.createDirectories(data);
			Files.write(data.resolve("config.yml"), ("cnfg: {" + cnfg + "}").getBytes());
		}
		server = new Server(new File(dir, folder), "Runner");
		p = server.player;
		w = server.world;
	}

	RealTempleRun plugin()
	{
		return (RealTempleRun) server.plugin;
	}

	void run(String... lines) throws Exception
	{
		for (String line : lines) {
			server.run(line);
		}
	}

	int id(int x, int y, int z)
	{
		return w.getBlockAt(new Location(w, x, y, z)).getTypeId();
	}

	Objective sidebar()
	{
		return p.scoreboard == null ? null : p.scoreboard.getObjective(DisplaySlot.SIDEBAR);
	}

	/**
	 * Map.equals ignores order, so this HashMap can equal the stub's LinkedHashMap of sidebar
	 * scores.
	 */
	static Map<String, Integer> scores(int coins, int distance)
	{
		Map<String, Integer> scores = new HashMap<>();
		scores.put(ChatColor.GOLD + "Coins:", coins);
		scores.put(ChatColor.GREEN + "Distance:", distance);
		return scores;
	}

	@Test
	void enableWritesEveryKeyAndKeepsUserEdits() throws Exception
	{
		start("s", null);
		Path file = new File(dir, "s/plugins/RealTempleRun/config.yml").toPath();
		Map<String, Map<String, Object>> cfg = new Yaml().load(new FileInputStream(file.toFile()));
		assertEquals(new HashSet<>(Arrays.asList("Point-Block-ID", "Path-Block-ID", "percantageOfGoldblocks", "Lava",
				"renderDistance", "delete-Path", "netherFences", "PercentageOfJumpBlocks", "autoCage")), cfg.get("cnfg").keySet());
		assertEquals(new HashSet<>(Arrays.asList("timeTR", "weatherTR", "speedTR", "activateTR", "deactivateTR", "scoreTR",
				"scoredistanceTR")), cfg.get("messages").keySet());
		// The test sets Lava to false by hand and restarts in the same folder, so enabling again
		// must keep this edit rather than restore the default.
		Files.write(file, new String(Files.readAllBytes(file)).replace("Lava: true", "Lava: false").getBytes());
		start("s", null);
		assertTrue(new String(Files.readAllBytes(file)).contains("Lava: false"));
		// Layout 2, column 0 gives 11 under the defaults (see layoutsKeepTheirPathColumns), so 9
		// here shows that the edited value is read.
		assertEquals(9, plugin().TRbuild(2, 0));
	}

	@Test
	void mlcMakesDayAndClearsTheWeather() throws Exception
	{
		start("s", "");
		run("time 18000", "weather thunder", "/mlc");
		assertEquals(0, w.time);
		assertFalse(w.storm || w.thundering);
		assertEquals(Arrays.asList(ChatColor.YELLOW + "It is now day in world.",
				ChatColor.YELLOW + "The weather in world is now clear."), p.messages);
	}

	@Test
	void speedGivesSpeedTwoOnlyWithoutArguments() throws Exception
	{
		start("s", "");
		run("/speed");
		PotionEffect effect = p.effects.get(PotionEffectType.SPEED);
		assertEquals(2000000, effect.duration);
		assertEquals(1, effect.amplifier);
		assertEquals(Arrays.asList(ChatColor.DARK_AQUA + "You are fast now!"), p.messages);
		p.effects.clear();
		// With an argument, no effect is given and no reply is added, so the list still holds only
		// the first message.
		run("/speed 2");
		assertTrue(p.effects.isEmpty());
		assertEquals(1, p.messages.size());
	}

	@Test
	void treShowsTheSidebarAndTrgTheScore() throws Exception
	{
		start("s", "");
		run("/TRg");
		assertEquals(Arrays.asList(OVER), p.messages);
		run("/TRe");
		assertEquals(ChatColor.GOLD + "The run is on. Run along +X!", p.messages.get(1));
		assertEquals(scores(0, 0), sidebar().scores);
		// During a run, /TRg repeats the run-is-on line before the score. The distance follows the
		// x of the last move.
		run("move 2 64 0", "/TRg");
		assertEquals(Arrays.asList(ChatColor.GOLD + "The run is on. Run along +X!",
				ChatColor.GREEN + "Score: 0 Coins! Distance: 2m!"), p.messages.subList(2, 4));
	}

	@Test
	void runBuildsRowsAheadAndCountsCoins() throws Exception
	{
		// renderDistance 1 builds only the row one block ahead of each move. With 100 percent
		// gold, every 98 becomes 41, as the end of layoutsKeepTheirPathColumns checks.
		start("s", "renderDistance: 1, percantageOfGoldblocks: 100");
		run("/TRe");
		p.setFoodLevel(5);
		for (int x = 1; x <= 3; x++) {
			run("move " + x + " 64 0");
			for (int z = -2; z <= 2; z++) {
				assertEquals(48, id(x + 1, 62, z));
				assertEquals(Math.abs(z) == 2 ? 89 : 41, id(x + 1, 63, z));
				assertEquals(Math.abs(z) == 2 ? 113 : 0, id(x + 1, 64, z));
			}
		}
		assertEquals(20, p.foodLevel);
		assertEquals(scores(2, 3), sidebar().scores);
	}

	@Test
	void lavaKillsAndEndsTheRun() throws Exception
	{
		start("s", "renderDistance: 1");
		// Block id 11 is put in the middle of the row ahead, and the player steps into it at y 63.
		run("/TRe", "move 1 64 0", "set 2 63 0 11", "move 2 63 0");
		assertEquals(0, p.health);
		assertEquals(Arrays.asList(OVER, ChatColor.GREEN + "Score: 0 Coins! Distance: 2m!"), p.messages.subList(1, 3));
		assertNull(sidebar());
		// The row the run ended on is cleared at all three heights, and later moves build nothing
		// more.
		for (int z = -2; z <= 2; z++) {
			assertEquals(0, id(2, 62, z) + id(2, 63, z) + id(2, 64, z));
		}
		run("move 3 64 0");
		assertEquals(0, id(4, 62, 0));
	}

	@Test
	void trdEndsTheRunAndClearsOnlyWithDeletePath() throws Exception
	{
		for (boolean delete : new boolean[] {true, false}) {
			// Each pass uses its own folder so that its config is written fresh. No gold and no
			// nether fences keep the outer column predictable at 85.
			start("" + delete, "renderDistance: 1, percantageOfGoldblocks: -1, netherFences: false, delete-Path: " + delete);
			// The first /TRd, sent before any run, only adds OVER at index 0, so the checks start
			// at index 1.
			run("/TRd", "/TRe", "move 1 64 0", "move 2 64 0", "/TRd");
			assertEquals(delete ? 0 : 85, id(3, 64, 2));
			assertEquals(delete ? 0 : 48, id(2, 62, 0));
			assertEquals(Arrays.asList(OVER, ChatColor.GREEN + "Score: 0 Coins! Distance: 3m!"), p.messages.subList(1, 3));
			assertNull(sidebar());
			run("set 1 0 0 1", "/TRd");
			assertEquals(1, id(1, 0, 0));
		}
	}

	@Test
	void consoleCommandsChangeNothing() throws Exception
	{
		start("s", "");
		// The console is the sender here, and no command may change the time, the player or the
		// scoreboard. The final move shows that no run was started.
		run("time 18000", "console mlc", "console speed", "console TRe", "console TRg", "console TRd", "move 1 64 0");
		assertEquals(18000, w.time);
		assertTrue(p.messages.isEmpty() && p.effects.isEmpty() && p.scoreboard == null);
		assertEquals(0, id(4, 62, 0));
	}

	@Test
	void layoutsKeepTheirPathColumns() throws Exception
	{
		start("never", "percantageOfGoldblocks: -1");
		// columns -1 (passed as 3), 0 and 1 of art 0 to 4
		int[][] layouts = {{98, 98, 98}, {98, 98, 98}, {11, 11, 98}, {98, 11, 11}, {11, 98, 11}};
		// Each expected row holds the ids for columns -1, 0 and 1. For example, art 2 must give
		// 11, 11, 98.
		for (int art = 0; art <= 4; art++) {
			assertArrayEquals(layouts[art], new int[] {plugin().TRbuild(art, 3), plugin().TRbuild(art, 0), plugin().TRbuild(art, 1)});
		}
		start("always", "percantageOfGoldblocks: 100");
		assertEquals(41, plugin().TRrandHelp(98));
	}

	@Test
	void jumpBlocksStandOnlyAbovePlainPath() throws Exception
	{
		// Over 20 rows, the block at y 64 must be 98 exactly where the block below it is 98, and
		// air everywhere else.
		start("s", "renderDistance: 1, percantageOfGoldblocks: 50, PercentageOfJumpBlocks: 100");
		run("/TRe");
		for (int x = 1; x <= 20; x++) {
			run("move " + x + " 64 0");
			for (int z = -1; z <= 1; z++) {
				assertEquals(id(x + 1, 63, z) == 98 ? 98 : 0, id(x + 1, 64, z));
			}
		}
	}

	@Test
	void cageAndRoofFollowWhatIsAround() throws Exception
	{
		// With autoCage, the built row gets 102 walls at z -2 and 2 from y 65 to 67, and a roof of
		// 20 at y 68.
		start("auto", "renderDistance: 1, autoCage: true");
		run("/TRe", "move 1 64 0");
		for (int z = -2; z <= 2; z++) {
			assertEquals(20, id(2, 68, z));
			for (int y = 65; y <= 67; y++) {
				assertEquals(Math.abs(z) == 2 ? 102 : 0, id(2, y, z));
			}
		}
		start("around", "renderDistance: 1");
		// Without autoCage, the blocks set first decide what is built. One just outside z 2 brings
		// a wall there only, and one above z -1 brings roof there only. The 9 placed two rows
		// ahead brings a 20 in the middle of the row between.
		run("/TRe", "set 2 66 3 1", "set 2 69 -1 1", "set 4 63 0 9", "move 1 64 0");
		assertEquals(102, id(2, 66, 2));
		assertEquals(0, id(2, 66, -2));
		assertEquals(20, id(2, 68, -1));
		assertEquals(0, id(2, 68, 0));
		assertEquals(20, id(3, 63, 0));
		assertEquals(0, id(3, 63, 1));
	}
}
