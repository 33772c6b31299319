/*
 * Defines a fourteen-column layout for the TableStructure table framework. The count, header and
 * width methods share column indexes 0 to 13. Any index outside that range gets an empty header or
 * a zero width rather than an error. Cell values come from the inherited row list, and each
 * TableRow supplies its own column value, so this class holds only layout.
 */
package unnamed;

import ru.medsoftpro.util.table.TableRow;
import ru.medsoftpro.util.table.TableStructure;

public final class DeathRecordSignedTableStructure extends TableStructure
{

    /**
     * Fixed at 14. A new column needs matching cases in both switches below, or its index falls to
     * their defaults.
     */
    public final int getColumnCount()
    {
        return 14;
    }

    public final String getColumnName(int col)
    {
        // The default branch is written first but only catches indexes other than 0 to 13, such as
        // -1 or 14, which return an empty string.
        switch(col)
        {
        default:
            return "";

        case 0: // '\0'
            return "\u041D\u043E\u043C\u0435\u0440";

        case 1: // '\001'
            return "\u0412\u044B\u0434\u0430\u043D\u043E";

        case 2: // '\002'
            return "\u0424\u0418\u041E \u0443\u043C\u0435\u0440\u0448\u0435\u0433\u043E";

        case 3: // '\003'
            return "\u0420\u043E\u0436\u0434\u0435\u043D\u0438\u0435";

        case 4: // '\004'
            return "\u0410\u0434\u0440\u0435\u0441";

        case 5: // '\005'
            return "\u0421\u043C\u0435\u0440\u0442\u044C";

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
            return "\u041F\u043E\u0434\u043F\u0438\u0441\u044C";
        }
    }

    public final Integer getColumnWidth(int col)
    {
        // The fourteen widths sum to 1005 (50+65+150+65+200+65+4×35+70+100+50+50). Columns 6 to 9
        // share the smallest width, 35, and an unknown index adds 0.
        switch(col)
        {
        default:
            return Integer.valueOf(0);

        case 0: // '\0'
            return Integer.valueOf(50);

        case 1: // '\001'
            return Integer.valueOf(65);

        case 2: // '\002'
            return Integer.valueOf(150);

        case 3: // '\003'
            return Integer.valueOf(65);

        case 4: // '\004'
            return Integer.valueOf(200);

        case 5: // '\005'
            return Integer.valueOf(65);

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
        // Only the upper row bound is tested, so with 3 rows, index 3 returns null. The column
        // index goes to the row unchecked.
        if(rowIndex < listRow.size())
        {
            return ((TableRow)listRow.get(rowIndex)).getColumnValue(columnIndex);
        } else
        {
            return null;
        }
    }
}
