/*
 * Pairs a name with an Integer level, both set by the constructor.
 */
package unnamed;

public final class NamedLevel {
     public NamedLevel(final String name, final Integer level) {
         this.name = name;
         this.level = level;
     }
     public String name;
     Integer level;
 }
