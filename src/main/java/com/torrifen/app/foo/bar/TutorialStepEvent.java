/*
 * An event carrying a step number. The STEP constants are 0, 1 and 2, but the constructor accepts
 * any int.
 */
package com.torrifen.app.foo.bar;

public class TutorialStepEvent {

    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;
    public static final int STEP_THREE = 2;

    private int step;

    public int getStep() {
        return step;
    }

    public TutorialStepEvent(int step) {
        this.step = step;
    }
}
