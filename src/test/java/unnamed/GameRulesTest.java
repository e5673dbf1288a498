/*
 * Checks rules of play by calling the managers of one started game directly while it sits in pause
 * state 6. Before each test the state is set to 6, every sprite array is emptied and the hero is
 * put at 120, 160, so each test places its own enemies, shots and pickups. spawn reaches
 * EnemySpawner's private spawn by reflection, and shoot runs one bullet update that applies hits,
 * effects and score. Tests that change state or energy set them back afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.press;
import static unnamed.Host.waitFor;

import java.lang.reflect.Method;
import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of play, checked on the managers of a started game held in the pause menu (state 6). */
public class GameRulesTest {

	static GameCanvas game;

	@BeforeClass
	public static void startAGame() {
		Host.toNetworkPrompt();
		press(-7);
		waitFor(() -> GameCanvas.state == 3, 10000);
		press(-5);
		press(-6);
		waitFor(() -> GameCanvas.state == 20, 15000);
		game = (GameCanvas) Host.current();
		press(-6);
		waitFor(() -> GameCanvas.state == 6, 5000);
	}

	@Before
	public void clear() {
		// Setting state 6 again covers a test that ended in another state.
		GameCanvas.state = 6;
		Arrays.fill(game.enemyManager.enemies, null);
		Arrays.fill(game.bullets.playerBullets, null);
		Arrays.fill(game.bullets.enemyBullets, null);
		Arrays.fill(game.explosions.effects, null);
		Arrays.fill(game.pickups.sprites, null);
		GameCanvas.hero.x = 120;
		GameCanvas.hero.y = 160;
	}

	static Sprite2 spawn(int type) throws Exception {
		Method m = EnemySpawner.class.getDeclaredMethod("spawn", int.class, int.class, int.class);
		m.setAccessible(true);
		m.invoke(game.enemyManager, type, 120, 100);
		// clear emptied the array, so the new enemy is read from slot 0.
		return game.enemyManager.enemies[0];
	}

	/** One shot (damage 3) straight into enemy slot 0, and one update of the shots. */
	static void shoot() {
		Sprite2 e = game.enemyManager.enemies[0];
		game.bullets.playerBullets[0] = new Shot(game.bullets.playerImages[0], e.x, e.y, 0, 0, game);
		game.bullets.update(game, game.explosions, game.pickups);
	}

	static long effects(int image) {
		// Counts live effects drawn with the given explosion image. In these tests image 1 marks a
		// hit and image 0 a death.
		return Arrays.stream(game.explosions.effects).filter(x -> x != null && x.image == game.explosions.images[image]).count();
	}

	@Test
	public void everyWaveKindTakesHitsThenDiesWithAnExplosionAndTenPoints() throws Exception {
		for (int type = 1; type <= 9; type++) {
			clear();
			Sprite2 e = spawn(type);
			// Kinds 1 to 9 each must be unarmored and lose 3 hp per shot, with one hit effect. A
			// kill gives 10 points and one death effect and leaves state 6 unchanged.
			assertFalse("type " + type, e.armored);
			int hp = e.hp, score = GameCanvas.score;
			shoot();
			assertEquals(hp - 3, e.hp);
			assertEquals(1, effects(1));
			while (game.enemyManager.enemies[0] != null) {
				shoot();
			}
			assertEquals(score + 10, GameCanvas.score);
			assertEquals(1, effects(0));
			assertEquals(6, GameCanvas.state);
		}
	}

	@Test
	public void theBossOfEveryStageIsArmoredAndItsDeathClearsTheStage() throws Exception {
		for (int level = 0; level < 4; level++) {
			clear();
			// Boss kinds are 70 plus the level: levels 1 and 2 have 3500 hp, the others 2000. The
			// Walker in slot 1 shows the boss's death sets state 7 and bombTriggered, and the next
			// bullet update removes slot 1 and clears the flag.
			Sprite2 boss = spawn(70 + level);
			assertTrue(boss.armored);
			assertEquals(level == 1 || level == 2 ? 3500 : 2000, boss.hp);
			game.enemyManager.enemies[1] = new Walker(game.enemyManager.images[0], 60, 60, game);
			boss.hp = 3;
			shoot();
			assertEquals(7, GameCanvas.state);
			GameCanvas.state = 6;
			assertTrue(game.bullets.bombTriggered);
			game.bullets.update(game, game.explosions, game.pickups);
			assertNull(game.enemyManager.enemies[1]);
			assertFalse(game.bullets.bombTriggered);
		}
	}

	@Test
	public void enemyShotsTakeOneEnergyAndTheLastEndsTheGame() {
		GameCanvas.energy = 2;
		for (int left = 1; left >= 0; left--) {
			// A shot at 120, 154 moving 6 down hits the hero at 120, 160 within one update, so
			// energy goes 2, 1, 0 and the last hit sets state 9.
			game.bullets.fireEnemyBullet(2, 120, 154, 0, 6, game);
			game.bullets.update(game, game.explosions, game.pickups);
			assertEquals(left, GameCanvas.energy);
		}
		assertEquals(9, GameCanvas.state);
		GameCanvas.state = 6; // back to the pause menu before the game thread plays on
		GameCanvas.energy = 200;
	}

	@Test
	public void aBomberReachingFiftyFiresThreeEnemyShots() {
		// A Bomber placed at y 46 fires three enemy shots on one update and adds no player shots.
		new Bomber(game.enemyManager.images[0], 120, 46, game).update(game.bullets, game);
		assertEquals(3, Arrays.stream(game.bullets.enemyBullets).filter(x -> x != null).count());
		assertEquals(0, Arrays.stream(game.bullets.playerBullets).filter(x -> x != null).count());
	}

	@Test
	public void theHeroMovesEachWayAndStaysOnTheScreen() {
		BoundedCursor hero = GameCanvas.hero;
		GameCanvas.speed = 5;
		// The flags read up, down, left, right. With speed 5, down and left takes 120, 160 to 115,
		// 165.
		hero.moveCursor(false, true, true, false);
		assertEquals("115,165", hero.x + "," + hero.y);
		for (int i = 0; i < 100; i++) {
			hero.moveCursor(true, false, true, false);
		}
		// The 19x27 frame is drawn 9, 13 up and left of x, y.
		assertEquals("10,15", hero.x + "," + hero.y);
		// However far 100 steps would go, the hero ends at 10, 15 going up-left and at 230, 305
		// going down-right.
		for (int i = 0; i < 100; i++) {
			hero.moveCursor(false, true, false, true);
		}
		assertEquals("230,305", hero.x + "," + hero.y);
	}

	/** Collects pickups of type until one gives points; returns the stat after each pickup. */
	static String collect(int character, int type) {
		GameCanvas.selectedCharacter = character;
		StringBuilder seen = new StringBuilder();
		int score = GameCanvas.score;
		// Loops until a pickup gives points instead of a stat. Each pickup is spawned on the hero,
		// so one update collects it, and its stat and trimmed text are appended.
		while (GameCanvas.score == score) {
			game.pickups.spawn(type, 120, 160);
			game.pickups.update();
			assertNull(game.pickups.sprites[0]);
			seen.append(type == 1 ? GameCanvas.weaponLevel : type == 2 ? GameCanvas.speed : GameCanvas.bombs)
					.append(game.pickups.text.trim()).append(' ');
		}
		return seen.toString() + (GameCanvas.score - score);
	}

	@Test
	public void pickupsRaiseStatsToTheCapsOfEachCharacterThenGivePoints() {
		GameCanvas.weaponLevel = 1;
		// Worked caps from the strings below. Character 1's weapon goes 2, 3, then 4 with 10
		// points. Its speed climbs by 2 to 11, and its bombs reach 25, before points. Character 2
		// climbs speed by 1 to 12 and caps bombs at 15, and its texts read 积分 where character 1's
		// read 分数.
		assertEquals("2火力增强 3火力增强 4分数加10 10", collect(1, 1));
		GameCanvas.weaponLevel = 3;
		assertEquals("4积分加10 10", collect(2, 1));
		GameCanvas.speed = 5;
		assertEquals("7速度增加 9速度增加 11速度增加 11分数加30 30", collect(1, 2));
		GameCanvas.speed = 9;
		assertEquals("10速度增加 11速度增加 12速度增加 12积分加30 30", collect(2, 2));
		GameCanvas.bombs = 23;
		assertEquals("24必杀增加 25必杀增加 25分数加30 30", collect(1, 3));
		GameCanvas.bombs = 14;
		assertEquals("15必杀增加 15积分加30 30", collect(2, 3));
		// One update clears a pickup placed at y 400 from slot 0.
		game.pickups.spawn(1, 120, 400); // dropped below the screen
		game.pickups.update();
		assertNull(game.pickups.sprites[0]);
	}
}
