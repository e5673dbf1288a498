package unnamed;

public final class SearchThread2 extends Thread {
   private SearchScreen owner;

   public SearchThread2(SearchScreen owner) {
      this.owner = owner;
   }

   /**
    * Null field text becomes an empty string, and other text is trimmed. The search is started
    * from this thread, not the UI thread.
    */
   public final void run() {
      String nick;
      if ((nick = this.owner.nickField.text != null ? this.owner.nickField.text.trim() : "") == null) {
         nick = "";
      }

      SearchResultScreen.setSearchKeys(nick, this.owner.phoneField.text == null ? "" : this.owner.phoneField.text.trim());
      Task task = GameMain.task;
      int i = 0;
      task.pendingState = 8;
      GameMain.runTask();
   }
}
