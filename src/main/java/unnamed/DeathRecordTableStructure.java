/*
 * Defines the same fourteen headers and widths as DeathRecordSignedTableStructure, rearranged.
 * Index 0 here holds the header string and width 65 that the signed layout keeps at index 5.
 * Indexes 1 to 5 hold that layout's 0 to 4, and index 13 has its own header. Out-of-range indexes
 * again yield an empty header or zero width, and row values come from the inherited list.
 */
package unnamed;

import ru.medsoftpro.util.table.TableRow;
import ru.medsoftpro.util.table.TableStructure;

public final class DeathRecordTableStructure extends TableStructure
{

    /**
     * Must stay equal to the number of cases in the two switches, or the highest columns get empty
     * headers and zero widths.
     */
    public final int getColumnCount()
    {
        return 14;
    }

    public final String getColumnName(int col)
    {
        // Case order in source has no effect. Any index outside 0 to 13, such as 14, lands in the
        // default and gets an empty header.
        switch(col)
        {
        default:
            return "";

        case 0: // '\0'
            return "\u0421\u043C\u0435\u0440\u0442\u044C";

        case 1: // '\001'
            return "\u041D\u043E\u043C\u0435\u0440";

        case 2: // '\002'
            return "\u0412\u044B\u0434\u0430\u043D\u043E";

        case 3: // '\003'
            return "\u0424\u0418\u041E \u0443\u043C\u0435\u0440\u0448\u0435\u0433\u043E";

        case 4: // '\004'
            return "\u0420\u043E\u0436\u0434\u0435\u043D\u0438\u0435";

        case 5: // '\005'
            return "\u0410\u0434\u0440\u0435\u0441";

        case 6: // '\006'
            return "\u0430)";

        case 7: // '\007'
            return "\u0431)";

        case 8: // '\b'
            return "\u0432)";

        case 9: // '\t'
            return "\u0433)";

        case 10: // '\n'
            return "\u041C\u0435\u0441\u0442\u043E \u0441\u043C.";

        case 11: // '\013'
            return "\u041F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044C";

        case 12: // '\f'
            return "\u0421\u0442\u0430\u0442\u0443\u0441";

        case 13: // '\r'
            return "\u0417\u0430\u0432\u0435\u0440.";
        }
    }

    public final Integer getColumnWidth(int col)
    {
        // Each width moves with its header from the signed layout, so the total is still 1005
        // (65+50+65+150+65+200+4×35+70+100+50+50). Unknown indexes return 0.
        switch(col)
        {
        default:
            return Integer.valueOf(0);

        case 0: // '\0'
            return Integer.valueOf(65);

        case 1: // '\001'
            return Integer.valueOf(50);

        case 2: // '\002'
            return Integer.valueOf(65);

        case 3: // '\003'
            return Integer.valueOf(150);

        case 4: // '\004'
            return Integer.valueOf(65);

        case 5: // '\005'
            return Integer.valueOf(200);

        case 6: // '\006'
            return Integer.valueOf(35);

        case 7: // '\007'
            return Integer.valueOf(35);

        case 8: // '\b'
            return Integer.valueOf(35);

        case 9: // '\t'
            return Integer.valueOf(35);

        case 10: // '\n'
            return Integer.valueOf(70);

        case 11: // '\013'
            return Integer.valueOf(100);

        case 12: // '\f'
            return Integer.valueOf(50);

        case 13: // '\r'
            return Integer.valueOf(50);
        }
    }

    public final Object getColumnValue(int rowIndex, int columnIndex)
    {
        // With 5 rows, index 5 or above returns null instead of reaching the list, and the column
        // index passes to the row as given.
        if(rowIndex < listRow.size())
        {
            return ((TableRow)listRow.get(rowIndex)).getColumnValue(columnIndex);
        } else
        {
            return null;
        }
    }
}
