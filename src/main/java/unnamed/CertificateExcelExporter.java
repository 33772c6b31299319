/*
 * Turns a list of certificate records into string rows and matching column titles for a
 * spreadsheet export. The constructor fills an ordered map from column key to ColumnSpec.
 * setExportFields then marks the chosen keys as included. getSelectedTitles and buildRows both
 * walk that map in insertion order, so each title lines up with the cell at the same position in
 * every row. Cell values are found by reflection: readColumn matches each key against the name in
 * a field's @Column annotation. Each ColumnSpec also stores the last value read into it, so
 * building rows changes shared column state.
 */
package unnamed;

import jalridor.excelexport.SertificatForExcel;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;

public class CertificateExcelExporter {
    final Map<String, ColumnSpec> columns = new LinkedHashMap<>();
    /**
     * Kept by reference as passed in, so buildRows reads whatever the list holds at the time it is
     * called.
     */
    private final List<SertificatForExcel> certificates;
    /**
     * The last list given to setExportFields, and null until that method is first called.
     */
    private List<String> exportFields;
    
    /**
     * Only registers the column specs; it never changes a column's included flag, so columns are
     * selected through setExportFields.
     */
    public CertificateExcelExporter(List<SertificatForExcel> listSertificats){
        certificates = listSertificats;
        
        // A column given setValues carries an ordered label list. In buildRow an Integer field
        // value is used as a zero-based index into that list, so code 0 here maps to the first
        // label.
        columns.put("INSTEAD_NAME", new ColumnSpec("INSTEAD_NAME", "Тип свидетельства", 20)
                    .setValues(
                        "окончательное",
                        "предварительное",
                        "взамен предварительного",
                        "взамен окончательного"));
        columns.put("DOC_SER_STRING", new ColumnSpec("DOC_SER_STRING", "Серия", 8));
        columns.put("DOC_NOM_STRING", new ColumnSpec("DOC_NOM_STRING", "Номер", 8));
        columns.put("DATE_CREATE", new ColumnSpec("DATE_CREATE", "Дата выдачи", 9));
        columns.put("SURNAME", new ColumnSpec("SURNAME", "Фамилия", 13));
        columns.put("NAME", new ColumnSpec("NAME", "Имя", 12));
        columns.put("PATRONYMIC", new ColumnSpec("PATRONYMIC", "Отчество", 12));
        columns.put("SEX", new ColumnSpec("SEX", "Пол", 8).setValues("мужской", "женский"));
        columns.put("DATE_BIRTH", new ColumnSpec("DATE_BIRTH", "Дата рождения", 12));
        columns.put("REG_REGION", new ColumnSpec("REG_REGION", "Регион", 13));
        columns.put("REG_DISTRICT", new ColumnSpec("REG_DISTRICT", "Район", 13));
        columns.put("REG_TOWN", new ColumnSpec("REG_TOWN", "Город", 13));
        columns.put("REG_VILLAGE", new ColumnSpec("REG_VILLAGE", "Нас. пункт", 13));
        columns.put("REG_STREET", new ColumnSpec("REG_STREET", "Улица", 12));
        columns.put("REG_HOUSE", new ColumnSpec("REG_HOUSE", "Дом", 5));
        columns.put("REG_FLAT", new ColumnSpec("REG_FLAT", "Кв", 5));
        columns.put("REG_COUNTRY", new ColumnSpec("REG_COUNTRY", "Местность", 8).setValues("городская", "сельская"));
        columns.put("DATE_DEATH_STRING", new ColumnSpec("DATE_DEATH_STRING", "Дата смерти", 9));
        // This is the only column built with the four-argument constructor. buildRow formats a
        // Date as a short time, instead of a medium date, when the column's timeBased flag is set.
        columns.put("TIME_DEATH", new ColumnSpec("TIME_DEATH", "Время смерти", 7, true));
        columns.put("DIAGNOSIS_1", new ColumnSpec("DIAGNOSIS_1", "а)", 6));
        columns.put("PERIOD_1", new ColumnSpec("PERIOD_1", "Период", 7));
        columns.put("DIAGNOSIS_2", new ColumnSpec("DIAGNOSIS_2", "б)", 6));
        columns.put("PERIOD_2", new ColumnSpec("PERIOD_2", "Период", 7));
        columns.put("DIAGNOSIS_3", new ColumnSpec("DIAGNOSIS_3", "в)", 6));
        columns.put("PERIOD_3", new ColumnSpec("PERIOD_3", "Период", 7));
        columns.put("DIAGNOSIS_4", new ColumnSpec("DIAGNOSIS_4", "г)", 6));
        columns.put("PERIOD_4", new ColumnSpec("PERIOD_4", "Период", 7));
        columns.put("DIAGNOSIS_OTHER", new ColumnSpec("DIAGNOSIS_OTHER", "Прочее", 6));
        columns.put("DIAGNOSIS_FINAL", new ColumnSpec("DIAGNOSIS_FINAL", "Диагноз основной", 6));
        columns.put("OUT_REPORT", new ColumnSpec("OUT_REPORT", "Удалить из отчета", 5));
        columns.put("INSTEAD_DATE_GIVE", new ColumnSpec("INSTEAD_DATE_GIVE", "Дата выдачи первичного", 9));
        columns.put("INSTEAD_SER", new ColumnSpec("INSTEAD_SER", "Серия первичного", 7));
        columns.put("INSTEAD_NOM", new ColumnSpec("INSTEAD_NOM", "Номер первичного", 7));
        columns.put("DEATH_PLACE", new ColumnSpec("DEATH_PLACE", "Место смерти", 20)
                    .setValues(
                        "1. на месте происшествия",
                        "2. в машине скорой помощи",
                        "3. в стационаре",
                        "4. дома",
                        "5. в образовательной организации",
                        "6. в другом месте"));
        columns.put("DEATH_REGION", new ColumnSpec("DEATH_REGION", "Регион", 13));
        columns.put("DEATH_DISTRICT", new ColumnSpec("DEATH_DISTRICT", "Район", 13));
        columns.put("DEATH_TOWN", new ColumnSpec("DEATH_TOWN", "Город", 13));
        columns.put("DEATH_VILLAGE", new ColumnSpec("DEATH_VILLAGE", "Нас. пункт", 13));
        columns.put("DEATH_STREET", new ColumnSpec("DEATH_STREET", "Улица", 12));
        columns.put("DEATH_HOUSE", new ColumnSpec("DEATH_HOUSE", "Дом", 5));
        columns.put("DEATH_FLAT", new ColumnSpec("DEATH_FLAT", "Кв", 5));
        columns.put("DEATH_COUNTRY", new ColumnSpec("DEATH_COUNTRY", "Местность", 8)
                    .setValues("городская", "сельская"));
        columns.put("MARITAL_STATUS", new ColumnSpec("MARITAL_STATUS", "Семейное положение", 20).setValues(
                    "1. состоял(а) в зарегистрированном браке",
                    "2. не состоял(а) в зарегистрированном браке",
                    "3. неизвестно"));
        columns.put("EDUCATION", new ColumnSpec("EDUCATION", "Образование", 20).setValues(
                    "1. профессиональное: высшее",
                    "2. профессиональное: неполное высшее",
                    "3. профессиональное: среднепрофессиональное",
                    "4. общее: начальное",
                    "5. общее: основное",
                    "6. общее: начальное",
                    "7. общее: дошкольное",
                    "8. не имеет начального образования",
                    "9. неизвестно"));
        columns.put("JOB", new ColumnSpec("JOB", "Занятость", 20).setValues(
                    "1. работал",
                    "2. проходил военную или приравненную к ней службу",
                    "3. пенсионер(ка)",
                    "4. студент",
                    "5. не работал(ла)",
                    "6. прочие",
                    "7. неизвестно"));
        columns.put("DEATH_CAUSE", new ColumnSpec("DEATH_CAUSE", "Причина смерти", 20).setValues(
                    "1. от заболевания",
                    "2. несчастного случая: не связанного с производством",
                    "3. несчастного случая: связанного с производством",
                    "4. убийства",
                    "5. самоубийства",
                    "6. в ходе действий: военных",
                    "7. в ходе действий: террористических",
                    "8. род смерти не установлен"));
        // The label list starts with an empty string, so code 0 renders as an empty cell and code
        // 1 as the first real option. CRASH and WORN follow the same pattern.
        columns.put("PREGNANT_DEATH", new ColumnSpec("PREGNANT_DEATH", "При смерти беременной", 20)
                    .setValues("",
                    "1. беременной (независимо от срока и локализации)",
                    "2. в процессе родов (аборта)",
                    "3. в течение 42 дней после окончания беременности, родов (аборта)",
                    "4. в течение 43-365 дней после окончания беременности, родов"));
        columns.put("CRASH", new ColumnSpec("CRASH", "При смерти от ДТП", 20).setValues(
                    "",
                    "1. смерть наступила - в течение 30 суток",
                    "2. из них в течение 7 суток"));
        columns.put("INCIDENT_DATE", new ColumnSpec("INCIDENT_DATE", "Дата несчастного случая", 9));
        columns.put("INCIDENT_CONDITION", new ColumnSpec("INCIDENT_CONDITION", "Обстоятельства несчастного случая", 20));
        columns.put("DEATH_ESTABLISHED_BY", new ColumnSpec("DEATH_ESTABLISHED_BY", "Кем установлены причины смерти", 20)
                    .setValues("1. врачом, только установившим смерть",
                    "2. лечащим врачом",
                    "3. фельдшером (акушеркой)",
                    "4. патологоанатомом",
                    "5. судебно-медицинским экспертом"));
        columns.put("DEATH_CASE_BASE", new ColumnSpec("DEATH_CASE_BASE", "Основание установления смерти", 20)
                    .setValues("1. осмотра трупа",
                    "2. записей в медицинской документации",
                    "3. предшествующего наблюдения за больным(ой)",
                    "4. вскрытия"));
        columns.put("DOCTOR", new ColumnSpec("DOCTOR", "Сотрудник, установивший смерть", 23));
        columns.put("FILLER_DOCTOR", new ColumnSpec("FILLER_DOCTOR", "Сотрудник, заполнивший свидетельство", 23));
        columns.put("RECIEVER_NAME", new ColumnSpec("RECIEVER_NAME", "Получатель", 23));
        columns.put("RECIEVE_DOC", new ColumnSpec("RECIEVE_DOC", "Документы получателя", 20));
        columns.put("HEAD_DOCTOR", new ColumnSpec("HEAD_DOCTOR", "Руководитель организации", 23));
        columns.put("CLIENT", new ColumnSpec("CLIENT", "Пользователь, создавший свидетельство", 23));
        columns.put("MOTHER", new ColumnSpec("MOTHER", "Сведения о матери", 23));
        columns.put("PLACE_BIRTH", new ColumnSpec("PLACE_BIRTH", "Место рождения", 20));
        columns.put("MONTHES", new ColumnSpec("MONTHES", "Число месяцев жизни", 20));
        columns.put("DAYS", new ColumnSpec("DAYS", "Число дней жизни", 20));
        columns.put("BIRTH_WEIGHT", new ColumnSpec("BIRTH_WEIGHT", "Вес при рождении", 20));
        columns.put("COUNT_BIRTH", new ColumnSpec("COUNT_BIRTH", "Каким по счету был у матери", 20));
        columns.put("WORN", new ColumnSpec("WORN", "Доношенность", 20).setValues(
                    "",
                    "1. доношенный (37-41 недель)",
                    "2. недоношенный (менее 37 недель)",
                    "3. переношенный (42 недели и более)"));
    }
    
    /**
     * Replaces the whole selection. Clearing first means keys selected by an earlier call do not
     * stay included. Names with no matching column are ignored, and a duplicate name just includes
     * the same column again.
     */
    public final void setExportFields(List<String> namesExportFields){
        clearSelection();
        exportFields = namesExportFields;
        selectExportFields();
    }
    
    /**
     * Titles come out in map order, not in the order of the list given to setExportFields. For
     * example, selecting ["SEX", "SURNAME"] yields the SURNAME title before the SEX title, because
     * SURNAME was registered first.
     */
    public final List<String> getSelectedTitles(){
        List<String> result = new LinkedList<>();
        for(String name : columns.keySet()){
            ColumnSpec col;
            if((col = columns.get(name)) == null)
                continue;
            if(!col.included)
                continue;
            result.add(col.title);
        }
        return result;
    }
    
    /**
     * Builds one row per certificate, in list order; an empty certificate list gives an empty
     * result. Each row has one cell per included column, so rows line up with getSelectedTitles.
     */
    public final List<List<String>> buildRows(){
        List<List<String>> result = new LinkedList<>();
        for(SertificatForExcel sertificat : certificates){
            result.add(buildRow(sertificat));
        }
        return result;
    }
    
    /**
     * Only sets flags to true; the clearSelection call before it is what removes an older
     * selection.
     */
    private void selectExportFields(){
        for(String name : exportFields){
            ColumnSpec col;
            if((col = columns.get(name)) != null)
                col.included = true;
        }
    }
    
    /**
     * Every cell is a string, and null, unmatched or unsupported values become an empty string so
     * the row width stays fixed.
     */
    private List<String> buildRow(SertificatForExcel sertificat){
        List<String> result = new LinkedList<>();
        
        for(String name : columns.keySet()){
            ColumnSpec col;
            if((col = columns.get(name)) == null)
                continue;
            if(!col.included)
                continue;
            
            // Stores the read value on the shared ColumnSpec, overwriting the previous
            // certificate's value; the formatting below reads it back from there.
            col.value = readColumn(sertificat, col.name);
            
            String value;
            // Only String, Date and Integer are formatted. Any other type, such as Long or
            // Boolean, falls through to an empty cell, as does null.
            if(col.value != null) {
                if(col.value instanceof String)
                    value = col.value.toString();
                else if (col.value instanceof java.util.Date) {
                    // Both DateFormat factories use the JVM default locale, so the exact text of
                    // dates and times depends on where the export runs.
                    if (col.timeBased) {
                        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                        value = dateFormat.format((java.util.Date)col.value);
                    } else{
                        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                        value = dateFormat.format((java.util.Date)col.value);
                    }
                }
                else if(col.value instanceof Integer){
                    // With a label list, the Integer is a zero-based index: SEX with code 1 gives
                    // the second label. Without a label list, the number is written as plain
                    // decimal text.
                    if(col.valuesSet){
                        int code = (int)(Integer)col.value;
                        // If the column has no label list object, the cell is left empty instead
                        // of showing the code.
                        value = col.values == null ? "" : col.values.get(code);
                    } else{
                        value = Integer.toString((int)(Integer)col.value);
                    }
                } else
                    value = "";
            }
            else value = "";
            
            result.add(value);
        }

        return result;
    }
    
    // Reads the value of the field whose @Column name matches the given name.
    private static Object readColumn(SertificatForExcel sertificat, String name){
        // A null record gives "", which buildRow renders as an empty cell.
        if(sertificat == null)
            return "";
        // getDeclaredFields lists only fields declared on the runtime class itself, so @Column
        // fields inherited from a superclass are never matched.
        Field[] fields = sertificat.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                if (!field.isAnnotationPresent(Column.class)) {
                    continue;
                }
                // Allows private fields to be read. This runs before the name check, so every
                // annotated field is opened, not only the matching one.
                field.setAccessible(true);

                // Compared with equals, so the annotation name must match the column key exactly,
                // including case.
                String columnName = field.getAnnotation(Column.class).name();
                if(!columnName.equals(name))
                    continue;
                
                // Returns the first matching field's value, which may be null; buildRow then turns
                // null into an empty cell.
                return field.get(sertificat);
            } catch (IllegalArgumentException ex) {
                // Access failures are logged and the scan moves on to the next field, so a
                // matching field that cannot be read usually ends with the "" fallback.
                Logger.getLogger(CertificateExcelExporter.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(CertificateExcelExporter.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // No annotated field carries this name, so the empty string is returned, the same result
        // as for a null record.
        return "";
    }
    
    /**
     * Resets the included flag of every registered column; setExportFields calls this first so a
     * new selection starts empty.
     */
    private void clearSelection(){
        for(String eName : columns.keySet()){
            ColumnSpec cs = columns.get(eName);
            cs.included = false;
        }
    }
}
