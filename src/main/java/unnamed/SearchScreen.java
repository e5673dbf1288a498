/*
 * Builds a search form: a borderless list holding a phone number field, a nickname field and a
 * search button, with the button as the default item and the first row selected. onAction reacts
 * only to events from that list. Index 0 and 1 switch screens through the router. Index 2 shows
 * the wait screen and starts SearchThread2, which reads both fields on its own thread. update
 * handles two key codes, then passes the frame on to the list.
 */
package unnamed;

public final class SearchScreen extends Scene {
    private Container searchList;
    public LabeledField phoneField;
    public LabeledField nickField;
    private TextButton searchButton;

    public SearchScreen() {
        addHeader("搜索", 25, y, 10);
        searchList = new Container();
        searchList.setBounds(x, y + 25, width, height - 25);
        searchList.showBorder = false;
        searchList.itemGap = 6;
        searchList.padding = 8;
        this.font = Theme.smallFont;
        // Rows take four fifths of the list width: a 200-pixel list gives 160-pixel rows.
        int rowWidth = (searchList.width << 2) / 5;
        phoneField = new LabeledField("手机号码：", this.font, rowWidth);
        // The phone input is made as wide as an 11-digit sample number in the small font.
        phoneField.setFieldWidth(this.font.stringWidth("12332123432"));
        this.nickField = new LabeledField("昵称：", this.font, rowWidth);
        // align the nickname input with the phone number input
        int fieldX = phoneField.fieldX;
        if (this.nickField.label != null) {
            this.nickField.fieldWidth = this.nickField.width - 5 - fieldX;
            this.nickField.fieldX = fieldX;
        } else {
            this.nickField.fieldWidth = this.nickField.width - fieldX - 5;
            this.nickField.fieldX = fieldX;
        }

        this.nickField.setFieldWidth(this.font.stringWidth("啊啊啊啊啊啊啊啊"));
        this.searchButton = new TextButton("搜索", this.font);
        this.searchList.addWidget(this.phoneField);
        this.searchList.addWidget(this.nickField);
        this.searchList.addWidget(this.searchButton);
        this.searchList.setDefaultItem(this.searchButton);
        this.searchList.select(0);
        this.searchList.focused = true;
        this.addWidget(this.searchList);
    }

    public final void onAction(Object source, int index) {
        super.onAction(source, index);
        if (source == this.searchList) {
            switch (index) {
                case 0:
                    GameMain.router().go((byte) 3);
                    return;
                case 1:
                    GameMain.router().go((byte) 6);
                    return;
                case 2:
                    GameMain.showWait();
                    new SearchThread2(this).start();
                default:
            }
        }
    }

    public final void update() {
        super.update();
        // One key code sets the task's pending state to 5 and the other goes back; the list is
        // updated after either one.
        if (GameCanvas2.pressedKey == 98) {
            GameMain.task.pendingState = 5;
        } else if (GameCanvas2.pressedKey == 99) {
            GameMain.goBack();
        }

        this.searchList.update();
    }
}
