/*
 * Runs a state machine, one stepState per update. A pendingState other than -1 is then entered
 * while currentState still holds the old state, and stateTicks restarts at 0.
 */
package unnamed;

public abstract class Task {
    public int currentState = 0;
    public int pendingState = -1;
    public int stateTicks;

    public abstract void enterState(int state);

    public abstract void stepState();

    public void update() {
        this.stepState();
        if (this.pendingState != -1) {
            int newState = this.pendingState;
            this.pendingState = -1;
            this.enterState(newState);
            this.currentState = newState;
            this.stateTicks = 0;
        } else {
            ++this.stateTicks;
        }
    }
}
