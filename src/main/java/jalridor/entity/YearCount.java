/*
 * Maps one YEAR_COUNT row, a year with its total and able-bodied population, and exposes it as a
 * three-column TableRow. DeathCertificateUtils reads these counts per year through
 * DeathCertificateDao.findYearCount. It gets null both when no row exists for the year and when
 * the row's count is null.
 */
package jalridor.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import ru.medsoftpro.util.table.TableRow;

/**
 * YEAR_COUNT row: population of one year, shown as three columns (year, total, able-bodied).
 */
@Entity
@Table(name = "YEAR_COUNT")
public class YearCount extends TableRow {
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    /**
     * The property is named year while the column is YEAR_DATE, so HQL queries must use year.
     */
    @Column(name = "YEAR_DATE")
    private Integer year;

    @Column(name = "TOTAL_COUNT")
    private Integer totalCount;

    @Column(name = "COUNT_ABLE_BODIED")
    private Integer countAbleBodied;

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getCountAbleBodied() {
        return countAbleBodied;
    }

    public void setCountAbleBodied(Integer countAbleBodied) {
        this.countAbleBodied = countAbleBodied;
    }

    @Override
    public Object getColumnValue(int columnIdx) {
        // Год / Количество населения / Трудоспособное население
        switch (columnIdx) {
            case 0:
                return year;
            case 1:
                return totalCount;
            case 2:
                return countAbleBodied;
        }
        return "";
    }
}
