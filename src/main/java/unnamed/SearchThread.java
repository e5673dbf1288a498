/*
 * Reloads the search results on a worker thread and swaps the old list widget for a newly built
 * one. It then focuses and activates the new list and hides the wait indicator.
 */
package unnamed;

public final class SearchThread extends Thread {
	private SearchResultScreen screen;

	public SearchThread(final SearchResultScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		SearchResultScreen.reloadResults();
		// The old list is removed while resultList still refers to it, before rebuildList replaces
		// the field.
		this.screen.widgets.removeElement(this.screen.resultList);
		SearchResultScreen.rebuildList(this.screen);
		this.screen.addWidget(this.screen.resultList);
		this.screen.resultList.focused = true;
		this.screen.resultList.activate();
		GameMain.hideWait();
	}
}
