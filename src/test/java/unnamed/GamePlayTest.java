/*
 * Plays whole games through the emulator with key presses and pointer taps, waiting on
 * GameCanvas.state after each step. The four tests share one running game and the ARPG1 record
 * store, so each starts where the last one stopped. a starts a new game, b beats all four bosses
 * to 930711, c deletes the save and loses with the second character, and d writes a record and
 * continues from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.press;
import static unnamed.Host.waitFor;

import gamePackage.Startup;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Plays the game through GameCanvas as Startup builds it; the methods run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GamePlayTest {

	static GameCanvas game() {
		return (GameCanvas) Host.current();
	}

	static void toState(int state) {
		waitFor(() -> GameCanvas.state == state, 15000);
	}

	/**
	 * The key stays down through the display for ms, so movement that repeats while a key is held
	 * gets time to run.
	 */
	static void hold(int key, long ms) {
		Host.display().keyPressed(key);
		Host.sleep(ms);
		Host.display().keyReleased(key);
	}

	static int[] record() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("ARPG1", true);
		java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(rs.getRecord(1)));
		int[] r = new int[7];
		for (int i = 0; i < 7; i++) {
			r[i] = in.readInt();
		}
		// The record must be exactly seven ints, 28 bytes; anything left over fails here.
		assertEquals(0, in.available());
		rs.closeRecordStore();
		return r;
	}

	static int[] stats() {
		return new int[] {GameCanvas.energy, GameCanvas.score, GameCanvas.bombs, GameCanvas.stageLevel,
				GameCanvas.selectedCharacter, GameCanvas.speed, GameCanvas.weaponLevel};
	}

	@Test
	public void a_newGameMovesFiresPausesAndBombs() throws Exception {
		Host.toNetworkPrompt();
		press(-7);
		toState(3);
		press(-5);
		toState(4);
		// Keys 54 and then the right soft key return from state 4 to 3 without starting a game.
		// The second pass uses 52 and the left soft key, which starts with character 1.
		press(54);
		press(-7);
		toState(3);
		press(-5);
		toState(4);
		press(52);
		press(-6);
		toState(20);
		assertEquals(1, GameCanvas.selectedCharacter);
		// The load ends with a save of the starting stats.
		assertArrayEquals(new int[] {200, 0, 10, 0, 1, 5, 1}, record());

		BoundedCursor hero = GameCanvas.hero;
		int x = hero.x, y = hero.y;
		// Each hold checks one direction in turn: left changes x only, then right, up and down. By
		// the end, at least one Shot is among the player bullets.
		hold(-3, 400);
		assertTrue(hero.x < x && hero.y == y);
		x = hero.x;
		hold(-4, 400);
		assertTrue(hero.x > x);
		hold(-1, 400);
		assertTrue(hero.y < y);
		y = hero.y;
		hold(-2, 300);
		assertTrue(hero.y > y);
		assertTrue(java.util.Arrays.stream(game().bullets.playerBullets).anyMatch(b -> b instanceof Shot));

		// From the pause state 6, down and fire open state 25, and the right soft key returns. A
		// further down and fire open 100. Two ups and fire resume play at 20.
		press(-6);
		toState(6);
		press(-2);
		press(-5);
		toState(25);
		press(-7);
		toState(6);
		press(-2);
		press(-5);
		toState(100);
		press(-7);
		toState(6);
		press(-1);
		press(-1);
		press(-5);
		toState(20);

		int bombs = GameCanvas.bombs;
		press(53);
		assertEquals(bombs - 1, GameCanvas.bombs);
	}

	@Test
	public void b_everyBossClearsItsStageThroughAllFour() {
		for (int level = 0; level < 4; level++) {
			toState(20);
			assertEquals(level, GameCanvas.stageLevel);
			EnemySpawner spawner = game().enemyManager;
			// Forcing bossPhase 1 and frameCounter 1049 brings the armored boss within the wait.
			// With its hp at 1 and five bombs, repeated -5 presses end the stage in state 7.
			spawner.bossPhase = 1;
			spawner.frameCounter = 1049;
			waitFor(() -> java.util.Arrays.stream(spawner.enemies).anyMatch(e -> e != null && e.armored), 5000);
			for (Sprite2 e : spawner.enemies) {
				if (e != null && e.armored) {
					e.hp = 1;
				}
			}
			GameCanvas.bombs = 5;
			waitFor(() -> {
				press(-5);
				return GameCanvas.state == 7;
			}, 10000);
			// One left soft press still leaves state 7. The loop then presses until the state
			// changes, to the next stage or, after level 3, to 930711.
			press(-6);
			assertEquals(7, GameCanvas.state);
			waitFor(() -> {
				press(-6);
				return GameCanvas.state != 7;
			}, 15000);
		}
		assertEquals(930711, GameCanvas.state);
		press(-7);
		toState(3);
	}

	@Test
	public void c_overwriteSaveSecondCharacterAndGameOver() throws Exception {
		// With a save present, fire leads to 263, where the right soft key backs out to 3 and the
		// left one goes on to 4. No record stores are left after that.
		press(-5);
		toState(263);
		press(-7);
		toState(3);
		press(-5);
		toState(263);
		press(-6);
		toState(4);
		assertNull(RecordStore.listRecordStores());
		press(54);
		press(-6);
		toState(20);
		assertEquals(2, GameCanvas.selectedCharacter);
		waitFor(() -> java.util.Arrays.stream(game().bullets.playerBullets).anyMatch(b -> b instanceof Shot2), 5000);

		// With energy at 1, enemy shots fired 6 px above the hero end the game in state 9.
		GameCanvas.energy = 1;
		waitFor(() -> {
			game().bullets.fireEnemyBullet(2, GameCanvas.hero.x, GameCanvas.hero.y - 6, 0, 6, game());
			Host.sleep(200);
			return GameCanvas.state == 9;
		}, 5000);
		press(-5);
		toState(930711);
		press(-7);
		toState(3);
	}

	@Test
	public void d_continueRestoresTheSavedRecord() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Seven ints in the order stats lists them: energy, score, bombs, stage, character, speed
		// and weapon level. Their 28 bytes replace record 1.
		int[] saved = {150, 1234, 7, 2, 2, 9, 3};
		for (int v : saved) {
			out.writeInt(v);
		}
		RecordStore rs = RecordStore.openRecordStore("ARPG1", true);
		rs.setRecord(1, bytes.toByteArray(), 0, 28);
		rs.closeRecordStore();
		press(-2);
		press(-5);
		toState(20);
		assertArrayEquals(saved, stats());
		assertArrayEquals(saved, record());

		GameCanvas game = game();
		// Showing another Canvas hides the game, which then sits in state 262. Fire does not leave
		// it; key 42 resumes play.
		Display.getDisplay(Startup.instance).setCurrent(new Canvas() {
			protected void paint(Graphics g) {
			}
		});
		toState(262);
		Display.getDisplay(Startup.instance).setCurrent(game);
		waitFor(() -> Host.current() instanceof GameCanvas, 5000);
		press(-5);
		assertEquals(262, GameCanvas.state);
		press(42);
		toState(20);

		// Taps near the bottom corners: the left one opens the pause menu, and the right one, held
		// 200 ms, returns from 25 to 6.
		Host.display().pointerPressed(10, 310);
		Host.display().pointerReleased(10, 310);
		toState(6);
		press(-2);
		press(-5);
		toState(25);
		Host.display().pointerPressed(230, 310);
		Host.sleep(200);
		Host.display().pointerReleased(230, 310);
		toState(6);
	}

	/**
	 * Comparing the string forms shows both whole arrays in the failure message.
	 */
	static void assertArrayEquals(int[] expected, int[] actual) {
		assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
	}
}
