package unnamed;

public final class MenuResetList extends Container {
   public final void refresh() {
      // The base refresh runs first, so this reset overrides the index it left.
      super.refresh();
      // an empty list keeps its selection at the start
      if (this.itemCount == 0) {
         this.selectedIndex = 0;
      }
   }
}
