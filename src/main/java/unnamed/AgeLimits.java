package unnamed;

/**
 * Values are read once when the class loads; call loadAgeLimits after settings change.
 */
public final class AgeLimits {
    /**
     * A non-numeric setting makes Integer.parseInt throw NumberFormatException here.
     */
    public static int maleBegin = Integer.parseInt(Settings.getOrDefault("MALE_BEGIN", "16"));
    public static int maleEnd = Integer.parseInt(Settings.getOrDefault("MALE_END", "60"));
    public static int femaleBegin = Integer.parseInt(Settings.getOrDefault("FEMALE_BEGIN", "16"));
    public static int femaleEnd = Integer.parseInt(Settings.getOrDefault("FEMALE_END", "55"));
    
    public static void loadAgeLimits() {
        maleBegin = Integer.parseInt(Settings.getOrDefault("MALE_BEGIN", "16"));
        maleEnd = Integer.parseInt(Settings.getOrDefault("MALE_END", "60"));
        femaleBegin = Integer.parseInt(Settings.getOrDefault("FEMALE_BEGIN", "16"));
        femaleEnd = Integer.parseInt(Settings.getOrDefault("FEMALE_END", "55"));
    }
}
