/*
 * Runs the whole game as one state machine keyed by the static int state. The constructor starts a
 * thread that, every 50 ms, calls updateGame to advance the world and then repaint. paint then
 * dispatches on state to a draw method, and keyPressed dispatches on state to a handler. Many
 * dialogs read the last key from keyCode inside their draw method, so their input is handled
 * during paint, and clearKeyEvent marks a key as used. The play objects (stage, hero, bullets,
 * enemies, explosions, pickups, bomb attack) are built by the loading states and released on the
 * score-upload screen. Progress is stored as seven ints in record store "ARPG1".
 */
package unnamed;

import gamePackage.Startup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameCanvas extends Canvas implements Runnable
{

	/**
	 * Strip image that the loading screens reveal by clipping it to a width equal to frameCounter;
	 * setState(20) drops it.
	 */
	private Image loadingBar = null;
	/**
	 * The four held-direction flags are set in keyPressed and cleared in keyReleased, both only
	 * while state is 20. updateGame passes them to hero.moveCursor on every tick.
	 */
	private boolean keyUp = false;
	private boolean keyDown = false;
	private boolean keyLeft = false;
	private boolean keyRight = false;
	/**
	 * State to return to after the canvas was hidden; hideNotify stores it and drawPressStar
	 * restores it when '*' is pressed.
	 */
	public int previousState = 0;
	private Font font = null;
	/**
	 * Index 0 resumes, 1 opens help and 2 asks to return to the main menu; onPauseMenuKey wraps
	 * pauseIndex within 0..2, so this array must keep three entries.
	 */
	private String[] pauseItems = new String[] { "继续游戏", "游戏帮助", "回主菜单" };
	private int pauseIndex = 0;
	private Image numberImage = null;
	/**
	 * Current screen code, for example 930710 first network prompt, 1 loading text, 3 main menu, 4
	 * character select, 8 stage loading, 20 play, 6 pause, 7 stage clear, 9 game over, 930711
	 * score upload.
	 */
	public static int state;
	private Image startMenuImage = null;
	/**
	 * Only the item at menuIndex is drawn. onMainMenuKey switches on the index, so the order here
	 * must match its cases 0 to 7.
	 */
	private String[] mainMenuItems = new String[] { "开始游戏", "继续游戏", "游戏圈圈", "精品推荐","更多游戏", "游戏帮助", "关于游戏", "退出游戏" };
	private int menuIndex;
	private ScrollTextScreen helpPage = null;
	private ScrollTextScreen aboutPage = null;
	private Image logoImage = null;
	/**
	 * True after the first network prompt was answered no; the online menu items and the score
	 * upload then require Connection.isConnected() or show a network prompt first.
	 */
	private static boolean networkDeclined = false;
	/**
	 * Remembers which online item led to prompt 930001, so that drawNetworkPromptAlt and
	 * drawConnecting open the community screen (true) or the recommended screen (false) once
	 * connected.
	 */
	private boolean communityChosen = false;
	/**
	 * Sub-screen of the score upload: 0 asks whether to submit, 1 follows GameBootstrap.state, 2
	 * asks to go online, 3 waits for a connection.
	 */
	private int uploadState = 0;
	/**
	 * False shows the quit question; true shows the follow-up page that leaves the game.
	 */
	private boolean quitConfirmed = false;
	/**
	 * Set by paint once the loading text is on screen; updateGame's state 1 waits for it before
	 * doing the slow loading.
	 */
	public static boolean ready = false;
	/**
	 * Screen to return to when help is closed: 3 from the main menu, 6 from the pause menu.
	 */
	private int savedState = 0;
	/**
	 * Last key pressed. The value 999 set by clearKeyEvent matches no case in any handler, so it
	 * reads as no key.
	 */
	private int keyCode;
	/** Set when the key is released; the next paint, which has read the key, then clears it. */
	private boolean releasePending;

	public SpriteManager pickups;
	public ExplosionManager explosions;
	/**
	 * Static so that other classes handed this canvas can reach the current stage and player; both
	 * stay null until a game is loaded.
	 */
	public static Stage stage;
	public static BoundedCursor hero;
	/**
	 * 1 or 2, chosen on the character-select screen. It selects the player image, the shot pattern
	 * and the number in the stage-clear image path.
	 */
	public static int selectedCharacter;
	/**
	 * Font height in pixels, used as the row step for menus and soft-key labels.
	 */
	public int lineHeight;
	private Image playerImage = null;
	private int[] playerIndexes;
	private Image hpBar = null;
	private Image hpBarFrame = null;
	private Image characterImage1 = null;
	private Image characterImage2 = null;
	/**
	 * Highlight on the character-select screen, 0 or 1, mapped to selectedCharacter 1 or 2 when
	 * confirmed.
	 */
	private int characterSelected;
	/**
	 * menuSlideY and slideStep drive the bounce animation of state 2 in updateGame.
	 */
	private int menuSlideY;
	private int slideStep;
	/**
	 * State that the pause menu's first item resumes; play sets it to 20 before pausing.
	 */
	private int returnState;
	/**
	 * Advanced by 3 per tick on the game-over screen and capped at 160; reset to 0 when a player
	 * is built.
	 */
	private int scrollOffset;
	/**
	 * Player health, 200 after resetGameValues. The HUD bar width is energy*41/200 and the hero is
	 * drawn only while energy is above -1.
	 */
	public static int energy;
	public static int bombs;
	public static int weaponLevel;
	public static int speed;
	public static int stageLevel;

	/**
	 * Clears the held-direction flags so that no direction stays pressed after the canvas is
	 * hidden or a paused game resumes.
	 */
	private void resetKeys()
    {
        keyUp = false;
        keyDown = false;
        keyLeft = false;
        keyRight = false;
	}

	/**
	 * Canvas callback when the screen is covered. It switches to the "press *" screen 262 and
	 * skips saving when already there, so a second hide cannot overwrite previousState with 262.
	 */
	public final void hideNotify()
	{
		if(state != 262)
		{
			previousState = state;
			state = 262;
			showNotify();
		}
		resetKeys();
	}

	public final void showNotify()
	{
	}

	/**
	 * Starts in full-screen mode at the first network prompt. The font is proportional face (64),
	 * plain style (0), small size (8).
	 */
	public GameCanvas()
	{
		setFullScreenMode(true);
		state = 930710;
		font = Font.getFont(64, 0, 8);
		lineHeight = font.getHeight();
		// The thread starts last, because its first tick and paint use state, font and lineHeight.
		new Thread(this).start();
	}

	/**
	 * Also calls loadRecord, which, when a save exists, fills the static progress fields from it;
	 * the boolean result is ignored here.
	 */
	private void loadGameOverImages()
	{
		gameOverImage = GameUtil.loadImage("/guoguan/gameover.png");
		pointsIcon = GameUtil.loadImage("/hud_pts.png");
		loadRecord();
	}

	/**
	 * Resets the clip to the full 240x320 screen before filling, because the loading screens leave
	 * a narrow clip behind.
	 */
	private static void fillBackground(Graphics graphics, int color)
	{
		graphics.setClip(0, 0, 240, 320);
		graphics.setColor(color);
		graphics.fillRect(0, 0, 240, 320);
	}

	private void drawPauseMenu(Graphics graphics)
	{
		fillBackground(graphics, 0);
		for(int i = 0; i < pauseItems.length; i++)
		{	
			if(i == pauseIndex)
			{	    
				graphics.setColor(0xff0000);
			} else
			{
				graphics.setColor(0x000000);
			}
			// x is (240 - width) >> 1, since - binds tighter than >>. The block of length+1 rows
			// is centred vertically; for three items with lineHeight 15, (320 - 4*16) >> 1 = 128,
			// so rows fall at 128, 144 and 160.
			GameUtil.drawText(graphics, -1, pauseItems[i], 240 - font.stringWidth(pauseItems[i]) >> 1, (320 - (pauseItems.length + 1) * (lineHeight + 1) >> 1) + i * (lineHeight + 1), 20);
		}
		drawLeftSoftKey(graphics, -1, "确认");
	}

	public static int score;
	private int frameCounter;
	private AttackPattern bombAttack;
	private Image stageBackground = null;
	private int stageSlide;

	/**
	 * Draws the frozen world, then the stage-clear image moving down from y = -320 + stageSlide,
	 * while the text moves in horizontally by the same offset; at stageSlide 320 both are in
	 * place.
	 */
	private void drawStageClear(Graphics graphics)
	{
		stage.draw(graphics);
		hero.draw(graphics);
		graphics.setColor(-1);
		graphics.setFont(font);
		graphics.drawImage(stageBackground, 0, -320 + stageSlide, 0);
		graphics.setColor(-1);
		graphics.setFont(font);
		// Bottom edge of the image when it is centred vertically; for a 200-pixel image, 320 - 60
		// = 260, where the last text line starts.
		int base = 320 - (320 - stageBackground.getHeight()) / 2;
		graphics.drawString(new StringBuffer("积分: ").append(score).toString(), -320 + stageSlide + (240 - font.stringWidth(new StringBuffer("积分: ").append(score).toString())) / 2, base - lineHeight - 2, 20);
		// Stages 0 to 2 prompt for the next stage; at stageLevel 3 the completion text is shown
		// instead.
		if(stageLevel < 3) {
			graphics.drawString("确定键进入下一关", -320 + (240 - font.stringWidth("确定键进入下一关")) / 2 + stageSlide, base, 20);
		} else {
			graphics.drawString("恭 喜 通 关", -320 + (240 - font.stringWidth("恭 喜 通 关")) / 2 + stageSlide, base, 20);
		}
		explosions.paint(graphics);
		drawLeftSoftKey(graphics, -1, "确定");
	}

	private Image loadingImage;
	
	/**
	 * Runs on each paint in state 8 and steps frameCounter by 10, so the work at 0, 10, 30 and 50
	 * happens on separate frames while the bar grows. At 240, after 24 paints, play begins.
	 */
	private void drawLoading(Graphics graphics)
	{
		// Drops the objects built by setState(8); they are null until step 50 rebuilds them.
		// During that time updateGame's state 8 does not touch them.
		if(frameCounter == 0)
		{
			bullets = null;
			enemyManager = null;
			explosions = null;
			pickups = null;
			bombAttack = null;
			stage = null;
			startMenuImage = null;
			characterImage1 = null;
			characterImage2 = null;
			playerIndexes = new int[] {1};
		}
		if(loadingImage == null) {
			// The image number is stageLevel + 1 and it is loaded once. setState(20) clears it so
			// that the next stage loads its own image.
			loadingImage = GameUtil.loadImage(new StringBuffer("/LOADING/loading").append(stageLevel + 1).append(".png")
			.toString());
		}
		if(loadingBar == null) {
			loadingBar = GameUtil.loadImage("/LOADING/loadingtiao.png");
		}
		
		graphics.drawImage(loadingImage, 0, 0, 0);
		// A clip as wide as frameCounter shows only the left part of the bar, from 0 up to 230
		// pixels.
		graphics.setClip(0, 290, frameCounter, 5);
		graphics.drawImage(loadingBar, 0, 290, 0);
		if(frameCounter == 10)
		{
			stageBackground = GameUtil.loadImage(new StringBuffer("/guoguan/guoguan").append(selectedCharacter).append(".png")
					.toString());
			keyRight = false;
			keyLeft = false;
			keyDown = false;
			keyUp = false;
			playerImage = selectedCharacter == 1 ? GameUtil.loadImage("/players/player.png")
					: GameUtil.loadImage("/players/player2.png");
			hero = new BoundedCursor(playerImage, playerIndexes, 110, 300, 19, 27, 9, 13);
			playerIndexes = new int[] {1};
			scrollOffset = 0;
		}
		if(frameCounter == 30)
		{
			hpBar = GameUtil.loadImage("/JIEMIAN/hp.png");
			hpBarFrame = GameUtil.loadImage("/JIEMIAN/hp_K.png");
			stageBackground = GameUtil.loadImage(new StringBuffer("/guoguan/guoguan").append(selectedCharacter).append(".png")
					.toString());
		}
		if(frameCounter == 50)
		{
			hero.setAnimation(new int[] { 1 });
			keyRight = false;
			keyLeft = false;
			keyDown = false;
			keyUp = false;
			bullets = new BulletManager(100);
			enemyManager = new EnemySpawner(80, this);
			explosions = new ExplosionManager();

			pickups = new SpriteManager(20);
			bombAttack = new AttackPattern(this);
			// Uses the current stageLevel. onStageClearKey raises it right after calling
			// setState(8), so clearing stage 0 loads loading2.png and builds Stage(1).
			stage = new Stage(stageLevel);
			stage.offset = 0;
		}
		frameCounter += 10;
		// The equality test works only because the counter starts at 0 and steps by exactly 10.
		// Saving here records the stage just loaded, so Continue resumes at it.
		if(frameCounter == 240)
		{
			setState(20);
			frameCounter = 0;
			saveRecord();
		}
	}

	private Image gameOverImage;

	/**
	 * Game-over screen: the frozen stage with a region half the image's height centred on screen,
	 * and a prompt just below it.
	 */
	private void drawPressFire(Graphics graphics)
	{
		stage.draw(graphics);
		GameUtil.drawRegion(graphics, gameOverImage, 240 - gameOverImage.getWidth() >> 1, 320
				- gameOverImage.getHeight() / 2 >> 1, 0, gameOverImage.getHeight() >> 1, gameOverImage
				.getWidth(), gameOverImage.getHeight() >> 1);
		graphics.setColor(0xff0000);
		GameUtil.drawText(graphics, 0, "按中间键继续", 240 - font.stringWidth("按中间键继续") >> 1, (320 - gameOverImage
				.getHeight() / 2 >> 1)
				+ gameOverImage.getHeight(), 20);
	}

	public BulletManager bullets;
	public EnemySpawner enemyManager;
	private Image pointsIcon;

	/**
	 * Paints back to front: stage, enemies, bullets, pickups and hero, then the score, bomb count,
	 * health bar and menu label on top.
	 */
	private void drawHud(Graphics graphics)
	{
		if(numberImage == null){
			numberImage = GameUtil.loadImage("/JIEMIAN/num.png");
		}
		stage.draw(graphics);
		enemyManager.draw(graphics);
		bullets.draw(graphics);
		pickups.paint(graphics);
		// Energy below zero hides the hero while the rest of the world keeps drawing.
		if(energy > -1)
		{
			hero.draw(graphics);
		}
		
		graphics.drawImage(pointsIcon, 240 - pointsIcon.getWidth(), 0, 20);
		// A 500x500 clip is larger than the 240x320 screen, so this removes clipping for the HUD
		// images.
		graphics.setClip(0, 0, 500, 500);	
		//绘制积分
		GameUtil.drawNumber(graphics, numberImage, score, 238, 5, 9, 13, 1, 0);
		
		// 绘制必杀图标
		graphics.drawImage(pointsIcon, 0, 0, 20);
		graphics.drawImage(pickups.images[2], 2, 2, 20);
		
		//绘制必杀数
		GameUtil.drawNumber(graphics, numberImage, bombs, 25, 5, 9, 13, 0, 0);
		
		// Clips the bar to the health fraction of 41 pixels; with integer division, 200 gives 41
		// and 100 gives 4100/200 = 20.
		graphics.setClip(240 - hpBarFrame.getWidth() + 3, 320 - hpBarFrame.getHeight() - 2, energy * 41 / 200, 7);
		graphics.drawImage(hpBar, 240 - hpBarFrame.getWidth() + 3, 320 - hpBarFrame.getHeight() - 2, 20);
		
		graphics.setClip(0, 0, 500, 500);
		graphics.drawImage(hpBarFrame, 240 - hpBarFrame.getWidth(), (320 - hpBarFrame.getHeight()) - 2 - 3, 0);
		
		graphics.setColor(0);
		GameUtil.drawText(graphics, -1, "菜单", 2, 320 - font.getHeight() - 2, 20);
		explosions.paint(graphics);
		if(hpBar == null){
			hpBar = GameUtil.loadImage("/JIEMIAN/hp.png");
		}
		if(hpBarFrame == null){
			hpBarFrame = GameUtil.loadImage("/JIEMIAN/hp_K.png");
		}
	}

	/**
	 * Shows the menu background and only the selected item, centred at y 270, in yellow, or in red
	 * for one particular item.
	 */
	private void drawMainMenu(Graphics graphics)
	{
		graphics.drawImage(startMenuImage, 0, 0, 0);
		graphics.setColor(0xffff00);
		if(mainMenuItems[menuIndex].equals("更多游戏"))
		{
			graphics.setColor(0xff0000);
		}
		GameUtil.drawText(graphics, 0, mainMenuItems[menuIndex], 240 - font.stringWidth(mainMenuItems[menuIndex]) >> 1, 270, 20);
	}

	/**
	 * The scroll screen is built on first use. The right soft key (-7) returns to savedState and
	 * resets the scroll, so help reopens at its top.
	 */
	private void drawHelp(Graphics graphics)
	{
		fillBackground(graphics, 0);
		if(helpPage == null)
		{
			String content = "帮助\n方向键或2,4,6,8键控制主角的移动\n游戏中中间键或5键释放必杀\n左软键为系统菜单\n在选人界面按右软键返回主菜单\n道具“S”增加主角的速度\n道具“P”增加主角的子弹威力\n道具“B”增加主角的必杀数量\n当道具满时, 会增加主角分数。\n本游戏具有互动功能, 使用互动功能将会产生流量, 流量资费中国移动流量标准资费收取";
			helpPage = new ScrollTextScreen(240, 320, content);  
		}
		helpPage.draw(graphics);
		if(keyCode == -7)
		{
			clearKeyEvent();
			setState(savedState);
			savedState = 0;
			helpPage.resetScroll();
		}
	}

	/**
	 * The right soft key goes back to the main menu, and the scroll is reset for the next visit.
	 */
	private void drawAbout(Graphics graphics) {
		fillBackground(graphics, 0);
		if (aboutPage == null) {
			String content = "关于\n游戏名称:僵尸突袭-家园保卫战\n提供商:示例游戏工作室\n客服电话:01000000000\n邮箱:service@mail.example";
			aboutPage = new ScrollTextScreen(240, 320, content);
		}
		aboutPage.draw(graphics);
		if (keyCode == -7) {
			clearKeyEvent();
			setState(3);
			aboutPage.resetScroll();
		}
	}

	/**
	 * The label sits in the bottom-left corner, lineHeight above y 318, with anchor 20 (TOP|LEFT).
	 */
	private void drawLeftSoftKey(Graphics g, int color, String text) {
		g.setColor(color);
		g.drawString(text, 2, 318 - lineHeight, 20);
	}

	private void drawRightSoftKey(Graphics g, int color, String text) {
		g.setColor(color);
		g.drawString(text, 240 - font.stringWidth(text) - 2, 318 - lineHeight, 20);
	}

	/**
	 * Reached from a main-menu item. The left soft key (-6) goes to state 930709, which opens a
	 * web page and exits; the right soft key returns to the menu and drops the logo image.
	 */
	private void drawExitConfirm(Graphics graphics)
	{
		if (logoImage == null) {
			logoImage = GameUtil.loadImage("/logo/xjoy.png");
		}
		fillBackground(graphics, 0);
		graphics.drawImage(logoImage, 240 - logoImage.getWidth() >> 1, 320 - logoImage.getHeight() >> 1, 20);
		// Wraps at 220 pixels, leaving a 10-pixel margin on each side of the 240-pixel screen.
		String items[] = TextWrapper.wrapText("您确认进入游戏频道并退出游戏吗?", 220, font);
		graphics.setColor(-1);
		for(int i = 0; i < items.length; i++)
		{
			graphics.drawString(items[i], 240 - font.stringWidth(items[i]) >> 1, (320 - (items.length + 1)
					* (lineHeight + 1)) / 2 + i * (lineHeight + 1), 20);
		}
		drawLeftSoftKey(graphics, -1, "确认");
		drawRightSoftKey(graphics, -1, "返回");
		switch(keyCode)
		{
		default:
			break;

		case -7:
			clearKeyEvent();
			logoImage = null;
			setState(3);
			break;

		case -6:
			clearKeyEvent();
			state = 930709;
			break;
		}
	}

	/**
	 * First screen after start-up. The question is wrapped at 200 pixels and starts at y 106, with
	 * yes and no labels in the bottom corners.
	 */
	private void drawNetworkPrompt(Graphics graphics)
	{
		String items[] = TextWrapper.wrapText("需要联网才能使用互动功能,是否立即联网?", 200, font);
		graphics.setFont(font);
		graphics.setColor(0);
		graphics.fillRect(0, 0, 240, 320);
		graphics.setColor(-1);
		for(int i = 0; i < items.length; i++)
		{
			graphics.drawString(items[i], 240 - font.stringWidth(items[i]) >> 1, 106 + i
					* font.getHeight(), 20);
		}

		graphics.drawString("是", 0, 320 - font.getHeight(), 20);
		graphics.drawString("否", 240 - font.stringWidth("否"), 320 - font.getHeight(), 20);
		switch(keyCode)
		{
		default:
			break;

		// Left soft key answers yes and starts the background tasks. The right soft key answers no
		// and sets networkDeclined, which later online actions check. Both answers wait in state
		// 1.
		case -6:
			clearKeyEvent();
			state = 1;
			GameBootstrap.startBackgroundTasks();
			networkDeclined = false;
			break;

		case -7:
			networkDeclined = true;
			clearKeyEvent();
			state = 1;
			break;
		}
	}

	/**
	 * Shown when an online menu item was chosen after declining. Yes either starts the background
	 * tasks and waits in 930000, or, if already connected, returns to the menu and opens the
	 * chosen screen. No returns to the menu.
	 */
	private void drawNetworkPromptAlt(Graphics graphics)
	{
		String items[] = TextWrapper.wrapText("需要联网才能使用互动功能,是否立即联网?", 200, font);
		graphics.setFont(font);
		graphics.setColor(0);
		graphics.fillRect(0, 0, 240, 320);
		graphics.setColor(-1);
		for(int i = 0; i < items.length; i++)
		{
			graphics.drawString(items[i], 240 - font.stringWidth(items[i]) >> 1, 106 + i
					* font.getHeight(), 20);
		}

		graphics.drawString("是", 0, 320 - font.getHeight(), 20);
		graphics.drawString("否", 240 - font.stringWidth("否"), 320 - font.getHeight(), 20);
		switch(keyCode)
		{
		default:
			break;

		case -6:
			clearKeyEvent();
			if(!Connection.isConnected())
			{
				GameBootstrap.startBackgroundTasks();
				state = 930000;
				break;
			}
			showStartMenu();
			if(communityChosen)
			{
				GameBootstrap.openCommunity(Startup.instance);
			} else
			{
				GameBootstrap.openRecommended(Startup.instance);
			}
			break;

		case -7:
			showStartMenu();
			break;
		}
	}

	/**
	 * Checks the connection on every paint; once connected, it returns to the main menu first and
	 * then opens the screen picked by communityChosen.
	 */
	private void drawConnecting(Graphics g)
	{
		fillBackground(g, 0);
		g.setColor(-1);
		g.setFont(font);
		String msg = "正在联网...";
		g.drawString(msg, 240 - font.stringWidth(msg) >> 1, 160, 20);
		if(Connection.isConnected())
		{
			if(communityChosen)
			{
				showStartMenu();
				GameBootstrap.openCommunity(Startup.instance);
			} else
			{
				showStartMenu();
				GameBootstrap.openRecommended(Startup.instance);
			}
		}
	}

	/**
	 * Reloads the menu image when a loading step has dropped it, resets both selection indexes and
	 * shows the main menu.
	 */
	private void showStartMenu()
	{
		if(startMenuImage == null)
		{
			startMenuImage = GameUtil.loadImage("/CAIDAN/kaishi.png");
		}
		menuIndex = 0;
		pauseIndex = 0;
		setState(3);
	}

	/**
	 * Reached from game over, from clearing the last stage and from the return-to-menu
	 * confirmation. A negative score is shown and sent as 0.
	 */
	private void drawUploadScore(Graphics graphics)
	{
		fillBackground(graphics, 0);
		graphics.setColor(-1);
		switch(uploadState)
		{
		default:
			break;

		case 0:
			String prompt = new StringBuffer("您当前金币数为").append(score <= 0 ? 0 : score)
					.append("\n是否提交成绩?\n选择 是 提交成绩\n选择 否 返回主菜单").toString();
			String lines[] = TextWrapper.wrapText(prompt, 220, font);
			for(int i = 0; i < lines.length; i++)
			{
				graphics.drawString(lines[i], 10, (320 - lines.length * font.getHeight() >> 1)
						+ i * font.getHeight(), 20);
			}

			graphics.drawString("是", 0, 320 - font.getHeight(), 20);
			graphics.drawString("否", 240 - font.stringWidth("否"), 320 - font.getHeight(), 20);
			switch(keyCode)
			{
			default:
				break;

			case -7:
				clearKeyEvent();
				showStartMenu();
				uploadState = 0;
				break;

			case -6:
				clearKeyEvent();
				// Uploads right away unless the player declined the network and is still offline;
				// in that case sub-state 2 asks to connect first.
				if(!networkDeclined || Connection.isConnected())
				{
					uploadState = 1;
					GameBootstrap.uploadScore(score <= 0 ? 0 : score);
				} else
				{
					uploadState = 2;
				}
				break;
			}
			break;

		/* 上传结果
		 */
		case 1: 
			// GameBootstrap.state 1 shows success, 2 failure with retry, 3 progress; other values
			// draw only the black background.
			switch(GameBootstrap.state)
			{
			case 1:
				graphics.setColor(-1);
				graphics.drawString("上传成功", 240 - font.stringWidth("上传成功") >> 1, 106, 20);
				graphics.drawString("确认", 0, 320 - font.getHeight(), 20);
				switch(keyCode)
				{
				default:
					break;

				case -6:
					clearKeyEvent();
					showStartMenu();
					uploadState = 0;
					break;
				}
				break;

			case 2:

				graphics.drawString("上传失败", 240 - font.stringWidth("上传失败") >> 1, 106, 20);
				graphics.drawString("重试", 0, 320 - font.getHeight(), 20);
				graphics.drawString("返回", 240 - font.stringWidth("返回"),
						320 - font.getHeight(), 20);
				switch(keyCode)
				{
				default:
					break;

				case -7:
					clearKeyEvent();
					showStartMenu();
					uploadState = 0;
					break;

				case -6:
					clearKeyEvent();
					GameBootstrap.uploadScore(score <= 0 ? 0 : score);
					break;
				}
				break;

			case 3:
				graphics.drawString("上传中...", 240 - font.stringWidth("上传中...") >> 1, 160, 20);
				break;
			}
			break;

		/* 联网
		 */
		case 2: 
			String items[] = TextWrapper.wrapText("需要联网才能使用互动功能,是否立即联网?", 200, font);
			graphics.setFont(font);
			graphics.setColor(0);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(-1);
			for(int i = 0; i < items.length; i++)
			{
				graphics.drawString(items[i], 240 - font.stringWidth(items[i]) >> 1, 106 + i
						* font.getHeight(), 20);
			}

			drawLeftSoftKey(graphics, -1, "是");
			drawRightSoftKey(graphics, -1, "否");
			switch(keyCode)
			{
			default:
				break;

			// After starting the background tasks it waits in sub-state 3, which returns to the
			// submit question once connected.
			case -6:
				clearKeyEvent();
				GameBootstrap.startBackgroundTasks();
				uploadState = 3;
				break;

			case -7:
				showStartMenu();
				uploadState = 0;
				break;
			}
			break;

		case 3:
			graphics.drawString("正在联网...", 240 - font.stringWidth("正在联网...") >> 1, 160, 20);
			if(Connection.isConnected())
			{
				uploadState = 0;
			}
			break;
		}
		// Releases the play objects on every paint of this screen. The null checks make the calls
		// after the first one do nothing, and every exit from this screen leads to the main menu.
		if(enemyManager != null)
		{
			enemyManager.releaseImages();
			enemyManager = null;
		}
		if(bullets != null)
		{
			bullets.releaseImages();
			bullets = null;
		}
		if(explosions != null)
		{
			explosions.clearImages();
			explosions = null;
		}
		if(pickups != null)
		{
			pickups.clearImages();
			pickups = null;
		}
		if(stage != null)
		{
			stage.release();
			stage = null;
		}
		if(stageBackground != null)
		{
			stageBackground = null;
		}
	}

	/**
	 * Two steps. The first asks whether to quit, where right soft key returns to the menu. The
	 * second shows a promotional page where the left soft key opens the web page and exits, and
	 * the right soft key exits directly.
	 */
	private void drawQuitDialog(Graphics graphics)
	{
		fillBackground(graphics, 0);
		graphics.setColor(-1);
		if(!quitConfirmed)
		{
			graphics.drawString("确认退出", 240 - font.stringWidth("确认退出") >> 1, 106, 20);
			drawLeftSoftKey(graphics, -1, "是");
			drawRightSoftKey(graphics, -1, "否");
			switch(keyCode)
			{
			default:
				break;

			case -7:
				clearKeyEvent();
				quitConfirmed = false;
				setState(3);
				logoImage = null;
				break;

			case -6:
				clearKeyEvent();
				quitConfirmed = true;
				break;
			}
		} else
		{
			if(logoImage == null)
			{
				logoImage = GameUtil.loadImage("/logo/xjoy.png");
			}
			graphics.drawImage(logoImage, 240 - logoImage.getWidth() >> 1, 320
					- logoImage.getHeight() >> 1, 20);
			String lines[] = { "更多精彩游戏", "尽在游戏频道", "wap.portal.example" };
			graphics.setColor(-1);
			for(int i = 0; i < lines.length; i++)
			{
				graphics.drawString(lines[i], 240 - font.stringWidth(lines[i]) >> 1, (320
						- 4 * (lineHeight + 1)) / 2 + i * (lineHeight + 1), 20);
			}

			drawLeftSoftKey(graphics, -1, "确认");
			drawRightSoftKey(graphics, -1, "退出");
			switch(keyCode)
			{
			default:
				break;

			case -7:
				clearKeyEvent();
				Startup.instance.notifyDestroyed();
				break;

			case -6:
				clearKeyEvent();
				state = 930709;
				break;
			}
		}
	}

	/**
	 * 999 matches no key that any handler or dialog tests, so a key that was acted on is not acted
	 * on again on the next paint.
	 */
	private void clearKeyEvent()
	{
		keyCode = 999;
	}

	/**
	 * Logs the state and score to stderr on every frame. A key released since the last paint stays
	 * in keyCode through this dispatch and is cleared after it.
	 */
	public final void paint(Graphics g)
	{
		g.setFont(font);
		System.err.println(new StringBuffer(String.valueOf(state))
				.append("\t积分: ")
				.append(score).toString());
		switch(state)
		{
		default:
			break;

		case 2:
			break;

		case 930710:
			drawNetworkPrompt(g);
			break;

		case 930000:
			drawConnecting(g);
			break;

		case 1:
			fillBackground(g, 0);
			g.setColor(-1);
			String msg = "加载中...";
			g.drawString(msg, 240 - font.stringWidth(msg) >> 1, 320 - lineHeight >> 1, 20);
			// The loading text is on screen now, so the next tick of state 1 may load behind it.
			ready = true;
			break;

		case 930001:
			drawNetworkPromptAlt(g);
			break;

		case 24:
			drawAbout(g);
			break;

		case 3:
			drawMainMenu(g);
			break;

		// Character select: the full sheet, then the half of characterImage2 on the selected side,
		// so 0 highlights the left half and 1 the right half.
		case 4:
			g.drawImage(startMenuImage, 0, 0, 0);
			g.drawImage(characterImage1, 0, 0, 0);
			GameUtil.drawRegion(g, characterImage2, characterSelected * (characterImage1.getWidth() / 2), 0,
					characterSelected * (characterImage1.getWidth() / 2), 0, characterImage1
							.getWidth() / 2, characterImage1.getHeight());
			g.setColor(0xffff00);
			GameUtil.drawText(g, 0, "确认", 2, 320 - lineHeight - 2, 20);
			GameUtil.drawText(g, 0, "返回", 240 - font.stringWidth("返回") - 2, 320 - lineHeight - 2, 20);
			break;

		case 5:
			g.drawImage(loadingBar, 0, 0, 0);
			g.setClip(0, 280, frameCounter, 5);
			g.drawImage(loadingBar, 0, 280, 0);
			break;

		case 8:
			drawLoading(g);
			break;

		case 7:
			drawStageClear(g);
			break;

		case 20:
			drawHud(g);
			break;

		case 9:
			drawPressFire(g);
			break;

		case 6:
			drawPauseMenu(g);
			break;

		case 21: 
			g.drawImage(loadingImage, 0, 0, 0);
			g.setClip(0, 280, frameCounter, 5);
			g.drawImage(loadingBar, 0, 280, 0);
			break;

		case 100: 
			drawReturnConfirm(g);
			break;

		case 251: 
			break;

		case 261: 
			break;

		case 262: 
			drawPressStar(g);
			break;

		// Never returns in practice, since openWebsiteAndExit ends the MIDlet.
		case 930709: 
			openWebsiteAndExit();
			break;

		case 930708: 
			drawQuitDialog(g);
			break;

		case 930707: 
			drawExitConfirm(g);
			break;

		case 930711: 
			drawUploadScore(g);
			break;

		case 25:
			drawHelp(g);
			break;

		case 26:
			break;

		/* 保存确认
		 */
		case 263: 
			drawSaveConfirm(g);
			break;
	   }
		if(releasePending)
		{
			releasePending = false;
			clearKeyEvent();
		}
	}

	/**
	 * Waits for '*' (key code 42), then restores the state saved by hideNotify and clears held
	 * directions. A game resumes with the hero on its idle frame.
	 */
	private void drawPressStar(Graphics graphics)
	{
		fillBackground(graphics, 0);
		graphics.setColor(0xffff00);
		GameUtil.drawText(graphics, 0, "按*键继续", 240 - font.stringWidth("按*键继续") >> 1, 320 - lineHeight >> 1, 20);
		if(keyCode == 42)
		{
			clearKeyEvent();
			state = previousState;
			resetKeys();
			// hero is null until the first game is loaded (hidden from the menu, e.g. by the
			// community screens).
			if(hero != null)
			{
				hero.setAnimation(new int[] { 1 });
			}
		}
	}

	/**
	 * New-game defaults. selectedCharacter is left unchanged because the caller sets it.
	 */
	private static void resetGameValues()
	{
		energy = 200;
		score = 0;
		bombs = 10;
		stageLevel = 0;
		speed = 5;
		weaponLevel = 1;
	}

	/**
	 * Every state change resets frameCounter, so the per-state counters and loading bars start
	 * from 0.
	 */
	private void setState(int newState)
	{
		state = newState;
		frameCounter = 0;
		switch(newState)
		{
		case 4:
			if(startMenuImage == null)
			{
				startMenuImage = GameUtil.loadImage("/CAIDAN/kaishi.png");
			}
			break;

		// Builds the player and all play objects for Stage(0) right away; drawLoading's own steps
		// then rebuild them for the current stageLevel.
		case 8:
			bullets = null;
			enemyManager = null;
			explosions = null;
			pickups = null;
			bombAttack = null;
			stage = null;
			startMenuImage = null;
			characterImage1 = null;
			characterImage2 = null;
			playerIndexes = new int[] {1};
			scrollOffset = 0;
			playerImage = selectedCharacter == 1 ? GameUtil.loadImage("/players/player.png")
					: GameUtil.loadImage("/players/player2.png");
			hero = new BoundedCursor(playerImage, playerIndexes, 110, 300, 19, 27, 9, 13);
			hpBar = GameUtil.loadImage("/JIEMIAN/hp.png");
			hpBarFrame = GameUtil.loadImage("/JIEMIAN/hp_K.png");
			stageBackground = GameUtil.loadImage(new StringBuffer("/guoguan/guoguan").append(selectedCharacter).append(".png")
					.toString());
			keyRight = false;
			keyLeft = false;
			keyDown = false;
			keyUp = false;
			bullets = new BulletManager(100);
			enemyManager = new EnemySpawner(80, this);
			explosions = new ExplosionManager();

			pickups = new SpriteManager(20);
			bombAttack = new AttackPattern(this);
			stage = new Stage(0);
			break;
		
		// Drops the loading images once play starts, so the next loading screen loads the image
		// for the new stageLevel.
		case 20:
			loadingBar = null;
			loadingImage = null;
			break;
	
		}
	}

	// updateGame and onStageClearKey hold the canvas's lock, so the stage-clear key's setState(8)
	// cannot free the stage while the game thread is updating it.
	private synchronized void updateGame()
    {
        switch(state)
        {
        
        default:
            break;

        case 3:
        case 4:
            break;

        // Does nothing until paint has shown the loading text, then loads the game-over images and
        // the save, and opens the main menu.
        case 1:
            if(!ready)
            {
                break;
            }
            loadGameOverImages();
            menuSlideY = -320;
            frameCounter = 0;
            slideStep = 0;
            if(startMenuImage == null)
            {
                startMenuImage = GameUtil.loadImage("/CAIDAN/kaishi.png");
            }
            menuIndex = 0;
            setState(3);
            break;

        case 2:
            // frameCounter works as a speed that grows by 5 per tick. Starting at -320 with speed
            // 0, the position passes 0 after 12 ticks (5*12*11/2 = 330). The speed then restarts
            // at -40, -30, -20 and -10, then 0, and the menu opens when slideStep reaches 30.
            menuSlideY += frameCounter;
            if(slideStep < 1)
            {
                frameCounter += 5;
                if(menuSlideY > 0)
                {
                    frameCounter = -40;
                    slideStep++;
                }
            } else if(slideStep < 2)
            {
                frameCounter += 5;
                if(menuSlideY > 0)
                {
                    menuSlideY = 0;
                    frameCounter = -30;
                    slideStep++;
                }
            } else if(slideStep < 3)
            {
                frameCounter += 5;
                if(menuSlideY > 0)
                {
                    menuSlideY = 0;
                    frameCounter = -20;
                    slideStep++;
                }
            } else if(slideStep < 4)
            {
                frameCounter += 5;
                if(menuSlideY > 0)
                {
                    menuSlideY = 0;
                    frameCounter = -10;
                    slideStep++;
                }
            } else if(slideStep >= 4)
            {
                frameCounter += 5;
                if(menuSlideY > 0)
                {
                    menuSlideY = 0;
                    frameCounter = 0;
                    slideStep++;
                }
            }
            if(slideStep == 30)
            {
                startMenuImage = GameUtil.loadImage("/CAIDAN/kaishi.png");
                menuIndex = 0;
                setState(3);
                frameCounter = 0;
                slideStep = 0;
            }
            break;

        case 6:
            break;

        case 9:
            // Game over keeps enemies, bullets, explosions and pickups moving behind the message,
            // with the player's input ignored.
            scrollOffset += 3;
            if(scrollOffset > 160)
            {
                scrollOffset = 160;
            }
            enemyManager.update(bullets, this);
            explosions.update();
            bullets.update(this, explosions, pickups);
            pickups.update();
            bombAttack.step();
            break;

        case 5:
            frameCounter++;
            if(frameCounter == 20)
            {
                bullets = null;
                enemyManager = null;
                explosions = null;
                pickups = null;
                bombAttack = null;
                stage = null;
                startMenuImage = null;
                characterImage1 = null;
                characterImage2 = null;
                playerIndexes = new int[] { 1 };
            }
            if(frameCounter == 40)
            {
                scrollOffset = 0;
                playerImage = selectedCharacter == 1 ? GameUtil.loadImage("/players/player.png")
                        : GameUtil.loadImage("/players/player2.png");
                hero = new BoundedCursor(playerImage, playerIndexes, 110, 300, 19, 27, 9, 13);
            }
            if(frameCounter == 90)
            {
                hpBar = GameUtil.loadImage("/JIEMIAN/hp.png");
                hpBarFrame = GameUtil.loadImage("/JIEMIAN/hp_K.png");
            }
            if(frameCounter == 130)
            {
                stageBackground = GameUtil.loadImage(new StringBuffer("/guoguan/guoguan").append(selectedCharacter)
                        .append(".png")
                        .toString());
                keyRight = false;
                keyLeft = false;
                keyDown = false;
                keyUp = false;
            }
            if(frameCounter == 170)
            {
                bullets = new BulletManager(100);
                enemyManager = new EnemySpawner(80, this);
                explosions = new ExplosionManager();

                pickups = new SpriteManager(20);
                bombAttack = new AttackPattern(this);
                stage = new Stage(0);
            }
            setState(20);
            break;

        // One play tick: scroll the stage, move the hero, fire, then update enemies, explosions,
        // bullets, pickups and the bomb attack.
        case 20:
            stage.update();
            switch(selectedCharacter)
            {
            case 1:
                hero.moveCursor(keyUp, keyDown, keyLeft, keyRight);
                // Shots are fired on every tick, at x offsets paired around hero.x. Character 1
                // fires 2, 2, 4 or 8 shots at weapon levels 1 to 4, and character 2 fires 3, 4, 6
                // or 8. Any other level fires none.
                switch(weaponLevel)
                {
                case 1:
                    bullets.firePlayerBullet(1, hero.x + 1, hero.y, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x + 1, hero.y, 0, -13, this);
                    break;

                case 2:
                    bullets.firePlayerBullet(1, hero.x - 2, hero.y, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x + 3, hero.y, 0, -13, this);
                    break;

                case 3:
                    bullets.firePlayerBullet(1, hero.x - 2, hero.y, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x + 3, hero.y, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x - 6, hero.y + 5, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x + 7, hero.y + 5, 0, -13, this);
                    break;

                case 4:
                    bullets.firePlayerBullet(1, hero.x - 2, hero.y, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x + 3, hero.y, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x - 6, hero.y + 5, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x + 7, hero.y + 5, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x - 10, hero.y + 8, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x + 11, hero.y + 8, 0, -13, this);
                    bullets.firePlayerBullet(1, hero.x - 14, hero.y + 8, 0, -18, this);
                    bullets.firePlayerBullet(1, hero.x + 15, hero.y + 8, 0, -18, this);
                    break;
                }
                break;

            case 2:
                hero.moveCursor(keyUp, keyDown, keyLeft, keyRight);
                switch(weaponLevel)
                {
                case 1:
                    bullets.firePlayerBullet(2, hero.x - 4, hero.y, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 1, hero.y - 4, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 6, hero.y, 0, -14, this);
                        break;

                case 2:
                    bullets.firePlayerBullet(2, hero.x - 2, hero.y, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 3, hero.y, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x - 8, hero.y + 4, -2, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 10, hero.y + 4, 2, -14, this);
                    break;

                case 3:
                    bullets.firePlayerBullet(2, hero.x - 2, hero.y, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 3, hero.y, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x - 8, hero.y + 4, -2, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 10, hero.y + 4, 2, -14, this);
                    bullets.firePlayerBullet(2, hero.x - 5, hero.y + 5, -6, -15, this);
                    bullets.firePlayerBullet(2, hero.x + 5, hero.y + 5, 6, -15, this);
                    break;

                case 4:
                    bullets.firePlayerBullet(2, hero.x - 2, hero.y, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 3, hero.y, 0, -14, this);
                    bullets.firePlayerBullet(2, hero.x - 8, hero.y + 4, -2, -14, this);
                    bullets.firePlayerBullet(2, hero.x + 10, hero.y + 4, 2, -14, this);
                    bullets.firePlayerBullet(2, hero.x - 5, hero.y + 5, -6, -15, this);
                    bullets.firePlayerBullet(2, hero.x - 8, hero.y + 5, -10, -11, this);
                    bullets.firePlayerBullet(2, hero.x + 5, hero.y + 5, 6, -15, this);
                    bullets.firePlayerBullet(2, hero.x + 8, hero.y + 5, 10, -11, this);
                    break;
                }
                break;
            }
            enemyManager.update(bullets, this);
            explosions.update();
            bullets.update(this, explosions, pickups);
            pickups.update();
            bombAttack.step();
            break;

        // The hero climbs 5 pixels per tick. Once above the top, stageSlide grows by 4 per tick up
        // to 320, which takes 80 ticks, about 4 seconds at the 50 ms sleep.
        case 7:
            stage.update();
            hero.setAnimation(new int[] { 1 });
            hero.y -= 5;
            if(hero.y < 0) {
            	stageSlide += 4;
            	if(stageSlide >= 320) {
            		stageSlide = 320;
            	}
            }
            explosions.update();
            break;

        case 8:
            break;

        // Loads stage 2 directly with frameCounter stepping by 10: the hero is placed at 20, the
        // old objects are dropped at 130, new ones with a larger spawner are built at 170, and
        // play starts at 240.
        case 22: 
        	frameCounter += 10;
			if(frameCounter == 20)
			{
				if(hero != null)
				{
					hero.x = 105;
					hero.y = 280;
				}
				playerIndexes = new int[] { 1 };
			}
			if(frameCounter == 130)
			{
				stageBackground = GameUtil.loadImage(new StringBuffer("/guoguan/guoguan").append(selectedCharacter)
						.append(".png")
						.toString());
				keyRight = false;
				keyLeft = false;
				keyDown = false;
				keyUp = false;
				bullets = null;
				enemyManager = null;
				explosions = null;

				pickups = null;
				bombAttack = null;
				stage = null;
			}
			if(frameCounter == 170)
			{
				bullets = new BulletManager(100);
				enemyManager = new EnemySpawner(100, this);
				explosions = new ExplosionManager();

				pickups = new SpriteManager(20);
				bombAttack = new AttackPattern(this);
				stage = new Stage(2);
				stageLevel = 2;
				stage.offset = 0;
			}
			if(frameCounter == 240)
				setState(20);
            break;

        // Same schedule as state 22, but for stage 3.
        case 23:
            frameCounter += 10;
            if(frameCounter == 20)
            {
                if(hero != null)
                {
                    hero.x = 105;
                    hero.y = 280;
                }
                playerIndexes = new int[] { 1 };
            }
            if(frameCounter == 130)
            {
                stageBackground = GameUtil.loadImage(new StringBuffer("/guoguan/guoguan").append(selectedCharacter)
                        .append(".png")
                        .toString());
                keyRight = false;
                keyLeft = false;
                keyDown = false;
                keyUp = false;
                bullets = null;
                enemyManager = null;
                explosions = null;

                pickups = null;
                bombAttack = null;
                stage = null;
            }
            if(frameCounter == 170)
            {
                bullets = new BulletManager(100);
                enemyManager = new EnemySpawner(100, this);
                explosions = new ExplosionManager();

                pickups = new SpriteManager(20);
                bombAttack = new AttackPattern(this);
                stage = new Stage(3);
                stageLevel = 3;
                stage.offset = 0;
            }
            if(frameCounter == 240)
            {
                setState(20);
            }
            break;
        }
    }

	/**
	 * Each pass updates, then asks for a repaint and sleeps 50 ms, which gives at most about 20
	 * ticks a second; repaint only queues the paint, which runs on the UI thread.
	 */
	public final void run()
	{
		do
		{
			updateGame();
			repaint();
			try
			{
				Thread.sleep(50L);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		} while(true);
	}

	/**
	 * platformRequest hands the page to the platform. The MIDlet is destroyed whether or not that
	 * request succeeded.
	 */
	private static void openWebsiteAndExit()
	{
		try
		{
			Startup.instance.platformRequest("http://games.portal.example/gamecms/go/jpgd");
		}
		catch(ConnectionNotFoundException e)
		{
			e.printStackTrace();
		}
		Startup.instance.notifyDestroyed();
	}

	/**
	 * Touch support: a tap inside the 24x24 bottom-left corner acts as key -6 and one in the
	 * bottom-right corner as key -7. Other taps only clear the stored key.
	 */
	public final void pointerPressed(int x, int y)
	{
		clearKeyEvent();
		if(x > 0 && x < 25 && y > 295 && y < 320)
		{
			keyPressed(-6);
		} else
		if(x > 215 && x < 240 && y > 295 && y < 320)
		{
			keyPressed(-7);
		}
	}

	/**
	 * Treated like a key release, so a tap's key is cleared after the next paint.
	 */
	public final void pointerReleased(int x, int y)
	{
		releasePending = true;
	}

	private void onMainMenuKey(int k)
	{
		switch(k)
		{
		default:
			break;

		// Up wraps from the first item to the last, and down wraps from the last to the first.
		case 50: // '2'
		case -1:
		{
			menuIndex--;
			if(menuIndex < 0)
			{
				menuIndex = mainMenuItems.length - 1;
			}
			break;
		}

		case 56: // '8'
		case -2:
		{
			menuIndex++;
			if(menuIndex > mainMenuItems.length - 1)
			{
				menuIndex = 0;
			}
			break;
		}

		case 53: // '5'
		case -5:
			switch(menuIndex)
			{
			// New game: when a save exists it first asks about overwriting it in state 263;
			// otherwise it goes straight to character select.
			case 0:
				if(loadRecord())
				{
					state = 263;
				} else
				{
					menuSlideY = 0;
					frameCounter = 0;
					slideStep = 0;
					characterImage1 = GameUtil.loadImage("/xuanren/xuanren1.png");
					characterImage2 = GameUtil.loadImage("/xuanren/xuanren2.png");
					characterSelected = 0;
					setState(4);
				}
				break;

			// Continue: a loaded save goes to the stage-loading screen, where drawLoading builds
			// the stored stageLevel. Without a save it acts like a new game. A stored level
			// outside 0 to 3 leaves the state unchanged.
			case 1:
				frameCounter = 0;
				if(loadRecord())
				{
					stage = new Stage(0);
					frameCounter++;
					switch(stageLevel)
					{
					case 0:
						loadingBar = GameUtil.loadImage("/LOADING/loadingtiao.png");
						frameCounter = 0;
						setState(8);
						break;
						
					case 1:
						setState(8);
						break;

					case 2:
						setState(8);
						break;
						
					case 3:
						setState(8);
						break;	
					}
				} else
				{
					menuSlideY = 0;
					frameCounter = 0;
					slideStep = 0;
					characterImage1 = GameUtil.loadImage("/xuanren/xuanren1.png");
					characterImage2 = GameUtil.loadImage("/xuanren/xuanren2.png");
					characterSelected = 0;
					setState(4);
				}
				break;

			case 4:
				state = 930707;
				break;

			case 5:
				savedState = state;
				setState(25);
				break;

			case 6:
				setState(24);
				break;

			case 7:
				state = 930708;
				break;

			case 2:
				// networkDeclined is true when the first network prompt was answered no. In that
				// case these items need a live connection, or they show prompt 930001. communityChosen
				// tells that prompt which call to make once connected.
				if(!networkDeclined || Connection.isConnected())
				{
					GameBootstrap.openCommunity(Startup.instance);
				} else
				{
					communityChosen = true;
					state = 930001;
				}
				break;

			case 3:
				if(!networkDeclined || Connection.isConnected())
				{
					GameBootstrap.openRecommended(Startup.instance);
				} else
				{
					communityChosen = false;
					state = 930001;
				}
				break;
			}
			break;
		}
	}

	/**
	 * The right soft key returns to the menu. The left soft key maps highlight 0 to character 1
	 * and 1 to character 2, resets progress and starts loading stage 0. Left and right move the
	 * highlight, clamped to 0..1 without wrapping.
	 */
	private void onCharSelectKey(int k)
	{
		switch(k)
		{
		case -7:
			clearKeyEvent();
			setState(3);
			break;
		
		case -6:
			clearKeyEvent();
			if(characterSelected == 0)
			{
				selectedCharacter = 1;
			} else
			{
				selectedCharacter = 2;
			}
			resetGameValues();
			setState(8);
			break;

		case -3:
		case 52: // '4'
			if(characterSelected > 0)
			{
				characterSelected--;
			}
			break;

		case -4:
		case 54: // '6'
            if(characterSelected < 1)
            {
                characterSelected++;
            }
            break;
            
        default:
            break;
		}
	}

	/**
	 * Fire, '5' and the left soft key confirm. Item 0 resumes returnState, 1 opens help with
	 * savedState 6, and 2 asks about returning to the menu.
	 */
	private void onPauseMenuKey(int k)
	{
		switch(k)
		{
		default:
			break;

		case -5:
		case 53: // '5'
		case -6:
			clearKeyEvent();
			switch(pauseIndex)
			{
			default:
				break;

			case 0:
				state = returnState;
				break;

			case 1:
				savedState = state;
				// Assigned directly rather than through setState, so frameCounter is not reset
				// while play is paused.
				state = 25;
				break;

			case 2:
				state = 100;
				break;
			}
			break;

		case -1:
		case 50: // '2'
			pauseIndex--;
			if(pauseIndex < 0)
			{
				pauseIndex = 2;
			}
			break;

		case 56: // '8'
		case -2:
			pauseIndex++;
			if(pauseIndex > 2)
			{
				pauseIndex = 0;
			}
			break;
		}
	}

	/**
	 * Ignores the key until the stage-clear slide has reached 320. Stages 0 to 2 then go to
	 * loading with stageLevel raised by one; at stage 3 the score-upload screen follows and
	 * stageLevel becomes 4.
	 */
	private synchronized void onStageClearKey(int k)
	{
		switch(k)
		{
		case -6:
			clearKeyEvent();
			if(stageSlide < 320) {
				break;
			}
			stageSlide = 0;
			frameCounter = 0;
			enemyManager.loadImages();
			if(stageLevel == 0)
			{
				setState(8);
			}
			if(stageLevel == 1)
			{
				setState(8);
			}
			if(stageLevel == 2)
			{
				setState(8);
			}
			if(stageLevel == 3)
			{
				state = 930711;
			}
			stageLevel++;
			break;
		
		default:
			break;
		}
	}

	/**
	 * Stores the key for the dialogs that read it during paint, and cancels a pending release so
	 * that this new press survives the next paint.
	 */
	public final void keyPressed(int k)
	{
		keyCode = k;
		releasePending = false;
		switch(state)
		{
		default:
			break;

		case 3:
			onMainMenuKey(k);
			break;

		case 4:
			onCharSelectKey(k);
			break;

		case 6:
			onPauseMenuKey(k);
			break;

		case 20:
			if(k == -1 || k == 50)
			{
				keyUp = true;
			}
			if(k == -2 || k == 56)
			{
				keyDown = true;
			}
			// Frame 0 (new int[1] is {0}) faces left, frame 2 faces right and frame 1 is idle.
			if(k == -3 || k == 52)
			{
				keyLeft = true;
				switch(selectedCharacter)
				{
				case 1:
					hero.setAnimation(new int[1]);
					break;

				case 2:
					hero.setAnimation(new int[1]);
					break;
				}
			}
			if(k == -4 || k == 54)
			{
				keyRight = true;
				switch(selectedCharacter)
				{
				case 1:
					hero.setAnimation(new int[] { 2 });
					break;

				case 2:
					hero.setAnimation(new int[] { 2 });
					break;
				}
			}
			// The left soft key pauses with returnState 20, so the pause menu's first item resumes
			// play.
			if(k == -6)
			{
				clearKeyEvent();
				returnState = 20;
				setState(6);
			}
			// A bomb starts only when none is running and one is left; it uses one bomb and
			// restarts the attack at phase 0.
			if((k == 53 || k == -5) && !bombAttack.active && bombs > 0)
			{
				bombs--;
				bombAttack.phase = 0;
				bombAttack.active = true;
			}
			break;

		case 7:
			onStageClearKey(k);
			break;

		case 9:
			if(k == -5 || k == 53)
			{
				state = 930711;
			}
			break;

		case 261: 
			if(k == -7)
			{
				setState(6);
			}
			break;

		case 26:
			if(k == -7)
			{
				setState(3);
			}
			break;

		case 251: 
			if(k == -7)
			{
				setState(6);
				return;
			}
			break;
		}
	}

	public final void keyReleased(int k)
	{
		// The key stays until the next paint has read it, so a dialog driven from paint sees a
		// tap released before that paint.
		releasePending = true;
		switch(state)
		{
		default:
			break;

		case 20:
			if(k == -1 || k == 50)
			{
				keyUp = false;
			}
			if(k == -2 || k == 56)
			{
				keyDown = false;
			}
			if(k == -3 || k == 52)
			{
				keyLeft = false;
				// Returns to the idle frame only if the opposite direction is not still held, so
				// the hero keeps facing right while right stays pressed.
				if(!keyRight)
				{
					switch(selectedCharacter)
					{
					case 1:
						hero.setAnimation(new int[] { 1 });
						break;

					case 2:
						hero.setAnimation(new int[] { 1 });
						break;
					}
				}
			}
			if(k == -4 || k == 54)
			{
				keyRight = false;
				if(!keyLeft)
				{
					switch(selectedCharacter)
					{
					case 1:
						hero.setAnimation(new int[] { 1 });
						break;

					case 2:
						hero.setAnimation(new int[] { 1 });
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * Writes seven ints in a fixed order: energy, score, bombs, stageLevel, selectedCharacter,
	 * speed, weaponLevel. Record 1 is overwritten when the store has records; otherwise the first
	 * record is added, and record IDs start at 1.
	 */
	private static void saveRecord()
	{
		byte rawRecord[] = null;  
		try
		{
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			DataOutputStream datastream = new DataOutputStream(bytestream);
			datastream.writeInt(energy);
			datastream.writeInt(score);
			datastream.writeInt(bombs);
			datastream.writeInt(stageLevel);
			datastream.writeInt(selectedCharacter);
			datastream.writeInt(speed);
			datastream.writeInt(weaponLevel);
			rawRecord = bytestream.toByteArray();

			bytestream.close();
			datastream.close();
		}
		catch(Exception e) { }
		try
		{
			RecordStore recordstore = RecordStore.openRecordStore("ARPG1", true);
			if(recordstore.getNumRecords() > 0)
			{
				recordstore.setRecord(1, rawRecord, 0, rawRecord.length);
			} else
			{
				recordstore.addRecord(rawRecord, 0, rawRecord.length);
			}
			// An open store cannot be deleted, so the overwrite prompt's deleteRecord would fail.
			recordstore.closeRecordStore();
		}
		catch(Exception e) { }
	}

	/**
	 * Reads the seven ints back in the order saveRecord writes them. It returns false for an empty
	 * store or any exception; fields read before the failure keep their new values.
	 */
	private static boolean loadRecord()
	{
		try
		{
			RecordStore recordstore = RecordStore.openRecordStore("ARPG1", true);
			if(recordstore.getNumRecords() <= 0)
			{
				recordstore.closeRecordStore();
				return false;
			}
			byte rawRecord[] = recordstore.getRecord(1);
			recordstore.closeRecordStore();
			ByteArrayInputStream bytestream = new ByteArrayInputStream(rawRecord);
			DataInputStream datastream = new DataInputStream(bytestream);
			energy = datastream.readInt();
			score = datastream.readInt();
			bombs = datastream.readInt();
			stageLevel = datastream.readInt();
			selectedCharacter = datastream.readInt();
			speed = datastream.readInt();
			weaponLevel = datastream.readInt();
			datastream.close();
			return true;
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer("读取纪录失败").append(e.toString()).toString());
		}
		return false;
	}

	/**
	 * Yes wipes the save, resets progress to the defaults and opens character select; no returns
	 * to the menu. The 500x500 fill covers the whole screen whatever the clip.
	 */
	private void drawSaveConfirm(Graphics graphics)
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, 500, 500);
		graphics.setFont(font);
		String items[] = TextWrapper.wrapText("已有存档,清除存档会清空所有的游戏纪录\n是否开始新游戏?", 240, font);
		graphics.setColor(-1);
		for(int i = 0; i < items.length; i++)
		{
			graphics.drawString(items[i], 240 - font.stringWidth(items[i]) >> 1, (320 - (items.length + 1)
					* (lineHeight + 1)) / 2 + i * (lineHeight + 1), 20);
		}

		drawLeftSoftKey(graphics, -1, "是");
		drawRightSoftKey(graphics, -1, "否");
		if(keyCode == -6)
		{
			clearKeyEvent();
			menuSlideY = 0;
			frameCounter = 0;
			slideStep = 0;
			stageLevel = 0;
			resetGameValues();
			characterImage1 = GameUtil.loadImage("/xuanren/xuanren1.png");
			characterImage2 = GameUtil.loadImage("/xuanren/xuanren2.png");
			characterSelected = 0;
			deleteRecord();
			setState(4);
		}
		if(keyCode == -7)
		{
			clearKeyEvent();
			setState(3);
		}
	}

	/**
	 * Deletes the whole store, so the next loadRecord creates an empty one and returns false.
	 */
	private static void deleteRecord()
	{
		try
		{
			RecordStore.deleteRecordStore("ARPG1");
		}
		catch(RecordStoreNotFoundException e) { }
		catch(RecordStoreException e) { }
	}

	/**
	 * Asked from the pause menu. Yes goes to the score-upload screen, which releases the play
	 * objects; no returns to the pause menu. Anchors 17, 36 and 40 are TOP|HCENTER, BOTTOM|LEFT
	 * and BOTTOM|RIGHT.
	 */
	private void drawReturnConfirm(Graphics g)
	{
		fillBackground(g, 0);
		g.setColor(-1);
		g.drawString("是否返回主菜单?", 120, 160, 17);
		g.drawString("是",5, 315, 36);
		g.drawString("否",235, 315, 40);
		switch(keyCode)
		{
		case -6: 
			keyCode = 999;
			state = 930711;
			break;
		case -7: 
			System.out.println("返回");
			keyCode = 999;
			clearKeyEvent();
			state = 6;
			break;
		default:
			break;
		}
	}

}
