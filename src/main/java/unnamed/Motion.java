package unnamed;

/**
 * Scrolling of the lists.
 */
public final class Motion {
	/**
	 * current moved by step, but not past limit (the end the step goes towards). viewTop and
	 * viewHeight tell where the view is; the move does not depend on them.
	 */
	public static int scroll(int limit, int current, int step, int viewTop, int viewHeight) {
		int next = current + step;
		if (step < 0 ? next < limit : next > limit) {
			next = limit;
		}
		return next;
	}
}
