package unnamed;

/**
 * The splash's listener: nextFrame is called when the logo animation ends and does the switch to
 * the game's screen; true tells the splash the switch is done.
 */
public interface EventListener {
	boolean nextFrame();
}
