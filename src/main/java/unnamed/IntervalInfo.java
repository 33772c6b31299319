/*
 * Holds one reporting period and its UI selection state: the dates bounding certificate queries,
 * its display names, the chosen year, month and radio option, and the population used as the rate
 * base. Fields are package-private and set directly by same-package code; toString renders a
 * labeled multi-line dump of the period and selection fields.
 */
package unnamed;

import java.util.Date;

public final class IntervalInfo {
  String name = "";
  String shortName = ""; 
  // Could be null:
  Date dateBegin = null;
  Date dateEnd = null;
  /**
   * -1 and null mark that no year, month or radio option was chosen.
   */
  int yearInterval = -1;
  Object yearChoice = null;
  
  int monthChoice = -1;
  String radioChecked = null;
  
  boolean arbitrary = false;
  // Population used as the base for per-100000 rates
  Integer population;
  /**
   * Not read by AnalysisReport; only population feeds its rates.
   */
  Integer populationRef;

  public IntervalInfo(Date dateBegin, Date dateEnd, String name, String shortName){
    this.dateBegin = dateBegin;
    this.dateEnd = dateEnd;
    this.name = name;
    this.shortName = shortName;
  }

  public final void setArbitrary(Boolean arbitrary) {
      this.arbitrary = arbitrary;
  }

  @Override
  public final String toString() {
    final String ident = "\n";
    StringBuilder sb = new StringBuilder();
    sb.append("Имя: ").append(name).append(ident);
    sb.append("Кратко: ").append(shortName).append(ident);
    sb.append("Дата начала: ").append(dateBegin).append(ident);
    sb.append("Дата конца: ").append(dateEnd).append(ident);
    sb.append("Год интервал: ").append(yearInterval).append(ident);
    sb.append("arbitrary: ").append(arbitrary).append(ident);
    sb.append("cmbYear: ").append(yearChoice).append(ident);
    sb.append("cmbMonth: ").append(monthChoice).append(ident);
    sb.append("rbChecked: ").append(radioChecked).append(ident);
    return sb.toString();
  }
}
