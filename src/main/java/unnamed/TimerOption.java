package unnamed;

/**
 * One row of the settings screen's period dialog: its label and its value in minutes.
 */
public class TimerOption {
    public String label;
    public int value;

    public TimerOption(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
