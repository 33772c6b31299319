/*
 * Keeps four age bounds, a begin and an end for each sex, read as strings through
 * DeathCertificateDao with fallback values and parsed to int when the class is first loaded;
 * loadAgeLimits reads them again.
 */
package unnamed;

public final class AgeLimits {
    public static int maleBegin = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("MALE_BEGIN", "16"));
    public static int maleEnd = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("MALE_END", "60"));
    public static int femaleBegin = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("FEMALE_BEGIN", "16"));
    public static int femaleEnd = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("FEMALE_END", "55"));
    
    /**
     * Repeats the initializers' reads; a stored value that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public static void loadAgeLimits() {
        maleBegin = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("MALE_BEGIN", "16"));
        maleEnd = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("MALE_END", "60"));
        femaleBegin = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("FEMALE_BEGIN", "16"));
        femaleEnd = Integer.parseInt(DeathCertificateDao.getAnyDataValueOrDefault("FEMALE_END", "55"));
    }
}
