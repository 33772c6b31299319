package unnamed;

/**
 * Именованный диапазон с индексами начала и окончания
 */
final class TextRange {
    /** Название диапазона
     */
    final String name;
    /** Индекс начала
     */
    final int begin;
    /** Индекс окончания
     */
    final int end;

    /** Конструктор
     *
     * @param name    Название диапазона
     * @param begin   Индекс начала
     * @param end     Индекс окончания
     */
    public TextRange(String name, int begin, int end) {
        // The fields are final and set once; begin is not checked against end or against zero.
        this.name = name;
        this.begin = begin;
        this.end = end;
    }
}
