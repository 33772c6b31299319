/*
 * Rewrites the job code of stored death certificates from an older numbering to a newer one
 * through a fixed lookup table, saving each certificate it changes.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JobCodeMigration {
    // Old job code -> new job code
    private static Map<Integer, Integer> jobMap = new HashMap<Integer, Integer>();
    
    
    static {
        jobMap.put(0, 0);
        jobMap.put(1, 0);
        jobMap.put(2, 0);
        jobMap.put(3, 0);
        jobMap.put(4, 1);
        jobMap.put(5, 2);
        jobMap.put(6, 3);
        jobMap.put(7, 4);
        jobMap.put(8, 5);
        jobMap.put(9, 5);
    }

    public static void migrateJobs() {
        List<Sertificat> sertificats = DeathCertificateDao.listAllSertificats();
        for (Sertificat sertificat : sertificats) {
            Sertificat sert = sertificat;
            // The Boolean flag is null-checked before unboxing. A second run would remap codes
            // that were already converted, for example 4 to 1 and then 1 to 0.
            if ((sert.getSertificat352() != null) && sert.getSertificat352() && (sert.getStatus().intValue() == 3203)) {
                sert.setJob(jobMap.get(sert.getJob()));
                DeathCertificateDao.saveSertificatCascade(sert);
            }
        }
        
    }

}
