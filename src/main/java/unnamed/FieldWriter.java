package unnamed;

import java.awt.Font;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.report.SimplePrint;

/**
 * Единый объект записи значений встроенных полей вне зависимости от того, пишем ли мы в PreviewManagerDialog или в SimplePrint.
 */
public final class FieldWriter {
    /** Режим работы - запись в PreviewManagerDialog
     */
    private final static int FIELD_WRITER_MODE_SAVE = 1;
    /** Режим работы - запись в SimplePrint
     */
    private final static int FIELD_WRITER_MODE_PRINT = 2;
    /** Режим работы - PreviewManagerDialog или SimplePrint
     */
    private final int mode;
    /** Ссылка на диалог PreviewManagerDialog
     */
    private PreviewManagerDialog dialog;
    /** Ссылка на модуль печати SimplePrint
     */
    private SimplePrint printer;

    /** Конструктор для записи в PreviewManagerDialog
     *
     * @param dialog  Диалог, в который пишутся значения
     */
    public FieldWriter(PreviewManagerDialog dialog) {
        // Only the dialog is set here and printer stays null, so every method must branch on mode
        // before touching a target.
        this.dialog = dialog;
        this.mode = FIELD_WRITER_MODE_SAVE;
    }

    /** Конструктор для записи в SimplePrint
     *
     * @param printer  Модуль печати, в который пишутся значения
     */
    public FieldWriter(SimplePrint printer) {
        // Only the printer is set here; dialog stays null and is never read in print mode.
        this.printer = printer;
        this.mode = FIELD_WRITER_MODE_PRINT;
    }

    /** Записать в поле значение
     *
     * @param key    Ключ
     * @param value  Значение
     */
    public final void setField(String key, String value) {
        // mode is final and set only by the two constructors, so exactly one of these branches
        // runs.
        if (this.mode == FIELD_WRITER_MODE_SAVE) {
            dialog.setText(key, value);
            return;
        }
        if (this.mode == FIELD_WRITER_MODE_PRINT) {
            printer.setText(key, value);
            return;
        }
    }

    /** Записать в поле значение заданным шрифтом
     *
     * @param key    Ключ
     * @param value  Значение
     * @param font   Шрифт
     */
    public final void setFieldWithFont(String key, String value, Font font) {
        // A null font falls back to the two-argument setText, which leaves the font choice to the
        // target.
        if (font != null) {
            if (this.mode == FIELD_WRITER_MODE_SAVE) {
                dialog.setText(key, value, font);
                return;
            }
            if (this.mode == FIELD_WRITER_MODE_PRINT) {
                printer.setText(key, value, font);
                return;
            }
        } else {
            if (this.mode == FIELD_WRITER_MODE_SAVE) {
                dialog.setText(key, value);
                return;
            }
            if (this.mode == FIELD_WRITER_MODE_PRINT) {
                printer.setText(key, value);
                return;
            }
        }
    }

    /** Записать в поле значение заданным шрифтом с масштабом, зависящим от размера шрифта
     *
     * @param key    Ключ
     * @param value  Значение
     * @param font   Шрифт
     */
    public final void setFieldWithScale(String key, String value, Font font) {
        // Without a font there is no size to scale by, so the value is written unscaled through
        // the two-argument setText.
        if (font != null) {
            if (this.mode == FIELD_WRITER_MODE_SAVE) {
                dialog.setText(key, value, font, fontWidth(font));
                return;
            }
            if (this.mode == FIELD_WRITER_MODE_PRINT) {
                printer.setText(key, value, font, fontWidth(font));
                return;
            }
        } else {
            if (this.mode == FIELD_WRITER_MODE_SAVE) {
                dialog.setText(key, value);
                return;
            }
            if (this.mode == FIELD_WRITER_MODE_PRINT) {
                printer.setText(key, value);
                return;
            }
        }
    }

    /** Подобрать масштаб для заданного размера шрифта
     *
     * @param font  Шрифт
     * @return Масштаб (100 для размеров, не указанных явно)
     */
    private static int fontWidth(Font font) {
        // Smaller sizes get a larger scale: size 8 gives 112 and size 10 gives 93. Size 9, and any
        // size outside 6–10, gives 100.
        switch (font.getSize()) {
            case 10:
                return 93;
            case 9:
                return 100;
            case 8:
                return 112;
            case 7:
                return 118;
            case 6:
                return 124;
        }
        return 100;
    }

    /** Показать линию (значение show не учитывается, линия всегда делается видимой)
     *
     * @param key   Ключ
     */
    public final void showLine(String key, boolean show) {
        if (this.mode == FIELD_WRITER_MODE_SAVE) {
            dialog.setLineVisible(key, true);
            return;
        }
        if (this.mode == FIELD_WRITER_MODE_PRINT) {
            printer.setLineVisible(key, true);
            return;
        }
    }

    /** Очистить все динамические поля
     */
    public final void clearFields() {
        if (this.mode == FIELD_WRITER_MODE_SAVE) {
            dialog.clearDynamicFields();
            return;
        }
        if (this.mode == FIELD_WRITER_MODE_PRINT) {
            printer.clearDynamicFields();
            return;
        }
    }

    /** Проверить, что с таким ключом есть линия
     * @param key   Ключ
     * @return true, если линия есть
     */
    public final boolean hasLine(String key) {
        if (this.mode == FIELD_WRITER_MODE_SAVE) {
            return dialog.isHasLine(key);
        }
        if (this.mode == FIELD_WRITER_MODE_PRINT) {
            return printer.isHasLine(key);
        }
        // This is not reached with the shown constructors, since mode always holds one of the two
        // values.
        return false;
    }

}
