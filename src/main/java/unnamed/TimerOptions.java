package unnamed;

/**
 * The periods offered for the automatic wallpaper change. values holds minutes, at the same index
 * as labels.
 */
public class TimerOptions {
    public static String[] labels = {"1 Minute", "5 Minutes", "15 Minutes", "30 Minutes", "1 Hour", "6 Hours", "12 Hours", "1 Day"};
    public static int[] values = {1, 5, 15, 30, 60, 360, 720, 1440};
}
