/*
 * Runs the search off the UI thread: it trims both fields (null becomes empty), passes them to
 * SearchResultScreen, sets pending state 8, then runs the task.
 */
package unnamed;

public final class SearchThread2 extends Thread {
   private SearchScreen owner;

   public SearchThread2(SearchScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      String nick = this.owner.nickField.text != null ? this.owner.nickField.text.trim() : "";
      SearchResultScreen.setSearchKeys(nick, this.owner.phoneField.text == null ? "" : this.owner.phoneField.text.trim());
      GameMain.task.pendingState = 8;
      GameMain.runTask();
   }
}
